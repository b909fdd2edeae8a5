/*
 * Volley string request for a borrowing application. When Volley builds the body it calls
 * getParams, which combines the stored user's token and ID number with the current values of the
 * Borrowing form's fields.
 */
package com.telritro.kopasasaapp;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.model.UserProfile;

import java.util.HashMap;
import java.util.Map;

class BorrowingRequest extends StringRequest {
    final Borrowing.BorrowTask borrowingForm;

    BorrowingRequest(Borrowing.BorrowTask borrowingForm, int method, String url, Response.Listener<String> stringListener, Response.ErrorListener stringErrorListener) {
        super(method, url, stringListener, stringErrorListener);
        this.borrowingForm = borrowingForm;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();

        // The profile is read from the preference manager when the body is built, not when the
        // request object is created.
        UserProfile profile = AppController.getInstance().getPrefManager().getUser();

        params.put("token", profile.getAccessToken());
        params.put("idno", profile.getIdno());
        params.put("amount_borrowed", borrowingForm.borrowing.amountField.getText().toString());
        params.put("interest_rate", borrowingForm.borrowing.currentRate + "");
        // Spinner positions are zero-based, so the first period entry is sent as 1 and the third
        // as 3.
        params.put("period", (borrowingForm.borrowing.periodSpinner.getSelectedItemPosition() + 1) + "");
        params.put("amount_payable", borrowingForm.borrowing.totalPayView.getText().toString());
        params.put("purpose", borrowingForm.borrowing.purposeField.getText().toString());

        // Only the key names are logged, not their values.
        Log.e(borrowingForm.borrowing.TAG, params.keySet().toString());

        return params;
    }
}
