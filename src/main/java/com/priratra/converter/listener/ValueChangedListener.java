/*
 * Generic callback that reports a new value of type T through onValueChanged.
 */
package com.priratra.converter.listener;

public interface ValueChangedListener<T> {
    void onValueChanged(T t);
}
