/*
 * Lets the user pick the audio codec for a conversion. The candidate list comes from
 * AudioCodec.audioFormatMap keyed by the current audio format. If VideoCodec.videoFormatMap has an
 * entry for the current video format, the second element of that entry replaces the list. The
 * dialog closes with a toast when neither map gives a list. On confirm, the selected codec is
 * written to every entry in convertParams and updateParms is called.
 */
package com.priratra.converter.ui.dialog

import android.view.View
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.priratra.converter.R
import com.priratra.converter.data.bean.Codec
import com.priratra.converter.data.model.AudioCodec
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.data.model.VideoCodec
import com.priratra.converter.ui.adapter.SingleChoiceAdapter
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.close
import app.ui.click.DialogChoiceClickListener

class AudioCodecDialog : SingleChoiceDialog() {

    private lateinit var audioConverterVM: ConverterViewModel
    private lateinit var adapter: AudioCodecAdapter

    override fun initData() {
        audioConverterVM = ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
    }

    override fun initView() {
        binding.title.setText(R.string.lb_select_audio_codec)
        val convertParam = audioConverterVM.currentConvertParam
        var audioCodecs: List<Codec>? = AudioCodec.audioFormatMap[convertParam?.audioFormat]
        // When both maps match, the video format's codec list wins over the audio one.
        val videoCodecs = VideoCodec.videoFormatMap[convertParam?.videoFormat]?.second
        if (videoCodecs != null) {
            audioCodecs = videoCodecs
        }

        if (audioCodecs == null ) {
            ToastUtils.show(R.string.lb_please_select_format)
            close()
            return
        }

        // Uses Codec equality to find the previously chosen codec; stays -1 if it is absent from
        // the list or no codec is set.
        var audioCodecIndex = -1
        for(index in audioCodecs.indices) {
            val codec = audioCodecs[index]
            if (codec == convertParam?.audioCodec) {
                audioCodecIndex = index
                break
            }
        }

        adapter = AudioCodecAdapter()
        adapter.submitList(audioCodecs)
        adapter.setAdjustedSelected(audioCodecIndex)
        binding.list.adapter = adapter
    }

    override fun setClick() {
        binding.finish.setOnClickListener(DialogChoiceClickListener(this, 1))
    }

    companion object {

        /**
         * Empty arguments; state comes from the activity-scoped view model.
         */
        fun newInstance(): AudioCodecDialog {
            val args = Bundle()
            val fragment = AudioCodecDialog()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onConfirmClick(d: AudioCodecDialog, v: View) {
            with(d) {
                // May be null when nothing is selected. Unlike the channel dialog, the null is
                // assigned to each param as is, with no replacement value.
                val codec = adapter.getSelectedItem()
                for (param in audioConverterVM.convertParams) {
                    param.audioCodec = codec
                }
                audioConverterVM.updateParms()
                close()
            }
        }
    }


    inner class AudioCodecAdapter :
        SingleChoiceAdapter<Codec>(
            0
        ) {

        /**
         * Only choice rows are filled here, with the codec's name; any other row type is left to
         * the base class.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            if (holder is SingleChoiceViewHolder) {
                val codec = getItem(position)
                holder.name.text = codec.name
            }
        }
    }

}
