/*
 * Text watcher for the Invest amount field; only afterTextChanged acts, and it passes no text on,
 * so calculateReturns has to read the field itself.
 */
package com.telritro.kopasasaapp;

import android.text.Editable;
import android.text.TextWatcher;

class InvestAmountWatcher implements TextWatcher {
    final Invest activity;

    InvestAmountWatcher(Invest activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit of the amount recomputes the returns preview.
        activity.calculateReturns();
    }
}
