/*
 * Asks the user to accept the privacy policy and user agreement before an action continues. Two
 * links open the matching web pages without closing the dialog. Agree notifies the caller through
 * the dialog's listener and then closes, while disagree only closes, so the pending action is
 * dropped.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.priratra.converter.databinding.DialogPrivacyConfirmBinding
import com.priratra.globallibs.base.BaseFragmentDialog
import com.priratra.globallibs.ui.dialog.H5Dialog
import app.ui.click.PrivacyConfirmDialogClickListener

class PrivacyConfirmDialog : BaseFragmentDialog() {
    private var _binding : DialogPrivacyConfirmBinding? = null

    /**
     * Valid only while the view exists; _binding is set in onCreateView and cleared in
     * onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Each button gets its own listener instance with a distinct index, which routes the click to
     * the matching handler.
     */
    private fun setClick(){
        binding.policyPrivacyLink.setOnClickListener(PrivacyConfirmDialogClickListener(this, 0))
        binding.userAgreementLink.setOnClickListener(PrivacyConfirmDialogClickListener(this, 1))
        binding.agree.setOnClickListener(PrivacyConfirmDialogClickListener(this, 2))
        binding.disagree.setOnClickListener(PrivacyConfirmDialogClickListener(this, 3))
    }

    companion object{
        fun newInstance(): PrivacyConfirmDialog {
            return PrivacyConfirmDialog()
        }

        @JvmStatic
        fun onPrivacyPolicyClicked(d: PrivacyConfirmDialog, v: View) {
            with(d) {
                // 隐私政策
                           H5Dialog.getInstance().showPrivacy(requireActivity())
            }
        }

        @JvmStatic
        fun onUserAgreementClicked(d: PrivacyConfirmDialog, v: View) {
            with(d) {
                // 用户协议
                           H5Dialog.getInstance().showAgreement(requireActivity())
            }
        }

        @JvmStatic
        fun onAgreeClicked(d: PrivacyConfirmDialog, v: View) {
            with(d) {
                // 同意
                           // Agree notifies the listener before closing, so the caller can record consent and
                           // continue its pending request.
                           this.listener?.onOK()
                           close()
            }
        }

        @JvmStatic
        fun onDisagreeClicked(d: PrivacyConfirmDialog, v: View) {
            with(d) {
                // 不同意
                           close()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogPrivacyConfirmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops the view references so binding is not used after the view is destroyed.
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clicks are wired only after the view exists, because setClick reads binding.
        setClick()
    }

}
