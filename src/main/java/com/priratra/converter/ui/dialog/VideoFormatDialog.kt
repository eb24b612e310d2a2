/*
 * Lets the user choose one video format and applies it to every queued conversion. initData
 * fetches the activity-scoped ConverterViewModel. initView reads that view model, so initData must
 * run first; it then preselects the current param's format and fills the list. onFinishClick is
 * static and takes the dialog explicitly. It writes the chosen format and that format's default
 * codecs into all params, then refreshes the view model and closes the dialog.
 */
package com.priratra.converter.ui.dialog

import android.view.View
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.priratra.converter.R
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.data.model.VideoCodec
import com.priratra.converter.ui.adapter.SingleChoiceAdapter
import com.priratra.converter.utils.close
import java.util.Locale
import app.ui.click.DialogChoiceClickListener

class VideoFormatDialog : SingleChoiceDialog() {
    private lateinit var converterVM: ConverterViewModel
    private lateinit var adapter: VideoFormatAdapter
    companion object {
        fun newInstance(): VideoFormatDialog {
            val fragment = VideoFormatDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onFinishClick(d: VideoFormatDialog, v: View) {
            with(d) {
                val position = adapter.getSelectedItem() as String
                // The first video codec and first audio codec listed for the format become the
                // defaults; a format absent from the map leaves both null, and pixelFormat then
                // becomes null too.
                val videoCodec = VideoCodec.videoFormatMap[position]?.first?.get(0)
                val audioCode = VideoCodec.videoFormatMap[position]?.second?.get(0)
                for (param in converterVM.convertParams) {
                    param.videoFormat = position
                    param.videoCodec = videoCodec
                    param.pixelFormat = videoCodec?.pixelFormats?.first()
                    param.audioCodec = audioCode
                }
                converterVM.updateParms()
                close()
            }
        }
    }


    override fun initData() {
        converterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
    }

    override fun initView() {
        binding.title.setText(R.string.lb_please_select_format)
        val currentConvertParam = converterVM.currentConvertParam
        val currentSelection = currentConvertParam?.videoFormat
        // indexOf gives -1 when there is no current param or when its format is not in the list.
        val selectedIndex = VideoCodec.videoFormatList.indexOf(currentSelection)
        adapter = VideoFormatAdapter()
        binding.list.adapter = adapter
        adapter.setAdjustedSelected(selectedIndex)
        adapter.submitList(VideoCodec.videoFormatList)
    }

    override fun setClick() {
        binding.finish.setOnClickListener(DialogChoiceClickListener(this, 17))
    }


    inner class VideoFormatAdapter : SingleChoiceAdapter<String>(0) {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            if (holder is SingleChoiceViewHolder) {
                val data = getItem(position)
                // Locale.ROOT keeps case mapping independent of the device language; for "mp4" the
                // name reads ".MP4" and the subtitle reads "MP4 " followed by the localized video
                // label.
                holder.name.text = ".${data.uppercase(Locale.ROOT)}"
                val videoStr = holder.itemView.context.getString(com.priratra.langlibs.R.string.btn_video)
                holder.about.text = "${data.uppercase(Locale.ROOT)} $videoStr"
            }
        }
    }
}
