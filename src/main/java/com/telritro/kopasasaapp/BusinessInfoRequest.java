/*
 * Volley string request that sends the business information form. getParams pairs the stored
 * user's token and ID number with the business name, location, selected business type and monthly
 * profit, each read at the moment the body is built.
 */
package com.telritro.kopasasaapp;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.model.UserProfile;

import java.util.HashMap;
import java.util.Map;

/**
 * Create request for the server
 */
class BusinessInfoRequest extends StringRequest {
    final Business_info_activity.BusinessInfoTask form;

    BusinessInfoRequest(Business_info_activity.BusinessInfoTask businessInfoTask, int method, String url, Response.Listener<String> stringRequestListener, Response.ErrorListener stringErrorListener) {
        super(method, url, stringRequestListener, stringErrorListener);
        form = businessInfoTask;
    }

    @Override
    protected Map<String, String> getParams() {

        Map<String, String> params = new HashMap<String, String>();

        //get User profile
        UserProfile profile = AppController.getInstance().getPrefManager().getUser();

        params.put("token", profile.getAccessToken());
        params.put("idno", profile.getIdno());
        params.put("name_of_business", form.activity.nameField.getText().toString());
        params.put("location", form.activity.locationField.getText().toString());
        //get nature of business type
        String type = form.activity.businessTypeSpinner.getSelectedItem().toString();
        params.put("nature_of_business", type);
        params.put("avg_monthly_profits", form.activity.profitField.getText().toString());
        // Only the key names are logged.
        Log.e(form.activity.TAG, params.keySet().toString());
        return params;
    }
}
