/*
 * Shows a full-screen dialog that either logs the user in or binds an account, depending on the
 * isBind argument, with login going through AccountMgr.WXLoginV2. Button clicks reach the static
 * companion handlers, which take the dialog instance and act on its private state. A login request
 * first checks the privacy-consent LiveData and opens PrivacyConfirmDialog if consent is not yet
 * given. The success paths set loginSuccess and then close the dialog. onDestroyView turns that
 * flag into one onOK or onCancel call on the listener.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.priratra.converter.data.model.PrivacyConfirmViewModel
import com.priratra.converter.databinding.DialogLoginBinding
import com.priratra.converter.utils.ToastUtils
import com.priratra.globallibs.AppUtil
import com.priratra.globallibs.base.BaseFullFragmentDialog
import com.priratra.globallibs.business.AccountMgr
import com.priratra.globallibs.listener.IDialogListener
import com.priratra.globallibs.listener.IGetDataListener
import com.priratra.globallibs.ui.dialog.H5Dialog
import com.priratra.globallibs.ui.dialog.Loading
import com.priratra.langlibs.R
import app.ui.click.LoginDialogClickListener
import app.ui.click.LoginDialogResultListener

class LoginDialog : BaseFullFragmentDialog() {

    companion object {
        /**
         * isBind is passed through fragment arguments rather than a field, so the fragment
         * framework keeps it when it recreates the dialog, and onCreate reads it back.
         */
        fun newInstance(isBind: Boolean = false): LoginDialog {
            val dialog = LoginDialog()
            val args = Bundle()
            args.putBoolean("isBind", isBind)
            dialog.arguments = args
            return dialog
        }

        @JvmStatic
        fun onBackClick(d: LoginDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onLoginButtonClick(d: LoginDialog, v: View) {
            with(d) {
                // Comparing with true treats a null value, which means consent was never set, the
                // same as a refusal, so the privacy dialog appears first.
                if (privacyConfirmVM.privacyConfirm.value == true) {
                    // 如果已经同意隐私政策，直接登录
                    login()
                } else {
                    // 弹出隐私政策确认对话框
                    PrivacyConfirmDialog.newInstance()
                        .pop(activity, LoginDialogResultListener(this, 0))
                }
            }
        }

        @JvmStatic
        fun onOtherLoginClick(d: LoginDialog, v: View) {
            with(d) {
                // 显示手机号登录对话框
                PhoneLoginDialog.newInstance(isBind)
                    .pop(activity, LoginDialogResultListener(this, 1))
            }
        }

        @JvmStatic
        fun onTogglePrivacyConfirm(d: LoginDialog, v: View) {
            with(d) {
                // 切换隐私政策同意状态
                privacyConfirmVM.privacyConfirm.value =
                    privacyConfirmVM.privacyConfirm.value == false
            }
        }

        @JvmStatic
        fun onAgreementClick(d: LoginDialog, v: View) {
            with(d) {
                // 显示用户协议
                H5Dialog.getInstance().showAgreement(activity)
            }
        }

        @JvmStatic
        fun onPrivacyClick(d: LoginDialog, v: View) {
            with(d) {
                // 显示隐私政策
                H5Dialog.getInstance().showPrivacy(activity)
            }
        }

        @JvmStatic
        fun onPrivacyConfirmedLogin(d: LoginDialog) {
            with(d) {
                // 用户确认后设置隐私政策同意状态
                privacyConfirmVM.privacyConfirm.value = true
                // 进行登录
                login()
            }
        }

        @JvmStatic
        fun onLoginSuccess(d: LoginDialog) {
            with(d) {
                // 手机号登录成功
                loginSuccess = true
                close()
            }
        }
    }

    // UI绑定对象
    private var _binding: DialogLoginBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, since _binding is only non-null
     * between those two calls.
     */
    private val binding get() = _binding!!

    // 是否用于绑定账号
    private var isBind: Boolean = false

    // 是否登录成功
    private var loginSuccess = false

    // 是否同意隐私政策VM
    private lateinit var privacyConfirmVM: PrivacyConfirmViewModel

    // 初始化UI
    private fun initView() {
        // 设置应用名称
        binding.appName.text = AppUtil.getAppName()

        if (isBind) {
            // 如果是绑定账号场景
            binding.title.setText(R.string.btn_bind)
            binding.btnMainLogin.setText(R.string.lb_bind_wechat)
            // The bind-mode label is a literal, while every other label here comes from string
            // resources.
            binding.other.text = "其他方式绑定"
        } else {
            // 登录场景
            binding.title.setText(R.string.btn_login)
            binding.btnMainLogin.setText(R.string.btn_wechat)
            binding.other.setText(R.string.btn_other_login)
        }
    }

    // 登录
    private fun login() {
        // 使用微信登录
        wxLogin()
    }

    // 注册按钮事件
    private fun setClick() {
        // 返回按钮
        binding.btnBack.setOnClickListener(LoginDialogClickListener(this, 0))

        // 微信登录/绑定按钮
        binding.btnMainLogin.setOnClickListener(LoginDialogClickListener(this, 1))

        // 其他登录/绑定方式按钮
        binding.btnOtherLogin.setOnClickListener(LoginDialogClickListener(this, 2))

        // 隐私政策复选框
        binding.checkbox.setOnClickListener(LoginDialogClickListener(this, 3))

        // 用户协议点击事件
        binding.userAgreement.setOnClickListener(LoginDialogClickListener(this, 4))

        // 隐私政策点击事件
        binding.privacyPolicy.setOnClickListener(LoginDialogClickListener(this, 5))
    }

    // 注册观察者
    private fun setListener() {
        // 隐私政策VM
        privacyConfirmVM.privacyConfirm.observe(viewLifecycleOwner) {
            // 设置隐私政策复选框
            binding.checkbox.isSelected = it
        }
    }

    // 微信登录
    private fun wxLogin() {
        // 显示等待对话框
        val activity = activity ?: return
        // The unchecked cast throws ClassCastException unless the host is an AppCompatActivity.
        // The line above returns quietly with no loading shown when the dialog is detached.
        Loading.show(activity as AppCompatActivity)

        // 微信登录
        AccountMgr.getInstance()
            .WXLoginV2(activity, object : IGetDataListener<Boolean> {
                // Every failure hides the loading indicator first, so the indicator never stays on
                // screen after an error.
                override fun onFailure(reasonObj: Any) {
                    // 隐藏等待对话框
                    Loading.hide()
                    // 错误码为-2时提示登录失败
                    if (reasonObj is String) {
                        if (reasonObj.contains("errcode=-2")) {
                            ToastUtils.show(R.string.lb_login_failed)
                            return
                        }
                    }
                    // Failure reasons that are not Strings, and Strings without that marker, all
                    // go to the generic error toast.
                    ToastUtils.showError(reasonObj)
                }

                // The Boolean payload is not read, so any success callback counts as a completed
                // login.
                override fun onSuccess(data: Boolean) {
                    // 隐藏等待对话框
                    Loading.hide()
                    // 微信登录成功
                    loginSuccess = true
                    close()
                }
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // isBind is read here, before any view exists, so initView already sees the right mode
            // when it picks the labels.
            isBind = it.getBoolean("isBind")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogLoginBinding.inflate(inflater, container, false)
        // The ViewModel is scoped to this dialog and not to the activity, so the consent state
        // belongs to this dialog alone and lasts through configuration changes.
        privacyConfirmVM =
            ViewModelProvider(this)[PrivacyConfirmViewModel::class.java]

        // 设置状态栏
        initStatusBar(true, binding.statusBar)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The result is reported here, so every way of closing reaches exactly one of onOK or
        // onCancel each time the view is destroyed.
        if (loginSuccess) {
            // 登录成功
            listener?.onOK()
        } else {
            // 未登录成功
            listener?.onCancel()
        }
        // The binding is cleared only after the callbacks run, and nothing in them touches the
        // views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These steps need the binding and privacyConfirmVM from onCreateView. setListener also
        // needs viewLifecycleOwner, which exists only after the view has been created.
        initView()
        setClick()
        setListener()
    }

    // 设置监听器
    fun setDialogListener(listener: IDialogListener) {
        // listener belongs to the base class and is read in onDestroyView, so it must be set
        // before the dialog closes.
        this.listener = listener
    }
}
