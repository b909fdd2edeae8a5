/*
 * Volley error callback for an investment request: it logs the failure and shows the layout's
 * error state, whose retry only returns to the form without sending again.
 */
package com.telritro.kopasasaapp;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class InvestErrorListener implements Response.ErrorListener {
    final Invest.InvestTask form;

    InvestErrorListener(Invest.InvestTask investTask) {
        this.form = investTask;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(Invest.TAG, "" + error.getMessage(), error);
        form.invest.statefulLayout.showError("Net work error", new InvestRetryClickListener(form.invest));
    }
}
