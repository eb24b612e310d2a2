/*
 * Presents a login screen inside a LoginDialog that starts an account login through
 * AccountMgr.WXLoginV2, gated on the user-agreement checkbox. Clicks reach the private handlers
 * through ChinaLoginClickListener objects, which call the public static entry points. The
 * agreement flag lives in a LoginViewModel scoped to the parent fragment, so sibling login screens
 * share it. Without agreement, login() shows PrivacyConfirm and returns; onLoginConfirmed forces
 * agreement and then logs in. onViewCreated sets up the view model, the listeners and the dialog
 * reference that every handler relies on.
 */
package com.priratra.globallibs.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.business.AccountMgr;
import com.priratra.globallibs.databinding.LoginChinaDialogBinding;
import com.priratra.globallibs.ui.dialog.LoginDialog;
import com.priratra.globallibs.ui.dialog.PrivacyConfirm;

import app.ui.listener.ExecResultListener;

import app.login.ChinaLoginClickListener;

public class ChinaLoginFragment extends BaseFragment {
    private LoginDialog.LoginViewModel loginViewModel;
    private LoginChinaDialogBinding binding;
    private LoginDialog loginDialog;


    /**
     * These public static entry points take the fragment as an argument so that listener objects
     * outside this class can reach its private handlers.
     */
    public static void onBackClick(ChinaLoginFragment phoneLoginFragment, View view) {
        phoneLoginFragment.handleBack(view);
    }

    public static void onLoginClick(ChinaLoginFragment phoneLoginFragment, View view) {
        phoneLoginFragment.handleLogin(view);
    }

    public static void onToPhoneLoginClick(ChinaLoginFragment phoneLoginFragment, View view) {
        phoneLoginFragment.handleToPhoneLogin(view);
    }


    public static void onAgreeClick(ChinaLoginFragment phoneLoginFragment, View view) {
        phoneLoginFragment.handleAgree(view);
    }

    public static void onLoginConfirmed(ChinaLoginFragment chinaLoginFragment, Object o) {
        chinaLoginFragment.handleLoginConfirmed(o);
    }

    /**
     * Each control gets its own listener, bound to this fragment with a distinct integer code from
     * 0 to 3; the listener class decides which entry point a code calls.
     */
    private void initListener() {
        binding.back.setOnClickListener(new ChinaLoginClickListener(this, 0));
        binding.btnLogin.setOnClickListener(new ChinaLoginClickListener(this, 1));
        binding.toPhoneLogin.setOnClickListener(new ChinaLoginClickListener(this, 2));
        binding.agreeUserAgreement.setOnClickListener(new ChinaLoginClickListener(this, 3));
    }

    private void handleBack(View v) {
        loginDialog.getBussinessAdapter().disagreeClick();
    }

    private void handleLogin(View v) {
        login();
    }

    private void handleToPhoneLogin(View v) {
        NavHostFragment.findNavController(this).navigate(R.id.to_phone_login);
    }

    /**
     * Flips the checkbox and copies the new value into the shared view model, which sibling
     * screens read back in their onViewCreated.
     */
    private void handleAgree(View v) {
        binding.agreeUserAgreement.setAgree(!binding.agreeUserAgreement.isAgree());
        loginViewModel.agreed = binding.agreeUserAgreement.isAgree();

    }

    /**
     * The argument is ignored; agreement is forced true in both the widget and the view model
     * before logging in.
     */
    private void handleLoginConfirmed(Object dummy) {
        binding.agreeUserAgreement.setAgree(true);
        loginViewModel.agreed = true;
        wxLogin();
    }

    /**
     * The cast throws ClassCastException unless the host activity is an AppCompatActivity; the
     * outcome goes to the dialog's loginResult.
     */
    private void wxLogin() {
        AccountMgr.getInstance().WXLoginV2((AppCompatActivity) requireActivity(), loginDialog.loginResult);
    }

    private void login() {
        if (binding.agreeUserAgreement.isAgree()) {
            wxLogin();
            return;
        }

        // Not yet agreed: the privacy prompt is shown, and no login starts here.
        PrivacyConfirm privacyConfirm = new PrivacyConfirm();
        privacyConfirm.confirmPrivacy(getActivity(), new ExecResultListener(this, 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle data) {
        binding = LoginChinaDialogBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loginViewModel = new ViewModelProvider(requireParentFragment()).get(LoginDialog.LoginViewModel.class);
        binding.agreeUserAgreement.setAgree(loginViewModel.agreed);
        initListener();

        // Walks up the ancestor chain until it reaches a LoginDialog or the top; the check below
        // throws when none was found.
        Fragment parentFragment = getParentFragment();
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
