/*
 * Shows a bottom-anchored dialog where the user enters a phone number and an SMS code, either to
 * log in or to bind a phone when the isBind argument is true. newInstance stores isBind, onCreate
 * reads it, onCreateView inflates the views and obtains the consent ViewModel, and onViewCreated
 * wires text, timer and clicks. Both sending a code and logging in are gated on the consent value
 * in privacyConfirmVM. If consent is missing, PrivacyConfirmDialog is shown with a result
 * listener, and confirmAndGetVcode or confirmAndPhoneLogin record consent and carry on. The text
 * watchers keep isPhone and isVCode current, and these decide which buttons are enabled; a
 * 180-second timer locks the code button after a send.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.priratra.converter.data.model.PrivacyConfirmViewModel
import com.priratra.converter.databinding.DialogPhoneLoginBinding
import com.priratra.converter.utils.ToastUtils
import com.priratra.globallibs.base.BaseFragmentDialog
import com.priratra.globallibs.business.AccountMgr
import com.priratra.globallibs.business.MainMgr
import com.priratra.globallibs.listener.IDialogListener
import com.priratra.globallibs.listener.IGetDataListener
import com.priratra.globallibs.ui.dialog.H5Dialog
import com.priratra.globallibs.ui.dialog.Loading
import com.priratra.langlibs.R
import app.ui.click.PhoneLoginDialogClickListener
import app.ui.click.PhoneLoginDialogResultListener

class PhoneLoginDialog : BaseFragmentDialog() {
    private var _binding : DialogPhoneLoginBinding? = null
    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; any access
     * outside that window throws, which is why the timer callbacks check isAdded first.
     */
    private val binding get() = _binding!!

    /**
     * Only changes the title and login button text; the same phoneLogin call runs in both modes.
     */
    private var isBind = false

    private lateinit var privacyConfirmVM :PrivacyConfirmViewModel

    /**
     * Sends the untrimmed phone text and keeps the loading overlay until either callback; on
     * success the countdown starts, and if initTimer has not run yet, count is null and start is
     * skipped.
     */
    private fun getVcode(){
        Loading.show(this.requireActivity() as AppCompatActivity)
        MainMgr.getInstance().getSmsCode(binding.editPhone.text.toString(), object: IGetDataListener<String> {
            override fun onSuccess(t: String?) {
                Loading.hide()
                ToastUtils.show(com.priratra.langlibs.R.string.msg_code_sent)
                count?.start()
            }

            override fun onFailure(reasonObj: Any) {
                Loading.hide()
                ToastUtils.showError(reasonObj)
            }

        })
    }

    private var count : CountDownTimer? = null
    private fun initTimer(){
        // Runs for 180000 ms with 1000 ms ticks; second starts at 180 and is decremented before
        // display, so the first tick shows "179s".
        count = object : CountDownTimer(180000, 1000){
            var second = 180
            override fun onTick(millisUntilFinished: Long) {
                // The dialog may be detached while the timer keeps running, and touching binding
                // then would throw.
                if (!isAdded){
                    return
                }
                binding.btnGetvcode.background = ContextCompat.getDrawable(requireContext(),com.priratra.globallibs.R.drawable.btn_shape_gray)
                binding.btnGetvcode.isEnabled = false
                second--
                binding.btnGetvcode.text = "${second}s"
            }

            override fun onFinish() {
                // Reset before the isAdded check, so the next start of this same timer counts down
                // from 180 even if the last run ended while detached.
                second = 180
                if (!isAdded){
                    return
                }
                binding.btnGetvcode.background = ContextCompat.getDrawable(requireContext(),com.priratra.globallibs.R.drawable.btn_shape_orange)
                // Re-enabled only if the current phone text still has a valid length, not
                // unconditionally.
                binding.btnGetvcode.isEnabled = isPhone
                binding.btnGetvcode.text = getString(com.priratra.globallibs.R.string.button_getvcode)
            }

        }
    }


    private fun initView(){
        if (isBind){
            binding.title.setText(com.priratra.langlibs.R.string.lb_bind_phone)
            binding.btnLogin.setText(com.priratra.langlibs.R.string.btn_bind)
        }else{
            binding.title.setText(com.priratra.globallibs.R.string.dialog_phonelogin_title)
            binding.btnLogin.setText(com.priratra.langlibs.R.string.btn_login)
        }
    }

    /**
     * On success the dialog's listener is notified before closing; on failure the error is shown
     * with the incorrect-account-or-code string as fallback text.
     */
    private fun phoneLogin() {
        val appCompatActivity = this@PhoneLoginDialog.requireActivity() as AppCompatActivity
        Loading.show(appCompatActivity)
        AccountMgr.getInstance()
            .PhoneLoginV2(
                appCompatActivity,
                binding.editPhone.text.toString(),
                binding.editVcode.text.toString(),
                object : IGetDataListener<Boolean> {
                    override fun onSuccess(t: Boolean?) {
                        Loading.hide()

                        listener?.onOK()
                        close()
                    }

                    override fun onFailure(reasonObj: Any) {
                        Loading.hide()
                        ToastUtils.showError(reasonObj, com.priratra.langlibs.R.string.msg_incorrect_account_or_code)
                    }

                })
    }

    /**
     * Written by the text watchers; login is enabled only when both are true, and the timer's
     * onFinish also reads isPhone.
     */
    private var isPhone = false
    private var isVCode = false
    private fun setListener(){
        // Mirrors the consent LiveData into the checkbox, bound to the view lifecycle so it stops
        // when the view is destroyed.
        privacyConfirmVM.privacyConfirm.observe(viewLifecycleOwner, Observer { isSelect ->
            binding.checkbox.isSelected = isSelect
        })
        binding.editPhone.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
                // Counts raw characters with no trimming, so any 11 characters, spaces included,
                // make the phone valid.
                isPhone = charSequence.toString().length == 11
                binding.btnGetvcode.isEnabled = isPhone
                binding.btnLogin.isClickable = isPhone && isVCode
                binding.btnLogin.isEnabled = isPhone && isVCode
                binding.btnLogin.isClickable = isPhone && isVCode
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })

        binding.editVcode.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence,
                i: Int,
                i2: Int,
                i3: Int
            ) {
                // Strips leading and trailing characters up to and including space first, so "
                // 1234 " counts as a valid 4-character code.
                isVCode = charSequence.toString().trim { it <= ' ' }.length == 4
                binding.btnLogin.isEnabled = isPhone && isVCode
                binding.btnLogin.isClickable = isPhone && isVCode
                binding.btnGetvcode.isEnabled = isPhone
                binding.btnLogin.isClickable = isPhone && isVCode
            }

            override fun afterTextChanged(editable: Editable) {
            }
        })
    }

    /**
     * Each clickable view gets its own listener instance carrying a distinct index.
     */
    private fun setClick(){
        binding.back.setOnClickListener(PhoneLoginDialogClickListener(this, 0))

        binding.btnGetvcode.setOnClickListener(PhoneLoginDialogClickListener(this, 1))

        binding.btnLogin.setOnClickListener(PhoneLoginDialogClickListener(this, 2))

        binding.checkbox.setOnClickListener(PhoneLoginDialogClickListener(this, 3))
        // 用户协议
        binding.tvUserAgreement.setOnClickListener(PhoneLoginDialogClickListener(this, 4))

        binding.tvPrivacyPolicy.setOnClickListener(PhoneLoginDialogClickListener(this, 5))
    }

    companion object{
        /**
         * isBind goes into the arguments Bundle rather than a field, so it survives fragment
         * recreation and is read back in onCreate.
         */
        fun newInstance(isBind: Boolean): PhoneLoginDialog {
            val args = Bundle()
            val fragment = PhoneLoginDialog()
            args.putBoolean("isBind", isBind)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onBackClicked(d: PhoneLoginDialog, v: View) {
            with(d) {
                ///点击返回Back的
                           close()
            }
        }

        @JvmStatic
        fun onGetVcodeClicked(d: PhoneLoginDialog, v: View) {
            with(d) {
                //获取验证码按钮
                if (privacyConfirmVM.privacyConfirm.value == true){
                    getVcode()
                } else {
                    PrivacyConfirmDialog.newInstance().pop(
                        activity,
                        PhoneLoginDialogResultListener(this, 0)
                    )
                }
            }
        }

        @JvmStatic
        fun onLoginClicked(d: PhoneLoginDialog, v: View) {
            with(d) {
                //验证码登录按钮

                if (privacyConfirmVM.privacyConfirm.value == true){
                    // Same gate as the code button, with a different result listener index so the
                    // follow-up action differs.
                    phoneLogin()
                }else{ // 未同意隐私政策
                    PrivacyConfirmDialog.newInstance().pop(
                        activity,
                        PhoneLoginDialogResultListener(this, 1)
                    )
                }
            }
        }

        @JvmStatic
        fun onCheckboxClicked(d: PhoneLoginDialog, v: View) {
            with(d) {
                // Toggles the value: true becomes false, false becomes true, and null (null ==
                // false is false) becomes false, so the first tap on an unset value does not grant
                // consent.
                privacyConfirmVM.privacyConfirm.value = privacyConfirmVM.privacyConfirm.value == false
            }
        }

        @JvmStatic
        fun onUserAgreementClicked(d: PhoneLoginDialog, v: View) {
            with(d) {
                // 用户协议
                H5Dialog.getInstance().showAgreement(requireActivity())
            }
        }

        @JvmStatic
        fun onPrivacyPolicyClicked(d: PhoneLoginDialog, v: View) {
            with(d) {
                // 隐私政策
                H5Dialog.getInstance().showPrivacy(requireActivity())
            }
        }

        @JvmStatic
        fun confirmAndGetVcode(d: PhoneLoginDialog) {
            with(d) {
                privacyConfirmVM.privacyConfirm.value = true
                getVcode()
            }
        }

        @JvmStatic
        fun confirmAndPhoneLogin(d: PhoneLoginDialog) {
            with(d) {
                privacyConfirmVM.privacyConfirm.value = true
                phoneLogin()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle has to run before the dialog is created, which is why it is here and not in
        // onCreateView.
        setStyle(STYLE_NO_TITLE, com.priratra.globallibs.R.style.BottomDialog)
        arguments?.let {
            isBind = it.getBoolean("isBind", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogPhoneLoginBinding.inflate(inflater, container, false)
        // Scoped to this dialog fragment, so the consent value lives only as long as this dialog
        // instance and is not shared with the activity.
        privacyConfirmVM = ViewModelProvider(this)[PrivacyConfirmViewModel::class.java]
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone; binding throws from here on.
        _binding = null
    }

    // 设置底部弹窗的样式
    override fun onStart() {
        // The dialog window exists by onStart, so its layout attributes can be changed here.
        super.onStart()
        // 在这里设置对话框的大小和位置
        val window = dialog?.window
        window?.attributes?.let { params ->
            params.gravity = Gravity.BOTTOM

            // 设置对话框宽度为屏幕宽度
            params.width = ViewGroup.LayoutParams.MATCH_PARENT

            // 设置对话框高度为自适应内容
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT

            // 应用这些参数
            window.attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initTimer must run before any click can reach getVcode, and setListener needs
        // privacyConfirmVM, which is set in onCreateView.
        initView()
        initTimer()
        setClick()
        setListener()
    }

}
