/*
 * Handles a failed ConfirmActivity request. With no network it shows the offline state; otherwise
 * it shows an "Unknown error" state whose action returns to the content.
 */
package com.telritro.kopasasaapp;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.telritro.kopasasaapp.app.AppController;

class ConfirmErrorListener implements Response.ErrorListener {
    final ConfirmActivity activity;

    ConfirmErrorListener(ConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // Network availability is checked when the error arrives, not when the request was sent.
        if (!AppController.getInstance().isNetworkAvailable())
            activity.stateLayout.showOffline(new ConfirmErrorOfflineClickListener(this));
        else
            activity.stateLayout.showError("Unknown error", new ConfirmRetryClickListener(this));
    }
}
