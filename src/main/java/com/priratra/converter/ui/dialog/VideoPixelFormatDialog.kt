/*
 * Lets the user pick one pixel format from those supported by the current conversion's codec. The
 * chosen format is then written to every conversion parameter in the shared ViewModel. initView
 * reads converterVM, so it depends on initData having run first. If no codec is chosen, it shows a
 * toast and closes before building the list. Otherwise a single-choice adapter lists the codec's
 * pixel formats with the current one preselected. The finish button reads the adapter's selection.
 */
package com.priratra.converter.ui.dialog

import android.view.View
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.priratra.converter.R
import com.priratra.converter.data.bean.PixelFormat
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.ui.adapter.SingleChoiceAdapter
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.close
import app.ui.click.DialogChoiceClickListener

class VideoPixelFormatDialog : SingleChoiceDialog() {

    companion object {
        /**
         * 获得VideoPixelFormatDialog
         */
        fun newInstance(): VideoPixelFormatDialog {
            val args = Bundle()
            val fragment = VideoPixelFormatDialog()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onFinishClick(d: VideoPixelFormatDialog, v: View) {
            with(d) {
                val p = adapter.getSelectedItem()

                // 保存设置
                for (convertParam in converterVM.convertParams) {
                    // The selection is applied to every conversion in convertParams, not only to
                    // the current one.
                    convertParam.pixelFormat = p
                }
                converterVM.updateParms()
                close()
            }
        }
    }

    /**
     * ViewModel
     */
    private lateinit var converterVM: ConverterViewModel

    /**
     * adapter
     */
    private lateinit var adapter: VideoPixelFormatAdapter

    override fun initData() {
        converterVM = ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
    }

    override fun initView() {
        binding.title.setText(R.string.lb_pixel_format)
        val param = converterVM.currentConvertParam
        val codec = param?.videoCodec

        // 检测codec
        if (codec == null) {
            ToastUtils.show(R.string.lb_please_select_format)
            // Closing here returns before the adapter is assigned.
            close()
            return
        }

        // 默认选中项，未找到时选中第一项
        var selected = codec.pixelFormats.indexOf(param!!.pixelFormat)
        if (selected == -1) {
            selected = 0
        }

        // adapter
        adapter = VideoPixelFormatAdapter()
        adapter.submitList(codec.pixelFormats)
        adapter.setAdjustedSelected(selected)
        binding.list.adapter = adapter
    }

    override fun setClick() {
        // The finish button's listener carries this dialog and the integer code 19.
        binding.finish.setOnClickListener(DialogChoiceClickListener(this, 19))
    }

    /**
     * Pixel format adapter
     */
    inner class VideoPixelFormatAdapter : SingleChoiceAdapter<PixelFormat>(0) {

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            if (holder is SingleChoiceAdapter.SingleChoiceViewHolder) {
                val p = getItem(position)
                // Each row shows the pixel format's name.
                holder.name.text = p.name
            }
        }
    }

}
