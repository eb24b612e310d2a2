/*
 * A no-argument function object that returns TaskFailureTipDialog.newInstance() each time it is
 * invoked.
 */
package com.priratra.converter.ui.fragment

import com.priratra.converter.ui.dialog.TaskFailureTipDialog

internal data object TaskFailureTipDialogProvider : () -> TaskFailureTipDialog {
    override fun invoke(): TaskFailureTipDialog {
        return TaskFailureTipDialog.newInstance()
    }
}
