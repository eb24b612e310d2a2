/*
 * Holds integer resource identifiers for two colors, looked up by field.
 */
package com.priratra.converter;

public abstract class R$color {
    public static int Alpha_0 = 2131099648;
    public static int color_1A1A1A = 2131099702;
}
