/*
 * Shows a text input dialog whose title, hint, initial text and button labels come from the
 * arguments Bundle that newInstance builds and onCreate reads. The caller registers an
 * ISelectListener through setListener. The ok button delivers the entered text through onOK, and
 * the cancel button or destruction of the view delivers onCancel. Each click handler clears
 * mListener after calling it, so onDestroyView does not report a second outcome. When notNull is
 * set, empty input shows a toast and leaves the dialog open.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.priratra.converter.databinding.DialogInputBinding
import com.priratra.converter.utils.ToastUtils
import com.priratra.globallibs.R as GlobalR
import com.priratra.globallibs.base.BaseFragmentDialog
import com.priratra.globallibs.listener.ISelectListener
import com.priratra.langlibs.R
import app.ui.click.InputDialogClickListener

/**
 * 输入对话框
 */
class InputDialog : BaseFragmentDialog() {

    /**
     * These lateinit fields are assigned only in onCreate, and only when arguments exist; initView
     * reads them, so the dialog must be created with arguments, as newInstance does.
     */
    lateinit var title: String
    lateinit var hint: String
    lateinit var defaultText: String
    lateinit var cancel: String
    lateinit var ok: String
    /**
     * When true, onOkClick rejects empty text; the Bundle fallback is false, but newInstance
     * passes true unless told otherwise.
     */
    private var notNull = false

    // 视图绑定
    private var _binding: DialogInputBinding? = null
    private val binding get() = _binding!!

    private var mListener: ISelectListener<String>? = null

    private fun initView() {
        binding.title.setText(title)
        binding.edit.hint = hint
        binding.edit.setText(defaultText)
        binding.cancel.setText(cancel)
        binding.ok.setText(ok)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            GlobalR.style.MyDialog
        )
        // 关键参数 获取传参
        val args = arguments
        if (args != null) {
            // getString with a default returns that default when the key is missing or holds null,
            // so a null newInstance parameter falls back to a localized string or to empty text.
            title = args.getString("title", getString(R.string.lb_system_prompt))
            hint = args.getString("hint", "")
            defaultText = args.getString("defaultText", "")
            cancel = args.getString("cancel", getString(R.string.btn_cancel))
            ok = args.getString("ok", getString(R.string.btn_ok))
            notNull = args.getBoolean("notNull", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reports a cancel when the view is destroyed some other way, such as a dismissal; after
        // either button handler has run the listener is already null, so this call does nothing.
        mListener?.onCancel()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setClick()
    }

    private fun setClick() {
        binding.cancel.setOnClickListener(InputDialogClickListener(this, 0))
        binding.ok.setOnClickListener(InputDialogClickListener(this, 1))
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    fun setListener(mListener: ISelectListener<String>): InputDialog {
        this.mListener = mListener
        return this
    }

    companion object {
        fun newInstance(
            title: String? = null,
            hint: String? = null,
            defaultText: String? = null,
            cancel: String? = null,
            ok: String? = null,
            notNull: Boolean = true,
        ): InputDialog {
            val fragment = InputDialog().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("hint", hint)
                    putString("defaultText", defaultText)
                    putString("cancel", cancel)
                    putString("ok", ok)
                    putBoolean("notNull", notNull)
                }
            }
            return fragment
        }

        @JvmStatic
        fun onCancelClick(d: InputDialog, v: View) {
            with(d) {
                mListener?.onCancel()
                // Cleared before close so that onDestroyView does not call onCancel a second time.
                mListener = null
                close()
            }
        }

        @JvmStatic
        fun onOkClick(d: InputDialog, v: View) {
            with(d) {
                // 验证输入内容
                val text = binding.edit.text.toString()

                if (notNull) {
                    // Only empty text is rejected, so input made only of spaces still passes.
                    if (text.isEmpty()) {
                        ToastUtils.show(R.string.msg_please_input)
                        // Leaves only the with block, so the dialog stays open and the listener
                        // stays set for another try.
                        return@with
                    }
                }

                mListener?.onOK(text)
                mListener = null
                close()
            }
        }
    }
}
