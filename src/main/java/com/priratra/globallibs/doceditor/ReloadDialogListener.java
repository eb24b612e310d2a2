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
        AppUtil.run(editorView.mActivity, () -> {
            editorView.loadUrl("javascript:window.onbeforeunload=null;");
            editorView.postDelayed(() -> editorView.reload(2), 100);
        });
    }

    @Override
    public void onCancel() {
        editorView.closeEditor();
    }
}
