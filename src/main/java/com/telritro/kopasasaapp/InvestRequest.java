/*
 * Volley string request for an investment. getParams sends the stored user's token and ID number
 * together with the Invest form's amount, rate, period and accrued total, all read when the body
 * is built.
 */
package com.telritro.kopasasaapp;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.model.UserProfile;

import java.util.HashMap;
import java.util.Map;

class InvestRequest extends StringRequest {
    final Invest.InvestTask investForm;

    InvestRequest(Invest.InvestTask investForm, int method, String url, Response.Listener<String> stringListener, Response.ErrorListener stringErrorListener) {
        super(method, url, stringListener, stringErrorListener);
        this.investForm = investForm;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        UserProfile profile = AppController.getInstance().getPrefManager().getUser();

        params.put("token", profile.getAccessToken());
        params.put("idno", profile.getIdno());
        params.put("amount_invested", investForm.invest.amountField.getText().toString());
        params.put("lending_rate", investForm.invest.ratePercent + "");
        //lending period
        int period = (investForm.invest.periodSpinner.getSelectedItemPosition() + 1) * 6;
        params.put("lending_period", period + "");
        params.put("accrued_amount", investForm.invest.totalReturnsView.getText().toString());
        // The literal text Now() is sent as the date; no date is computed on the device.
        params.put("application_date", "Now()");

        Log.e(investForm.invest.TAG, params.keySet().toString());

        return params;
    }
}
