package com.soundcloud.android.crop;

// Styleable attribute set of the crop view and the indices into it.
public final class v {

    /**
     * Kept in ascending id order, as obtainStyledAttributes requires. The indices below are
     * positions in this array, so reordering it means updating them.
     */
    public static final int[] CropImageView = {
            r.highlightColor,
            r.showCircle,
            r.showHandles,
            r.showThirds
    };
    public static final int CropImageView_highlightColor = 0x00000000;
    public static final int CropImageView_showCircle = 0x00000001;
    public static final int CropImageView_showHandles = 0x00000002;
    public static final int CropImageView_showThirds = 0x00000003;

}
