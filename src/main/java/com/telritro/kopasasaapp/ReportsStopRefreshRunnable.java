/*
 * Runnable that turns off the Reports refresh indicator, so it can be posted to run later.
 */
package com.telritro.kopasasaapp;

class ReportsStopRefreshRunnable implements Runnable {
    final Reports activity;

    ReportsStopRefreshRunnable(Reports activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
