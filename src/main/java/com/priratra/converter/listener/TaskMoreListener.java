/*
 * Callback with four no-argument actions: delete, share, download and rename.
 */
package com.priratra.converter.listener;

public interface TaskMoreListener {
    void delete();

    void share();

    void download();

    void rename();
}
