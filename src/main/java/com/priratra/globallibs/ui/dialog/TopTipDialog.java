/*
 * Shows a short message with an optional title as a full-width dialog at the top of the screen
 * that closes when tapped. newInstance puts title and msg into the fragment arguments, and
 * onCreate reads them back. onViewCreated fills the binding and sets the tap handler, and onStart
 * positions the window and sets its animation. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.priratra.globallibs.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.databinding.DialogTopTipBinding;

public class TopTipDialog extends BaseFragmentDialog {

    private DialogTopTipBinding binding;
    private String title = "";
    private String msg = "";


    public static TopTipDialog newInstance(String title, String msg) {
        Bundle args = new Bundle();
        // Passing values through arguments lets them survive fragment recreation, unlike
        // setter-filled fields.
        args.putString("title", title);
        args.putString("msg", msg);
        TopTipDialog fragment = new TopTipDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog_top_tip);
        if (getArguments() != null) {
            // Missing keys fall back to empty strings, which initView treats as no title.
            title = getArguments().getString("title", "");
            msg = getArguments().getString("msg", "");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Attaching is left to the dialog, hence false for attachToParent.
        binding = DialogTopTipBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    private void initView() {
        // Both null and empty hide the title row; msg is always set, even when empty.
        if (title != null && !title.isEmpty()) {
            binding.title.setVisibility(View.VISIBLE);
            binding.title.setText(title);
        } else {
            binding.title.setVisibility(View.GONE);
        }

        binding.msg.setText(msg);
    }

    private void setClick() {
        // A tap anywhere on the content closes the dialog through the base class.
        binding.getRoot().setOnClickListener(v -> close());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding stops the fragment from holding views after they are destroyed.
        binding = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();

        // getDialog can be null here, for example when the fragment is not shown as a dialog, so
        // the window setup is skipped then.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.TOP);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Assigning replaces any existing flags; not-focusable lets key input keep going to
            // the window below while the tip shows.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.dialog_top_tip_anim);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        setClick();
    }
}
