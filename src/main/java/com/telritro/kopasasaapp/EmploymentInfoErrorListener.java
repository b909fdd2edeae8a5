/*
 * Volley error callback bound to one EmploymentSaveTask; it reaches the screen through the task's
 * activity field.
 */
package com.telritro.kopasasaapp;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed employment request: the form comes back and a toast says why.
 */
class EmploymentInfoErrorListener implements Response.ErrorListener {
    final Employement_info_activity.EmploymentSaveTask task;

    EmploymentInfoErrorListener(Employement_info_activity.EmploymentSaveTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The form comes back before the toast, so the user can change it and save again straight
        // away.
        task.activity.showProgress(false);
        // The empty-string prefix turns a null message into the text "null"; the toast below does
        // the same.
        Log.e(Employement_info_activity.logTag, "" + error.getMessage(), error);
        Toast.makeText(task.activity.getApplicationContext(), "Network error: " + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
