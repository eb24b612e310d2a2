/*
 * Shows the fixed key-frame interval list from FormatModel in a single-choice dialog and applies
 * the chosen value to every conversion parameter in the activity-scoped ConverterViewModel.
 * initView closes the dialog at once when the current parameter has no video codec. Otherwise it
 * preselects the current interval and binds the adapter. The finish handler reads the adapter's
 * selection, writes it to each parameter, calls updateParms and closes. The value -1 stands for no
 * interval and is shown with the btn_no string.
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
import app.ui.click.DialogChoiceClickListener

class VideoKeyFrameIntervalDialog : SingleChoiceDialog() {
    private lateinit var converterVM: ConverterViewModel
    private lateinit var adapter : VideoKeyFrameIntervalAdapter

    companion object {
        fun newInstance(): VideoKeyFrameIntervalDialog {
            val fragment = VideoKeyFrameIntervalDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onFinishClick(d: VideoKeyFrameIntervalDialog, v: View) {
            with(d) {
                // A missing selection falls back to -1, the value the adapter labels as no
                // interval.
                val newKeyFrameInterval = adapter.getSelectedItem() as Int? ?: -1
                for (param in converterVM.convertParams) {
                    param.keyFrameInterval = newKeyFrameInterval
                }
                converterVM.updateParms()
                close()
            }
        }
    }

    inner class VideoKeyFrameIntervalAdapter : SingleChoiceAdapter<Int> {
        constructor():super(0)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            if (holder is SingleChoiceViewHolder) {
                val value = getItem(position)
                // -1 is the sentinel for no interval; any other value is displayed as its number.
                holder.name.text = when(value) {
                    -1 -> getString(R.string.btn_no)
                    else -> value.toString()
                }
            }
        }
    }

    override fun initData() {
        converterVM =
            ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
    }

    override fun initView() {
        binding.title.setText(R.string.btn_Key_frame_interval)

        val currentConvertParm = converterVM.currentConvertParam
        // The safe call also catches a null current parameter, and once this check passes Kotlin
        // smart-casts currentConvertParm to non-null below.
        if (currentConvertParm?.videoCodec == null) {
            ToastUtils.show(R.string.lb_please_select_format)
            close()
            return
        }

        // indexOf yields -1 when the current interval is not in the list.
        val selectedIndex = FormatModel.keyFrameInterval.indexOf(currentConvertParm.keyFrameInterval)

        adapter = VideoKeyFrameIntervalAdapter()
        adapter.submitList(FormatModel.keyFrameInterval)
        adapter.setAdjustedSelected(selectedIndex)
        binding.list.adapter = adapter
    }

    override fun setClick() {
        binding.finish.setOnClickListener(DialogChoiceClickListener(this, 18))
    }
}
