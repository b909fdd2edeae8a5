/*
 * Runs a loan request screen with an amount field, a purpose field, a repayment-period spinner and
 * a terms checkbox. On creation it binds the views, loads the stored interest rate and, when the
 * profile lacks both business and employment info, shows a prompt to add them. updateRepayment
 * turns the amount, period and currentRate into monthly, total and interest figures. Submitting
 * validates the form, then starts BorrowTask, which queues a POST. The response listeners switch
 * the shared StatefulLayout between loading, error, offline and custom states.
 */
package com.telritro.kopasasaapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.beardedhen.androidbootstrap.AwesomeTextView;
import com.beardedhen.androidbootstrap.BootstrapText;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gturedi.views.StatefulLayout;
import com.gturedi.views.CustomStateOptions;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.model.UserProfile;
import com.telritro.kopasasaapp.util.response.StatusResponse;

public class Borrowing extends AppCompatActivity {
    private static final String[] demoCredentials = new String[]{
            "foo@example.com:hello",
            "bar@example.com:world"
    };
    static final String TAG = Borrowing.class.getSimpleName();
    private Typeface typeface;
    /**
     * Set from when a submit starts until onPostExecute or onCancelled clears it, and
     * attemptBorrow returns at once while it is set.
     */
    private BorrowTask task = null;
    /**
     * Whole-number percent copied from the stored borrow rate by loadRate; updateRepayment divides
     * it by 100.
     */
    int currentRate = 0;
    EditText amountField, purposeField;
    StatefulLayout statefulLayout;
    private CheckBox termsCheckBox;
    Spinner periodSpinner;
    private TextView monthlyPayView, totalInterestView;
    TextView totalPayView;
    private AwesomeTextView rateView;

    private void attemptBorrow() {
        if (task != null) {
            return;
        }
        amountField.setError(null);
        View focusView = null;
        boolean cancel = false;
        // Checks run in order and stop at the first failure, so each attempt marks and focuses
        // only one field: an empty amount is reported before an unticked terms box.
        if (TextUtils.isEmpty(amountField.getText().toString())) {
            amountField.setError(getString(R.string.error_field_required));
            focusView = amountField;
            cancel = true;
        } else if (!termsCheckBox.isChecked()) {
            termsCheckBox.setError(getString(R.string.error_field_required));
            focusView = termsCheckBox;
            cancel = true;
        }
        if (!cancel) {
            // Read as updateRepayment reads it, so an amount past the int range is refused below.
            double amount = Double.parseDouble(amountField.getText().toString());
            // Both bounds are inclusive, so 100 and 20000 pass while 99.5 or 20000.5 are refused.
            // A refusal marks the field and also puts the layout into an error state.
            if (amount < 100 || amount > 20000) {
                amountField.setError("You can only borrow amount between 100 and 20,000");
                focusView = amountField;
                statefulLayout.showError("You can only borrow amount between 100 and 20,000",
                        new BorrowingClickListener(this));
                cancel = true;
            }
        }
        if (cancel) {
            // focusView is set on every path that sets cancel, so it is non-null here.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user borrow attempt.
            if (AppController.getInstance().isNetworkAvailable()) {
                statefulLayout.showLoading();
                task = new BorrowTask();
                task.execute((Void) null);
            } else {
                // The retry action calls attemptBorrow again, which repeats every check. task is
                // still null on this path, so the retry is not blocked.
                statefulLayout.showOffline(v -> attemptBorrow());
            }
        }
    }

    /**
     * Works out the repayment as amount × (1 + rate)^months, spread evenly over the months.
     * Example: amount 1000, currentRate 25, spinner position 1 gives 2 months. That makes x =
     * 1.5625 and monthly = 781.25, so the views show 782.0, 1563.0 and 563.0.
     */
    final void updateRepayment() {
        // Spinner positions start at zero, so position 0 means a one-month period.
        int repaymentPeriod = periodSpinner.getSelectedItemPosition() + 1;
        float rate = ((float) currentRate) / 100;
        // An empty field counts as zero, which makes all three shown values 0.0.
        double amount = !TextUtils.isEmpty(amountField.getText()) ? Double.parseDouble(amountField.getText().toString()) : 0;

        // Only the upper limit is checked here. Amounts below 100 are still worked out and are
        // refused only on submit. The error's action returns the layout to its content.
        if (amount > 20000) {
            statefulLayout.showError("You can only borrow " + "a maximum of" + " " + "KSh 20,000",
                    v -> statefulLayout.showContent());
            return;
        }
        float x = (float) Math.pow(1 + rate, repaymentPeriod);
        float monthly = (float) ((x * amount) / repaymentPeriod);
        // Math.ceil rounds each figure up to a whole unit. String.valueOf on the double keeps a
        // trailing ".0".
        monthlyPayView.setText(String.valueOf(Math.ceil(monthly)));
        totalPayView.setText(String.valueOf(Math.ceil(repaymentPeriod * monthly)));
        totalInterestView.setText(String.valueOf(Math.ceil(repaymentPeriod * monthly - amount)));
        Log.e(TAG, "Rate:" + rate + ",x=" + x + ",monthly=" + monthly + "oldrate:" + currentRate);
    }

    @SuppressLint("WrongConstant")
    private void loadRate() {
        // currentRate is assigned only here, so a changed stored rate shows only after the
        // activity is created again.
        int oldRate = AppController.getInstance().getPrefManager().getBorrowRate();
        // Shows the rate followed by a Font Awesome percent icon.
        rateView.setBootstrapText(new BootstrapText.Builder(this)
                .addText(oldRate + " ")
                .addFontAwesomeIcon("fa_percent")
                .build());

        currentRate = oldRate;
    }

    /**
     * Must run after setContentView, since findViewById finds nothing before the layout is
     * inflated.
     */
    private void bindViews() {
        amountField = findViewById(R.id.borrow_amount);
        purposeField = findViewById(R.id.purpose);
        periodSpinner = findViewById(R.id.period);
        termsCheckBox = findViewById(R.id.terms);
        rateView = findViewById(R.id.rate);
        monthlyPayView = findViewById(R.id.monthlypay);
        totalPayView = findViewById(R.id.total_pay);
        totalInterestView = findViewById(R.id.total_interest);
        statefulLayout = findViewById(R.id.stateful);
        periodSpinner.setOnItemSelectedListener(new BorrowingSpinnerListener(this));
        amountField.addTextChangedListener(new AmountTextWatcher(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrowing);

        typeface = AppController.getInstance().getFontAwesome();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        bindViews();
        findViewById(R.id.email_sign_in_button).setOnClickListener(v -> attemptBorrow());
        findViewById(R.id.edit_info).setOnClickListener(v -> startActivity(new Intent(Borrowing.this, Userprofile.class)));
        UserProfile profile = AppController.getInstance().getPrefManager().getUser();
        // The prompt replaces the form only when both the business ID check and the employment
        // check report empty. The rate below is loaded in either case.
        if (profile.getBusinessInfo().isIdnoEmpty() && profile.getEmploymentInfo().isEmpty()
                ) {
            CustomStateOptions viewState = new CustomStateOptions();
            viewState.buttonClickListener(v -> startActivity(new Intent(Borrowing.this, Userprofile.class)));
            viewState.buttonText("Add Info");
            viewState.image(R.drawable.stf_ic_error);
            viewState.message("Ready to go?, tell us more about yourself, Provide us with Employment or Business " +
                    "information");
            statefulLayout.showCustom(viewState);
        }
        // Runs after bindViews because it writes to rateView.
        loadRate();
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

    /**
     * Walks the view tree depth-first and gives every TextView the Font Awesome typeface. A
     * ViewGroup is checked first, so its children are visited rather than the group being styled.
     * Any exception is logged and stops the walk at that point.
     */
    public void setfontToTextViews(final View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    setfontToTextViews(vg.getChildAt(i));
                }
            } else if (v instanceof TextView) {
                ((TextView) v).setTypeface(typeface);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Sends the borrow request in the background.
     */
    public class BorrowTask extends AsyncTask<Void, Void, Boolean> {
        final Borrowing borrowing = Borrowing.this;

        BorrowTask() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            final Gson gson = new GsonBuilder()
                    .create();
            // Only builds and queues the request, then returns true at once. onPostExecute
            // therefore runs before the server replies, and the listeners below handle the
            // outcome.
            BorrowingRequest stringRequest = new BorrowingRequest(this,
                    Request.Method.POST, "https://loans.example/api/borrow",
                    response -> {
                        Log.e(TAG, response);
                        StatusResponse statusResponse = new StatusResponse();
                        try {
                            // Gson returns null for empty input rather than throwing, which is why
                            // the check below also tests for null.
                            statusResponse = gson.fromJson(response, StatusResponse.class);
                        } catch (Exception e) {
                            Log.e(TAG, "" + e.getMessage(), e);
                            // A reply that is not valid JSON becomes an error whose message is the
                            // raw reply text.
                            statusResponse.setError(true);
                            statusResponse.setMsg(response);
                        }
                        // An error response shows its message with an action that calls
                        // statefulLayout.showContent(). Success shows a DONE state with the data text from
                        // the response.
                        if (statusResponse == null || statusResponse.isError())
                            statefulLayout.showError(statusResponse == null ? response : statusResponse.getMsg(),
                                    v -> statefulLayout.showContent());
                        else {

                            CustomStateOptions viewState = new CustomStateOptions();
                            viewState.buttonClickListener(new BorrowingCloseClickListener(this));
                            viewState.buttonText("DONE");
                            viewState.image(R.drawable.success);
                            viewState.message(statusResponse.getData());
                            statefulLayout.showCustom(viewState);
                        }
                        // Reached after both successful and failed parsing, but not on a network
                        // error.
                        AppController.getInstance().loadInterstitialAd(Borrowing.this);
                    },
                    error -> {
                        Log.e(TAG, error.getMessage(), error);
                        // Any Volley error shows the same fixed message, and its action returns to
                        // the content.
                        statefulLayout.showError("Net work error", v -> statefulLayout.showContent());
                    }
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
            // A cancelled task puts the layout back to its content.
            statefulLayout.showContent();
        }
    }
}
