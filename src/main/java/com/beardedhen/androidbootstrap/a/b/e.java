package com.beardedhen.androidbootstrap.a.b;

/**
 * Enum of available size variations.
 */
public enum e {

    XS, SM, MD, LG, XL;

    /**
     * Returns a size object from it's integer representation.
     *
     * @param value an integer 0-4
     * @return the corresponding size (defaults to MD)
     */
    public static e a(int value) {
        // Out-of-range input, including negatives, gives MD, whose scale is 1.
        switch (value) {
            case 0:
                return e.XS;
            case 1:
                return e.SM;
            case 2:
                return e.MD;
            case 3:
                return e.LG;
            case 4:
                return e.XL;
            default:
                return e.MD;
        }
    }

    /**
     * Returns the scale for this size.
     *
     * @return a float representing the scale for this size
     */
    public float a() {
        // Multipliers relative to MD. A base of 20 becomes 14 at XS, 17 at SM, 26 at LG and 32 at
        // XL.
        switch (this) {
            case XS:
                return 0.7f;
            case SM:
                return 0.85f;
            case MD:
                return 1f;
            case LG:
                return 1.3f;
            case XL:
                return 1.6f;
            default:
                return 1f;
        }
    }
}
