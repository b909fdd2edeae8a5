/*
 * Submits the code on the ConfirmActivity as soon as the code input reports completion; the
 * completed string itself is not used here.
 */
package com.telritro.kopasasaapp;

import com.solvidor.codeinputview.OnCodeCompleteListener;

class ConfirmCodeListener implements OnCodeCompleteListener {
    final ConfirmActivity activity;

    ConfirmCodeListener(ConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted(String s) {
        activity.submitCode();
    }
}
