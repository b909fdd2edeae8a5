/*
 * Password reset screen where the user enters a phone number and a new password. attemptRecovery
 * checks both before sendResetRequest posts the reset, and only the first failing check is flagged
 * and focused. The reply switches the stateful layout to an error view, an offline view, or a
 * success view whose button returns to the previous screen.
 */
package com.telritro.kopasasaapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gturedi.views.CustomStateOptions;
import com.gturedi.views.StatefulLayout;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.util.response.UserResponse;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RecoveryActivity extends AppCompatActivity {
    static final String TAG = RecoveryActivity.class.getSimpleName();

    // UI references.
    AutoCompleteTextView phoneInput;
    EditText passInput;
    private StatefulLayout stateLayout;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_recovery );

        phoneInput = findViewById(R.id.email);
        passInput = findViewById(R.id.pass);
        stateLayout = findViewById( R.id.stateful );
        findViewById(R.id.recover).setOnClickListener( view -> attemptRecovery() );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );
        AppController.getInstance().setupActionBar( getSupportActionBar() );
        // The login link simply leaves this screen and returns to whatever started it.
        findViewById( R.id.login ).setOnClickListener( view -> {
            onBackPressed();
            finish();
        } );
    }


    /**
     * Only the length is checked: nine or more characters pass, and digits and format are not
     * validated.
     */
    private boolean isValidPhone( String phone ) {
        return phone.length() > 8;
    }

    /**
     * Validates the phone and new password fields and sends the reset request.
     * If there are form errors, the errors are presented and no request is made.
     */
    private void attemptRecovery() {
        // Reset errors.
        phoneInput.setError( null );
        // Store values at the time of the reset attempt.
        String phone = phoneInput.getText().toString();
        View focusView = null;

        boolean cancel = false;

        // Check the phone number field.
        if ( TextUtils.isEmpty( phone ) ) {
            // The checks run as a chain, so at most one field gets an error per attempt.
            phoneInput.setError( getString(R.string.error_field_required ) );
            focusView = phoneInput;
            cancel = true;
        } else if ( !isValidPhone( phone ) ) {
            phoneInput.setError( getString( R.string.error_invalid_email ) );
            focusView = phoneInput;
            cancel = true;
        } else if(TextUtils.isEmpty( passInput.getText().toString().trim() ) ) {
            // The new password must contain something other than whitespace.
            passInput.setError( "New password is required" );
            focusView = passInput;
            cancel = true;
        }


        if ( cancel ) {
            // There was an error; don't send the request and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Remember the phone number and send the reset request.
            AppController.getInstance().getPrefManager().put( "phone", phone );
            sendResetRequest();
        }
    }

    /**
     * Posts the reset and shows the loading view until a reply arrives. Retries are disabled
     * below, so each tap sends one request that waits up to 20 seconds.
     */
    private void sendResetRequest() {
        final Gson gson = new GsonBuilder().create();
        stateLayout.showLoading();
        final Request<String> stringRequest = new RecoveryRequest(this, Request.Method.POST, "http://loans.example/api/reset",
                response -> {
                    System.err.println( response );
                    Logger.getLogger( LoginActivity.class.getName()  ).log(Level.SEVERE, response);
                    UserResponse resp = new UserResponse();
                    try {
                        // A body that fails to parse becomes an error response carrying the raw
                        // body as its message.
                        resp = gson.fromJson( response, UserResponse.class );
                    } catch ( Exception e ) {
                        Log.e( TAG, e.getMessage(), e );
                        resp.setError( true );
                        resp.setMsg( response );
                    }
                    // Gson returns null for an empty body, in which case the raw text is shown.
                    // Either way, the error view's button just returns to the form.
                    if ( resp == null || resp.isError() ) {
                        stateLayout.showError( resp == null ? response : resp.getMsg(), view -> stateLayout.showContent() );
                    } else {
                        // On success the form is replaced by a custom view whose button leaves
                        // this screen and requests an interstitial ad.
                        CustomStateOptions viewState = new CustomStateOptions();
                        viewState.buttonClickListener(view -> {
                            onBackPressed();
                            finish();
                            AppController.getInstance().loadInterstitialAd( RecoveryActivity.this );
                        } );
                        viewState.buttonText( "Go Login" );
                        viewState.image( R.drawable.success );
                        viewState.message( "Reset successful, use your new password to login" );
                        stateLayout.showCustom( viewState );
                    }

                }, error -> {
                // Transport failures are split by connectivity. When offline, a view is shown
                // whose button restores the form only once the network is back; any other failure
                // shows a generic error.
                if ( !AppController.getInstance().isNetworkAvailable() ) {
                    stateLayout.showOffline(view -> {
                        if (AppController.getInstance().isNetworkAvailable()) {
                            stateLayout.showContent();
                        }
                    });
                } else {
                    stateLayout.showError( "Unknown error", view -> stateLayout.showContent() );
                }

        });

        // A 20-second timeout with zero retries; the backoff multiplier has no effect without
        // retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue( stringRequest, TAG );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // The toolbar's up arrow acts like back and finishes this screen.
        if ( item.getItemId() == android.R.id.home ) {
            onBackPressed();
            finish();
            return true;
        }
        return false;
    }
}
