package com.telritro.kopasasaapp;

import android.view.View;

import com.telritro.kopasasaapp.app.AppController;

class ConfirmRetryClickListener2 implements View.OnClickListener {
    final ConfirmActivity activity;

    ConfirmRetryClickListener2(ConfirmActivity activity) {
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
