/*
 * Keeps at most one loading dialog through the static instance field. show builds and pops a
 * dialog only when none exists and the activity is not destroyed. showWithDuration also schedules
 * LoadingRunnable(0) after the delay. hide posts LoadingRunnable(1) to the main looper so
 * dismissal runs on the UI thread whatever thread calls it. dismissInstance closes the dialog and
 * clears the field so a later show can build a new one.
 */
package com.priratra.globallibs.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.ui.UIUtil;

import app.dialog.LoadingRunnable;

public class Loading extends BaseFragmentDialog {

	/**
	 * Non-null while a dialog is up; show returns early in that state, so repeated calls never
	 * stack dialogs.
	 */
	static Loading instance = null;

	private static void dismissInstance() {
		if (instance == null) {
			return;
		}
		instance.close();
		instance = null;
	}

	/**
	 * The timed end of showWithDuration.
	 */
	public static void runShow() {
		hide();
	}

	public static void runDismiss() {
		dismissInstance();
	}

	public static void hide() {
		hide(null);
	}

	public static void hide(FragmentActivity activity) {
		// The activity argument is ignored; posting to the main looper makes the dismissal run on
		// the UI thread.
		new Handler(Looper.getMainLooper()).post(new LoadingRunnable(1));
	}

	public static void show(FragmentActivity activity) {
		if (instance != null) {
			return;
		}
		if (UIUtil.isDestoryed(activity)) {
			return;
		}
		instance = new Loading();
		instance.pop(activity);
	}

	public static void showWithDuration(FragmentActivity activity, int durationMs) {
		show(activity);
		// A duration of zero or less leaves the dialog up until hide is called.
		if (durationMs <= 0) {
			return;
		}
		AppUtil.runDelay(activity, durationMs, new LoadingRunnable(0));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.loading_dialog);
		this.setCancelable(false);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_loading, null);
		return view;
	}
}
