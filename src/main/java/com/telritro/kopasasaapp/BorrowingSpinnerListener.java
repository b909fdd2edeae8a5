/*
 * Recomputes the repayment on the Borrowing activity whenever a spinner item is selected; a
 * cleared selection does nothing.
 */
package com.telritro.kopasasaapp;

import android.view.View;
import android.widget.AdapterView;

class BorrowingSpinnerListener implements AdapterView.OnItemSelectedListener {
    final Borrowing activity;

    BorrowingSpinnerListener(Borrowing activity) {
        this.activity = activity;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.updateRepayment();
    }
}
