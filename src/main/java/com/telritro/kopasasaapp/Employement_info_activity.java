/*
 * Employment details screen: onCreate binds four text fields and four spinners, fills them from
 * the stored user's EmploymentInfo and sends the save click to attemptSubmit. A valid form is
 * hidden behind the progress view while EmploymentSaveTask queues the POST on AppController's
 * queue. EmploymentInfoResponseListener or EmploymentInfoErrorListener later bring the form back.
 * The task field stops a second submit from starting while one is being queued.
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
import com.telritro.kopasasaapp.model.EmploymentInfo;

/**
 * Form for the user's employment details, prefilled from the stored user and sent by
 * EmploymentSaveTask.
 */
public class Employement_info_activity extends AppCompatActivity {
    static final String logTag = Employement_info_activity.class.getSimpleName();

    View formView, progressView;
    EditText employerField, grossField, netField, payslipField;
    Spinner contractSpinner, serviceLengthSpinner, housingSpinner, creditCardSpinner;
    /**
     * Set from a valid submit until onPostExecute or onCancelled runs; attemptSubmit returns at
     * once while it is non-null.
     */
    private EmploymentSaveTask task = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employment_info);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppController.getInstance().setupActionBar(getSupportActionBar());

        formView = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);
        employerField = findViewById(R.id.employer);
        grossField = findViewById(R.id.gross);
        netField = findViewById(R.id.net);
        payslipField = findViewById(R.id.payslip);
        contractSpinner = findViewById(R.id.contract);
        serviceLengthSpinner = findViewById(R.id.service);
        housingSpinner = findViewById(R.id.housing);
        creditCardSpinner = findViewById(R.id.creditcard);
        findViewById(R.id.save).setOnClickListener(view -> attemptSubmit());

        populateFields();
    }

    private void populateFields() {
        // The chain needs a stored user whose employment info is non-null.
        EmploymentInfo info = AppController.getInstance().getPrefManager().getUser().getEmploymentInfo();
        // With no saved details the text fields keep the layout's content and each spinner its
        // first item.
        if (info.isEmpty()) {
            return;
        }
        employerField.setText(info.getEmployerName());
        grossField.setText(info.getBasicSalary());
        netField.setText(info.getNetSalary());
        // The payslip field is filled from getInstallments; each getter's string goes straight
        // into setText.
        payslipField.setText(info.getInstallments());
        select(contractSpinner, info.getEmploymentType());
        select(serviceLengthSpinner, info.getService());
        select(housingSpinner, info.getHousing());
        // The credit card spinner is matched against getLoans.
        select(creditCardSpinner, info.getLoans());
    }

    /** An unknown value leaves the spinner on its first item. */
    private void select(Spinner spinner, String value) {
        // getPosition matches with equals, so a value differing only in case or spacing is also
        // unknown.
        int position = ((ArrayAdapter) spinner.getAdapter()).getPosition(value);
        if (position >= 0) {
            spinner.setSelection(position);
        }
    }

    /**
     * Shows the progress view and hides the form, or the reverse.
     */
    void showProgress(final boolean show) {
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        formView.setVisibility(show ? View.GONE : View.VISIBLE);
        // Both fades carry their own listener, each built with the same show flag.
        formView.animate().setDuration(shortAnimTime)
                .alpha(show ? 0 : 1).setListener(new EmploymentVisibilityAnimatorListener(this, show));

        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressView.animate().setDuration(shortAnimTime)
                .alpha(show ? 1 : 0).setListener(new VisibilityAnimatorListener(this, show));
    }

    /**
     * Checks stop at the first empty field.
     */
    private void attemptSubmit() {
        // Ignores the click while a save is being queued.
        if (task != null) {
            return;
        }
        View focusView = null;
        // Checked in array order: employer, gross, net, payslip. For example, with gross and
        // payslip both empty only gross is marked; spinners are not checked.
        for (EditText field : new EditText[]{employerField, grossField, netField, payslipField}) {
            if (TextUtils.isEmpty(field.getText())) {
                field.setError(getString(R.string.error_field_required));
                focusView = field;
                break;
            }
        }

        if (focusView != null) {
            focusView.requestFocus();
        } else {
            // Progress goes up first, then the guard is set and the task runs.
            showProgress(true);
            task = new EmploymentSaveTask();
            task.execute((Void) null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow leaves without saving.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }

    /**
     * Sends the employment details; the reply is handled by EmploymentInfoResponseListener.
     */
    public class EmploymentSaveTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Lets the listeners reach the outer activity for showProgress and toasts.
         */
        final Employement_info_activity activity = Employement_info_activity.this;

        @Override
        protected Boolean doInBackground(Void... params) {
            // Only builds and queues the request off the main thread; Volley delivers the reply
            // later.
            Gson gson = new GsonBuilder().create();
            EmploymentInfoRequest request = new EmploymentInfoRequest(this, Request.Method.POST,
                    "https://loans.example/api/employment",
                    new EmploymentInfoResponseListener(this, gson), new EmploymentInfoErrorListener(this));
            AppController.getInstance().addToRequestQueue(request, logTag);
            // Always true; the listeners judge the outcome.
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            // The guard clears once the request is queued, before any reply arrives.
            task = null;
        }

        @Override
        protected void onCancelled() {
            // On cancel the form is shown again and a new save is allowed.
            task = null;
            showProgress(false);
        }
    }
}
