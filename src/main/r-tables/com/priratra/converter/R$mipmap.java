/*
 * Holds one launcher icon identifier in the mipmap resource table.
 */
package com.priratra.converter;

public abstract class R$mipmap {
    public static int ic_launcher = 2131689472;
}
