/*
 * Volley success callback for the employment save: it parses the reply as a UserResponse with the
 * shared Gson and stores its user through the preference manager. It then toasts the message,
 * hides the progress view and asks for an interstitial ad.
 */
package com.telritro.kopasasaapp;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.util.response.UserResponse;

/**
 * Keeps the user the server returns with the saved employment details and shows its message.
 */
class EmploymentInfoResponseListener implements Response.Listener<String> {
    final Gson gson;
    final Employement_info_activity.EmploymentSaveTask task;

    EmploymentInfoResponseListener(Employement_info_activity.EmploymentSaveTask task, Gson gson) {
        this.task = task;
        this.gson = gson;
    }

    @Override
    public void onResponse(String response) {
        // Starts as an empty response so the catch below has an object to flag and fill.
        UserResponse resp = new UserResponse();
        // a reply that does not parse is shown as it came
        try {
            resp = gson.fromJson(response, UserResponse.class);
            // Storing sits inside the try, so a failure while storing also ends in a toast of the
            // raw reply.
            AppController.getInstance().getPrefManager().storeUser(resp.getUser());
        } catch (Exception e) {
            Log.e(Employement_info_activity.logTag, "" + e.getMessage(), e);
            resp.setError(true);
            resp.setMsg(response);
        }

        Toast.makeText(task.activity.getApplicationContext(), resp.getMsg(), Toast.LENGTH_LONG).show();
        // Runs on both paths, after the toast; the ad request follows for the same activity.
        task.activity.showProgress(false);
        AppController.getInstance().loadInterstitialAd(task.activity);
    }
}
