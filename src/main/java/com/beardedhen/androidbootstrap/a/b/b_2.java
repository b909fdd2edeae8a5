package com.beardedhen.androidbootstrap.a.b;

import android.content.Context;

/**
 * Enum of possible Bootstrap colour values.
 */
public enum b_2 implements com.beardedhen.androidbootstrap.api.attributes.BootstrapBrand {

    /**
     * Lookup by integer goes through a(int), not ordinal(): codes 5 and 6 give REGULAR and
     * SECONDARY, the reverse of their ordinals 6 and 5.
     */
    PRIMARY(com.beardedhen.androidbootstrap.R.color.bootstrap_brand_primary),
    SUCCESS(com.beardedhen.androidbootstrap.R.color.bootstrap_brand_success),
    INFO(com.beardedhen.androidbootstrap.R.color.bootstrap_brand_info),
    WARNING(com.beardedhen.androidbootstrap.R.color.bootstrap_brand_warning),
    DANGER(com.beardedhen.androidbootstrap.R.color.bootstrap_brand_danger),
    SECONDARY(com.beardedhen.androidbootstrap.R.color.bootstrap_brand_secondary_fill, com.beardedhen.androidbootstrap.R.color.bootstrap_brand_secondary_text),
    REGULAR(com.beardedhen.androidbootstrap.R.color.bootstrap_gray_light),
    ;

    /**
     * Fill colour resource id, resolved against the Context on every call and never cached.
     */
    private final int j;
    /**
     * Text colour resource id; every constant except SECONDARY gets the platform white.
     */
    private final int i;

    /**
     * Class constructor for brand colours. By default, the text colour is white for all enum
     * values except {@link b_2#SECONDARY}.
     *
     * @param fillRes the colour of the component
     */
    b_2(int fillRes) {
        this.j = fillRes;
        this.i = android.R.color.white;
    }

    /**
     * Class constructor for the secondary colour - the only enum value that
     * specifies a text colour.
     *
     * @param fillRes the colour of the component
     * @param textRes the colour of a text label
     */
    b_2(int fillRes, int textRes) {
        this.j = fillRes;
        this.i = textRes;
    }

    /**
     * Returns a colour brand from it's integer value.
     *
     * @param value 0,1,2,3,4,5,6
     * @return a colour (defaults to Regular)
     */
    public static b_2 a(int value) {
        // a(x) is not values()[x] for 5 and 6, so keep this mapping when reordering constants. Any
        // other value, including negatives, falls back to REGULAR.
        switch (value) {
            case 0:
                return b_2.PRIMARY;
            case 1:
                return b_2.SUCCESS;
            case 2:
                return b_2.INFO;
            case 3:
                return b_2.WARNING;
            case 4:
                return b_2.DANGER;
            case 5:
                return b_2.REGULAR;
            case 6:
                return b_2.SECONDARY;
            default:
                return b_2.REGULAR;
        }
    }

    /**
     * Returns a resolved colour integer
     *
     * @param ctx a valid Context
     * @return a colour int
     */
    @Override
    public int defaultFill(Context ctx) {
        // Resolves the fill resource with no adjustment applied.
        return com.beardedhen.androidbootstrap.utils.ColorUtils.resolveColor(this.j, ctx);
    }

    /**
     * Returns a resolved colour integer for text labels
     *
     * @param ctx a valid Context
     * @return a colour int
     */
    @Override
    public int defaultTextColor(Context ctx) {
        // defaultTextColor, activeTextColor and disabledTextColor all resolve the same text
        // resource, so they return equal values for the same Context.
        return com.beardedhen.androidbootstrap.utils.ColorUtils.resolveColor(this.i, ctx);
    }

    /**
     * Returns the resolved text colour.
     *
     * @param ctx a valid Context
     * @return a colour int
     */
    @Override
    public int activeTextColor(Context ctx) {
        return com.beardedhen.androidbootstrap.utils.ColorUtils.resolveColor(this.i, ctx);
    }

    /**
     * Returns a colour derived from the fill colour.
     *
     * @param ctx a valid Context
     * @return a colour int
     */
    @Override
    public int activeEdge(Context ctx) {
        return com.beardedhen.androidbootstrap.utils.ColorUtils.decreaseRgbChannels(ctx, this.j, 0.15f);
    }

    /**
     * Returns a colour derived from the fill colour.
     *
     * @param ctx a valid Context
     * @return a colour int
     */
    @Override
    public int disabledEdge(Context ctx) {
        return com.beardedhen.androidbootstrap.utils.ColorUtils.increaseOpacity(ctx, this.j, -25);
    }

    /**
     * Returns a colour derived from the fill colour.
     *
     * @param ctx a valid Context
     * @return a colour int
     */
    @Override
    public int defaultEdge(Context ctx) {
        return com.beardedhen.androidbootstrap.utils.ColorUtils.decreaseRgbChannels(ctx, this.j, .025f);
    }

    /**
     * Returns a colour derived from the fill colour.
     *
     * @param ctx a valid Context
     * @return a colour int
     */
    @Override
    public int disabledFill(Context ctx) {
        return com.beardedhen.androidbootstrap.utils.ColorUtils.increaseOpacity(ctx, this.j, 165);
    }

    /**
     * Returns a colour derived from the fill colour.
     *
     * @param ctx a valid Context
     * @return a colour int
     */
    @Override
    public int activeFill(Context ctx) {
        return com.beardedhen.androidbootstrap.utils.ColorUtils.decreaseRgbChannels(ctx, this.j, .125f);
    }

    /**
     * Returns the resolved text colour.
     *
     * @param ctx a valid Context
     * @return a colour int
     */
    @Override
    public int disabledTextColor(Context ctx) {
        return com.beardedhen.androidbootstrap.utils.ColorUtils.resolveColor(this.i, ctx);
    }

    /**
     * Returns the integer value of this brand, the inverse of {@link #a(int)}.
     */
    @Override
    public int getColor() {
        switch (this) {
            case PRIMARY:
                return 0;
            case SUCCESS:
                return 1;
            case INFO:
                return 2;
            case WARNING:
                return 3;
            case DANGER:
                return 4;
            case REGULAR:
                return 5;
            default:
                return 6;
        }
    }
}
