/*
 * Covers the money screens against the per-test LendingServer: home rates and repayment figures,
 * borrowing and investing with their limits, business details, the profile picture flow, report
 * tiles and lists, and logging out. Tests sign in by storing a user, fill a form through fill, and
 * wait with await for the server's reply to change the screen or the stored preferences. Several
 * tests switch to the empty-reply server to reach the error path, then switch back.
 */
package com.telritro.kopasasaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soundcloud.android.crop.CropImageActivity;
import com.telritro.kopasasaapp.model.BusinessInfo;
import com.telritro.kopasasaapp.model.UserProfile;
import com.telritro.kopasasaapp.util.image_uploader;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Home, borrow, invest, business details, picture, reports and log out, against the server. */
public class MoneyTest extends AppTest {
    @Test
    public void homeShowsRatesAndLoanFigures() throws Exception {
        signIn("0711000001", "secret1", "1111");
        MainActivity home = start(MainActivity.class);
        // The rates and borrow limit come from the server reply, so the test waits for the 10%
        // text before reading the rest.
        assertTrue(await(() -> shown(home).contains("10%")));
        String text = shown(home);
        assertTrue(text.contains("5%") && text.contains("20000"));
        // The reply's borrow rate is also written to preferences.
        assertEquals(5, prefs().getBorrowRate());

        // 1000 at 5% over 3 months: 1000 * 1.05^3 = 1157.6 -> 1158.0, interest 158.0
        ((Spinner) home.findViewById(R.id.period)).setSelection(2);
        ((EditText) home.findViewById(R.id.amount)).setText("1000");
        // Idling lets the figures recompute from the new amount and period before they are read.
        idle();
        assertEquals("1158.0", text(home, R.id.total_payable));
        assertEquals("158.0", text(home, R.id.total_interest));
    }

    @Test
    public void homeFallsBackToStoredRatesWhenRefused() throws Exception {
        // a token the server does not know: the rate request is refused
        prefs().storeUser(new Gson().fromJson("{access_token:'old', idno:'1', phone:'0711000002',"
                + " refnumber:'REF1'}", UserProfile.class));
        // Gson's lenient parsing accepts the unquoted names and single quotes in the stored user's
        // JSON.
        MainActivity first = start(MainActivity.class);
        // The first screen shows the fetch error; the rates stored next are what a later screen
        // shows when its own fetch is refused the same way.
        assertTrue(await(() -> shown(first).contains("Got an error while fetching rate")));

        prefs().setBorrowRate(7);
        prefs().setInvestRate(12);
        // The limit goes in under the "borrow_limit" key and is shown as 15000 below.
        prefs().put("borrow_limit", 15000);
        MainActivity home = start(MainActivity.class);
        assertTrue(await(() -> shown(home).contains("12%")));
        assertTrue(shown(home).contains("7%") && shown(home).contains("15000"));
    }

    @Test
    public void borrowChecksAmountAndTermsThenSends() throws Exception {
        signInWithBusiness();
        Borrowing borrow = start(Borrowing.class);
        // 99 is under the 100 minimum, 20001 over the 20,000 limit, and 3000000000 is past the int
        // range. All three get the same refusal on the screen, dismissed each time with "Try
        // again".
        for (String amount : new String[]{"99", "20001", "3000000000"}) {
            fill(borrow, R.id.borrow_amount, amount, true, R.id.email_sign_in_button);
            assertTrue(shown(borrow).contains("You can only borrow amount between 100 and 20,000"));
            press(borrow, "Try again");
        }
        // An unticked terms box stops the request and puts the error on the checkbox.
        fill(borrow, R.id.borrow_amount, "1000", false, R.id.email_sign_in_button);
        assertEquals("This field is required", ((CheckBox) borrow.findViewById(R.id.terms)).getError());

        // an empty reply is an error to retry
        emptyReplies();
        fill(borrow, R.id.borrow_amount, "1000", true, R.id.email_sign_in_button);
        assertTrue(await(() -> shown(borrow).contains("Try again")));
        press(borrow, "Try again");
        // Back to the real server; the same amount with the box ticked now goes through.
        prefs().put("server", server.url());

        fill(borrow, R.id.borrow_amount, "1000", true, R.id.email_sign_in_button);
        assertTrue(await(() -> shown(borrow).contains("Your request to borrow KSh 1000 was received")));
        press(borrow, "DONE");
        assertTrue(borrow.isFinishing());
    }

    @Test
    public void investRefusesUnder1000ThenSends() throws Exception {
        signInWithBusiness();
        // the home screen keeps the server's invest rate and opens the invest screen
        MainActivity home = start(MainActivity.class);
        // The home screen stores the server's invest rate; waiting for 10 makes sure Invest opens
        // with it.
        assertTrue(await(() -> prefs().getInvestRate() == 10));
        home.findViewById(R.id.investbtn).performClick();
        // The invest screen is built from the intent the home button started, so it gets the same
        // extras a real tap would give.
        Invest invest = Robolectric.buildActivity(Invest.class, nextStarted(home)).setup().get();
        // 999 is one under the 1000 minimum and is refused on the screen, with no wait needed.
        fill(invest, R.id.invest_amount, "999", true, R.id.email_sign_in_button);
        assertTrue(shown(invest).contains("The least you can invest is 1000"));
        press(invest, "Try again");
        // an amount past the int range is still a number, and the server's limit refuses it
        fill(invest, R.id.invest_amount, "3000000000", true, R.id.email_sign_in_button);
        assertTrue(await(() -> shown(invest).contains("The amount must be from 1 to KSh")));
        press(invest, "Try again");

        // 1000 at 10% over 6 months: 1000 * 1.1^6 = 1771.6 -> 1772.0
        fill(invest, R.id.invest_amount, "1000", true, 0);
        assertEquals("1772.0", text(invest, R.id.total_returns));
        invest.findViewById(R.id.email_sign_in_button).performClick();
        assertTrue(await(() -> shown(invest).contains("Your investment of KSh 1000 was received")));
        press(invest, "DONE");
        assertTrue(invest.isFinishing());
    }

    @Test
    public void businessDetailsAreStored() throws Exception {
        signIn("0711000004", "secret4", "4444");
        Business_info_activity form = start(Business_info_activity.class);
        ((EditText) form.findViewById(R.id.name)).setText("Mama Shop");
        ((EditText) form.findViewById(R.id.location)).setText("Nakuru");
        ((EditText) form.findViewById(R.id.profit)).setText("15000");
        ((Spinner) form.findViewById(R.id.businesstype)).setSelection(2);
        form.findViewById(R.id.email_sign_in_button).performClick();
        // String.valueOf turns a missing toast into "null", so the wait needs no null check.
        assertTrue(await(() -> "Saved".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));

        BusinessInfo stored = prefs().getUser().getBusinessInfo();
        assertEquals("Mama Shop", stored.getNameOfBusiness());
        // Spinner position 2 was stored as the nature of business "Farming".
        assertEquals("Farming", stored.getNatureOfBusiness());
        // the form shows the stored details when opened again
        assertEquals("Nakuru", text(start(Business_info_activity.class), R.id.location));

        // an empty reply is shown as an error and keeps the stored details
        emptyReplies();
        form.findViewById(R.id.email_sign_in_button).performClick();
        // The error here is a toast with empty text; "" differs from "null", so the absence of any
        // toast does not pass.
        assertTrue(await(() -> "".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals("Mama Shop", prefs().getUser().getBusinessInfo().getNameOfBusiness());
    }

    @Test
    public void picturePickedCroppedUploadedAndServed() throws Exception {
        UserProfile user = signIn("0711000005", "secret5", "5555");
        image_uploader screen = start(image_uploader.class);
        screen.findViewById(R.id.buttonChoose).performClick();
        // Tapping choose starts a GET_CONTENT pick; receiveResult hands back a content URI as if a
        // picture was picked.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/picked/1")));

        // the served crop screen gets a square crop and writes it where the uploader says
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(1, crop.intent.getIntExtra("aspect_x", 0));
        // The crop screen is not run: the test writes a 300 by 200 JPEG to the crop's output path
        // itself and returns that URI as the crop result.
        Uri cropped = crop.intent.getParcelableExtra("output");
        try (OutputStream out = new FileOutputStream(cropped.getPath())) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("output", cropped));
        // The image view gets a drawable once the crop result arrives.
        assertNotNull(((ImageView) screen.findViewById(R.id.imageView)).getDrawable());

        screen.findViewById(R.id.buttonUpload).performClick();
        // Waits until the stored picture URL is no longer empty, which marks the upload reply as
        // handled.
        assertTrue(await(() -> !prefs().getPictureUrl().isEmpty()));

        String url = prefs().getPictureUrl();
        assertEquals(server.url() + "/pictures/" + user.getId() + ".jpg", url);
        assertEquals("Picture uploaded", ShadowToast.getTextOfLatestToast());
        // Fetching the URL with a plain HttpURLConnection shows the server really serves the
        // uploaded bytes.
        HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = get.getInputStream()) {
            assertEquals(200, get.getResponseCode());
            assertTrue(in.readAllBytes().length > 0);
        }
    }

    @Test
    public void reportTilesCountALoanAndItsReportListsIt() throws Exception {
        signInWithBusiness();
        Borrowing borrow = start(Borrowing.class);
        // One loan of 2500 and one investment of 5000 give the tiles something to count.
        fill(borrow, R.id.borrow_amount, "2500", true, R.id.email_sign_in_button);
        assertTrue(await(() -> shown(borrow).contains("DONE")));
        Invest invest = start(Invest.class);
        fill(invest, R.id.invest_amount, "5000", true, R.id.email_sign_in_button);
        assertTrue(await(() -> shown(invest).contains("DONE")));

        Reports loans = Robolectric.buildActivity(Reports.class,
                new Intent().putExtra("isLoan", true)).setup().get();
        RecyclerView tiles = loans.findViewById(R.id.widgets);
        // The single pending loan is counted in the first two tiles; the other three, the last of
        // them "Rejected", stay at 0.
        String[] expected = {"1", "1", "0", "0", "0"};
        assertTrue(await(() -> countsShown(tiles, 5)));
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], tile(tiles, i, R.id.count));
        }
        assertEquals("Rejected", tile(tiles, 4, R.id.name));

        // Tile 1 opens View_reportActivity with type 2, whose list shows the 2500 loan as pending
        // and not the investment.
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = nextStarted(loans);
        assertEquals(2, open.getIntExtra("type", 0));
        View_reportActivity report = Robolectric.buildActivity(View_reportActivity.class, open)
                .setup().get();
        assertTrue(await(() -> shown(report).contains("2500")));
        assertTrue(shown(report).contains("pending") && !shown(report).contains("5000"));

        Reports savings = Robolectric.buildActivity(Reports.class,
                new Intent().putExtra("isLoan", false)).setup().get();
        RecyclerView savingTiles = savings.findViewById(R.id.widgets);
        // The savings screen lays out three tiles; waiting for all three counts avoids reading a
        // tile that is still loading.
        assertTrue(await(() -> countsShown(savingTiles, 3)));
        assertEquals("All investments", tile(savingTiles, 0, R.id.name));
        assertEquals("1", tile(savingTiles, 0, R.id.count));
        // a savings tile opens its own widget id: the investments alone
        savingTiles.findViewHolderForAdapterPosition(0).itemView.performClick();
        View_reportActivity saved = Robolectric.buildActivity(View_reportActivity.class,
                nextStarted(savings)).setup().get();
        assertTrue(await(() -> shown(saved).contains("5000")));
        assertTrue(!shown(saved).contains("2500"));

        // an empty reply is an error to retry
        emptyReplies();
        // Reuses the loan report intent, now with the "server" setting on the empty-reply server.
        View_reportActivity failed = Robolectric.buildActivity(View_reportActivity.class, open)
                .setup().get();
        assertTrue(await(() -> shown(failed).contains("Some Error occured")));
    }

    @Test
    public void logOutFromDrawerReturnsToLogin() throws Exception {
        signIn("0711000007", "secret7", "7777");
        // A picture URL is stored first so the test can check that logging out clears it.
        prefs().put("picture_url", server.url() + "/pictures/7.jpg");
        MainActivity home = start(MainActivity.class);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Runs the drawer's log-out item directly, without opening the drawer.
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertNull(prefs().getUser());
        // the next user does not get this user's uploaded picture
        assertEquals("", prefs().getPictureUrl());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void signInWithBusiness() {
        signIn("0711000009", "secret9", "9999");
        prefs().storeBusinessInfo(new Gson().fromJson("{idno:'9999', name_of_business:'Kiosk',"
                + " location:'Thika', nature_of_business:'Retail', avg_monthly_profits:'9000'}",
                BusinessInfo.class));
    }

    /** Types the amount, sets the terms box and taps the button (none for 0). */
    private static void fill(Activity screen, int amountId, String amount, boolean terms, int buttonId) {
        ((EditText) screen.findViewById(amountId)).setText(amount);
        ((CheckBox) screen.findViewById(R.id.terms)).setChecked(terms);
        if (buttonId != 0) {
            screen.findViewById(buttonId).performClick();
        }
        // Idling after the tap runs the screen's local checks and any dialog they show before the
        // caller looks at the screen.
        idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String tile(RecyclerView tiles, int position, int id) {
        // findViewHolderForAdapterPosition returns null for a tile not laid out; callers read
        // tiles only after countsShown has seen them.
        View item = tiles.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** Every tile is laid out and its count has come back (the loading text gives way). */
    private static boolean countsShown(RecyclerView tiles, int count) {
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = tiles.findViewHolderForAdapterPosition(i);
            // A null holder means the tile is not laid out yet, and a hidden count view means its
            // number has not come back.
            if (holder == null || !holder.itemView.findViewById(R.id.count).isShown()) {
                return false;
            }
        }
        return true;
    }
}
