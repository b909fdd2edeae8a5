/*
 * Holds layout resource ids for the crop screen and its done/cancel bar.
 */
package com.soundcloud.android.crop;

// Layout resource ids.
public final class t {

    public static final int crop__activity_crop = 0x7f0c0029;
    public static final int crop__layout_done_cancel = 0x7f0c002a;
}
