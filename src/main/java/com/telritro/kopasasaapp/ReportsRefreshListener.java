/*
 * Swipe-to-refresh callback that reloads Reports by passing the activity's own reportsList back
 * into populateReports.
 */
package com.telritro.kopasasaapp;

import android.support.v4.widget.SwipeRefreshLayout;

class ReportsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Reports activity;

    ReportsRefreshListener(Reports activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.populateReports(activity.reportsList);
    }
}
