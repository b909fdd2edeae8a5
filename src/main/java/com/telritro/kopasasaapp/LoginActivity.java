/*
 * Phone-and-password login screen. onCreate sends an already stored user to MainActivity;
 * otherwise it wires the form, and both the sign-in button and the password field's editor action
 * lead to attemptLogin. attemptLogin validates the inputs and starts LoginTask, which queues a
 * POST. The reply either stores the user and opens MainActivity, sends an inactive user to
 * ConfirmActivity, or puts the server message on both fields. loginTask stays non-null from the
 * start of an attempt until a callback clears it, and showProgress swaps form and spinner
 * meanwhile.
 */
package com.telritro.kopasasaapp;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gturedi.views.StatefulLayout;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.model.UserProfile;
import com.telritro.kopasasaapp.util.response.UserResponse;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A login screen that offers login via phone number/password.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Dummy credentials; not used.
     */
    private static final String[] demoCredentials = new String[] {
            "foo@example.com:hello", "bar@example.com:world"
    };

    // UI references.
    private AutoCompleteTextView phoneField;
    private EditText passwordField;
    View progressView;
    View formView;
    private StatefulLayout statefulLayout;

    /**
     * Non-null while a login is in flight; cleared by the reply, error or cancel paths.
     */
    private LoginTask loginTask = null;

    static final String TAG = LoginActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserProfile prof = AppController.getInstance().getPrefManager().getUser();
        // A stored user skips the login screen. There is no return, so the rest of onCreate still
        // runs on the finishing activity.
        if(prof != null) {
            startActivity(new Intent(LoginActivity.this, MainActivity.class));
            LoginActivity.this.finish();
        }

        AppController.getInstance().setupActionBar(getSupportActionBar());

        setContentView(R.layout.login_activity);
        this.statefulLayout = findViewById(R.id.stateful);

        phoneField = findViewById(R.id.email);
        passwordField = findViewById(R.id.password);
        // The keyboard's login action, or IME_NULL, acts like pressing the sign-in button.
        passwordField.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == R.id.login || id == EditorInfo.IME_NULL) {
                attemptLogin();
                return true;
            }
            return false;
        });

        Button mSignInButton = findViewById(R.id.loginbtn);
        mSignInButton.setOnClickListener(view -> attemptLogin());

        formView = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);

        Typeface typeface = AppController.getInstance().getFontAwesome();
        ((TextView) findViewById(R.id.email_icon)).setTypeface(typeface);
        ((TextView) findViewById(R.id.password_icon)).setTypeface(typeface);
        ((TextView) findViewById(R.id.user_o)).setTypeface(typeface);
        ((Button) findViewById(R.id.loginbtn)).setTypeface(typeface);

        findViewById(R.id.forgot).setOnClickListener(view -> startActivity(new Intent(LoginActivity.this, RecoveryActivity.class)));
        findViewById(R.id.register).setOnClickListener(view -> startActivity(new Intent(LoginActivity.this, RegisterActivity.class)));
        // Offline at start: the retry button returns to the form only once the network is back, so
        // tapping it while still offline leaves the offline state up.
        if (!AppController.getInstance().isNetworkAvailable()) {
            statefulLayout.showOffline(view -> {
                if (AppController.getInstance().isNetworkAvailable()){
                    statefulLayout.showContent();
                }
            });
        }
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // Visibility is set at once, then the alpha is animated over the short system
            // duration; the listeners handle each animation's end.
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            formView.setVisibility(show ? View.GONE : View.VISIBLE);
            formView.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new LoginHideAnimListener(this, show));

            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new LoginShowAnimListener(this, show));
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            formView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0 && grantResults.length == 1) {
            int result = grantResults[0];
        }
    }

    public class LoginTask extends AsyncTask<Void, Void, Boolean> {
        final LoginActivity activity = LoginActivity.this;

        final String phone;
        final String password;

        LoginTask(String phone, String password) {
            this.phone = phone;
            this.password = password;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Like Invest's task, this only queues the request and returns; the outcome arrives
            // later in the two callbacks.
            Gson gson = new GsonBuilder().create();
            LoginRequest strReq = new LoginRequest(this,
                    Request.Method.POST, "https://api.example/api/login", response -> {
                Logger.getLogger(LoginActivity.class.getName()).log(Level.SEVERE, "Login reply received");
                UserResponse userResponse = new UserResponse();
                // On a parse failure the blank UserResponse is kept, marked as an error, and given
                // the raw reply as its message, so that text appears as the field errors below.
                try {
                    userResponse = gson.fromJson(response, UserResponse.class);
                }catch (Exception e){
                    Log.e(TAG, e.getMessage(), e);
                    userResponse.setError(true);
                    userResponse.setMsg(response);
                }

                // Gson returns null for an empty body; that case also takes the error branch and
                // shows the raw reply.
                if(userResponse != null && !userResponse.isError()){
                    // Only an active user is stored and sent to MainActivity; this screen then
                    // finishes after an interstitial ad is requested.
                    if (userResponse.getUser().isActive()) {

                        AppController.getInstance().getPrefManager().storeUser(userResponse.getUser());

                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                        AppController.getInstance().loadInterstitialAd(LoginActivity.this);
                        LoginActivity.this.finish();
                    } else {
                        // An inactive account goes to confirmation with the entered phone under
                        // the "set" extra; the login screen stays open behind it.
                        Intent intent = new Intent(getApplicationContext(), ConfirmActivity.class);
                        intent.putExtra("set", phone);
                        startActivity(intent);
                    }
                }else {
                    // The same message is set on both fields, and focus moves to the password
                    // field.
                    phoneField.setError(userResponse == null ? response : userResponse.getMsg());
                    passwordField.setError(userResponse == null ? response : userResponse.getMsg());
                    passwordField.requestFocus();
                }

                // Each reply path clears the guard and restores the form, so the user can try
                // again.
                loginTask = null;
                showProgress(false);

            }, error -> {
                // A failure while offline also switches to the offline state. In every case the
                // guard is cleared, the form restored and a generic snackbar shown.
                if (!AppController.getInstance().isNetworkAvailable()) {
                    statefulLayout.showOffline(view -> {
                        if (AppController.getInstance().isNetworkAvailable()){
                            statefulLayout.showContent();
                        }
                    });
                }
                loginTask = null;
                showProgress(false);
                Log.e(TAG, error.getMessage(), error);
                Snackbar.make(phoneField, "Login error" , Snackbar.LENGTH_LONG).show();
            });
            // Register the initial request with RequestQueue.
            AppController.getInstance().addToRequestQueue(strReq, "Login");
            return true;
        }

        /**
         * Nothing to do here: this runs as soon as the request is queued, and the guard is cleared
         * by the callbacks instead.
         */
        @Override
        protected void onPostExecute(final Boolean success) {

        }

        @Override
        protected void onCancelled() {
            // Cancel clears the guard and restores the form without touching field errors.
            loginTask = null;
            showProgress(false);
        }
    }

    /**
     * Accepts digits with any number of '+' signs, which are stripped before parsing. Length is
     * counted on the original string, so "+12345678" (9 chars, 8 digits) passes while "12345678"
     * fails. A null phone throws inside the try and yields false.
     */
    static boolean isValidPhone(String phone) {
        boolean res = false;
        try {
            // Parsed only to check that the remainder is a number fitting in a long; the value
            // itself is discarded.
            Long.parseLong(phone.replace("+", ""));
        }catch (Exception e){
            return res;
        }

        if(phone.length() > 8) {
            res = true;
        }
        return res;
    }

    private boolean isValidPassword(String password) {
        // Four or more characters.
        return password.length() > 3;
    }

    /**
     * Attempts to sign in with the account specified by the login form.
     * If there are form errors (invalid phone number, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    private void attemptLogin() {
        if (loginTask != null) {
            return;
        }

        // Reset errors.
        phoneField.setError(null);
        passwordField.setError(null);

        // Store values at the time of the login attempt.
        String phone = phoneField.getText().toString();
        String password = passwordField.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password.
        if (!TextUtils.isEmpty(password) && !isValidPassword(password)) {
            passwordField.setError(getString(R.string.error_invalid_password));
            focusView = passwordField;
            cancel = true;
        }

        // Check for a valid phone number.
        if (TextUtils.isEmpty(phone)) {
            phoneField.setError(getString(R.string.error_field_required));
            focusView = phoneField;
            cancel = true;
        } else if (!isValidPhone(phone)) {
            phoneField.setError("Invalid phone number");
            focusView = phoneField;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            showProgress(true);
            // The guard is set here and cleared only when the reply or error arrives.
            loginTask = new LoginTask(phone, password);
            loginTask.execute((Void) null);
        }
    }


}
