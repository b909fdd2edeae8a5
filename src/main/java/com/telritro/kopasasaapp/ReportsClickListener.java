/*
 * Click handler for Reports that returns the stateful layout to its content only when
 * AppController reports a network; without one, the click does nothing.
 */
package com.telritro.kopasasaapp;

import android.view.View;

import com.telritro.kopasasaapp.app.AppController;

class ReportsClickListener implements View.OnClickListener {
    final Reports activity;

    ReportsClickListener(Reports activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppController.getInstance().isNetworkAvailable()) {
            activity.statefulLayout.showContent();
        }
    }
}
