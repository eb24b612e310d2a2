/*
 * Offers the color filters in FormatModel.colorFilter as a single-choice list and stores the
 * chosen one in every conversion parameter of the activity-scoped ConverterViewModel. The row
 * matching the current parameter's colorFilter is preselected. The finish button is wired through
 * DialogChoiceClickListener with code 16 and leads to onFinishClick, which writes the value, calls
 * updateParms and closes. If there is no current parameter, or it lacks a video codec, the dialog
 * shows a hint and closes before the adapter is created.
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

class VideoColorFilterDialog : SingleChoiceDialog() {

    private lateinit var adapter: VideoColorFilterAdapter
    private lateinit var converterVM: ConverterViewModel

    override fun initData() {
        converterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
    }

    override fun initView() {
        binding.title.setText(R.string.btn_Key_frame_interval)
        val param = converterVM.currentConvertParam
        if(param == null || param.videoCodec == null) {
            ToastUtils.show(R.string.lb_please_select_format)
            close()
            return
        }
        // Values are compared as stored ints, so a colorFilter that is not in the list gives -1
        // and no row is preselected.
        val position = FormatModel.colorFilter.indexOf(param.colorFilter)
        adapter = VideoColorFilterAdapter()
        adapter.submitList(FormatModel.colorFilter)
        adapter.setAdjustedSelected(position)
        binding.list.adapter = adapter
    }

    override fun setClick() {
        binding.finish.setOnClickListener(DialogChoiceClickListener(this, 16))
    }

    companion object {
        fun newInstance(): VideoColorFilterDialog {
            val dialog = VideoColorFilterDialog()
            val bundle = Bundle()
            dialog.arguments = bundle

            return dialog
        }

        @JvmStatic
        fun onFinishClick(d: VideoColorFilterDialog, v: View) {
            with(d) {
                // No selection means no color filter (-1)
                val item = adapter.getSelectedItem() as Int? ?: -1
                // Only colorFilter is written; the other fields of each parameter stay as they
                // were.
                for(param in converterVM.convertParams) {
                    param.colorFilter = item
                }
                converterVM.updateParms()
                close()
            }
        }
    }

    inner class VideoColorFilterAdapter(): SingleChoiceAdapter<Int>(0) {
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            super.onBindViewHolder(holder, position)
            if(holder is SingleChoiceViewHolder) {
                val item = getItem(position)
                // Items are string resource ids, -1 stands for none
                holder.name.text = if(item == -1){
                    getString(R.string.btn_no)
                } else {
                    getString(item)
                }
            }
        }
    }
}
