/*
 * Registration screen: attemptRegister checks the form, and register posts it through
 * RegisterRequest, with inline lambdas handling the reply. The StatefulLayout moves between
 * loading, error and offline states, and each retry button uses RegisterClickListener. On success
 * the phone goes into the preferences and ConfirmActivity takes over.
 */
package com.telritro.kopasasaapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gturedi.views.StatefulLayout;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.util.response.StatusResponse;
import com.xwray.passwordview.PasswordView;

/**
 * Sign up with phone, password, ID number and an optional reference; the server then sends a code
 * that ConfirmActivity takes.
 */
public class RegisterActivity extends AppCompatActivity {
    static final String TAG = RegisterActivity.class.getSimpleName();

    StatefulLayout statefulLayout;
    EditText phoneInput, idNumberInput, referenceInput;
    PasswordView passwordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        statefulLayout = findViewById(R.id.stateful);
        phoneInput = findViewById(R.id.phone);
        passwordView = findViewById(R.id.password);
        idNumberInput = findViewById(R.id.idno);
        referenceInput = findViewById(R.id.reference);
        findViewById(R.id.register_button).setOnClickListener(view -> attemptRegister());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        AppController.getInstance().setupActionBar(getSupportActionBar());
    }

    /**
     * Checks the fields, stopping at the first wrong one, and sends the registration.
     */
    private void attemptRegister() {
        // Old errors are cleared first so only the current check's message stays visible.
        phoneInput.setError(null);
        passwordView.setError(null);
        idNumberInput.setError(null);
        String phone = phoneInput.getText().toString();

        View focusView = null;
        // Order of checks: phone, password, ID number; the reference field is never checked.
        if (!LoginActivity.isValidPhone(phone)) {
            phoneInput.setError(getString(R.string.error_invalid_email));
            focusView = phoneInput;
        } else if (passwordView.getText().length() <= 3) {
            passwordView.setError(getString(R.string.error_invalid_password));
            focusView = passwordView;
        } else if (TextUtils.isEmpty(idNumberInput.getText())) {
            idNumberInput.setError(getString(R.string.error_field_required));
            focusView = idNumberInput;
        }

        if (focusView != null) {
            focusView.requestFocus();
        } else {
            // Passes the phone read before the checks, so the saved phone is the one that was
            // validated.
            register(phone);
        }
    }

    private void register(String phone) {
        final Gson gson = new GsonBuilder().create();
        // Loading stays up until one of the lambdas picks the next state.
        statefulLayout.showLoading();
        RegisterRequest request = new RegisterRequest(this, Request.Method.POST,
                "https://api.example/api/register",
                response -> {
                    // Stays null when parsing throws or Gson gets an empty reply; either way the
                    // raw reply becomes the error message.
                    StatusResponse resp = null;
                    try {
                        resp = gson.fromJson(response, StatusResponse.class);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                    if (resp == null || resp.isError()) {
                        statefulLayout.showError(resp == null ? response : resp.getMsg(),
                                new RegisterClickListener(this));
                    } else {
                        // ConfirmActivity sends the code for this phone
                        AppController.getInstance().getPrefManager().put("phone", phone);
                        // finish removes this screen, so going back from ConfirmActivity does not
                        // return to the form.
                        startActivity(new Intent(this, ConfirmActivity.class));
                        finish();
                    }
                }, error -> {
                    Log.e(TAG, "" + error.getMessage(), error);
                    // A failure counts as offline only if the network is down when the callback
                    // runs; any other failure gets a generic message.
                    if (!AppController.getInstance().isNetworkAvailable()) {
                        statefulLayout.showOffline(new RegisterClickListener(this));
                    } else {
                        statefulLayout.showError("Unknown error", new RegisterClickListener(this));
                    }
                });
        AppController.getInstance().addToRequestQueue(request, TAG);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just closes; other items return false.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
