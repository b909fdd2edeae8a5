/*
 * On a failed report request, restores View_reportActivity's content view and stops its refresh
 * indicator. It also logs the error and shows its message in a long toast.
 */
package com.telritro.kopasasaapp;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ReportErrorListener implements Response.ErrorListener {
    final View_reportActivity activity;

    ReportErrorListener(View_reportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.statefulLayout.showContent();
        // Refreshing is switched off here as well as in the success path, so the indicator stops
        // on every outcome.
        activity.refreshLayout.setRefreshing(false);
        Log.e(View_reportActivity.TAG, volleyError.getMessage(), volleyError);
        Toast.makeText(activity.getApplicationContext(), "Network error: " + volleyError.getMessage(), Toast.LENGTH_LONG).show();
    }
}
