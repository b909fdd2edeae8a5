/*
 * Confirmation screen: onCreate wires the code input's completion to ConfirmCodeListener, the
 * resend button to ConfirmResendClickListener and the register view to
 * ConfirmRegisterClickListener. submitCode and resendCode both switch to the loading state and
 * queue a POST on AppController's queue under logTag. Both share one Gson instance and route
 * failures to ConfirmErrorListener.
 */
package com.telritro.kopasasaapp;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gturedi.views.StatefulLayout;
import com.solvidor.codeinputview.CodeInputView;
import com.telritro.kopasasaapp.app.AppController;

/**
 * Takes the code sent by text: a complete code is submitted at once; the button asks for a new
 * code. The phone is the "set" extra (from login) or else the one kept at registration.
 */
public class ConfirmActivity extends AppCompatActivity {
    static final String logTag = ConfirmActivity.class.getSimpleName();

    /**
     * The "set" extra, or null when absent; ConfirmCodeRequest reads it when its parameters are
     * built, not when the request is made.
     */
    String mode;
    StatefulLayout stateLayout;
    FloatingActionButton resendButton;
    private CodeInputView codeInput;
    private final Gson gson = new GsonBuilder().create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        AppController.getInstance().setupActionBar(getSupportActionBar());

        mode = getIntent().getStringExtra("set");
        stateLayout = findViewById(R.id.stateful);
        codeInput = findViewById(R.id.code);
        codeInput.addOnCompleteListener(new ConfirmCodeListener(this));
        resendButton = findViewById(R.id.resend);
        resendButton.setOnClickListener(new ConfirmResendClickListener(this));
        findViewById(R.id.register).setOnClickListener(new ConfirmRegisterClickListener(this));

        // The network is checked only once, at creation; the offline state's button brings the
        // form back only when a network exists.
        if (!AppController.getInstance().isNetworkAvailable()) {
            stateLayout.showOffline(new ConfirmOfflineClickListener(this));
        }
    }

    void submitCode() {
        stateLayout.showLoading();
        // The code is read from the input at this moment and kept in the request, so later edits
        // don't change it.
        ConfirmCodeRequest request = new ConfirmCodeRequest(this, Request.Method.POST,
                "https://api.example/api/confirm",
                new ConfirmResponseListener(this, gson), new ConfirmErrorListener(this),
                codeInput.getCode());
        AppController.getInstance().addToRequestQueue(request, logTag);
    }

    void resendCode() {
        stateLayout.showLoading();
        // Unlike submitCode, no code is passed in; loading stays up until a listener picks the
        // next state.
        ResendCodeRequest request = new ResendCodeRequest(this, Request.Method.POST,
                "https://api.example/api/resend",
                new ResendCodeResponseListener(this, gson), new ConfirmErrorListener(this));
        AppController.getInstance().addToRequestQueue(request, logTag);
    }
}
