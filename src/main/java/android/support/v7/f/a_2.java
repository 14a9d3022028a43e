/*
 * Styleable attribute arrays, each paired with index constants that give an attribute's position
 * in that array. The indexes are used to read values from a TypedArray obtained with the matching
 * array.
 */
package android.support.v7.f;

public final class a_2 {
    public static final int[] FontFamily = new int[]{2130968814, 2130968815, 2130968816, 2130968817, 2130968818, 2130968819};
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    /**
     * The index constants are not declared in array order: android_fontWeight is 1 and
     * android_fontStyle is 2, so look up each position by its constant.
     */
    public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130968811, 2130968820, 2130968821};
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;
    /**
     * Here android_orientation is index 0 and android_descendantFocusability is index 1, although
     * the descendantFocusability constant is declared first.
     */
    public static final int[] RecyclerView = new int[]{16842948, 16842993, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968863, 2130969001, 2130969032, 2130969038};
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 2;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
    public static final int RecyclerView_layoutManager = 7;
    public static final int RecyclerView_reverseLayout = 8;
    public static final int RecyclerView_spanCount = 9;
    public static final int RecyclerView_stackFromEnd = 10;
}
