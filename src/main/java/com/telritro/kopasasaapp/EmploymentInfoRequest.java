/*
 * Volley POST request that saves the employment form. The body holds the signed-in user's stored
 * token and id number, plus the current values of the employment screen's fields and spinners,
 * which it reads through the owning save task's activity. Volley passes the server reply to the
 * listener given here and any failure to the error listener.
 */
package com.telritro.kopasasaapp;

import android.util.Log;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;

import com.telritro.kopasasaapp.app.AppController;
import com.telritro.kopasasaapp.model.UserProfile;

import java.util.HashMap;
import java.util.Map;

class EmploymentInfoRequest extends StringRequest {
    /**
     * The owning save task. Its activity supplies the form views that getParams reads.
     */
    final Employement_info_activity.EmploymentSaveTask task;

    EmploymentInfoRequest(Employement_info_activity.EmploymentSaveTask employmentSaveTask, int method, String url,
                          Response.Listener listener, Response.ErrorListener errorListener) {
        super( method, url, listener, errorListener );
        this.task = employmentSaveTask;
    }

    /**
     * Volley calls this when it builds the form body, so each field holds what is on screen at
     * send time, not what was there when the task was created. Each spinner contributes the
     * toString of its selected item.
     */
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        final UserProfile user = AppController.getInstance().getPrefManager().getUser();
        params.put( "token", user.getAccessToken() );
        params.put( "idno", user.getIdno() );
        params.put( "employer_name", this.task.activity.employerField.getText().toString() );
        params.put( "basic_salary", this.task.activity.grossField.getText().toString() );
        params.put( "employment_type", this.task.activity.contractSpinner.getSelectedItem().toString() );
        // This is sent as the literal text Now(), not as a formatted timestamp.
        params.put( "date_updated", "Now()" );
        params.put( "net_salary", this.task.activity.netField.getText().toString() );
        params.put( "service", this.task.activity.serviceLengthSpinner.getSelectedItem().toString() );
        params.put( "Housing", this.task.activity.housingSpinner.getSelectedItem().toString() );
        params.put( "installments", this.task.activity.payslipField.getText().toString() );
        params.put( "loans", this.task.activity.creditCardSpinner.getSelectedItem().toString() );
        // the access token is left out of the log
        Map<String, String> logged = new HashMap<>( params );
        logged.remove( "token" );
        Log.e( Employement_info_activity.logTag, logged.toString() );

        return params;
    }
}
