/*
 * Click handler that closes the Borrowing activity, reached through the given BorrowTask, by
 * calling finish on it.
 */
package com.telritro.kopasasaapp;

import android.view.View;

class BorrowingCloseClickListener implements View.OnClickListener {
    final Borrowing.BorrowTask form;

    BorrowingCloseClickListener(Borrowing.BorrowTask borrowTask) {
        this.form = borrowTask;
    }

    @Override
    public void onClick(View v) {
        form.borrowing.finish();
    }
}
