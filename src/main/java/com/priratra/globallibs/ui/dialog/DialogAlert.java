/*
 * Shows a non-cancelable alert whose layout is chosen by alertType: 2, 3 and 4 have their own
 * layouts, and any other value uses the type-1 layout. Its text comes from public fields set
 * before pop. OK closes the dialog and calls onOK. Cancel closes the dialog and then either calls
 * onCancel or, after setConfirmAgain, opens a second type-1 alert built from the second set of
 * strings. That second alert's buttons forward to this dialog's listener. warn shows a type-3
 * error alert with a string resource and no title.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragmentDialog;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.langlibs.StringFunc;

import app.dialog.DialogAlertClickListener;

public class DialogAlert extends BaseFragmentDialog {

    public String descStr;
    public String titleStr;
    public IDialogListener listener;
    public String okStr;
    public String cancelStr;
    public boolean isSingleDesc;

    /**
     * When true, cancel does not reach the listener directly but goes through the second dialog
     * from showConfirmAgain.
     */
    public boolean confirmAgain = false;
    public String ok2Str;  //再次确认ok
    public String cancel2Str;//再次确认cancel
    public String desc2Str;//再次确认desc

    View view;
    /**
     * The no-argument constructor keeps this at 1, which selects the type-1 layout.
     */
    int alertType = 1;

    public static void cancelClick(DialogAlert dialogAlert, View view) {
        dialogAlert.handleCancel(view);
    }

    public static void okClick(DialogAlert dialogAlert, View view) {
        dialogAlert.handleOk(view);
    }

    private void handleCancel(View view) {
        close();
        // The dialog is already closed here, so showConfirmAgain uses requireActivity while the
        // fragment is still attached to its activity.
        if (!confirmAgain) {
            if (listener != null) {
                listener.onCancel();
            }
        } else {
            this.showConfirmAgain();
        }
    }

    private void handleOk(View view) {
        close();
        if (listener != null) listener.onOK();
    }

    /**
     * 设置再次确认 （二次点击）
     *
     * @param descStr
     * @param okStr
     * @param cancelStr
     */
    public void setConfirmAgain(String descStr, String okStr, String cancelStr) {
        this.confirmAgain = true;
        this.desc2Str = descStr;
        this.ok2Str = okStr;
        this.cancel2Str = cancelStr;
    }

    /**
     * 显示再次确认  （二次点击）
     */
    public void showConfirmAgain() {
        DialogAlert dialog = new DialogAlert(1);
        dialog.okStr = ok2Str;
        dialog.cancelStr = cancel2Str;
        dialog.descStr = desc2Str;
        dialog.pop(requireActivity());

        // The listener is set after pop, which still works because it is read only when a button
        // is clicked. The second dialog has confirmAgain false, so its cancel goes straight to
        // onCancel.
        dialog.listener = new IDialogListener() {
            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onOK() {
                if (listener != null) {
                    listener.onOK();
                }
            }

        };
    }

    public static void warn(Activity activity, int resId) {
        // Returns without showing anything when UIUtil.isDestoryed reports the activity as
        // destroyed.
        if (UIUtil.isDestoryed(activity)) {
            return;
        }
        DialogAlert dialog = new DialogAlert(3);
        dialog.titleStr = null;
        dialog.descStr = StringFunc.getString(resId);
        dialog.pop(activity);
    }


    public DialogAlert() {
    }

    public DialogAlert(int type) {
        alertType = type;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.loading_dialog);
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Example: alertType 5 matches no branch and uses the type-1 layout.
        if (alertType == 2) {
            view = inflater.inflate(R.layout.dialog_alert_type2, null);
        } else if (alertType == 3) {
            view = inflater.inflate(R.layout.dialog_alert_err, null);
        } else if (alertType == 4) {
            view = inflater.inflate(R.layout.dialog_alert_type4, null);
        } else {
            view = inflater.inflate(R.layout.dialog_alert_type1, null);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * title and cancel are null-checked, so a layout without txt_title or tv_cancel still works.
     * txt_des and tv_ok are used without a check. Empty okStr or cancelStr keep the layout's
     * button text.
     */
    public void init() {
        TextView title = view.findViewById(R.id.txt_title);
        TextView desc = view.findViewById(R.id.txt_des);
        TextView cancel = view.findViewById(R.id.tv_cancel);
        TextView confirm = view.findViewById(R.id.tv_ok);
        if (!StringUtil.isEmpty(okStr)) {
            confirm.setText(okStr);
        }
        desc.setText(descStr);

        if (title != null) {
            // A null titleStr hides the title view, while an empty string shows an empty title.
            if (titleStr != null) {
                title.setText(titleStr);
            } else {
                title.setVisibility(View.GONE);
            }
        }
        if (cancel != null) {
            if (!StringUtil.isEmpty(cancelStr)) {
                cancel.setText(cancelStr);
            }
            cancel.setOnClickListener(new DialogAlertClickListener(this, 1));

            // Only type 4 underlines the cancel text.
            if (alertType == 4) {
                cancel.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            }
        }

        confirm.setOnClickListener(new DialogAlertClickListener(this, 0));
        initDesc();
    }


    public void initDesc() {
        // isSingleDesc must be set before the view is created, because it is read only here.
        if (isSingleDesc) {
            TextView desc = view.findViewById(R.id.txt_des);
            desc.setLines(1);
        }

    }
}
