/*
 * Color constants packed as 0xAARRGGBB ints with alpha in the top byte, the layout Android color
 * ints use. Several names share one value: WHITE, WHITE_OVERLAY and HIGHLIGHT_WHITE are all opaque
 * white 0xFFFFFFFF.
 */
package com.veldezo.shoumeng.sdk.thirdparty.zxing;

/**
 * ARGB color constants.
 */
public class ColorValues {

    public static final int BLACK = 0xFF000000;
    public static final int WHITE = 0xFFFFFFFF;
    public static final int LIGHT_GRAY = 0xFFCCCCCC;
    public static final int DARK_GRAY_SHADOW = 0xFF404040;
    public static final int SHADOW_TRANSLUCENT = 0xC0FFFF00;

    public static final int WHITE_OVERLAY = 0xFFFFFFFF;
    public static final int DARK_BACKGROUND = 0xFFC0C0C0;
    public static final int transparent = 0x00000000;

    public static final int SCRIM = 0xC000FF00;
    public static final int HIGHLIGHT_WHITE = 0XFFFFFFFF;

    /**
     * Alpha 0xB0 is 176 of 255, about 69% opaque black.
     */
    public static final int DIM_OVERLAY    = 0xB0000000;

    public static final int MID_GRAY = 0xFF808080;
    public static final int TEXT_WHITE = 0xFFFFFFFF;


    public static final int PALE_ORANGE = 0xFFFFF0E0;

    public static final int ICON_WHITE = 0xFFFFFFFF;
    public static final int TEXT_BLACK = 0xFF000000;
    public static final int SLATE_GRAY = 0xFF4B4B4B;
    public static final int BORDER_BLACK = 0xFF000000;
    public static final int CONTENT_WHITE = 0xFFFFFFFF;

    /**
     * Alpha 0x50 is 80 of 255, about 31% opaque black.
     */
    public static final int TINT_OVERLAY   = 0x50000000;
    public static final int BUTTON_WHITE   = 0xFFFFFFFF;

    public static final int FRAME_BLACK    = 0xFF000000;
    public static final int ALERT_RED      = 0xFFff0000;

    /**
     * Alpha 0x60 is 96 of 255, about 38% opaque black.
     */
    public static final int SCRIM_LIGHT = 0x60000000;
}
