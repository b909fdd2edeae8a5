// Stand-in for the com.gturedi.views CustomStateOptions of the StatefulLayout library, which no
// registry serves: what StatefulLayout.showCustom shows (image, message, button text and action).
package com.gturedi.views;

import android.view.View;

public class CustomStateOptions {
    int image;
    String message;
    String buttonText;
    View.OnClickListener listener;

    public CustomStateOptions image(int drawableRes) {
        image = drawableRes;
        return this;
    }

    public CustomStateOptions message(String text) {
        message = text;
        return this;
    }

    public CustomStateOptions buttonText(String text) {
        buttonText = text;
        return this;
    }

    public CustomStateOptions buttonClickListener(View.OnClickListener clickListener) {
        listener = clickListener;
        return this;
    }
}
