/*
 * Offers the size limits in FormatModel.sizeLimit as a single-choice list and stores the chosen
 * one in the activity-scoped ConverterViewModel. initView preselects the row that matches the
 * current parameter's sizeLimit. Each row is labelled either as "no" or as a percentage. The
 * finish button's DialogChoiceClickListener ends in onSizeLimitConfirmed, which applies the choice
 * to all convert parameters, calls updateParms and closes.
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

class VideoSizeLimitDialog : SingleChoiceDialog() {
    private lateinit var converterVM: ConverterViewModel

    override fun initData() {
        converterVM = ViewModelProvider(requireActivity()).get(
            ConverterViewModel::class.java
        )
    }

    private lateinit var adapter: VideoSizeLimitAdapter

    override fun initView() {
        binding.title.setText(R.string.btn_size_limit)
        val param = converterVM.currentConvertParam;
        // With no current parameter or no video codec the dialog shows a hint and closes without
        // building the list.
        if (param == null || param.videoCodec == null) {
            ToastUtils.show(R.string.lb_please_select_format)
            close()
            return
        }
        val list = FormatModel.sizeLimit
        // indexOf compares the Doubles exactly, so a stored limit that equals no list entry gives
        // -1.
        val selected = list.indexOf(param.sizeLimit)
        adapter = VideoSizeLimitAdapter()
        adapter.submitList(list)
        adapter.setAdjustedSelected(selected)
        binding.list.adapter = adapter
    }

    override fun setClick() {
        binding.finish.setOnClickListener(DialogChoiceClickListener(this, 21))

    }

    inner class VideoSizeLimitAdapter : SingleChoiceAdapter<Double>(0) {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            if (holder is SingleChoiceViewHolder) {
                val data = getItem(position)
                // -1.0 marks no limit and is shown with the "no" string. Other values are
                // fractions multiplied by 100 and truncated to an Int, so 0.5 reads "50%" and
                // 0.755 reads "75%".
                holder.name.setText(if (data == -1.0) getString(R.string.btn_no) else (data * 100).toInt()
                    .toString() + "%")
            }
        }
    }

    companion object {
        fun newInstance() = VideoSizeLimitDialog().apply {
            arguments = Bundle().apply {
            }
        }

        @JvmStatic
        fun onSizeLimitConfirmed(d: VideoSizeLimitDialog, v: View) {
            with(d) {
                // -1.0 is the fallback when nothing is selected, which the row labels treat as no
                // limit.
                val selected = adapter.getSelectedItem() ?: -1.0
                // The limit is written to every parameter in convertParams, not only
                // currentConvertParam.
                converterVM.convertParams.forEach { param ->
                    param.sizeLimit = selected
                }
                converterVM.updateParms()
                close()
            }
        }
    }
}
