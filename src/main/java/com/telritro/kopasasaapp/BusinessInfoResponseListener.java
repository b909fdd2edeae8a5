package com.telritro.kopasasaapp;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.util.response.UserResponse;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Intercept the server's response
 */
class BusinessInfoResponseListener implements Response.Listener<String> {
    final Gson gson;
    final Business_info_activity.BusinessInfoTask form;

    BusinessInfoResponseListener(Business_info_activity.BusinessInfoTask businessInfoTask, Gson gson) {
        form = businessInfoTask;
        this.gson = gson;
    }

    @Override
    public void onResponse(String response) {
        Logger.getLogger(LoginActivity.class.getName()).log(Level.SEVERE, "Business info reply received");

        //variable to be used for parsing the response fromServer(successful, errors...)
        UserResponse resp = new UserResponse();
        // resp starts as a new object so the catch block has something to mark as an error.
        try {
            resp = Objects.requireNonNull(gson.fromJson(response, UserResponse.class));

            // An empty reply or a failure in parsing or in storing is caught below. The raw response
            // text then becomes the message. A reply without a user keeps its own message.
            if (resp.getUser() != null)
                AppController.getInstance().getPrefManager().storeBusinessInfo(resp.getUser().getBusinessInfo());
        } catch (Exception e) {
            Log.e(form.activity.TAG, "" + e.getMessage(), e);
            resp.setError(true);
            resp.setMsg(response);
        }

        Toast.makeText(form.activity.getApplicationContext(), resp.getMsg(), Toast.LENGTH_LONG).show();

        // Progress is hidden after the toast whether or not parsing succeeded.
        form.activity.showProgress(false);

        // An interstitial ad is loaded on every response, success or error.
        AppController.getInstance().loadInterstitialAd(form.activity);
    }
}
