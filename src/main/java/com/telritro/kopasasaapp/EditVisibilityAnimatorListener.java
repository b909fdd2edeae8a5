/*
 * Animation-end callback for Edit_account_activity that sets the progress view's final visibility
 * from the show flag once the fade finishes.
 */
package com.telritro.kopasasaapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class EditVisibilityAnimatorListener extends AnimatorListenerAdapter {
    EditVisibilityAnimatorListener(Edit_account_activity owner, boolean show) {
        this.owner = owner;
        this.show = show;
    }

    final Edit_account_activity owner;
    final boolean show;

    @Override
    public void onAnimationEnd(Animator animation) {
        // Visible when show is true, gone otherwise.
        owner.progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
