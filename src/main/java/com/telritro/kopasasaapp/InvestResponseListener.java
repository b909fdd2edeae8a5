/*
 * Volley success callback for Invest: it parses the reply as a StatusResponse with the shared
 * Gson. It then switches the activity's stateful layout to an error state or a custom success
 * state, and finally asks for an interstitial ad.
 */
package com.telritro.kopasasaapp;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.gturedi.views.CustomStateOptions;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.util.response.StatusResponse;

/**
 * Shows the server's answer to an investment: its error message, or a DONE state with its text.
 */
class InvestResponseListener implements Response.Listener<String> {
    final Invest.InvestTask form;
    final Gson gson;

    InvestResponseListener(Invest.InvestTask investTask, Gson gson) {
        this.form = investTask;
        this.gson = gson;
    }

    @Override
    public void onResponse(String response) {
        // The whole raw reply is logged before parsing.
        Log.e(Invest.TAG, response);
        // A reply that does not parse is shown as an error carrying the raw text.
        StatusResponse statusResponse = new StatusResponse();
        try {
            statusResponse = gson.fromJson(response, StatusResponse.class);
        } catch (Exception e) {
            Log.e(Invest.TAG, "" + e.getMessage(), e);
            statusResponse.setError(true);
            statusResponse.setMsg(response);
        }
        // Gson returns null for an empty reply; the raw text then becomes the error message.
        if (statusResponse == null || statusResponse.isError()) {
            String msg = statusResponse == null ? response : statusResponse.getMsg();
            form.invest.statefulLayout.showError(msg, new InvestRetryClickListener(form.invest));
        } else {
            // Success shows the success image, the server's data as its text, and a DONE button
            // that finishes the activity.
            CustomStateOptions viewState = new CustomStateOptions();
            viewState.buttonClickListener(new InvestCloseClickListener(form));
            viewState.buttonText("DONE");
            viewState.image(R.drawable.success);
            viewState.message(statusResponse.getData());
            form.invest.statefulLayout.showCustom(viewState);
        }
        // Runs on both branches, after the layout has changed.
        AppController.getInstance().loadInterstitialAd(form.invest);
    }
}
