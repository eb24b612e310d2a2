/*
 * Shows a dialog at the bottom of the screen that binds a phone number to the account through
 * MainMgr.bindPhone. It reuses the phone-login layout and changes its title and button text. Text
 * watchers copy the phone and code fields into phoneNumber and verifyCode, then re-run checkLogin,
 * which enables the get-code and bind buttons based on input length. A successful code request
 * starts a 60-second countdown: a background loop lowers the shared index field and posts button
 * updates back to the UI thread. Binding runs at once when the agreement box is ticked, and
 * otherwise only after the small privacy confirmation is accepted.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.priratra.globallibs.R;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.databinding.PhoneLoginDialogBinding;
import com.priratra.globallibs.listener.IDialogListener;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.listener.IPrivacyDialogListener;
import com.priratra.globallibs.ui.UIUtil;

import app.dialog.PhoneBindClickListener;
import app.dialog.PhoneBindRunnable;
import app.dispatch.CallbackRunnable;

/**
 * One shared instance is kept. Each showDialog call builds a new Dialog and binding and overwrites
 * context and loginListener, so these fields always belong to the latest showing.
 */
public class PhoneBindDialog {

    // 单例
    private static PhoneBindDialog instance;

    // 监听
    private IDialogListener loginListener;

    // 绑定
    private PhoneLoginDialogBinding binding;
    // 弹框
    private Dialog phoneLoginDialog;
    /**
     * Used for drawables, tips and the loading view. getCode(dialog, button) also passes it as the
     * activity whose UI thread receives the countdown updates.
     */
    private Activity context;
    // 计时器的初始值
    private int index = 60;

    /**
     * Holds the result of the last length check made by onGetCodeClicked. It stays null until the
     * first code request.
     */
    private Boolean isPhone;

    // 协议同意
    private Boolean agreementChecked = false;

    /**
     * Copies of the two text fields, updated on every keystroke. They start empty so checkLogin
     * can measure their length before any input.
     */
    private String phoneNumber = "";
    private String verifyCode = "";


    /**
     * Creates the instance on the first call without synchronization. Every later call returns
     * that same object.
     */
    public static PhoneBindDialog getInstance() {
        if (instance == null) {
            instance = new PhoneBindDialog();
        }
        return instance;
    }

    public void showDialog(Activity context, IDialogListener listener) {
        // 全局上下文
        this.context = context;
        // 监听
        this.loginListener = listener;
        // 初始化弹出框
        phoneLoginDialog = new Dialog(context, R.style.PhoneLoginDialog);
        // The binding is inflated again on every showing, so the listeners set below attach to
        // fresh views.
        this.binding = PhoneLoginDialogBinding.inflate(context.getLayoutInflater());
        binding.textView3.setText("绑定手机");
        binding.btnLogin.setText("绑定");
        View root = binding.getRoot();
        // 设置布局
        phoneLoginDialog.setContentView(binding.getRoot());
        // 布局
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        // The root's layout params are read only after setContentView has attached it. The width
        // is then set to the full display width in pixels.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
        root.setLayoutParams(layoutParams);
        // 设置弹窗显示的位置
        Window mWindow = phoneLoginDialog.getWindow();
        // The window sits at the bottom and ignores outside touches, so only the close button or a
        // successful bind dismisses it.
        mWindow.setGravity(Gravity.BOTTOM);
        phoneLoginDialog.setCanceledOnTouchOutside(false);
        //editText输入监听
        initView(context);
        //退出按钮方法
        exitPhoneLogin();
        //点击获取验证码。
        clickGetCode(context);
        //点击登陆判断条件。
        clickLogin();
        //协议内容的点击事件。
        clickPrivacyPolicy();

        // Runs on every showing, so the agreement box and agreementChecked start unticked whatever
        // the previous showing left behind.
        initRadioButton();

        // 显示弹出框
        phoneLoginDialog.show();
    }

    /**
     * 初始化View
     */
    private void initView(Activity context) {
        // 手机号码监听
        binding.editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every edit, deletions included, overwrites the cached value and refreshes both
                // buttons, so their state always follows the current text.
                phoneNumber = charSequence.toString();
                checkLogin();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // 验证码监听
        binding.editVcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Kept in verifyCode and later sent as-is by login(). checkLogin only requires
                // exactly 4 characters.
                verifyCode = charSequence.toString();
                checkLogin();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 退出按钮点击事件。
     */
    private void exitPhoneLogin() {
        // The close button gets a PhoneBindClickListener built with this dialog and tag 0. The
        // other controls below use tags 1 to 4.
        binding.closebtn.setOnClickListener(new PhoneBindClickListener(this, 0));
    }

    /**
     * Closes the dialog, then reports onCancel to the listener given to showDialog. Both fields
     * are set there, so showDialog must have run first.
     */
    public static void onCloseClick(PhoneBindDialog dialog, View v) {
        UIUtil.closeDialog(dialog.phoneLoginDialog);
        dialog.loginListener.onCancel();
    }

    private void confirmPrivacy() {
        // Shown when the user binds without ticking the box. Both links open their H5 pages and
        // return false. OK binds straight away. Cancel does nothing, so the bind dialog stays open
        // with the box still unticked.
        PrivacyConfirm.getInstance().showSmallDialog(context, new IPrivacyDialogListener() {
            @Override
            public boolean onAgreement() {
                H5Dialog.getInstance().showAgreement(context);
                return false;
            }

            @Override
            public boolean onPrivacy() {
                H5Dialog.getInstance().showPrivacy(context);
                return false;
            }

            @Override
            public void onOK() {
                login();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 用户协议和隐私政策内容的点击事件。
     */
    private void clickPrivacyPolicy() {
        // The privacy text opens its page through a lambda. The agreement text goes through
        // PhoneBindClickListener with tag 4.
        binding.tvPrivacyPolicy.setOnClickListener(button -> H5Dialog.getInstance().showPrivacy(context));
        binding.tvUserAgreement.setOnClickListener(new PhoneBindClickListener(this, 4));
    }

    public static void onAgreementClick(PhoneBindDialog dialog, View button) {
        H5Dialog.getInstance().showAgreement(dialog.context);
    }

    /**
     * Uses tag 1. Clearing both the box and the flag here keeps the two in step from the start.
     */
    private void initRadioButton() {
        binding.rbLoginPage.setOnClickListener(new PhoneBindClickListener(this, 1));
        binding.rbLoginPage.setChecked(false);
        agreementChecked = false;
    }

    public static void onCheckClick(PhoneBindDialog dialog, View v) {
        dialog.onAgreementCheckToggled();
    }

    /**
     * 登陆按钮的点击事件。
     */
    private void clickLogin() {
        // Uses tag 3. The button starts unclickable until checkLogin sees an 11-character phone
        // and a 4-character code.
        binding.btnLogin.setOnClickListener(new PhoneBindClickListener(this, 3));
        binding.btnLogin.setClickable(false);
    }

    /**
     * Reads the box itself rather than agreementChecked. A ticked box binds immediately; otherwise
     * binding waits for the confirmation's OK.
     */
    public static void login(PhoneBindDialog dialog, View v) {
        if (dialog.binding.rbLoginPage.isChecked()) {
            dialog.login();
        } else {
            dialog.confirmPrivacy();
        }
    }

    /**
     * 点击获取验证码。
     */
    private void clickGetCode(Activity activity) {
        // Uses tag 2.
        binding.btnGetvcode.setOnClickListener(new PhoneBindClickListener(this, 2));
    }

    /**
     * The activity is the one showDialog was given.
     */
    public static void getCode(PhoneBindDialog dialog, View button) {
        onGetCodeClicked(dialog, dialog.context, button);
    }

    /**
     * Reads the field directly instead of the cached phoneNumber. A 10-character entry fails the
     * length check, so a tip is shown and no SMS request is sent.
     */
    public static void onGetCodeClicked(PhoneBindDialog dialog, Activity activity, View button) {
        String phone = dialog.binding.editPhone.getText().toString();
        dialog.isPhone = dialog.isPhoneNumber(phone);
        if (dialog.isPhone) {
            dialog.getCode(phone, activity);
        } else {
            Tips.tip(activity, "您输入的手机号不正确");
        }
    }

    /**
     * 执行登陆方法。
     */
    private void login() {
        // The dialog must have been shown from an AppCompatActivity, or this cast fails.
        Loading.show((AppCompatActivity) context);
        // Sends the cached phoneNumber and verifyCode. On success it hides loading, closes the
        // dialog and reports onOK. On failure it hides loading, reports onFailed with an empty
        // message and shows the bind-failed tip, leaving the dialog open so the user can retry.
        MainMgr.getInstance().bindPhone(phoneNumber, verifyCode, new IGetDataListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                Loading.hide();
                UIUtil.closeDialog(phoneLoginDialog);
                loginListener.onOK();
            }

            @Override
            public void onFailure(Object err) {
                Loading.hide();
                loginListener.onFailed("");
                Tips.tip(context, R.string.login_bind_failed);
            }
        });
    }

    /**
     * 短信验证码获取。
     */
    private void getCode(String phone, Activity context) {
        // The countdown starts only after the SMS request succeeds. On failure the error text is
        // shown with a phone-number notice, and the button stays enabled.
        MainMgr.getInstance().getSmsCode(phone, new IGetDataListener<String>() {
            @Override
            public void onSuccess(String obj) {
                waitTime(context);
            }

            @Override
            public void onFailure(Object err) {
                Tips.tip(context, err.toString() + "手机号不合法");
            }
        });
    }

    /**
     * 切换用户协议的同意状态。
     */
    private void onAgreementCheckToggled() {
        // Decides from agreementChecked rather than the button's own checked state, and always
        // changes the box and the flag together.
        if (agreementChecked) {
            binding.rbLoginPage.setChecked(false);
            agreementChecked = false;
        } else {
            binding.rbLoginPage.setChecked(true);
            agreementChecked = true;
        }
    }

    /**
     * 根据输入刷新按钮状态。
     */
    private void checkLogin() {
        // An 11-character phone turns get-code blue and clickable, and bind is enabled only when
        // the code is exactly 4 characters. Any other phone length greys out both. For example, an
        // 11-character phone with a 3-character code gives an active get-code button and a grey
        // bind button.
        if (isPhoneNumber(phoneNumber)) {
            binding.btnGetvcode.setBackground(
                    ContextCompat.getDrawable(context, R.drawable.btn_bg_bule));
            binding.btnGetvcode.setClickable(true);

            // 如果是手机号，且验证码输入为四位，高亮
            if (verifyCode.length() == 4) {
                binding.btnLogin.setClickable(true);
                binding.btnLogin.setBackground(
                        ContextCompat.getDrawable(context, R.drawable.btn_login));
            } else {
                binding.btnLogin.setClickable(false);
                binding.btnLogin.setBackground(
                        ContextCompat.getDrawable(context, R.drawable.btn_login_grey));
            }
        } else {
            binding.btnGetvcode.setBackground(
                    ContextCompat.getDrawable(context, R.drawable.btn_shape_gray));
            binding.btnGetvcode.setClickable(false);

            binding.btnLogin.setClickable(false);
            binding.btnLogin.setBackground(
                    ContextCompat.getDrawable(context, R.drawable.btn_login_grey));
        }
    }

    /**
     * 设置手机号判断
     */
    public Boolean isPhoneNumber(String phone) {
        // 判断是否为手机号。
        return phone.length() == 11;
    }

    /**
     * 验证码等待(多线程)。
     */
    public void waitTime(Activity activity) {
        // The first button change is posted to the UI thread. The rest is handed to a new thread
        // through CallbackRunnable, so no waiting happens here.
        activity.runOnUiThread(new PhoneBindRunnable(this, 0));
        new Thread(new CallbackRunnable(19, this, activity)).start();
    }

    /**
     * Disables the button so no second request can start during the countdown. "60s" matches
     * index's starting value.
     */
    public static void onCodeSent(PhoneBindDialog dialog) {
        dialog.binding.btnGetvcode.setEnabled(false);
        dialog.binding.btnGetvcode.setText("60s");
    }

    /**
     * Blocks its calling thread for about one second per step, so it must not run on the UI
     * thread. Each step lowers index and posts a text update; for example, 60 becomes 59 and the
     * button shows "59s". An interrupt is printed and the loop carries on. After 0, a final post
     * restores the button.
     */
    public static void runWaitCountdown(PhoneBindDialog dialog, Activity activity) {
        while (dialog.index > 0) {
            try {
                Thread.sleep(1000L);
                dialog.index--;
                activity.runOnUiThread(new PhoneBindRunnable(dialog, 1));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // 倒计时结束，恢复按钮
        activity.runOnUiThread(new PhoneBindRunnable(dialog, 2));
    }

    /**
     * Reads index at the moment the posted update runs, so the text shows whatever value the
     * countdown thread has reached by then.
     */
    public static void onTick(PhoneBindDialog dialog) {
        dialog.binding.btnGetvcode.setText(dialog.index + "s");
    }

    /**
     * index is reset here, not when a countdown starts, so the next code request counts down from
     * 60 again.
     */
    public static void onCountdownFinish(PhoneBindDialog dialog) {
        dialog.binding.btnGetvcode.setEnabled(true);
        dialog.binding.btnGetvcode.setText("获取验证码");
        dialog.index = 60;
    }
}
