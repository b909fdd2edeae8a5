// Stand-in for the com.gturedi.views StatefulLayout library, which no registry serves: a vertical
// LinearLayout whose XML children are the content; a state hides them and shows one panel
// (image, message, progress bar, button) built in code.
package com.gturedi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StatefulLayout extends LinearLayout {
    private final LinearLayout content;
    private final LinearLayout panel;
    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final TextView messageView;
    private final Button button;

    public StatefulLayout(Context context) {
        this(context, null);
    }

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        panel = new LinearLayout(context);
        panel.setOrientation(VERTICAL);
        panel.setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        panel.setPadding(pad, pad, pad, pad);
        imageView = new ImageView(context);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad, 0, pad);
        button = new Button(context);
        for (View v : new View[]{imageView, progressBar, messageView, button}) {
            panel.addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        panel.setVisibility(GONE);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Moves the inflated children into the content box, so a state can hide them at once. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        while (getChildCount() > 2) {
            View child = getChildAt(2);
            removeViewAt(2);
            content.addView(child);
        }
    }

    public void showContent() {
        panel.setVisibility(GONE);
        content.setVisibility(VISIBLE);
    }

    public void showLoading() {
        show(0, null, true, null, null);
    }

    public void showEmpty() {
        show(android.R.drawable.ic_dialog_info, "Nothing to show", false, null, null);
    }

    public void showOffline(View.OnClickListener listener) {
        show(android.R.drawable.ic_dialog_alert, "No internet connection", false, "Try again", listener);
    }

    public void showError(String message, View.OnClickListener listener) {
        show(android.R.drawable.ic_dialog_alert, message, false, "Try again", listener);
    }

    public void showCustom(CustomStateOptions options) {
        show(options.image, options.message, false, options.buttonText, options.listener);
    }

    private void show(int image, String message, boolean loading, String buttonText,
                      View.OnClickListener listener) {
        content.setVisibility(GONE);
        imageView.setVisibility(image == 0 ? GONE : VISIBLE);
        if (image != 0) imageView.setImageResource(image);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageView.setVisibility(message == null ? GONE : VISIBLE);
        messageView.setText(message);
        button.setVisibility(buttonText == null ? GONE : VISIBLE);
        button.setText(buttonText);
        button.setOnClickListener(listener);
        panel.setVisibility(VISIBLE);
    }
}
