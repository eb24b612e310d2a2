/*
 * Holds attribute id arrays for custom views, plus index constants that locate each ParamView
 * attribute inside its array when read from a TypedArray.
 */
package com.priratra.converter;

public abstract class R$styleable {
    public static int[] CustomSeekBar = {2130969443, 2130969456, 2130969462, 2130969990};
    public static int[] ParamView = {2130969524, 2130969558, 2130969559, 2130969636, 2130970049};
    /**
     * Each index must match a position in ParamView above; for example, needBorder reads entry 0,
     * which is 2130969524.
     */
    public static int ParamView_needBorder = 0;
    public static int ParamView_paramName = 1;
    public static int ParamView_paramValue = 2;
    public static int ParamView_required = 3;
    public static int ParamView_valueColor = 4;
}
