/*
 * A bottom dialog for choosing between two compression modes, where the vbr view stands for type 0
 * and the cbr view for type 1. The starting type comes from the arguments. The two mode buttons
 * switch type and the selected state of their views, and ok marks the choice as accepted before
 * closing. The result is not sent on click: onDestroyView passes type to the listener only when
 * isOK is set, so cancel or any other dismissal reports nothing.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.priratra.converter.databinding.DialogVideoCompressBinding
import com.priratra.converter.utils.close
import com.priratra.globallibs.listener.IExecListener
import app.ui.click.VideoCompressClickListener

class VideoCompressDialog: BaseBottomDialogFragment() {
    private var _binding: DialogVideoCompressBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var listener: IExecListener<Int>? = null
    private var type = 0
    private var isOK = false

    private fun initView() {
        binding.let {
            it.vbr.isSelected = type == 0
            // Any type other than 0 selects cbr, so a stored 2 would show as cbr.
            it.cbr.isSelected = type != 0
        }
    }

    private fun setClick() {
        binding.let {
            it.cancel.setOnClickListener(VideoCompressClickListener(this, 0))
            it.ok.setOnClickListener(VideoCompressClickListener(this, 1))
            it.vbr.setOnClickListener(VideoCompressClickListener(this, 2))
            it.cbr.setOnClickListener(VideoCompressClickListener(this, 3))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt(ARG_TYPE, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogVideoCompressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if(isOK == true) {
            listener?.onSuccess(type)
        }
        // Clearing the listener after the callback means a later destroy of this same instance
        // cannot report again.
        listener = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setClick()
    }

    fun setListener(listener: IExecListener<Int>) {
        this.listener = listener
    }

    companion object {
        private const val ARG_TYPE = "type"

        fun newInstance(type: Int?): VideoCompressDialog {
            val fragment = VideoCompressDialog()
            val args = Bundle()
            // A null type leaves the key out, so onCreate falls back to 0 and vbr starts selected.
            type?.let {
                args.putInt(ARG_TYPE, type)
            }
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onCancelClick(d: VideoCompressDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onOkClick(d: VideoCompressDialog, v: View) {
            with(d) {
                isOK = true
                close()
            }
        }

        @JvmStatic
        fun onVbrClick(d: VideoCompressDialog, v: View) {
            with(d) {
                type = 0
                binding.vbr.isSelected = true
                binding.cbr.isSelected = false
            }
        }

        @JvmStatic
        fun onCbrClick(d: VideoCompressDialog, v: View) {
            with(d) {
                type = 1
                binding.vbr.isSelected = false
                binding.cbr.isSelected = true
            }
        }
    }
}
