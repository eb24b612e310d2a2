/*
 * Shows a fixed tip whose only control, the got-it button, closes the dialog. The view binding is
 * created in onCreateView, wired in onViewCreated and cleared in onDestroyView.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.priratra.converter.databinding.DialogTaskFailureTipBinding
import com.priratra.converter.utils.close
import app.ui.click.DialogChoiceClickListener

class TaskFailureTipDialog : BaseDialogFragment() {
    private var _binding: DialogTaskFailureTipBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it after the view is destroyed
     * throws.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(): TaskFailureTipDialog {
            val dialog = TaskFailureTipDialog()
            val args = Bundle()
            dialog.arguments = args
            return dialog
        }

        @JvmStatic
        fun onGotItClick(d: TaskFailureTipDialog, v: View) {
            with(d) {
                close()
            }
        }
    }

    private fun setClick() {
        binding.gotIt.setOnClickListener(DialogChoiceClickListener(this, 12))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogTaskFailureTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here lets the view hierarchy be released while the fragment itself
        // may still live on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClick()
    }
}
