/*
 * Callback that receives a Tool object through selectFileExecute and returns nothing.
 */
package com.priratra.converter.listener;

import com.priratra.converter.data.bean.Tool;

public interface SelectFileExecuteListener {
    void selectFileExecute(Tool tool);
}
