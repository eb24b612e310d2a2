/*
 * Generic callback that delivers one value of type T through onItemClick.
 */
package com.priratra.converter.listener;

public interface ItemClickListener<T> {
    void onItemClick(T t);
}
