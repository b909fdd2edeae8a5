/*
 * Click handler bound to one MainActivity. All of its work is done by that activity's stateful
 * layout and fetchRate, so it keeps no state beyond the activity reference.
 */
package com.telritro.kopasasaapp;

import android.view.View;

class MainSubmitClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSubmitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Calls stateLayout.showContent() first, then fetches the rate again.
        activity.stateLayout.showContent();
        activity.fetchRate();
    }
}
