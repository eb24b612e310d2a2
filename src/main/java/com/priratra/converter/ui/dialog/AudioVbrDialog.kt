/*
 * Lets the user pick a VBR value from the fixed FormatModel.vbr list, offered only when the
 * current param already has an audio codec. initData fetches the activity-scoped
 * ConverterViewModel, and initView then marks the saved value and fills the adapter.
 * onFinishClicked writes the choice to every convert param, asks the view model to update and
 * closes the dialog.
 */
package com.priratra.converter.ui.dialog

import android.view.View
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.priratra.converter.R
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.data.model.FormatModel
import com.priratra.converter.ui.adapter.SingleChoiceAdapter
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.close
import com.priratra.converter.utils.toVbr
import app.ui.click.DialogChoiceClickListener

class AudioVbrDialog : SingleChoiceDialog() {
    private lateinit var audioConverterVM: ConverterViewModel

    private lateinit var adapter: AudioVbrAdapter

    override fun initData() {
        audioConverterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
    }

    override fun initView() {
        binding.title.text = "VBR"
        val currentConvertParam = audioConverterVM.currentConvertParam
        val audioCodec = currentConvertParam?.audioCodec
        // The codec is not read beyond this check; it only gates the dialog so that a format has
        // to be chosen first.
        if (audioCodec == null) {
            ToastUtils.show(R.string.lb_please_select_format)
            close()
            return

        }
        val vbr = currentConvertParam!!.vbr
        // Set to the first matching position in FormatModel.vbr, or -1 when the saved value is
        // absent; a saved value equal to the third entry gives 2.
        var index = -1
        for ((position, item) in FormatModel.vbr.withIndex()) {
            if (item == vbr) {
                index = position
                break
            }
        }
        adapter = AudioVbrAdapter()
        binding.list.adapter = adapter
        adapter.setAdjustedSelected(index)
        adapter.submitList(FormatModel.vbr)
    }

    override fun setClick() {
        binding.finish.setOnClickListener(DialogChoiceClickListener(this, 4))
    }

    companion object {
        fun newInstance(): AudioVbrDialog {
            val fragment = AudioVbrDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onFinishClicked(d: AudioVbrDialog, v: View) {
            with(d) {
                val selectedItem = adapter.getSelectedItem()
                for (item in audioConverterVM.convertParams) {
                    // Every param gets the same value, and a null selection is stored as -1.
                    item.vbr = selectedItem ?: -1
                }
                audioConverterVM.updateParms()
                close()
            }
        }
    }

    inner class AudioVbrAdapter : SingleChoiceAdapter<Int>(0) {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            when (holder) {
                is SingleChoiceAdapter.SingleChoiceViewHolder -> {
                    val vbr = getItem(position) as Int
                    // Items are plain Ints, shown as text through toVbr.
                    holder.name.text = vbr.toVbr()
                }
            }
        }

    }
}
