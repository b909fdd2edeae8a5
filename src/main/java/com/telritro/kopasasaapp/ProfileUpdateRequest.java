package com.telritro.kopasasaapp;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.model.UserProfile;

import java.util.HashMap;
import java.util.Map;

/**
 * getParams() reads the activity's fields each time it is called, so it posts their values at that moment,
 * not when the request was created.
 */
class ProfileUpdateRequest extends StringRequest {
    final Edit_account_activity.ProfileUpdateTask owner;

    ProfileUpdateRequest(Edit_account_activity.ProfileUpdateTask owner, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.owner = owner;
    }

    @Override
    protected Map<String, String> getParams() {
        // Parameters posted with the profile update
        Map<String, String> map = new HashMap<>();
        // Needs a stored user, since the token and member id are taken from it.
        UserProfile user = AppController.getInstance().getPrefManager().getUser();
        map.put("token", user.getAccessToken());
        map.put("member_id", user.getId());
        map.put("idno", owner.activity.idNumberField.getText().toString());
        map.put("mobile", owner.activity.mobileField.getText().toString());
        map.put("names", owner.activity.namesField.getText().toString());
        map.put("email", owner.activity.emailField.getText().toString());
        // Needs a selected title. An empty spinner makes getSelectedItem() return null, and
        // toString() then throws.
        map.put("title", owner.activity.titleSpinner.getSelectedItem().toString());
        // The password is sent only when typed. An empty field leaves the key out instead of
        // sending an empty string.
        if (!TextUtils.isEmpty(owner.activity.passwordField.getText().toString())){
            map.put("password", owner.activity.passwordField.getText().toString());
        }

        // The values hold the token and password, so only the keys are logged.
        Log.e(Edit_account_activity.TAG, map.keySet().toString());

        return map;
    }
}
