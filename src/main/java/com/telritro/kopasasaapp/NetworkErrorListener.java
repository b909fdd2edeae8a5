package com.telritro.kopasasaapp;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs profile update failures, brings the form back and shows the message in a long toast.
 */
class NetworkErrorListener implements Response.ErrorListener {
    final Edit_account_activity.ProfileUpdateTask owner;

    NetworkErrorListener(Edit_account_activity.ProfileUpdateTask owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.activity.showProgress(false);
        Log.e(Edit_account_activity.TAG, error.getMessage(), error);
        Toast.makeText(owner.activity.getApplicationContext(), "Network error: "+error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
