/*
 * Checks the app's core pieces without a screen: PrefManager's stored user, the detail rules of
 * BusinessInfo and EmploymentInfo, and how AppController sends Volley requests. Users are built
 * through Gson from JSON shaped like the server's replies, then stored and read back. The request
 * test runs a local HttpServer that records the path and body it gets. It points the "server"
 * setting at that server and polls the main looper until the response callback runs.
 */
package com.telritro.kopasasaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.app.PrefManager;
import com.telritro.kopasasaapp.model.BusinessInfo;
import com.telritro.kopasasaapp.model.UserProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private static final Gson GSON = new Gson();

    /** A user as the server sends it: both detail objects present, values as given. */
    private static UserProfile user(String business, String employment) {
        // The two strings are spliced in as the members of business_info and employment_info, so
        // user("", "") gives two empty objects.
        return GSON.fromJson("{\"id\":7,\"phone\":\"0712\",\"idno\":\"123\",\"access_token\":\"tok\","
                + "\"active\":true,\"business_info\":{" + business + "},\"employment_info\":{"
                + employment + "}}", UserProfile.class);
    }

    @Test
    public void storedUserSurvivesAndIsUpdated() {
        PrefManager prefs = AppController.getInstance().getPrefManager();
        // Nothing has been stored yet in a fresh test application, so getUser returns null.
        assertNull(prefs.getUser());
        prefs.storeUser(user("\"idno\":\"123\",\"name_of_business\":\"Shop\"", "\"employer_name\":\"Acme\""));

        UserProfile kept = prefs.getUser();
        // The numeric id 7 in the JSON comes back as the string "7".
        assertEquals("7", kept.getId());
        assertEquals("tok", kept.getAccessToken());
        assertTrue(kept.isActive());
        assertEquals("Shop", kept.getBusinessInfo().getNameOfBusiness());
        assertEquals("Acme", kept.getEmploymentInfo().getEmployerName());

        // New business details are written into the stored user; the reads below show the
        // employment details and the token untouched.
        prefs.storeBusinessInfo(GSON.fromJson("{\"idno\":\"123\",\"name_of_business\":\"Kiosk\"}", BusinessInfo.class));
        // a reply without a user keeps the stored one
        prefs.storeUser(null);
        kept = prefs.getUser();
        assertEquals("Kiosk", kept.getBusinessInfo().getNameOfBusiness());
        assertEquals("Acme", kept.getEmploymentInfo().getEmployerName());
        assertEquals("tok", kept.getAccessToken());

        // logout clears the stored user and starts LoginActivity from the application.
        AppController.getInstance().logout();
        assertNull(prefs.getUser());
        Intent next = shadowOf(AppController.getInstance()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void detailRulesAsTheScreensUseThem() {
        String emptyBusiness = "\"idno\":\"\",\"name_of_business\":\"\",\"location\":\"\","
                + "\"nature_of_business\":\"\",\"avg_monthly_profits\":\"\"";
        // Empty strings count as missing: both idno-empty and isEmpty hold, and each set is also
        // incomplete.
        UserProfile fresh = user(emptyBusiness, "\"employer_name\":\"\",\"basic_salary\":\"\"");
        // Borrowing asks for details only when both are missing
        assertTrue(fresh.getBusinessInfo().isIdnoEmpty() && fresh.getEmploymentInfo().isEmpty());
        assertTrue(fresh.getBusinessInfo().isIncomplete() && fresh.getEmploymentInfo().isIncomplete());

        UserProfile partial = user("\"idno\":\"123\",\"name_of_business\":\"Shop\",\"location\":\"Town\","
                + "\"nature_of_business\":\"Retail\"", "\"employer_name\":\"Acme\",\"net_salary\":\"9\"");
        assertFalse(partial.getBusinessInfo().isIdnoEmpty());
        assertFalse(partial.getEmploymentInfo().isEmpty());
        // Invest needs one complete set: profits and basic salary / type are missing here
        assertTrue(partial.getBusinessInfo().isIncomplete());
        assertTrue(partial.getEmploymentInfo().isIncomplete());

        // An empty first argument gives business_info as {}, which counts as having an empty idno.
        UserProfile employed = user("", "\"employer_name\":\"Acme\",\"basic_salary\":\"10\","
                + "\"net_salary\":\"9\",\"employment_type\":\"Permanent\"");
        assertFalse(employed.getEmploymentInfo().isIncomplete());
        assertTrue(employed.getBusinessInfo().isIdnoEmpty());

        // With neither detail object in the JSON, the getters still return objects, since the
        // calls below do not throw, and those objects report themselves empty.
        UserProfile bare = GSON.fromJson("{\"id\":\"1\"}", UserProfile.class);
        assertTrue(bare.getBusinessInfo().isIdnoEmpty() && bare.getEmploymentInfo().isEmpty());
    }

    @Test
    public void requestsGoToTheServerPreference() throws Exception {
        // Slot 0 gets the request path and slot 1 the body; both are written on the server's
        // thread and read once the reply is back.
        String[] seen = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                // The body and path are recorded before the reply is sent, so both slots are set
                // before the app can see a response.
                seen[1] = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            seen[0] = exchange.getRequestURI().getPath();
            byte[] reply = "{\"error\":false}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            AppController app = AppController.getInstance();
            app.getPrefManager().put("server", "http://127.0.0.1:" + server.getAddress().getPort());
            String[] answer = new String[1];
            // The URL names another host, yet its path reaches the local server, which shows
            // addToRequestQueue sends requests to the "server" setting.
            StringRequest request = new StringRequest(Request.Method.POST, "https://loans.example/api/rate",
                    response -> answer[0] = response, error -> answer[0] = "error " + error) {
                @Override
                protected Map<String, String> getParams() {
                    return Collections.singletonMap("token", "tok");
                }
            };
            // A null tag makes AppController use AppController.TAG, as the last assertion checks.
            app.addToRequestQueue(request, null);

            long deadline = System.currentTimeMillis() + 10_000;
            // Volley delivers the listener call on the main looper, which Robolectric runs only
            // when idled, hence the same poll as AppTest.await.
            while (answer[0] == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("{\"error\":false}", answer[0]);
            assertEquals("/api/rate", seen[0]);
            // Volley form-encodes getParams with a '&' after each pair, so the single pair arrives
            // as "token=tok&".
            assertEquals("token=tok&", seen[1]);
            assertEquals(AppController.TAG, request.getTag());
        } finally {
            server.stop(0);
        }
    }
}
