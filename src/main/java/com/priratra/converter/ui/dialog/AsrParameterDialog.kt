/*
 * Lets the user pick a speech-recognition language and a phone-recording switch, then reports the
 * choice when the dialog's view is destroyed. The language starts as the first entry of
 * AsrLanguageModel.asrLanguageList and can be replaced through a nested SelectLanguageDialog.
 * onOkClick sets isOK before close, so onDestroyView sends the switch state and language key to
 * onOK. Any destroy without that flag sends onCancel instead. The listener must be set with
 * setListener before the view is destroyed, or the result is lost.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.priratra.converter.data.bean.AsrLanguageBean
import com.priratra.converter.data.model.AsrLanguageModel
import com.priratra.converter.databinding.DialogAsrParameterBinding
import com.priratra.converter.utils.close
import com.priratra.converter.utils.show
import com.priratra.globallibs.listener.ISelectListener
import app.ui.click.AsrParameterClickListener

class AsrParameterDialog : BaseDialogFragment() {

    private var _binding: DialogAsrParameterBinding? = null
    /**
     * Set only by onOkClick; onDestroyView reads it to choose between onOK and onCancel.
     */
    private var isOK = false
    private var listener: ISelectListener<HashMap<String, String>>? = null
    internal lateinit var asrLanguageBean: AsrLanguageBean
    /**
     * Only valid between onCreateView and onDestroyView; outside that span the non-null assertion
     * throws.
     */
    internal val binding get() = _binding!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        setClick()
    }

    private fun initData() {
        // first() throws NoSuchElementException if the list is empty.
        asrLanguageBean = AsrLanguageModel.asrLanguageList.first()
    }

    private fun initView() {
        binding.languageText.text = asrLanguageBean.name
    }

    private fun setClick() {
        binding.language.setOnClickListener(AsrParameterClickListener(this, 0))
        binding.cancel.setOnClickListener(AsrParameterClickListener(this, 1))
        binding.ok.setOnClickListener(AsrParameterClickListener(this, 2))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogAsrParameterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The result reads the switch through binding, so it must be built before _binding is
        // cleared below.
        if (isOK) {
            val data = hashMapOf(
                "phone" to binding.phoneRecordingSwitch.isChecked.toString(),
                "language" to asrLanguageBean.key
            )
            listener?.onOK(data)
        } else{
            listener?.onCancel()
        }
        // Clearing the listener here means a result is delivered at most once per view.
        listener = null
        _binding = null
    }

    fun setListener(listener: ISelectListener<HashMap<String, String>>) {
        this.listener = listener
    }

    companion object {
        fun newInstance(): AsrParameterDialog {
            val dialog = AsrParameterDialog()
            dialog.arguments = Bundle()
            return dialog
        }

        @JvmStatic
        fun onLanguageClick(d: AsrParameterDialog, v: View) {
            with(d) {
                val dialog = SelectLanguageDialog.newInstance(asrLanguageBean.key)
                dialog.setListener(object : ISelectListener<AsrLanguageBean> {
                    override fun onOK(data: AsrLanguageBean) {
                        // The label is refreshed along with the bean; cancelling the nested dialog
                        // keeps the earlier choice.
                        asrLanguageBean = data
                        binding.languageText.text = asrLanguageBean.name
                    }

                    override fun onCancel() {}
                })
                dialog.show(childFragmentManager)
            }
        }

        @JvmStatic
        fun onCancelClick(d: AsrParameterDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onOkClick(d: AsrParameterDialog, v: View) {
            with(d) {
                isOK = true
                close()
            }
        }
    }
}
