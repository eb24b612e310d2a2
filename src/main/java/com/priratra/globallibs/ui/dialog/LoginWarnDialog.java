/*
 * Shows a warning before login whose text depends on logintype. Agree and disagree views close the
 * dialog and then call onOK or onCancel on the listener inherited from the base class. logintype
 * comes from the constructor and is saved in onSaveInstanceState, because a recreated fragment is
 * built through the no-argument constructor. onCreate restores it before onCreateView picks the
 * text.
 */
package com.priratra.globallibs.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;

import app.dialog.LoginWarnClickListener;

public class LoginWarnDialog extends BaseFragmentDialog {
	int logintype;

	public LoginWarnDialog() {
	}

	public LoginWarnDialog(int logine_type) {
		logintype = logine_type;
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("logintype", logintype);
	}

	public static void onConfirmClick(LoginWarnDialog dialog, View v) {
		dialog.agreeAndClose(v);
	}

	public static void onCancelClick(LoginWarnDialog dialog, View v) {
		dialog.disagreeAndClose(v);
	}

	private void agreeAndClose(View v) {
		// The dialog closes first, and the listener is called afterwards.
		this.close();
		listener.onOK();
	}

	private void disagreeAndClose(View v) {
		this.close();
		listener.onCancel();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// The current value is kept when the saved state lacks the key.
			logintype = savedInstanceState.getInt("logintype", logintype);
		}
		setStyle(STYLE_NO_TITLE, R.style.loading_dialog);
		this.setCancelable(false);
	}

	View view;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.login_warn_dialog, null);
		TextView textView = view.findViewById(R.id.warnContent);
		// Types 2 and 1 get their own warning strings, and any other value keeps the layout's
		// default text.
		if (logintype == 2) {
			textView.setText(R.string.tip_login_warn_phone);
		} else if (logintype == 1) {
			textView.setText(R.string.tip_login_warn_weixin);
		}
		// Codes 0 and 1 tell the shared LoginWarnClickListener class whether agree or disagree was
		// tapped.
		view.findViewById(R.id.agree).setOnClickListener(new LoginWarnClickListener(this, 0));
		view.findViewById(R.id.disagree).setOnClickListener(new LoginWarnClickListener(this, 1));
		return view;
	}
}
