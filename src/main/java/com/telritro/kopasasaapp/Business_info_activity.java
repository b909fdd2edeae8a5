/*
 * Runs a form for business name, location, average monthly profit and business type, pre-filled
 * from the stored user profile. Submitting checks the three text fields in order. If all are
 * filled, it hides the form behind a progress view and starts BusinessInfoTask. That task queues a
 * POST whose outcome goes to BusinessInfoResponseListener or BusinessInfoErrorListener.
 * showProgress is the single switch between the form view and the progress view.
 */
package com.telritro.kopasasaapp;

import android.annotation.TargetApi;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.android.volley.Request;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.model.BusinessInfo;
import com.telritro.kopasasaapp.model.UserProfile;

public class Business_info_activity extends AppCompatActivity {
    private static final String[] demoCredentials = new String[]{
            "foo@example.com:hello",
            "bar@example.com:world"
    };
    final String TAG = Business_info_activity.class.getSimpleName();
    private Typeface typeface;
    /**
     * Set from when a submit starts until onPostExecute or onCancelled clears it, and
     * attemptSubmit returns at once while it is set.
     */
    private BusinessInfoTask task = null;
    private BootstrapButton submitButton;
    View progressView, formView;
    EditText nameField, locationField, profitField;
    Spinner businessTypeSpinner;
    /**
     * Read once in onCreate, before populateFields uses it.
     */
    private UserProfile userProfile;

    /**
     * Shows the progress UI and hides the form, or the reverse.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    void showProgress(final boolean show) {
        // ViewPropertyAnimator needs API 13 or later; older devices take the plain visibility swap
        // in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility changes at once, and the alpha animation runs from there, with the
            // listener attached to each animator.
            formView.setVisibility(show ? View.GONE : View.VISIBLE);
            formView.animate().setDuration(shortAnimTime)
                    .alpha(show ? 0 : 1).setListener(new BusinessInfoHideAnimListener(this, show));

            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            progressView.animate().setDuration(shortAnimTime)
                    .alpha(show ? 1 : 0).setListener(new BusinessInfoShowAnimListener(this, show));
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            progressView.setVisibility(show ? View.VISIBLE : View.GONE);
            formView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    final void attemptSubmit() {
        if (task != null) {
            return;
        }
        nameField.setError(null);
        View focusView = null;
        boolean cancel = false;
        // The first empty field, in the order name, location, profit, gets the error and the
        // focus. Later fields are not checked on that attempt.
        if (TextUtils.isEmpty(nameField.getText().toString())) {
            nameField.setError(getString(R.string.error_field_required));
            focusView = nameField;
            cancel = true;
        } else if (TextUtils.isEmpty(locationField.getText())) {
            locationField.setError(getString(R.string.error_field_required));
            focusView = locationField;
            cancel = true;
        } else if (TextUtils.isEmpty(profitField.getText())) {
            profitField.setError(getString(R.string.error_field_required));
            focusView = profitField;
            cancel = true;
        }
        if (cancel) {
            // focusView is set on every path that sets cancel, so it is non-null here.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // submit the business information.
            showProgress(true);
            task = new BusinessInfoTask();
            task.execute((Void) null);
        }
    }

    private void populateFields() {
        BusinessInfo businessInfo = userProfile.getBusinessInfo();
        // When the stored business info reports isIdnoEmpty, the form is left blank.
        if (businessInfo.isIdnoEmpty())
            return;

        nameField.setText(businessInfo.getNameOfBusiness());
        locationField.setText(businessInfo.getLocation());
        profitField.setText(businessInfo.getAvgMonthlyProfits());
        try {
            // Selects the spinner entry that matches the stored business type. A missing or
            // non-ArrayAdapter adapter throws, and the exception is logged, leaving the spinner on
            // its current selection.
            businessTypeSpinner.setSelection(((ArrayAdapter) businessTypeSpinner.getAdapter()).getPosition(businessInfo.getNatureOfBusiness()));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_business_info_activity);
        nameField = findViewById(R.id.name);
        locationField = findViewById(R.id.location);
        profitField = findViewById(R.id.profit);
        businessTypeSpinner = findViewById(R.id.businesstype);
        userProfile = AppController.getInstance().getPrefManager().getUser();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        typeface = AppController.getInstance().getFontAwesome();
        submitButton = findViewById(R.id.email_sign_in_button);
        submitButton.setOnClickListener(new BusinessInfoClickListener(this));
        formView = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);

        // Runs only after every field is bound and userProfile is loaded.
        populateFields();

        // Loads a banner ad into the layout's ad view.
        AppController.getInstance().loadBannerAd(findViewById(R.id.adView));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            finish();
            return true;
        }

        return false;
    }

    public void setfontToTextViews(final View v) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String permissions[], int[]
            grantResults) {
        switch (requestCode) {
            case 0:

                if (grantResults.length == 1) {
                    final int index = grantResults[0];

                }
                return;
        }

    }

    /**
     * Submits the business information in the background.
     */
    public class BusinessInfoTask extends AsyncTask<Void, Void, Boolean> {
        final Business_info_activity activity = Business_info_activity.this;

        BusinessInfoTask() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            final Gson gson = new GsonBuilder()
                    .create();
            BusinessInfoRequest stringRequest = new BusinessInfoRequest(this,
                    Request.Method.POST, "https://loans.example/api/business",
                    new BusinessInfoResponseListener(this, gson), new BusinessInfoErrorListener
                    (this)
            );
            AppController.getInstance().addToRequestQueue(stringRequest, TAG);
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // Clears task once the request is queued, not when the response arrives.
            task = null;
        }

        @Override
        protected void onCancelled() {
            task = null;
            // A cancelled task hides the progress view and shows the form again.
            showProgress(false);
        }
    }
}
