/*
 * Presents an email-and-code login screen inside a LoginDialog. Two text watchers revalidate the
 * email and the four-character code on every edit, and the flags they keep control the get-code
 * and login buttons. The get-code button asks MainMgr for an email code, and the login button
 * calls MainMgr.emailLogin; both report to callbacks held by the dialog. As on the other login
 * screens, the agreement flag lives in a view model scoped to the parent fragment. A login without
 * agreement first shows PrivacyConfirm, and onLoginConfirmed carries the captured email and code.
 */
package com.priratra.globallibs.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.databinding.LoginEmailDialogBinding;
import com.priratra.globallibs.ui.dialog.LoginDialog;
import com.priratra.globallibs.ui.dialog.PrivacyConfirm;

import java.util.regex.Pattern;

import app.login.EmailLoginClickListener;
import app.login.LoginResultListener;

public class EmailLoginFragment extends BaseFragment {
    private LoginDialog.LoginViewModel loginViewModel;
    private LoginEmailDialogBinding binding;
    private LoginDialog loginDialog;
    private CountDownTimer count;
    /**
     * Results of the last validation of each field; the login button is clickable only when both
     * are true.
     */
    private boolean isEmail;
    private boolean isVCode;

    public static void onBackClick(EmailLoginFragment emailLoginFragment, View view) {
        emailLoginFragment.handleBack(view);
    }

    /**
     * Receives an email and a code as arguments instead of reading the fields; the handler ignores
     * the trailing argument.
     */
    public static void onLoginConfirmed(EmailLoginFragment emailLoginFragment, String account, String vcode, Object o) {
        emailLoginFragment.handleLoginConfirmed(account, vcode, o);
    }

    public static void onGetVcodeClick(EmailLoginFragment emailLoginFragment, View view) {
        emailLoginFragment.handleGetVcode(view);
    }

    public static void onAgreeClick(EmailLoginFragment emailLoginFragment, View view) {
        emailLoginFragment.handleAgree(view);
    }

    public static void onLoginClick(EmailLoginFragment emailLoginFragment, View view) {
        emailLoginFragment.handleLogin(view);
    }


    //初始化监听
    private void initListener() {
        binding.back.setOnClickListener(new EmailLoginClickListener(this, 0));

        //设置邮箱改变的监听
        binding.editEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Validates the trimmed text, so surrounding spaces do not make an address fail;
                // the get-code button is enabled only for a valid address.
                isEmail = isEmail(s.toString().trim());
                binding.btnGetvcode.setEnabled(isEmail);
                setEmail(isEmail);
                isEmailAndVCode();
            }
        });

        //设置验证码改变的监听
        binding.editVcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code is valid only at exactly four characters after trimming, so " 1234 "
                // passes and "123" fails; this flag alone sets the login button's enabled state,
                // while clickability needs both flags.
                isVCode = s.toString().trim().length() == 4;
                binding.btnLogin.setEnabled(isVCode);
                setVCode(isVCode);
                isEmailAndVCode();
            }
        });


        binding.btnGetvcode.setOnClickListener(new EmailLoginClickListener(this, 1));
        binding.btnLogin.setOnClickListener(new EmailLoginClickListener(this, 2));
        binding.agreeUserAgreement.setOnClickListener(new EmailLoginClickListener(this, 3));
    }


    //输入是Email
    private boolean isEmail(String email) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return Pattern.compile(regex).matcher(email).matches();
    }

    //邮箱和验证码都是true的时候才能修改登录按钮的状态
    private void isEmailAndVCode() {
        // This changes clickability only; the code watcher sets the enabled state separately.
        binding.btnLogin.setClickable(isEmail && isVCode);
    }

    public void setEmail(boolean email1) {
        this.isEmail = email1;
    }

    public void setVCode(boolean isVCode) {
        this.isVCode = isVCode;
    }

    private void handleBack(View v) {
        loginDialog.getBussinessAdapter().disagreeClick();
    }

    /**
     * Does nothing unless the last edit produced a valid address; the field text is sent to
     * MainMgr, and the response goes to the dialog's codeResult.
     */
    private void handleGetVcode(View v) {
        if (isEmail) {
            String email = binding.editEmail.getText().toString();
            MainMgr.getInstance().getEmailCode(email, loginDialog.codeResult);
        }
    }

    private void handleLogin(View v) {
        login();
    }

    private void handleAgree(View v) {
        binding.agreeUserAgreement.setAgree(!binding.agreeUserAgreement.isAgree());
        loginViewModel.agreed = binding.agreeUserAgreement.isAgree();
    }

    /**
     * Uses the email and code passed in, not the current field contents, so edits made while the
     * prompt is open are not used.
     */
    private void handleLoginConfirmed(String email, String vcode, Object o) {
        binding.agreeUserAgreement.setAgree(true);
        loginViewModel.agreed = true;
        MainMgr.getInstance().emailLogin(email, vcode, loginDialog.loginResult);
    }

    private void login() {
        String email = binding.editEmail.getText().toString();
        String vcode = binding.editVcode.getText().toString();
        if (binding.agreeUserAgreement.isAgree()) {
            MainMgr.getInstance().emailLogin(email, vcode, loginDialog.loginResult);
            return;
        }
        PrivacyConfirm privacyConfirm = new PrivacyConfirm();
        // Without agreement, the prompt is shown with a listener that holds this fragment, the
        // email, the code and the integer 0.
        privacyConfirm.confirmPrivacy(getActivity(), new LoginResultListener(this, email, vcode, 0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle data) {
        binding = LoginEmailDialogBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        // onViewCreated overwrites this default with the shared view model value.
        binding.agreeUserAgreement.setAgree(true);//默认为已同意
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels the countdown timer if one exists, so it cannot fire after the fragment is
        // destroyed.
        if (count != null) {
            count.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to the parent fragment, so every login screen under it sees the
        // same agreed flag; requireParentFragment throws if there is no parent.
        loginViewModel = new ViewModelProvider(requireParentFragment()).get(LoginDialog.LoginViewModel.class);
        binding.agreeUserAgreement.setAgree(loginViewModel.agreed);
        initListener();
        Fragment parentFragment = getParentFragment();
        // Searches the ancestors for the hosting LoginDialog; the exception below reports a
        // missing one.
        while (!(parentFragment instanceof LoginDialog) && parentFragment != null) {
            parentFragment = parentFragment.getParentFragment();
        }
        if (!(parentFragment instanceof LoginDialog)) {
            throw new RuntimeException("Can't find MyDialogFragment in parent fragments");
        }
        loginDialog = (LoginDialog) parentFragment;
        loginDialog.getBussinessAdapter();
    }
}
