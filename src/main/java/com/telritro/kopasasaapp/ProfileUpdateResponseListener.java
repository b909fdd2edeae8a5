/*
 * Volley success callback for ProfileUpdateTask: it parses the reply with the shared Gson, stores
 * the user it carries, toasts the message and hides the progress view of the task's activity.
 */
package com.telritro.kopasasaapp;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import com.google.gson.Gson;
import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.util.response.UserResponse;

import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Handles the profile update reply. It stores the returned user and shows the server message
 * whether or not the reply is flagged as an error.
 */
class ProfileUpdateResponseListener implements Response.Listener<String> {
    final Edit_account_activity.ProfileUpdateTask owner;
    final Gson gson;

    ProfileUpdateResponseListener(Edit_account_activity.ProfileUpdateTask owner, Gson gson) {
        this.owner = owner;

        this.gson = gson;
    }

    @Override
    public void onResponse(String response) {
        // Logged under LoginActivity's logger name, not this screen's TAG.
        Logger.getLogger(LoginActivity.class.getName()).log(Level.SEVERE, "Profile reply received");
        // Created before parsing so the catch path has an object to flag and fill.
        UserResponse userResponse = new UserResponse();
        // Text that Gson cannot parse, or an empty reply, becomes an error response whose message is
        // the raw reply, so the toast still shows something.
        try {
            userResponse = Objects.requireNonNull(gson.fromJson(response, UserResponse.class));
        }catch (Exception e){
            Log.e(Edit_account_activity.TAG, "" + e.getMessage(), e);
            userResponse.setError(true);
            userResponse.setMsg(response);
        }

        // Runs on both paths; after a failed parse, getUser comes from the fresh UserResponse
        // created above.
        AppController.getInstance().getPrefManager().storeUser(userResponse.getUser());
        Toast.makeText(owner.activity.getApplicationContext(), userResponse.getMsg(), Toast.LENGTH_LONG).show();
        // Progress is hidden after every reply, successful or not.
        owner.activity.showProgress(false);
    }
}
