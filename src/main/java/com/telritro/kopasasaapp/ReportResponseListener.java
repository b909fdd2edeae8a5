package com.telritro.kopasasaapp;

import android.util.Log;

import com.android.volley.Response;

import com.google.gson.Gson;
import com.telritro.kopasasaapp.util.response.MapListResponse;

import java.util.Objects;

/**
 * Handles the report list response.
 */
class ReportResponseListener implements Response.Listener<String> {
    final View_reportActivity reportActivity;
    final Gson gson;

    ReportResponseListener(View_reportActivity reportActivity, Gson gson) {
        this.reportActivity = reportActivity;
        this.gson = gson;
    }

    @Override
    public void onResponse(String s) {
        Log.e(View_reportActivity.TAG, s);
        // Created first so the catch block has an object to hold the error text if parsing throws.
        MapListResponse statusResponse = new MapListResponse();
        try {
            statusResponse = Objects.requireNonNull(gson.fromJson(s, MapListResponse.class));
            // An empty reply, a parse failure or a null row list throws into the catch, which shows
            // the raw response as the error.
            reportActivity.reportAdapter.updateReports(statusResponse.getRows());
                // An empty row list shows the empty state; any other list shows the content.
                if (statusResponse.getRows().isEmpty())
                    reportActivity.statefulLayout.showEmpty();
                else
                    reportActivity.statefulLayout.showContent();
            
        } catch (Exception e) {
            Log.e(View_reportActivity.TAG, "" + e.getMessage(), e);
            statusResponse.setError(true);
            statusResponse.setMsg(s);
            reportActivity.statefulLayout.showError("Some Error occured\n" + statusResponse.getMsg(),
                    new ReportRetryClickListener(this));
        }
        // Reached after either branch so the refresh indicator stops.
        reportActivity.refreshLayout.setRefreshing(false);
    }
}
