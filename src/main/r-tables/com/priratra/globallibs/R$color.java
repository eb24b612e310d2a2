/*
 * Static, non-final int holding the resource id named white.
 */
package com.priratra.globallibs;

public abstract class R$color
{
    public static int white = 2131100570;
}
