/*
 * Shared setup and helpers for the screen tests. Before each test a fresh LendingServer starts and
 * its URL is put into the app's "server" setting. After the test, that server and any empty-reply
 * server are stopped. The helpers drain Robolectric's paused main looper until a reply is handled
 * (await), read the on-screen texts (shown), tap a view by its text (press), store a signed-in
 * user (signIn), and build activities or read what they started.
 */
package com.telritro.kopasasaapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.app.PrefManager;
import com.telritro.kopasasaapp.model.UserProfile;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import lendingserver.LendingServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the screen tests: each test gets its own stand-in lending server, reached through the
 * app's "server" setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected LendingServer server;
    /**
     * Created only by emptyReplies and null in tests that never call it, hence the check in
     * stopServer.
     */
    private HttpServer emptyServer;

    @Before
    public void startServer() throws Exception {
        server = LendingServer.start();
        // Runs before every test, so screens built in the test send their requests to this server.
        AppController.getInstance().getPrefManager().put("server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        if (emptyServer != null) {
            emptyServer.stop(0);
        }
    }

    /** Points the app at a server whose every reply is an empty body, which Gson reads as null. */
    protected void emptyReplies() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        emptyServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        emptyServer.createContext("/", exchange -> {
            // A length of -1 sends the 200 status with no body at all.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        emptyServer.start();
        prefs().put("server", "http://127.0.0.1:" + emptyServer.getAddress().getPort());
    }

    /** Runs the paused main looper until the condition holds, for at most 10 s. */
    protected static boolean await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls every 10 ms and runs queued main-looper work each round, about 1000 rounds in the
        // 10 s; replies from background threads take effect only when the looper is idled.
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A last idle and check after the loop, so a reply that arrived during the final sleep
        // still counts; false means the deadline passed.
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** The texts of the activity's text views that are on screen, one a line. */
    protected static String shown(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // a view laid out off the screen (e.g. the pager's next page) is left out
        if (!view.isShown() || view.getWidth() > 0 && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Adds an active user on the server and stores it as the app's user. */
    protected UserProfile signIn(String phone, String pass, String idno) {
        UserProfile user = new Gson().fromJson(server.addUser(phone, pass, idno, true),
                UserProfile.class);
        AppController.getInstance().getPrefManager().storeUser(user);
        return user;
    }

    protected static PrefManager prefs() {
        return AppController.getInstance().getPrefManager();
    }

    /** Taps the shown view whose text is the one given (e.g. a state panel's button). */
    protected static void press(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Fails, listing the screen's texts, when no shown view has exactly this text or
        // performClick returns false because no click listener ran.
        assertTrue("no " + text + " in\n" + shown(activity), view != null && view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // contentEquals works with any CharSequence, so styled text matches by its characters; the
        // first match in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // setup takes the activity through create, start, resume and visible, so its views are
        // attached before a test reads them.
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static Intent nextStarted(Activity activity) {
        // Removes the intent from the queue; the next call returns the following launch, or null.
        return shadowOf(activity).getNextStartedActivity();
    }
}
