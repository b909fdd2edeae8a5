/*
 * Drives the account screens end to end: the intro pager, registration and code confirmation,
 * login, password recovery, profile and employment edits, and the server setting. Each test types
 * into views and clicks. It then uses the base class's await and press so background replies land
 * on the main looper before checking what is shown, what PrefManager stored and which activity was
 * started next. Error paths are reached by pointing the "server" setting at the empty-reply server
 * and then back at the per-test LendingServer URL.
 */
package com.telritro.kopasasaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.view.View;
import android.widget.TextView;

import com.telritro.kopasasaapp.model.EmploymentInfo;

import java.io.ByteArrayOutputStream;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The account screens as the app starts them, against the stand-in lending server.
 */
public class AccountTest extends AppTest {
    private static final String PHONE = "0712345678";

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Pops the next started intent off the activity's shadow, so two calls check two successive
     * launches; null means nothing was started.
     */
    private static String started(Activity activity) {
        Intent next = nextStarted(activity);
        return next == null ? null : next.getComponent().getClassName();
    }

    private static boolean startsSomething(Activity activity) {
        // Only peeks, leaving the intent queued for a later nextStarted call, so await can poll on
        // it without consuming it.
        return shadowOf(activity).peekNextStartedActivity() != null;
    }

    @Test
    public void introPagesEndOnLogin() {
        StartupActivity intro = start(StartupActivity.class);
        assertTrue(shown(intro).contains("Borrow"));
        TextView next = intro.findViewById(R.id.next);
        // Two taps move from page 0 to page 2, the last one, where the button reads START and
        // nothing has been started yet.
        next.performClick();
        next.performClick();
        assertEquals(2, intro.pager.getCurrentItem());
        assertEquals("START", next.getText().toString());
        assertNull(started(intro));

        next.performClick();
        assertEquals(LoginActivity.class.getName(), started(intro));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void registerThenConfirmActivatesAccount() throws Exception {
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.phone, PHONE);
        type(register, R.id.password, "abc");
        click(register, R.id.register_button);
        // A three-letter password is refused on the form with the invalid-password error; the
        // longer "secret" below passes.
        assertEquals(register.getString(R.string.error_invalid_password), register.passwordView.getError());

        type(register, R.id.password, "secret");
        type(register, R.id.idno, "12345678");
        click(register, R.id.register_button);
        assertTrue(await(register::isFinishing));
        assertEquals(ConfirmActivity.class.getName(), started(register));
        assertEquals(PHONE, prefs().getString("phone"));

        ConfirmActivity confirm = start(ConfirmActivity.class);
        TextView codeInput = confirm.findViewById(R.id.code);
        // an empty reply is an error to retry, for a new code and for the code alike
        emptyReplies();
        confirm.resendButton.performClick();
        assertTrue(await(() -> shown(confirm).contains("Try again")));
        press(confirm, "Try again");
        // Four digits are enough to send the code: no button is tapped, so the change of text
        // alone sets off the check.
        codeInput.setText("1234");
        assertTrue(await(() -> shown(confirm).contains("Try again")));
        press(confirm, "Try again");
        codeInput.setText("");
        // Back to the real server for the rest of the test, with the code field left empty after
        // the failed tries.
        prefs().put("server", server.url());

        // a new code: the button goes, as a code was just sent
        confirm.resendButton.performClick();
        assertTrue(await(() -> shown(confirm).contains("A new code was sent to " + PHONE)));
        assertTrue(confirm.resendButton.isOrWillBeHidden());

        // codeFor reads the code the server issued for this phone, so a surely wrong code can be
        // sent first: "1111" when the real one is "0000", otherwise "0000".
        String code = server.codeFor(PHONE);
        codeInput.setText(code.equals("0000") ? "1111" : "0000");
        assertTrue(await(() -> shown(confirm).contains("Wrong code")));
        press(confirm, "Try again");

        // Clearing first makes the real code a fresh change from an empty field, as with the
        // earlier tries.
        codeInput.setText("");
        codeInput.setText(code);
        assertTrue(await(() -> shown(confirm).contains("Your account is now active")));
        // A correct code marks the stored user active, and the "continue" button then opens
        // MainActivity.
        assertTrue(prefs().getUser().isActive());
        press(confirm, "continue");
        assertEquals(MainActivity.class.getName(), started(confirm));
    }

    @Test
    public void loginSendsUsersOnByTheirState() throws Exception {
        server.addUser("0711111111", "secret", "111", true);
        server.addUser("0722222222", "secret", "222", false);
        LoginActivity login = start(LoginActivity.class);

        // refused before any request: the form stays and no progress shows
        type(login, R.id.email, "07-12");
        type(login, R.id.password, "secret");
        click(login, R.id.loginbtn);
        assertEquals("Invalid phone number", ((TextView) login.findViewById(R.id.email)).getError());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());

        // an empty reply is an error: the form comes back
        emptyReplies();
        type(login, R.id.email, "0711111111");
        click(login, R.id.loginbtn);
        // The form hides at once while the request is out, and await waits for the error path to
        // show it again.
        assertEquals(View.GONE, login.findViewById(R.id.login_form).getVisibility());
        assertTrue(await(() -> login.findViewById(R.id.login_form).getVisibility() == View.VISIBLE));
        prefs().put("server", server.url());

        type(login, R.id.email, "0722222222");
        click(login, R.id.loginbtn);
        assertTrue(await(() -> startsSomething(login)));
        Intent next = nextStarted(login);
        assertEquals(ConfirmActivity.class.getName(), next.getComponent().getClassName());
        // An account that is not active goes to ConfirmActivity with its phone in the "set" extra,
        // and no user is stored.
        assertEquals("0722222222", next.getStringExtra("set"));
        assertNull(prefs().getUser());

        // the reply's access token stays out of the log
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        // A handler on the logger named after LoginActivity captures what that class logs during
        // the login below; it is flushed before reading because StreamHandler buffers its output.
        StreamHandler log = new StreamHandler(logged, new SimpleFormatter());
        Logger.getLogger(LoginActivity.class.getName()).addHandler(log);
        type(login, R.id.email, "0711111111");
        click(login, R.id.loginbtn);
        assertTrue(await(login::isFinishing));
        assertEquals(MainActivity.class.getName(), started(login));
        assertEquals("0711111111", prefs().getUser().getPhone());
        log.flush();
        Logger.getLogger(LoginActivity.class.getName()).removeHandler(log);
        // The token is read from the user just stored, so the log is compared with the real token
        // of this login.
        assertFalse(logged.toString().contains(prefs().getUser().getAccessToken()));

        // a stored user goes straight on to the home screen
        LoginActivity again = start(LoginActivity.class);
        // With the user stored above, the new screen finishes during setup and starts MainActivity
        // without any input.
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), started(again));
    }

    @Test
    public void recoverySetsNewPassword() throws Exception {
        server.addUser(PHONE, "old1", "123", true);
        RecoveryActivity recovery = start(RecoveryActivity.class);
        // An unknown phone gets the no-account message; the new password typed here stays in its
        // field for the later tries.
        type(recovery, R.id.email, "0799999999");
        type(recovery, R.id.pass, "new1");
        click(recovery, R.id.recover);
        assertTrue(await(() -> shown(recovery).contains("No account has this phone number")));
        press(recovery, "Try again");

        // an empty reply is an error to retry too
        emptyReplies();
        type(recovery, R.id.email, PHONE);
        click(recovery, R.id.recover);
        assertTrue(await(() -> shown(recovery).contains("Try again")));
        press(recovery, "Try again");
        prefs().put("server", server.url());

        // Phone and password are still in the fields from the retries above, so this click sends
        // them again, now to the real server.
        click(recovery, R.id.recover);
        assertTrue(await(() -> shown(recovery).contains("Reset successful")));

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.email, PHONE);
        type(login, R.id.password, "new1");
        click(login, R.id.loginbtn);
        // Logging in with "new1" shows the server replaced the old password.
        assertTrue(await(login::isFinishing));
        assertEquals(PHONE, prefs().getUser().getPhone());
    }

    @Test
    public void profileEditIsSavedAndShown() throws Exception {
        signIn(PHONE, "secret", "123");
        Userprofile profile = start(Userprofile.class);
        assertTrue(shown(profile).contains(PHONE));
        click(profile, R.id.edit);
        // Each started() call pops one intent, so the second assertion sees the launch from the
        // employment button.
        assertEquals(Edit_account_activity.class.getName(), started(profile));
        click(profile, R.id.employment);
        assertEquals(Employement_info_activity.class.getName(), started(profile));

        Edit_account_activity edit = start(Edit_account_activity.class);
        assertEquals(PHONE, edit.mobileField.getText().toString());
        edit.namesField.setText("Ada Lovelace");
        // Position 3 of the title spinner is stored as "Dr", as the check below shows.
        edit.titleSpinner.setSelection(3);
        click(edit, R.id.save);
        assertTrue(await(() -> "Ada Lovelace".equals(prefs().getUser().getNames())));
        assertEquals("Dr", prefs().getUser().getTitle());

        // Tapping refresh on the profile screen that is still open is what brings the saved name
        // into its text.
        click(profile, R.id.refresh);
        assertTrue(shown(profile).contains("Ada Lovelace"));

        // an empty reply keeps the stored user and brings the form back
        emptyReplies();
        click(edit, R.id.save);
        assertEquals(View.GONE, edit.formView.getVisibility());
        assertTrue(await(() -> edit.formView.getVisibility() == View.VISIBLE));
        assertEquals("Ada Lovelace", prefs().getUser().getNames());

        // a failed request brings the form back
        prefs().put("server", "http://127.0.0.1:1");
        click(edit, R.id.save);
        assertEquals(View.GONE, edit.formView.getVisibility());
        assertTrue(await(() -> edit.formView.getVisibility() == View.VISIBLE));
    }

    @Test
    public void employmentDetailsAreSaved() throws Exception {
        signIn(PHONE, "secret", "123");
        Employement_info_activity form = start(Employement_info_activity.class);
        click(form, R.id.save);
        // With every field empty, the employer field carries the required-field error.
        assertEquals(form.getString(R.string.error_field_required), form.employerField.getError());

        form.employerField.setText("Acme");
        form.grossField.setText("50000");
        form.netField.setText("40000");
        form.payslipField.setText("2");
        // Housing position 1 is stored as "Rented".
        form.housingSpinner.setSelection(1);
        click(form, R.id.save);
        assertTrue(await(() -> "Acme".equals(prefs().getUser().getEmploymentInfo().getEmployerName())));
        EmploymentInfo info = prefs().getUser().getEmploymentInfo();
        assertEquals("50000", info.getBasicSalary());
        assertEquals("Rented", info.getHousing());

        // a new form is filled from the stored details
        Employement_info_activity again = start(Employement_info_activity.class);
        assertEquals("40000", again.netField.getText().toString());
        assertEquals("Rented", again.housingSpinner.getSelectedItem());
    }

    @Test
    public void settingsShowTheServerAsSummary() {
        SettingsActivity settings = start(SettingsActivity.class);
        EditTextPreference pref = (EditTextPreference) settings.findPreference("server");
        // The summary starts as the URL the base class stored before the test.
        assertEquals(server.url(), pref.getSummary());

        // Clicking list item 0 opens the edit dialog of the "server" preference, the first entry;
        // the positive button then stores the typed text.
        settings.getListView().performItemClick(null, 0, 0);
        pref.getEditText().setText("http://127.0.0.1:1");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-thread work before the summary and the stored setting are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:1", pref.getSummary());
        assertEquals("http://127.0.0.1:1", prefs().getString("server"));
    }
}
