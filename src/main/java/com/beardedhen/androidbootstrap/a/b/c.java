package com.beardedhen.androidbootstrap.a.b;

import android.content.Context;

/**
 * The 6 heading variations available in Bootstrap
 */
public enum c implements com.beardedhen.androidbootstrap.api.attributes.BootstrapHeading {

    /**
     * Argument order is text size, vertical padding, horizontal padding. Swapping two values swaps
     * what the getters return.
     */
    H1(com.beardedhen.androidbootstrap.R.dimen.bootstrap_h1_text_size, com.beardedhen.androidbootstrap.R.dimen.bootstrap_h1_vert_padding, com.beardedhen.androidbootstrap.R.dimen.bootstrap_h1_hori_padding),
    H2(com.beardedhen.androidbootstrap.R.dimen.bootstrap_h2_text_size, com.beardedhen.androidbootstrap.R.dimen.bootstrap_h2_vert_padding, com.beardedhen.androidbootstrap.R.dimen.bootstrap_h2_hori_padding),
    H3(com.beardedhen.androidbootstrap.R.dimen.bootstrap_h3_text_size, com.beardedhen.androidbootstrap.R.dimen.bootstrap_h3_vert_padding, com.beardedhen.androidbootstrap.R.dimen.bootstrap_h3_hori_padding),
    H4(com.beardedhen.androidbootstrap.R.dimen.bootstrap_h4_text_size, com.beardedhen.androidbootstrap.R.dimen.bootstrap_h4_vert_padding, com.beardedhen.androidbootstrap.R.dimen.bootstrap_h4_hori_padding),
    H5(com.beardedhen.androidbootstrap.R.dimen.bootstrap_h5_text_size, com.beardedhen.androidbootstrap.R.dimen.bootstrap_h5_vert_padding, com.beardedhen.androidbootstrap.R.dimen.bootstrap_h5_hori_padding),
    H6(com.beardedhen.androidbootstrap.R.dimen.bootstrap_h6_text_size, com.beardedhen.androidbootstrap.R.dimen.bootstrap_h6_vert_padding, com.beardedhen.androidbootstrap.R.dimen.bootstrap_h6_hori_padding),
    ;

    /**
     * Text size dimension resource, read with pixelsFromSpResource rather than pixelsFromDpResource.
     */
    private final int h;
    /**
     * Vertical padding resource, returned by verticalPadding.
     */
    private final int i;
    /**
     * Horizontal padding resource, returned by horizontalPadding.
     */
    private final int j;

    /**
     * Class constructor for creating a heading style object.
     *
     * @param sizeRes     a system dimension resource representing a text size
     * @param vertPadRes  a vertical padding applied to the TextView
     * @param horiPadRes  a horizontal padding applied to the TextView
     */
    c(int sizeRes, int vertPadRes, int horiPadRes) {
        this.h = sizeRes;
        this.i = vertPadRes;
        this.j = horiPadRes;
    }

    /**
     * Returns a heading type from it's integer representation.
     *
     * @param value an integer in the range [0,5]
     * @return the corresponding heading type
     */
    public static c a(int value) {
        // Unlike the colour lookup, these codes follow declaration order, so a(x) equals
        // values()[x] for 0 to 5. Any other value, including negatives, gives H6.
        switch (value) {
            case 0:
                return c.H1;
            case 1:
                return c.H2;
            case 2:
                return c.H3;
            case 3:
                return c.H4;
            case 4:
                return c.H5;
            case 5:
                return c.H6;
            default:
                return c.H6;
        }
    }

    /**
     * Returns the horizontal padding attribute of the heading object.
     *
     * @param ctx a valid Context
     * @return an int representing horizontal padding
     */
    @Override
    public float horizontalPadding(Context ctx) {
        // Both padding getters use pixelsFromDpResource; only the text size uses pixelsFromSpResource.
        return com.beardedhen.androidbootstrap.utils.DimenUtils.pixelsFromDpResource(ctx, this.j);
    }

    /**
     * Returns the vertical padding attribute of the heading object.
     *
     * @param ctx a valid Context
     * @return an int representing vertical padding
     */
    @Override
    public float verticalPadding(Context ctx) {
        return com.beardedhen.androidbootstrap.utils.DimenUtils.pixelsFromDpResource(ctx, this.i);
    }

    /**
     * Returns the text size attributed to the heading object.
     *
     * @param ctx a valid Context
     * @return an sp representing text size
     */
    @Override
    public float getTextSize(Context ctx) {
        return com.beardedhen.androidbootstrap.utils.DimenUtils.pixelsFromSpResource(ctx, this.h);
    }

}
