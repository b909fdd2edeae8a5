package com.soundcloud.android.crop;

// Attribute resource ids.
public final class r {
    public static final int cropImageStyle = 0x7f0400bc;
    public static final int highlightColor = 0x7f040108;
    public static final int showCircle = 0x7f0401bd;
    public static final int showHandles = 0x7f0401bf;
    public static final int showThirds = 0x7f0401c3;
}
