/*
 * Shows a bottom dialog with a title and a text passed as fragment arguments, and closes from
 * either its close view or its blank area. newInstance stores both strings in the arguments Bundle
 * so they survive fragment recreation. onCreate reads them back, onCreateView inflates the view
 * binding, and onViewCreated fills the text and attaches listeners. The binding is valid only from
 * onCreateView to onDestroyView, so setView and setClick must run in that window.
 */
package com.priratra.globallibs.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priratra.globallibs.base.BaseBottomDialog;
import com.priratra.globallibs.databinding.DialogRespondIssuesBinding;

import app.dialog.IssueDetailsClickListener;

public class IssueDetailsDialog extends BaseBottomDialog {
	/**
	 * Empty by default, so setView shows empty text when no arguments were set.
	 */
	private String title = "";
	private String content = "";

	/**
	 * These static entry points take the dialog explicitly, and both paths end in close().
	 */
	public static void onConfirmClick(IssueDetailsDialog dialog, View view) {
		dialog.closeFromClose(view);
	}

	public static void onCloseClick(IssueDetailsDialog dialog, View view) {
		dialog.closeFromBlank(view);
	}

	// 关闭弹窗
	private void closeFromClose(View view) {
		close();
	}

	// 关闭弹窗
	private void closeFromBlank(View view) {
		close();
	}

	public static IssueDetailsDialog newInstance(String param1, String param2) {
		IssueDetailsDialog fragment = new IssueDetailsDialog();
		Bundle args = new Bundle();
		args.putString("title", param1);
		args.putString("content", param2);
		fragment.setArguments(args);
		return fragment;
	}

	private void setClick() {
		// Codes 0 and 1 tell the shared IssueDetailsClickListener class which view was tapped.
		binding.close.setOnClickListener(new IssueDetailsClickListener(this, 0));
		binding.blankView.setOnClickListener(new IssueDetailsClickListener(this, 1));
	}

	private void setView() {
		binding.title.setText(title);
		binding.content.setText(content);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Bundle.getString with a default also returns "" when a null was stored, so a null
			// passed to newInstance becomes empty text.
			title = getArguments().getString("title", "");
			content = getArguments().getString("content", "");
		}
	}

	private DialogRespondIssuesBinding binding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = DialogRespondIssuesBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The binding is cleared because its views are gone; any use after this point would
		// dereference null.
		binding = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setView();
		setClick();
	}
}
