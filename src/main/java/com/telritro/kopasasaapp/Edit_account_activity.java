/*
 * Account editing screen: onCreate binds the form views, fills them from the stored UserProfile
 * and sends the save click to attemptSubmit. When the checks pass, the form gives way to a
 * progress view and a ProfileUpdateTask queues the POST on AppController's request queue.
 * ProfileUpdateResponseListener or NetworkErrorListener then receive the outcome through the
 * task's activity field. The task field is the shared guard: while it is set, save clicks are
 * ignored.
 */
package com.telritro.kopasasaapp;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.model.UserProfile;
import com.xwray.passwordview.PasswordView;

/**
 * Form for the account details, prefilled from the stored user and sent by ProfileUpdateTask.
 */
public class Edit_account_activity extends AppCompatActivity {
    static final String TAG = Edit_account_activity.class.getSimpleName();

    View formView, progressView;
    EditText namesField, emailField, mobileField, idNumberField;
    Spinner titleSpinner;
    PasswordView passwordField;
    /**
     * Non-null from the start of a submit until the task reaches onPostExecute or onCancelled.
     */
    private ProfileUpdateTask task = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppController.getInstance().setupActionBar(getSupportActionBar());

        formView = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);
        namesField = findViewById(R.id.names);
        emailField = findViewById(R.id.email);
        mobileField = findViewById(R.id.mobile);
        idNumberField = findViewById(R.id.idno);
        titleSpinner = findViewById(R.id.title_spinner);
        passwordField = findViewById(R.id.password);
        findViewById(R.id.save).setOnClickListener(view -> attemptSubmit());

        populateFields();
    }

    private void populateFields() {
        // getUser must return a user here, since its getters are called without a null check.
        UserProfile user = AppController.getInstance().getPrefManager().getUser();
        namesField.setText(user.getNames());
        emailField.setText(user.getEmail());
        mobileField.setText(user.getPhone());
        idNumberField.setText(user.getIdno());
        // an unknown title gives -1 and leaves the first one selected
        int position = ((ArrayAdapter) titleSpinner.getAdapter()).getPosition(user.getTitle());
        if (position >= 0) {
            titleSpinner.setSelection(position);
        }
    }

    /**
     * Shows the progress view and hides the form, or the reverse.
     */
    void showProgress(final boolean show) {
        // Visibility switches at once; the alpha animations only fade, using the platform's short
        // animation time.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        formView.setVisibility(show ? View.GONE : View.VISIBLE);
        formView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1);

        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        // Only the progress view's fade carries a listener, EditVisibilityAnimatorListener, built
        // with the same show flag.
        progressView.animate().setDuration(shortAnimTime)
                .alpha(show ? 1 : 0).setListener(new EditVisibilityAnimatorListener(this, show));
    }

    /**
     * Checks stop at the first wrong field; a new password is optional but needs 4 characters.
     */
    private void attemptSubmit() {
        // A submit already under way makes the click do nothing.
        if (task != null) {
            return;
        }
        View focusView = null;
        // Order of checks: names, mobile, ID number, password; email is not checked, and only one
        // error is set per click.
        if (TextUtils.isEmpty(namesField.getText())) {
            namesField.setError(getString(R.string.error_field_required));
            focusView = namesField;
        } else if (TextUtils.isEmpty(mobileField.getText())) {
            mobileField.setError(getString(R.string.error_field_required));
            focusView = mobileField;
        } else if (TextUtils.isEmpty(idNumberField.getText())) {
            idNumberField.setError(getString(R.string.error_field_required));
            focusView = idNumberField;
        } else if (passwordField.getText().length() > 0 && passwordField.getText().length() <= 3) {
            passwordField.setError(getString(R.string.error_invalid_password));
            focusView = passwordField;
        }

        if (focusView != null) {
            focusView.requestFocus();
        } else {
            // Progress goes up first; setting task right after arms the guard above.
            showProgress(true);
            task = new ProfileUpdateTask();
            task.execute((Void) null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen without saving; other items are left unhandled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Sends the account details; the reply is handled by ProfileUpdateResponseListener.
     */
    public class ProfileUpdateTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Lets the listeners reach the outer activity for showProgress and toasts.
         */
        final Edit_account_activity activity = Edit_account_activity.this;

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs off the main thread but only builds and queues the request; the network call
            // and its callbacks come later through Volley.
            Gson gson = new GsonBuilder().create();
            ProfileUpdateRequest request = new ProfileUpdateRequest(this, Request.Method.POST,
                    "https://api.example/api/profile",
                    new ProfileUpdateResponseListener(this, gson), new NetworkErrorListener(this));
            AppController.getInstance().addToRequestQueue(request, TAG);
            // Always true, whatever the server later answers.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Clears the guard once the request is queued, before any reply; the listeners hide
            // the progress when it arrives.
            task = null;
        }

        @Override
        protected void onCancelled() {
            // On cancel the form comes back and another submit is allowed.
            task = null;
            showProgress(false);
        }
    }
}
