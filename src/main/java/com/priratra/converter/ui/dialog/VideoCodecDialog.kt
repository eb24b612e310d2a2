/*
 * Lets the user pick a video codec from those listed for the current parameter's video format,
 * then applies it to every conversion parameter in the activity-scoped ConverterViewModel. The
 * list is the first element of the pair stored in VideoCodec.videoFormatMap for that format, and
 * the current codec is found by equality to preselect its row. On finish, each parameter gets the
 * selected codec and that codec's first pixel format, then updateParms is called and the dialog
 * closes. Without a current parameter or video format, a hint is shown and the dialog closes.
 */
package com.priratra.converter.ui.dialog

import android.view.View
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.priratra.converter.R
import com.priratra.converter.data.bean.Codec
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.data.model.VideoCodec
import com.priratra.converter.ui.adapter.SingleChoiceAdapter
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.close
import app.ui.click.DialogChoiceClickListener

class VideoCodecDialog : SingleChoiceDialog() {

    private lateinit var adapter: VideoCodecAdapter
    private lateinit var videoConverterVM: ConverterViewModel

    override fun initData() {
        videoConverterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
    }

    override fun initView() {
        binding.title.setText(R.string.lb_select_video_codec)
        val param = videoConverterVM.currentConvertParam
        if(param == null || param.videoFormat == null) {
            ToastUtils.show(R.string.lb_please_select_format)
            close()
            return
        }
        // A format that is missing from the map gives a null list, which is still submitted, with
        // no row selected.
        val list = VideoCodec.videoFormatMap[param.videoFormat]?.first
        // Stays -1 when the list is null or holds no codec equal to the current one.
        var position = -1
        if(list != null) {
            for((index, codec) in list.withIndex()) {
                if(codec == param.videoCodec) {
                    position = index
                    break
                }
            }
        }
        adapter = VideoCodecAdapter()
        adapter.submitList(list)
        adapter.setAdjustedSelected(position)
        binding.list.adapter = adapter
    }

    override fun setClick() {
        binding.finish.setOnClickListener(DialogChoiceClickListener(this, 15))
    }

    companion object {
        fun newInstance(): VideoCodecDialog {
            val dialog = VideoCodecDialog()
            val bundle = Bundle()
            dialog.arguments = bundle

            return dialog
        }

        @JvmStatic
        fun onFinishClick(d: VideoCodecDialog, v: View) {
            with(d) {
                val item = adapter.getSelectedItem() as Codec?
                for(param in videoConverterVM.convertParams) {
                    param.videoCodec = item
                    // Changing the codec resets the pixel format to the new codec's first one, so
                    // a format picked for the old codec is not kept. A null selection clears both
                    // fields.
                    param.pixelFormat = item?.pixelFormats?.first()
                }
                videoConverterVM.updateParms()
                close()
            }
        }
    }

    inner class VideoCodecAdapter(): SingleChoiceAdapter<Codec>(0) {
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            super.onBindViewHolder(holder, position)
            if(holder is SingleChoiceViewHolder) {
                val item = getItem(position)
                holder.name.text = item.name
            }
        }
    }
}
