/*
 * Shows the CRF choices from FormatModel.crf as a single-choice list and preselects the value held
 * by the view model's current conversion parameter. On finish, it writes the chosen value into
 * every entry of convertParams, calls updateParms and closes. The ConverterViewModel is taken from
 * the activity scope, so other screens in that activity see the change. initView uses converterVM,
 * so initData must have run first. If there is no current parameter, or it has no video codec, the
 * dialog shows a hint and closes without building the list.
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

class VideoCRFDialog : SingleChoiceDialog() {

    private lateinit var adapter: VideoCRFAdapter
    private lateinit var converterVM: ConverterViewModel

    override fun initData() {
        converterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
    }

    override fun initView() {
        binding.title.text = "CRF"
        val param = converterVM.currentConvertParam
        if(param == null || param.videoCodec == null) {
            ToastUtils.show(R.string.lb_please_select_format)
            close()
            return
        }
        // indexOf yields -1 when the stored crf is not in the list, and then no row is
        // preselected.
        val position = FormatModel.crf.indexOf(param.crf)
        adapter = VideoCRFAdapter()
        adapter.submitList(FormatModel.crf)
        adapter.setAdjustedSelected(position)
        binding.list.adapter = adapter
    }

    override fun setClick() {
        binding.finish.setOnClickListener(DialogChoiceClickListener(this, 14))
    }

    companion object {
        fun newInstance(): VideoCRFDialog {
            val dialog = VideoCRFDialog()
            val bundle = Bundle()
            dialog.arguments = bundle

            return dialog
        }

        @JvmStatic
        fun onFinishClick(d: VideoCRFDialog, v: View) {
            with(d) {
                // No selection means no CRF value (-1)
                val item = adapter.getSelectedItem() as Int? ?: -1
                // The preselection comes only from currentConvertParam, but the choice is applied
                // to every parameter.
                for(param in converterVM.convertParams) {
                    param.crf = item
                }
                converterVM.updateParms()
                close()
            }
        }
    }

    inner class VideoCRFAdapter(): SingleChoiceAdapter<Int>(0) {
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            super.onBindViewHolder(holder, position)
            if(holder is SingleChoiceViewHolder) {
                val item = getItem(position)
                holder.name.text = if(item == -1){
                    getString(R.string.btn_no)
                } else {
                    item.toString()
                }
                // The range is inclusive, so 27 and 33 get the recommended tag while 34 gets an
                // empty one. 18 and 40 lie outside that range, so the order of the branches
                // doesn't change the result.
                holder.tag.text = when{
                    item == 40 -> getString(R.string.lb_smallest_size)
                    item in 27..33 -> getString(R.string.lb_recommended_range)
                    item == 18 -> getString(R.string.lb_best_image_quality)
                    else -> ""
                }
            }
        }
    }
}
