/*
 * Handles the server's reply to a confirmation code by parsing the JSON into a UserResponse. On
 * success it shows a custom success state, whose continue button opens MainActivity, and stores
 * the returned user. On failure, or when the text cannot be parsed, it shows an error state
 * instead.
 */
package com.telritro.kopasasaapp;

import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.gturedi.views.CustomStateOptions;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.util.response.UserResponse;

import java.util.logging.Level;
import java.util.logging.Logger;

class ConfirmResponseListener implements Response.Listener<String> {
    final ConfirmActivity activity;
    final Gson gson;

    ConfirmResponseListener(ConfirmActivity activity, Gson gson) {
        this.activity = activity;
        this.gson = gson;
    }

    @Override
    public void onResponse(String response) {

        Logger.getLogger(LoginActivity.class.getName()).log(Level.SEVERE, "Confirm reply received");

        // Starts from an empty response so the catch block has an object it can mark as an error.
        UserResponse resp = new UserResponse();
        try {
            // Gson returns null for empty input; the null check below covers that case by showing
            // the raw reply.
            resp = gson.fromJson(response, UserResponse.class);
        } catch (Exception e) {
            Log.e(activity.logTag, e.getMessage(), e);
            resp.setError(true);
            resp.setMsg(response);
        }

        if (resp != null && !resp.isError()) {
            CustomStateOptions builder = new CustomStateOptions();
            builder.buttonClickListener(v -> {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();

                //load interstitial ad
                AppController.getInstance().loadInterstitialAd(activity);
            });
            builder.buttonText("continue");
            builder.image(R.drawable.success);
            // The success message comes from the response's data field, not its msg field.
            builder.message(resp.getData());

            activity.stateLayout.showCustom(builder);

            // The user is stored right after the success state is shown, before the continue
            // button can be pressed.
            AppController.getInstance().getPrefManager().storeUser(resp.getUser());


        } else {
            // On failure the message is shown with a click handler that calls stateLayout.showContent().
            activity.stateLayout.showError(resp == null ? response : resp.getMsg(), (v) -> {
                activity.stateLayout.showContent();
            });
        }
    }
}
