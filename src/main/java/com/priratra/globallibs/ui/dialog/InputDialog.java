/*
 * Shows a modal dialog with a text field and reports the entered text, or a cancel, to an
 * ISelectListener. showDialog must run on the UI thread. It shows the dialog before looking up
 * views, because an AlertDialog built with setView only installs its content when first shown.
 * Both buttons close the dialog first and then call the listener. The static onOkClick and
 * onCancelClick methods run the same two paths for outside callers.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.priratra.globallibs.R;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.misc.DisplayUtils;
import com.priratra.globallibs.ui.UIUtil;

/* 支持输入文字的对话框 */
public class InputDialog {
	private static InputDialog instance;

	public static InputDialog getInstance() {
		if (instance == null) {
			instance = new InputDialog();
		}
		return instance;
	}

	/**
	 * The View argument is unused and only matches the click-listener shape; the text is read
	 * after closing, which is still valid because the EditText object remains.
	 */
	private static void closeAndOk(AlertDialog dialog, EditText txt_input, ISelectListener<String> listener, View v) {
		UIUtil.closeDialog(dialog);
		listener.onOK(txt_input.getText().toString());
	}

	private static void closeAndCancel(AlertDialog dialog, ISelectListener<String> listener, View v) {
		UIUtil.closeDialog(dialog);
		listener.onCancel();
	}

	public static void onOkClick(AlertDialog dialog, EditText txt_input, ISelectListener<String> listener, View v) {
		closeAndOk(dialog, txt_input, listener, v);
	}

	public static void onCancelClick(AlertDialog dialog, ISelectListener<String> listener, View v) {
		closeAndCancel(dialog, listener, v);
	}

	public void showDialog(Activity activity, int title_id, String title_default, ISelectListener<String> listener) {
		// 使用AlertDialog.Builder构造器
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialog);
		// 添加对话框布局
		builder.setView(R.layout.dialog_input);
		AlertDialog dialog = builder.create();

		// 显示对话框
		dialog.show();
		// With cancel disabled, back presses and outside taps do nothing, so the listener is
		// reached only through the two buttons.
		dialog.setCancelable(false);

		// 设置对话框的大小
		Window dialogWindow = dialog.getWindow();
		// The window attributes are set after show so they override the sizes the theme applied.
		// The width is 86% of the screen, so 1080 px gives 928.8, truncated to 928.
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		p.width = (int) (DisplayUtils.getScreenWidth(activity) * 0.86);
		dialogWindow.setAttributes(p);

		TextView txt_title = dialog.findViewById(R.id.txt_title);
		// A title id of zero or less keeps the layout's own title text.
		if (title_id > 0) {
			txt_title.setText(title_id);
		}
		TextView tv_ok = dialog.findViewById(R.id.tv_ok);
		TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
		EditText txt_input = dialog.findViewById(R.id.txt_input);
		// title_default is the starting text of the input field, not of the title.
		txt_input.setText(title_default);
		UIUtil.focusEditText(txt_input);

		tv_ok.setOnClickListener(v -> closeAndOk(dialog, txt_input, listener, v));
		tv_cancel.setOnClickListener(v -> closeAndCancel(dialog, listener, v));

	}

}
