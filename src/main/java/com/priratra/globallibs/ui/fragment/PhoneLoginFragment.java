/*
 * Presents a phone-number-and-code login screen inside a LoginDialog. Text watchers recheck the
 * number and the four-character code on every edit, keeping flags that drive the get-code and
 * login buttons. The get-code button asks MainMgr for an SMS code, and the login button calls
 * AccountMgr.PhoneLoginV2; both report to callbacks held by the dialog. The agreement flag is
 * shared through a view model scoped to the parent fragment. A login without agreement shows
 * PrivacyConfirm, and onLoginConfirmed takes the captured number and code, forces agreement and
 * logs in.
 */
package com.priratra.globallibs.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.business.AccountMgr;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.databinding.LoginPhoneDialogBinding;
import com.priratra.globallibs.ui.dialog.LoginDialog;
import com.priratra.globallibs.ui.dialog.PrivacyConfirm;

import app.login.LoginResultListener;
import app.login.PhoneLoginClickListener;

public class PhoneLoginFragment extends BaseFragment {
    /**
     * Last validation results for the number and the code; both must be true for the login button
     * to be clickable.
     */
    private boolean isPhone;
    private boolean isVCode;
    private LoginDialog.LoginViewModel loginViewModel;
    private CountDownTimer count;

    private LoginPhoneDialogBinding binding;
    private LoginDialog loginDialog;

    public static void onBackClick(PhoneLoginFragment phoneLoginFragment, View view) {
        phoneLoginFragment.handleBack(view);
    }

    public static void onGetVcodeClick(PhoneLoginFragment phoneLoginFragment, View view) {
        phoneLoginFragment.handleGetVcode(view);
    }

    public static void onAgreeClick(PhoneLoginFragment phoneLoginFragment, View view) {
        phoneLoginFragment.handleAgree(view);
    }

    public static void onLoginClick(PhoneLoginFragment phoneLoginFragment, View view) {
        phoneLoginFragment.handleLogin(view);
    }

    /**
     * Takes a number and a code explicitly rather than reading the fields; the handler ignores the
     * trailing argument.
     */
    public static void onLoginConfirmed(PhoneLoginFragment phoneLoginFragment, String phoneNumber, String vcode, Object o) {
        phoneLoginFragment.handleLoginConfirmed(phoneNumber, vcode, o);
    }

    private void initListener() {
        //返回
        binding.back.setOnClickListener(new PhoneLoginClickListener(this, 0));

        //设置手机号码改变的监听
        binding.editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the trimmed text; the get-code button is enabled only when it passes.
                isPhone = isPhone(s.toString().trim());
                binding.btnGetvcode.setEnabled(isPhone);
                setIsPhone(isPhone);
                isPhoneAndVCode();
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
                // Exactly four characters after trimming count as a code, so "1234" passes and
                // "12345" fails; the login button's enabled state follows this flag alone.
                isVCode = s.toString().trim().length() == 4;
                binding.btnLogin.setEnabled(isVCode);
                setVCode(isVCode);
                isPhoneAndVCode();
            }
        });


        binding.btnGetvcode.setOnClickListener(new PhoneLoginClickListener(this, 1));
        //登录
        binding.btnLogin.setOnClickListener(new PhoneLoginClickListener(this, 2));
        binding.agreeUserAgreement.setOnClickListener(new PhoneLoginClickListener(this, 3));
    }


    //是手机号码
    private boolean isPhone(String phone) {
        // Only the length is checked, so any 11-character string passes, digits or not;
        // "13800000000" passes and the 10-character "1380000000" fails.
        return phone.length() == 11;
    }

    //手机和验证码都是true的时候才能修改登录按钮的状态
    private void isPhoneAndVCode() {
        // Sets clickability from both flags; the code watcher handles enabling separately.
        binding.btnLogin.setClickable(isPhone && isVCode);
    }

    public void setIsPhone(boolean isPhone) {
        this.isPhone = isPhone;
    }

    public void setVCode(boolean isVCode) {
        this.isVCode = isVCode;
    }

    private void handleBack(View v) {
        loginDialog.getBussinessAdapter().disagreeClick();
    }

    private void handleGetVcode(View v) {
        // Ignored unless the number last passed validation; the untrimmed field text is sent, and
        // the reply goes to the dialog's codeResult.
        if (isPhone) {
            String phoneNumber = binding.editPhone.getText().toString();
            MainMgr.getInstance().getSmsCode(phoneNumber, loginDialog.codeResult);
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
     * Forces agreement on in the widget and the view model, then logs in with the given values;
     * the cast needs an AppCompatActivity host.
     */
    private void handleLoginConfirmed(String phoneNumber, String vcode, Object dummy) {
        binding.agreeUserAgreement.setAgree(true);
        loginViewModel.agreed = true;
        AccountMgr.getInstance().PhoneLoginV2((AppCompatActivity) requireActivity(), phoneNumber, vcode, loginDialog.loginResult);
    }

    private void login() {
        String phone = binding.editPhone.getText().toString();
        String vcode = binding.editVcode.getText().toString();

        // Agreed: logs in with the raw field texts right away and skips the prompt.
        if (binding.agreeUserAgreement.isAgree()) {
            AccountMgr.getInstance().PhoneLoginV2((AppCompatActivity) requireActivity(), phone, vcode, loginDialog.loginResult);
            return;
        }

        PrivacyConfirm privacyConfirm = new PrivacyConfirm();
        // Unlike the email screen, this uses requireActivity, which throws when the fragment is
        // detached; the listener gets this fragment, the number, the code and the integer 1.
        privacyConfirm.confirmPrivacy(requireActivity(), new LoginResultListener(this, phone, vcode, 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle data) {
        binding = LoginPhoneDialogBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        return view;
    }

    @Override
    public void onDestroy() {
        // Cancels any existing timer before the fragment goes away.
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
        // Reads the agreed flag from the view model shared through the parent fragment and shows
        // it in the checkbox.
        loginViewModel = new ViewModelProvider(requireParentFragment()).get(LoginDialog.LoginViewModel.class);
        binding.agreeUserAgreement.setAgree(loginViewModel.agreed);
        initListener();

        Fragment parentFragment = getParentFragment();
        // Locates the LoginDialog among the ancestors; if none is found, the exception below is
        // thrown.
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
