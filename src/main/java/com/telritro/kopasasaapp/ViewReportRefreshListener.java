/*
 * Connects a swipe-to-refresh gesture to View_reportActivity.fetchReport, so every pull starts a
 * new fetch of the report on that activity.
 */
package com.telritro.kopasasaapp;

import android.support.v4.widget.SwipeRefreshLayout;

class ViewReportRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final View_reportActivity activity;

    ViewReportRefreshListener( View_reportActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.fetchReport();
    }
}
