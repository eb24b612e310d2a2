/*
 * Shows a non-cancelable dialog from dialog_alert_doc_err with three actions. Cancel closes the
 * dialog and reports 1 to the listener. Restore reports 2 and leaves the dialog open. Help opens
 * CustomerServiceActivity and also leaves it open. The listener must be set before cancel or
 * restore is tapped, because both call it without a null check.
 */
package com.priratra.globallibs.ui.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.listener.IExecListener;
import com.priratra.globallibs.ui.activities.CustomerServiceActivity;

import app.dialog.DocErrClickListener;

public class DialogAlert_DocErr extends BaseFragmentDialog {

    /**
     * Receives 1 for cancel and 2 for restore; the help action does not call it.
     */
    public IExecListener<Integer> listener;

    View view;


    public static void cancelClick(DialogAlert_DocErr dialogAlert, View view) {
        dialogAlert.handleCancel(view);
    }

    public static void restoreClick(DialogAlert_DocErr dialogAlert, View view) {
        dialogAlert.handleRestore(view);
    }

    public static void openHelpClick(DialogAlert_DocErr dialogAlert, View view) {
        dialogAlert.handleOpenHelp(view);
    }


    private void handleCancel(View view) {
        close();
        listener.onSuccess(1);
    }

    private void handleRestore(View view) {
        // Does not close the dialog; only cancel closes it from within this class.
        listener.onSuccess(2);
    }

    private void handleOpenHelp(View view) {
        CustomerServiceActivity.open(aActivity());
    }


    public DialogAlert_DocErr() {
    }


    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.loading_dialog);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_alert_doc_err, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view exists, because init looks up the buttons in the inflated view.
        init();
    }

    public void init() {
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView restore = view.findViewById(R.id.btn_go_restore);
        TextView help = view.findViewById(R.id.btn_go_help);
        // Underlines the help link text through its Paint.
        help.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线


        cancel.setOnClickListener(new DocErrClickListener(this, 2));
        restore.setOnClickListener(new DocErrClickListener(this, 0));
        help.setOnClickListener(new DocErrClickListener(this, 1));
    }


}
