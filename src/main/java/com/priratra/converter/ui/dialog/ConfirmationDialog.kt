/*
 * Shows a message with cancel and OK buttons and cannot be dismissed by back press or an outside
 * tap. The text comes from the newInstance arguments, is read in onCreate and is applied once the
 * view exists. Each button gets a ConfirmationDialogClickListener built with this dialog and an
 * index. The static handlers call the IDialogListener from setListener, if one is set, and then
 * close the dialog.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.priratra.converter.databinding.DialogConfirmationBinding
import com.priratra.converter.utils.close
import com.priratra.globallibs.listener.IDialogListener
import app.ui.click.ConfirmationDialogClickListener

class ConfirmationDialog : BaseDialogFragment() {
    private var _binding: DialogConfirmationBinding? = null
    private val binding get() = _binding!!

    /**
     * An empty message by default. Null button labels keep whatever text the layout already
     * defines.
     */
    private var content = ""
    private var cancel: String? = null
    private var ok: String? = null

    private var listener: IDialogListener? = null

    companion object {
        fun newInstance(content: String, cancel: String?, ok: String?): ConfirmationDialog {
            val fragment = ConfirmationDialog()
            fragment.arguments = Bundle().apply {
                putString("content", content)
                putString("cancel", cancel)
                putString("ok", ok)
            }
            return fragment
        }

        /**
         * JvmStatic exposes these as plain static methods. The listener is notified before the
         * dialog closes. With no listener set, the dialog still closes.
         */
        @JvmStatic
        fun onCancelClick(d: ConfirmationDialog, v: View) {
            with(d) {
                listener?.onCancel()
                close()
            }
        }

        @JvmStatic
        fun onOkClick(d: ConfirmationDialog, v: View) {
            with(d) {
                listener?.onOK()
                close()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Leaves the two buttons as the only way to dismiss the dialog.
        isCancelable = false

        arguments?.let {
            content = it.getString("content", "")
            cancel = it.getString("cancel")
            ok = it.getString("ok")
        }
    }

    private fun initView() {
        binding.content.text = content
        cancel?.let { binding.cancel.text = it }
        ok?.let { binding.ok.text = it }
    }

    private fun setClick() {
        // Index 0 goes to the cancel button and 1 to the OK button.
        binding.cancel.setOnClickListener(ConfirmationDialogClickListener(this, 0))

        binding.ok.setOnClickListener(ConfirmationDialogClickListener(this, 1))
    }

    /**
     * Held only in this field, so it must be set on this exact instance before a button is
     * pressed.
     */
    fun setListener(listener: IDialogListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogConfirmationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setClick()
    }
}
