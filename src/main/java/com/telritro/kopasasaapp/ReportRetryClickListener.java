/*
 * Retry handler for a failed report load; through its owner it reaches the report screen, shows
 * the content again and calls fetchReport to load it once more.
 */
package com.telritro.kopasasaapp;

import android.view.View;

class ReportRetryClickListener implements View.OnClickListener {

    final ReportResponseListener owner;

    ReportRetryClickListener( ReportResponseListener owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( View view ) {
        owner.reportActivity.statefulLayout.showContent();
        owner.reportActivity.fetchReport();
    }
}
