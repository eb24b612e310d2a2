/*
 * Lets the user pick a video rotation of 0, 90 or -90 from a single-choice list and saves the
 * choice in the shared ConverterViewModel. initData fetches the activity-scoped view model.
 * initView then reads the current parameter to preselect a row. The finish button's
 * DialogChoiceClickListener leads to onRotateConfirmed, which copies the chosen value into every
 * convert parameter. initData has to run before initView, since initView reads converterVM.
 */
package com.priratra.converter.ui.dialog

import android.view.View
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.priratra.converter.R
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.ui.adapter.SingleChoiceAdapter
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.close
import com.priratra.converter.utils.toRotate
import app.ui.click.DialogChoiceClickListener

class VideoRotateDialog : SingleChoiceDialog() {
    private lateinit var converterVM: ConverterViewModel

    override fun initData() {
        // Scoped to the activity, so the dialog works on the same parameters as the screen that
        // opened it.
        converterVM = ViewModelProvider(requireActivity()).get(
            ConverterViewModel::class.java
        )
    }

    /**
     * The order here sets the row index used for preselection: 0 is row 0, 90 is row 1, -90 is row
     * 2.
     */
    private val rotateList = listOf(0, 90, -90)
    private lateinit var adapter: VideoRotateAdapter

    override fun initView() {
        binding.title.setText(R.string.lb_video_rotate)
        val param = converterVM.currentConvertParam;
        // With no current parameter or no video codec the dialog shows a hint and closes before
        // the adapter is created.
        if (param == null || param.videoCodec == null) {
            ToastUtils.show(R.string.lb_please_select_format)
            close()
            return
        }
        // A stored rotation that is not in rotateList, such as 180, makes indexOf return -1, which
        // is passed on unchanged.
        val selected = rotateList.indexOf(param.videoRotate)
        adapter = VideoRotateAdapter()
        adapter.submitList(rotateList)
        adapter.setAdjustedSelected(selected)
        binding.list.adapter = adapter
    }

    override fun setClick() {
        binding.finish.setOnClickListener(DialogChoiceClickListener(this, 20))
    }


    inner class VideoRotateAdapter : SingleChoiceAdapter<Int>(0) {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            if (holder is SingleChoiceViewHolder) {
                val data = getItem(position)
                holder.name.setText(data.toRotate())
            }
        }
    }

    companion object {
        fun newInstance() = VideoRotateDialog().apply {
            arguments = Bundle().apply {
            }
        }

        @JvmStatic
        fun onRotateConfirmed(d: VideoRotateDialog, v: View) {
            with(d) {
                // When no item is selected, -1 is written, and -1 is not one of the listed
                // rotations.
                val selected = adapter.getSelectedItem() ?: -1
                // Every parameter in convertParams gets the value, not only currentConvertParam.
                converterVM.convertParams.forEach { param ->
                    param.videoRotate = selected
                }
                converterVM.updateParms()
                close()
            }
        }
    }
}
