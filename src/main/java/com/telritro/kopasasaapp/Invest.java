/*
 * Investment screen: the user enters an amount and picks a period, sees projected returns computed
 * from a stored rate, and submits. onCreate binds the views, may cover the form with a prompt to
 * add business or employment info, and loads the rate into ratePercent, which calculateReturns
 * reads. attemptInvest validates the amount and terms box, then either shows the offline state or
 * starts InvestTask, which only queues a POST on the shared request queue. The task field guards
 * against starting a second task.
 */
package com.telritro.kopasasaapp;

import android.annotation.SuppressLint;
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
import com.gturedi.views.CustomStateOptions;
import com.gturedi.views.StatefulLayout;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.model.UserProfile;

public class Invest extends AppCompatActivity {
    /**
     * Used both as the log tag and as the request-queue tag for the investment request.
     */
    static final String TAG = Invest.class.getSimpleName();
    private Typeface typeface;
    private AwesomeTextView rateText;
    private TextView monthlyReturnsView;
    StatefulLayout statefulLayout;
    private CheckBox termsCheckBox;
    TextView totalReturnsView;
    EditText amountField;
    Spinner periodSpinner;
    private TextView totalInterestView;
    private static final String[] demoCredentials = new String[] {
            "foo@example.com:hello", "bar@example.com:world"
    };

    private Invest.InvestTask task = null;
    /**
     * Percent value set by showRate; until then it is 0, and calculateReturns treats the rate as
     * zero.
     */
    int ratePercent = 0;

    final void attemptInvest() {
        // A task is already running, so the tap is ignored. The field is cleared in onPostExecute
        // right after the request is queued, not when the reply arrives.
        if (task != null) {
            return;
        }

        // Reset errors.
        amountField.setError(null);

        boolean cancel = false;
        View focusView = null;

        // The amount is checked first. Because of the else-if, the terms box is checked only when
        // an amount is present, so at most one of the two errors shows.
        if (TextUtils.isEmpty(amountField.getText().toString())) {
            amountField.setError(getString(R.string.error_field_required));
            focusView = amountField;
            cancel = true;
        } else if (!termsCheckBox.isChecked()) {
            termsCheckBox.setError(getString(R.string.error_field_required));
            focusView = termsCheckBox;
            cancel = true;
        }

        if (!cancel){
            // Reached only with a non-empty amount. It is read as calculateReturns reads it, so a
            // decimal part or an amount past the int range is still a number.
            if (Double.parseDouble(amountField.getText().toString()) < 1000) {
                amountField.setError("The least you can invest is 1000");
                focusView = amountField;
                cancel = true;
                // Besides the field error, the stateful layout switches to its error state with a
                // retry listener.
                statefulLayout.showError("The least you can invest is 1000", new InvestRetryClickListener(this));

            }
        }

        if (cancel) {
            // There was an error; don't submit and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Without a connection nothing is queued and task stays null, so a later tap can try
            // again.
            if (AppController.getInstance().isNetworkAvailable()){
                statefulLayout.showLoading();
                // Kick off a background task to submit the investment.
                task = new Invest.InvestTask();
                task.execute((Void) null);
            }else{
                statefulLayout.showOffline(new InvestSubmitClickListener(this));
            }
        }
    }

    // Number of returns = (selected period position + 1) * 6
    final void calculateReturns(){
        int numReturns = (periodSpinner.getSelectedItemPosition() * 6 + 6);
        // Float division, so 10 becomes 0.1 rather than integer 0.
        float rate = (ratePercent / (float) 100);
        double principal = 0;
        // An empty amount gives principal 0, so all three outputs show 0.0.
        if (!TextUtils.isEmpty(amountField.getText())){
            principal = Double.parseDouble(amountField.getText().toString());
        }
        // The full rate compounds once per return. For example, position 0 gives 6 returns and
        // ratePercent 10 gives rate 0.1, so x = 1.1^6 ≈ 1.7716.
        float x = (float) Math.pow((1+rate), numReturns);
        // The grown total is split evenly over the returns: principal 1000 gives 1000 * 1.7716 / 6
        // ≈ 295.26 per return.
        float monthlyReturns = (float) (principal * x / numReturns);
        // Each value is rounded up with Math.ceil and printed as a double, so 295.26 shows as
        // 296.0, the total 1771.56 as 1772.0 and the interest 771.56 as 772.0.
        monthlyReturnsView.setText(String.valueOf(Math.ceil(monthlyReturns)));
        totalReturnsView.setText(String.valueOf(Math.ceil(monthlyReturns * numReturns)));
        totalInterestView.setText(String.valueOf(Math.ceil( monthlyReturns * numReturns - principal)));
        Log.e(TAG, "Rate:" + rate + ",x=" + x + ",monthly=" + monthlyReturns + "oldrate:" + ratePercent );
    }

    @SuppressLint("WrongConstant")
    private void showRate() {
        // The stored rate is both displayed, followed by a percent icon, and copied into
        // ratePercent for calculateReturns.
        int rate = AppController.getInstance().getPrefManager().getInvestRate();

        BootstrapText.Builder awesomeText = new BootstrapText.Builder(this);
        awesomeText.addText(rate + " ");
        awesomeText.addFontAwesomeIcon("fa_percent");

        rateText.setBootstrapText(awesomeText.build());
        ratePercent = rate;
    }

    public class InvestTask extends AsyncTask<Void, Void, Boolean> {
        final Invest invest = Invest.this;

        InvestTask() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Only builds and queues the request and returns true at once; the network call runs
            // on the queue, so onPostExecute fires before any reply.
            Gson gson = new GsonBuilder().create();
            InvestRequest strReq = new InvestRequest(this,
                        Request.Method.POST, "https://api.example/api/invest", new InvestResponseListener(this, gson), new InvestErrorListener(this));
            AppController.getInstance().addToRequestQueue(strReq, TAG);
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean success) {
            task = null;
        }

        @Override
        protected void onCancelled() {
            // On cancel the guard is cleared and the loading state is replaced by the form
            // content.
            task = null;
            statefulLayout.showContent();
        }
    }

    private void bindViews(){
        amountField = findViewById(R.id.invest_amount);
        periodSpinner = findViewById(R.id.invest_period);
        termsCheckBox = findViewById(R.id.terms);
        rateText = findViewById(R.id.rate);
        monthlyReturnsView = findViewById(R.id.monthly_returns);
        totalReturnsView = findViewById(R.id.total_returns);
        totalInterestView = findViewById(R.id.total_interest);
        statefulLayout = findViewById(R.id.stateful);

        periodSpinner.setOnItemSelectedListener(new InvestSpinnerListener(this));

        amountField.addTextChangedListener(new InvestAmountWatcher(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invest);

        typeface = AppController.getInstance().getFontAwesome();
        // Views are bound before the profile check and showRate, which use statefulLayout and
        // rateText.
        bindViews();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        findViewById(R.id.email_sign_in_button).setOnClickListener(new InvestClickListener(this));

        findViewById(R.id.edit_info).setOnClickListener(new InvestProfileClickListener(this));

        UserProfile prof = AppController.getInstance().getPrefManager().getUser();
        // The prompt covers the form only when both business and employment info are incomplete;
        // if either is filled in, the form stays usable.
        if(prof.getBusinessInfo().isIncomplete() && prof.getEmploymentInfo().isIncomplete()) {
            CustomStateOptions stf = new CustomStateOptions();
            stf.buttonClickListener(new InvestAccountClickListener(this));
            stf.buttonText("Add Info");
            stf.image(R.drawable.stf_ic_error);
            stf.message("Ready to go?, tell us more about yourself");
            statefulLayout.showCustom(stf);
        }
        showRate();
        AppController.getInstance().loadBannerAd(findViewById(R.id.adView));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home arrow goes back and finishes. Any other item returns false, reporting it as not
            // handled.
            onBackPressed();
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0 && grantResults.length == 1) {
            int result = grantResults[0];
        }
    }

    // Applies the typeface to every TextView under the given view.
    public void setfontToTextViews(View c)
    {
        try {
            // Groups are walked recursively. Each call has its own try, so an exception in one
            // child is logged without stopping its siblings.
            if (c instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) c;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    setfontToTextViews(vg.getChildAt(i));
                }
            } else if (c instanceof TextView) {
                ((TextView) c).setTypeface(typeface);
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
