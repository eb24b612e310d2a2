package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.priratra.converter.databinding.DialogPrivacyConfirmBinding
import com.priratra.globallibs.base.BaseFragmentDialog
import com.priratra.globallibs.ui.dialog.H5Dialog

class PrivacyConfirmDialog : BaseFragmentDialog() {
    private var _binding : DialogPrivacyConfirmBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!
    private fun setClick(){
        binding.policyPrivacyLink.setOnClickListener { // 隐私政策
            H5Dialog.getInstance().showPrivacy(requireActivity())
        }
        binding.userAgreementLink.setOnClickListener { // 用户协议
            H5Dialog.getInstance().showAgreement(requireActivity())
        }
        binding.agree.setOnClickListener { // 同意
            // Agree notifies the listener before closing, so the caller can record consent and
            // continue its pending request.
            this.listener?.onOK()
            close()
        }
        // Disagree only closes without notifying the listener, so the caller's pending action
        // never runs.
        binding.disagree.setOnClickListener { // 不同意
            close()
        }
    }

    companion object{
        fun newInstance(): PrivacyConfirmDialog {
            return PrivacyConfirmDialog()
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
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClick()
    }

}
