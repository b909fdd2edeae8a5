/*
 * Recalculates the loan on MainActivity whenever a spinner item is selected; a cleared selection
 * leaves the figures as they are.
 */
package com.telritro.kopasasaapp;

import android.view.View;
import android.widget.AdapterView;

class MainSpinnerListener implements AdapterView.OnItemSelectedListener {
    final MainActivity activity;

    MainSpinnerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.calculateLoan();
    }
}
