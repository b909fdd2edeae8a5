/*
 * Selection listener for the Invest period spinner; onItemSelected ignores the position and id it
 * gets and just calls calculateReturns, while onNothingSelected does nothing.
 */
package com.telritro.kopasasaapp;

import android.view.View;
import android.widget.AdapterView;

class InvestSpinnerListener implements AdapterView.OnItemSelectedListener {
    final Invest activity;

    InvestSpinnerListener(Invest activity) {
        this.activity = activity;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every new period recomputes the returns.
        activity.calculateReturns();
    }
}
