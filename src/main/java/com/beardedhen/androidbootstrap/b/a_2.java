/*
 * Applies an icon set's font to a run of text. The constructor passes the icon set's font path to
 * TypefaceSpan as its family name and keeps the icon set for later. Both paint callbacks then ask
 * TypefaceProvider for the typeface, so the span itself never loads a font file.
 */
package com.beardedhen.androidbootstrap.b;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import com.beardedhen.androidbootstrap.TypefaceProvider;
import com.beardedhen.androidbootstrap.font.IconSet;

/**
 * Span that sets the typeface from TypefaceProvider on its text, both when drawing and when measuring.
 */
public class a_2 extends TypefaceSpan {
    private final Context a;
    private final IconSet b;

    public a_2(Context context, IconSet icon) {
        super(icon.fontPath().toString());
        // Keeps the application context rather than the one passed in, so the span holds no
        // reference to a shorter-lived context such as an activity.
        this.a = context.getApplicationContext();
        this.b = icon;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setTypeface(TypefaceProvider.getTypeface(a, b));
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(TypefaceProvider.getTypeface(a, b));
    }
}
