/*
 * Lets the user pick one image codec from ImageCodec.imageFormatList and applies it to every entry
 * in ConverterViewModel's convertParams. initData fetches the activity-scoped view model, and
 * initView then preselects the codec of currentConvertParam and fills the single-choice list. The
 * finish button goes through DialogChoiceClickListener to onConfirmClick, which copies the
 * adapter's selected item into every param, calls updateParms and closes.
 */
package com.priratra.converter.ui.dialog

import android.view.View
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.priratra.converter.R
import com.priratra.converter.data.bean.Codec
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.data.model.ImageCodec
import com.priratra.converter.ui.adapter.SingleChoiceAdapter
import com.priratra.converter.utils.close
import app.ui.click.DialogChoiceClickListener

class ImageCodecDialog : SingleChoiceDialog() {
    private lateinit var adapter: VideoCodecAdapter
    private lateinit var converterVM: ConverterViewModel

    companion object {
        fun newInstance(): ImageCodecDialog {
            val args = Bundle()
            val fragment = ImageCodecDialog()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onConfirmClick(d: ImageCodecDialog, v: View) {
            with(d) {
                // Read from the adapter at tap time, so it is whichever row is selected when the
                // button is pressed.
                val selectedCodec = adapter.getSelectedItem()
                // Applies to every param, not only currentConvertParam, which only seeded the
                // initial selection.
                converterVM.convertParams.forEach {
                    it.imageCodec = selectedCodec
                }
                converterVM.updateParms()
                close()
            }
        }
    }

    override fun initData() {
        converterVM = ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
    }

    override fun initView() {
        binding.title.setText(R.string.lb_select_video_codec)
        val currentConvertParam = converterVM.currentConvertParam
        // With no current param there is nothing to preselect, so the dialog closes before the
        // adapter is created or attached.
        if (currentConvertParam == null) {
            close()
            return
        }

        // 在imageFormatList中找到当前选择的编码，得到位置
        val selectedPosition =
            ImageCodec.imageFormatList.indexOf(currentConvertParam.imageCodec)

        adapter = VideoCodecAdapter()
        adapter.submitList(ImageCodec.imageFormatList)
        // indexOf returns -1 when the current codec is not in the list, and setAdjustedSelected
        // receives that value unchanged.
        adapter.setAdjustedSelected(selectedPosition)
        binding.list.adapter = adapter
    }

    override fun setClick() {
        binding.finish.setOnClickListener(DialogChoiceClickListener(this, 8))
    }

    inner class VideoCodecAdapter : SingleChoiceAdapter<Codec>(0) {
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            super.onBindViewHolder(holder, position)
            if (holder is SingleChoiceViewHolder) {
                val item = getItem(position)
                // Shows each row as a dotted uppercase extension, so a codec named png appears as
                // .PNG.
                holder.name.text =
                    ".${item.name.uppercase()}"
            }
        }
    }
}
