/*
 * Animation-end callback for Employement_info_activity that sets the form view's final visibility
 * once the animation finishes.
 */
package com.telritro.kopasasaapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class EmploymentVisibilityAnimatorListener extends AnimatorListenerAdapter {
    final Employement_info_activity owner;
    final boolean show;

    EmploymentVisibilityAnimatorListener(Employement_info_activity owner, boolean show) {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Inverse of the flag: show true hides the form (GONE), false makes it VISIBLE.
        owner.formView.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
