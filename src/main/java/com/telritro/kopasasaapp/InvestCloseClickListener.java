/*
 * Click handler for the DONE button of the success state that InvestResponseListener builds; it
 * reaches the screen through the task's invest field.
 */
package com.telritro.kopasasaapp;

import android.view.View;

class InvestCloseClickListener implements View.OnClickListener {
    final Invest.InvestTask form;

    InvestCloseClickListener(Invest.InvestTask investTask) {
        this.form = investTask;
    }

    @Override
    public void onClick(View v) {
        // Closes the Invest activity that owns this task.
        form.invest.finish();
    }
}
