package com.telritro.kopasasaapp;

import android.view.View;

class MainConfirmClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does the same as the submit button: stateLayout.showContent(), then fetchRate().
        activity.stateLayout.showContent();
        activity.fetchRate();
    }
}
