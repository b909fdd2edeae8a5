/*
 * Holds string resource ids for crop labels and messages; the crop launcher shows crop__pick_error
 * in a toast when no picker app is found.
 */
package com.soundcloud.android.crop;

// String resource ids.
public final class u {

    public static final int crop__cancel = 0x7f0f0042;
    public static final int crop__done = 0x7f0f0043;
    public static final int crop__pick_error = 0x7f0f0044;
    public static final int crop__saving = 0x7f0f0045;
    public static final int crop__wait = 0x7f0f0046;
}
