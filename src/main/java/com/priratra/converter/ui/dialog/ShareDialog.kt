/*
 * Bottom sheet that asks how to share files and reports the choice to an IExecListener when its
 * view is destroyed. With zero files it calls close() at once, and with one file it picks normal
 * sharing and calls close() without wiring its buttons.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.priratra.converter.databinding.DialogShareBinding
import com.priratra.converter.utils.close
import com.priratra.globallibs.listener.IExecListener
import app.ui.click.ShareDialogClickListener

class ShareDialog : BaseBottomDialogFragment() {
    private var _binding: DialogShareBinding? = null
    private val binding get() = _binding!!
    /**
     * Number of files to share, read from the arguments; the values 0 and 1 skip the choice.
     */
    private var fileItems = 0
    /**
     * Receives type in onDestroyView, which is -1 when the sheet closes without a choice, such as
     * through the close button or with no files.
     */
    private var listener: IExecListener<Int>? = null

    /**
     * 返回 1 为以压缩包类型分享, 0 为以普通类型分享
     */
    private var type = -1

    private fun setCLick() {
        binding.close.setOnClickListener(ShareDialogClickListener(this, 0))
        binding.zipShare.setOnClickListener(ShareDialogClickListener(this, 2))
        binding.share.setOnClickListener(ShareDialogClickListener(this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            fileItems = it.getInt("fileItems", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogShareBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Each close path reports here, and the listener is then cleared so a later destroy
        // reports nothing.
        listener?.onSuccess(type)
        listener = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 如果该分享对话框没有内容, 则立即关闭
        if (fileItems == 0) {
            close()
            return
        }
        // 只有一个文件, 则直接以普通类型分享
        else if (fileItems == 1) {
            // type is set before close() so that onDestroyView reports 0.
            type = 0
            close()
            return
        }
        setCLick()
    }

    fun setListener(listener: IExecListener<Int>) {
        this.listener = listener
    }

    companion object {
        fun newInstance(fileItems: Int): ShareDialog {
            val fragment = ShareDialog()
            val args = Bundle()
            args.putInt("fileItems", fileItems)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onCloseClicked(d: ShareDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onShareClicked(d: ShareDialog, v: View) {
            with(d) {
                type = 0
                close()
            }
        }

        @JvmStatic
        fun onZipShareClicked(d: ShareDialog, v: View) {
            with(d) {
                type = 1
                close()
            }
        }
    }
}
