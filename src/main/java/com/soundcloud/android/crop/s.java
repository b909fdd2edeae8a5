/*
 * Holds integer view ids for the crop screen's image, its done/cancel bar and buttons, plus ids
 * named always, changing and never.
 */
package com.soundcloud.android.crop;

// View id resources.
public final class s {

    public static final int always = 0x7f090020;
    public static final int btn_cancel = 0x7f09002f;
    public static final int btn_done = 0x7f090030;
    public static final int changing = 0x7f09003c;
    public static final int crop_image = 0x7f09004b;
    public static final int done_cancel_bar = 0x7f090058;
    public static final int never = 0x7f090719;
}
