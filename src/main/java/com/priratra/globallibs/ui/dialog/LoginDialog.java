/*
 * Hosts the login screens in a bottom dialog through a child NavHostFragment and starts on the
 * screen chosen by logintype. onViewCreated takes the NavController from that fragment, navigates
 * to the first screen and installs a key listener. Releasing the back key never pops the
 * navigation stack; it goes to the business adapter, which closes the dialog. Login screens can
 * pass loginResult and codeResult to their requests. A successful login closes the dialog, while a
 * sent code or any failure is shown as a tip.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.databinding.LoginDialogBinding;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.ILoginBusinessAdapter;

public class LoginDialog extends BaseFragmentDialog {
	/**
	 * Set only by newInstance; a value outside 1 to 4 navigates to no screen in onViewCreated.
	 */
	int logintype;
	/** 登录的界面 */
	private NavController navController;

	/**
	 * Every branch calls disagreeClick, so the label only changes the log line. Any labelled
	 * destination closes the dialog, while a null destination or label does nothing.
	 */
	private void back(@Nullable NavDestination n) {
		if (n == null || n.getLabel() == null) {
			return;
		}
		AppUtil.e(n.getLabel().toString());
		if (n.getLabel().equals("PhoneLoginFragment")) {
			if (logintype == 2) {
				getBussinessAdapter().disagreeClick();
			} else {
				getBussinessAdapter().disagreeClick();
			}
		} else if (n.getLabel().equals("EmailLoginFragment")) {
			if (logintype == 4) {
				getBussinessAdapter().disagreeClick();
			} else {
				getBussinessAdapter().disagreeClick();
			}
		} else if (n.getLabel().equals("ChinaLoginFragment")) {
			getBussinessAdapter().disagreeClick();
		} else {
			getBussinessAdapter().disagreeClick();
		}

	}

	private boolean handleBackKey(@NonNull DialogInterface d, int keyCode, @NonNull KeyEvent event) {
		// Only the back release is consumed, and returning true there keeps the dialog's own back
		// handling from running. The press and all other keys pass through.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			NavDestination n = navController.getCurrentDestination();
			back(n);
			return true;

		}
		return false;
	}

	private LoginDialogBinding binding;

	/**
	 * Not agreeing closes the dialog.
	 */
	public ILoginBusinessAdapter getBussinessAdapter() {
		// Each call returns a new adapter built from close. Its single method, called as
		// disagreeClick from back, therefore closes the dialog.
		return this::close;
	}

	/**
	 * logintype: 1 china, 2 phone, 3 global, 4 email login first.
	 */
	public static LoginDialog newInstance(int logintype) {
		// The type is kept in a field, not in the arguments Bundle.
		LoginDialog dialog = new LoginDialog();
		dialog.logintype = logintype;
		return dialog;
	}

	/**
	 * What the login screens hand their request: a login closes the dialog, a failure is shown.
	 */
	public final IGetDataListener<Boolean> loginResult = new IGetDataListener<Boolean>() {
		@Override
		public void onSuccess(Boolean data) {
			close();
		}

		@Override
		public void onFailure(Object err) {
			Tips.tipSysErr(getActivity(), err);
		}
	};

	/**
	 * What the login screens hand a code request: the code sent, or the failure, is shown.
	 */
	public final IGetDataListener<String> codeResult = new IGetDataListener<String>() {
		@Override
		public void onSuccess(String data) {
			Tips.tip(getActivity(), com.priratra.langlibs.R.string.msg_code_sent);
		}

		@Override
		public void onFailure(Object err) {
			Tips.tipSysErr(getActivity(), err);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same style is applied again as the window animation in onStart.
		setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
		this.setCancelable(false);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = LoginDialogBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				// The window exists by onStart. Full width, content height and bottom gravity
				// place the dialog as a sheet along the bottom of the screen.
				window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				window.setWindowAnimations(R.style.BottomDialog);

				WindowManager.LayoutParams wlp = window.getAttributes();
				wlp.gravity = Gravity.BOTTOM;
				window.setAttributes(wlp);
			}
		}
	}

	public static class LoginViewModel extends ViewModel {
		/**
		 * Starts true only when AppUtil.isGoogle returns true. The value lives in a ViewModel
		 * scoped to this dialog, so it outlasts configuration changes.
		 */
		public boolean agreed = AppUtil.isGoogle();
	}

	private LoginViewModel loginViewModel;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
		// The NavHostFragment sets its controller on its view only after this dialog's view is created: ask the fragment.
		navController = ((NavHostFragment) getChildFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)).getNavController();
		// Navigation pushes the chosen screen on top of the graph's start destination.
		if (logintype == 1) {
			navController.navigate(R.id.chinaLoginFragment);
		} else if (logintype == 3) {
			navController.navigate(R.id.globalLoginFragment);
		} else if (logintype == 2) {
			navController.navigate(R.id.phoneLoginFragment);
		} else if (logintype == 4) {
			navController.navigate(R.id.emailLoginFragment);
		}
		setCancelable(false);
		// The key listener is installed after navigation, so navController is already set when a
		// back key arrives.
		getDialog().setOnKeyListener(this::handleBackKey);
	}
}
