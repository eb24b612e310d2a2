/*
 * Callback with a single no-argument success method and no return value.
 */
package com.priratra.converter.listener;

public interface SuccessListener {
    void success();
}
