/*
 * Presents a login screen inside a LoginDialog that signs in through GoogleMgr, gated on the
 * user-agreement checkbox, and links to the email login screen. Clicks reach the private handlers
 * through GlobalLoginClickListener objects and the public static entry points. The agreement flag
 * is shared with sibling screens through a view model scoped to the parent fragment. Without
 * agreement, PrivacyConfirm is shown instead of signing in, and onLoginConfirmed forces agreement
 * before signing in.
 */
package com.priratra.globallibs.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFragment;
import com.priratra.globallibs.business.GoogleMgr;
import com.priratra.globallibs.databinding.LoginGlobalDialogBinding;
import com.priratra.globallibs.ui.dialog.LoginDialog;
import com.priratra.globallibs.ui.dialog.PrivacyConfirm;

import app.ui.listener.ExecResultListener;

import app.login.GlobalLoginClickListener;

public class GlobalLoginFragment extends BaseFragment {
    private LoginDialog.LoginViewModel loginViewModel;
    private LoginGlobalDialogBinding binding;
    private LoginDialog loginDialog;

    public static void onAgreeClick(GlobalLoginFragment globalLoginFragment, View view) {
        globalLoginFragment.handleAgree(view);
    }

    public static void onBackClick(GlobalLoginFragment globalLoginFragment, View view) {
        globalLoginFragment.handleBack(view);
    }

    public static void onLoginConfirmed(GlobalLoginFragment globalLoginFragment, Object o) {
        globalLoginFragment.handleLoginConfirmed(o);
    }

    public static void onLoginClick(GlobalLoginFragment globalLoginFragment, View view) {
        globalLoginFragment.handleLogin(view);
    }

    public static void onToEmailLoginClick(GlobalLoginFragment globalLoginFragment, View view) {
        globalLoginFragment.handleToEmailLogin(view);
    }

    /**
     * Four listeners with codes 0 to 3, each bound to this fragment; the listener class holds the
     * mapping from code to entry point.
     */
    private void initListener() {
        binding.back.setOnClickListener(new GlobalLoginClickListener(this, 0));
        binding.btnLogin.setOnClickListener(new GlobalLoginClickListener(this, 1));
        binding.toEmailLogin.setOnClickListener(new GlobalLoginClickListener(this, 2));
        binding.agreeUserAgreement.setOnClickListener(new GlobalLoginClickListener(this, 3));
    }

    /**
     * Forwards to the dialog's business adapter; loginDialog is set only at the end of
     * onViewCreated.
     */
    private void handleBack(View v) {
        loginDialog.getBussinessAdapter().disagreeClick();
    }

    private void handleLogin(View v) {
        login();
    }

    /**
     * Moves to the email screen through the to_email_login action of the enclosing nav host.
     */
    private void handleToEmailLogin(View v) {
        NavHostFragment.findNavController(this).navigate(R.id.to_email_login);
    }

    /**
     * Toggles the checkbox and stores the new state where sibling screens read it when they are
     * created.
     */
    private void handleAgree(View v) {
        binding.agreeUserAgreement.setAgree(!binding.agreeUserAgreement.isAgree());
        loginViewModel.agreed = binding.agreeUserAgreement.isAgree();
    }

    /**
     * The argument is ignored; agreement is set in both the widget and the view model before the
     * Google sign-in starts.
     */
    private void handleLoginConfirmed(Object dummy) {
        binding.agreeUserAgreement.setAgree(true);
        loginViewModel.agreed = true;
        GoogleMgr.getInstance().login(requireActivity(), loginDialog.loginResult);
    }

    /**
     * With agreement, sign-in starts at once and reports to the dialog's loginResult; otherwise
     * the prompt gets an ExecResultListener with code 2.
     */
    private void login() {
        if (binding.agreeUserAgreement.isAgree()) {
            GoogleMgr.getInstance().login(requireActivity(), loginDialog.loginResult);
            return;
        }
        PrivacyConfirm privacyConfirm = new PrivacyConfirm();
        privacyConfirm.confirmPrivacy(getActivity(), new ExecResultListener(this, 2));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle data) {
        binding = LoginGlobalDialogBinding.inflate(inflater, container, false);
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
        // The view model comes from the parent fragment, and its agreed value seeds the checkbox
        // before the listeners are attached.
        loginViewModel = new ViewModelProvider(requireParentFragment()).get(LoginDialog.LoginViewModel.class);
        binding.agreeUserAgreement.setAgree(loginViewModel.agreed);
        initListener();

        Fragment parentFragment = getParentFragment();
        // Climbs the ancestors until it finds a LoginDialog; reaching null triggers the exception
        // below.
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
