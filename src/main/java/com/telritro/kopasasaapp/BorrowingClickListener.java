/*
 * Click handler that brings a Borrowing activity's stateful layout back to its content view, using
 * the activity it was built with.
 */
package com.telritro.kopasasaapp;

import android.view.View;

class BorrowingClickListener implements View.OnClickListener {
    final Borrowing activity;

    BorrowingClickListener(Borrowing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each click calls the activity's statefulLayout.showContent().
        activity.statefulLayout.showContent();
    }
}
