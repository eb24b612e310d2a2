/*
 * Single callback that takes no arguments and returns nothing; each implementer defines what
 * selectAll does.
 */
package com.priratra.converter.listener;

public interface FileMgrListener {
    void selectAll();
}
