/*
 * Click handler ConfirmActivity passes to showOffline at creation; it holds the activity and
 * checks connectivity through AppController on every click, so a tap works only after the network
 * returns.
 */
package com.telritro.kopasasaapp;

import android.view.View;

import com.telritro.kopasasaapp.app.AppController;

class ConfirmOfflineClickListener implements View.OnClickListener {
    final ConfirmActivity activity;

    ConfirmOfflineClickListener(ConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ignored while offline. stateLayout.showContent() runs only when a network is available.
        if (AppController.getInstance().isNetworkAvailable()) {
            activity.stateLayout.showContent();
        }
    }
}
