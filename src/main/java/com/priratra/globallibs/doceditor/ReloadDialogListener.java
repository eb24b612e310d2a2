/*
 * Handles the reload prompt: confirming clears the page's beforeunload guard and reloads the
 * editor, and cancelling closes the editor.
 */
package com.priratra.globallibs.doceditor;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.listener.IDialogListener;

class ReloadDialogListener implements IDialogListener {
    final DocEditorInAppView editorView;

    public ReloadDialogListener(DocEditorInAppView ev) {
        editorView = ev;
    }

    @Override
    public void onOK() {
        // 先解除页面的离开确认，再重新加载
        AppUtil.run(editorView.mActivity, new InAppEventRunnable(this, 0));
    }

    static void clearUnloadGuardAndReload(ReloadDialogListener l) {
        l.editorView.loadUrl("javascript:window.onbeforeunload=null;");
        // The reload step is posted 100 ms later as a second runnable with 1, after the
        // guard-clearing script has been queued.
        l.editorView.postDelayed(new InAppEventRunnable(l, 1), 100);
    }

    static void reloadAfterConfirm(ReloadDialogListener l) {
        l.editorView.reload(2);
    }

    @Override
    public void onCancel() {
        editorView.closeEditor();
    }
}
