/*
 * Runnable that turns off the refreshing indicator of View_reportActivity's refreshLayout whenever
 * it is run.
 */
package com.telritro.kopasasaapp;

class ViewReportStopRefreshTask implements Runnable {

    final View_reportActivity activity;

    ViewReportStopRefreshTask( View_reportActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing( false );
    }
}
