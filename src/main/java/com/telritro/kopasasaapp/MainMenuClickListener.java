package com.telritro.kopasasaapp;

import android.view.View;

/**
 * Each click calls stateLayout.showContent() on the owning MainActivity.
 */
class MainMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stateLayout.showContent();
    }
}
