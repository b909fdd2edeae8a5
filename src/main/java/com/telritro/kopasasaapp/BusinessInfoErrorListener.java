/*
 * Volley error callback for the business information request: it ends the progress state, logs the
 * error with its stack trace, and shows the error message in a long toast.
 */
package com.telritro.kopasasaapp;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handle error response from server
 */
class BusinessInfoErrorListener implements Response.ErrorListener {
    final Business_info_activity.BusinessInfoTask form;

    BusinessInfoErrorListener(Business_info_activity.BusinessInfoTask businessInfoTask) {
        this.form = businessInfoTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // showProgress(false) runs before anything is reported, so every error ends the progress
        // state.
        form.activity.showProgress(false);

        Log.e(form.activity.TAG, error.getMessage(), error);
        Toast.makeText(form.activity.getApplicationContext(), "Network error: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
