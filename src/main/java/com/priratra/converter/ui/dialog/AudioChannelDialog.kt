/*
 * Lets the user pick the audio channel count for a conversion from the values the current audio
 * codec offers. initView reads currentConvertParam from the activity-scoped ConverterViewModel
 * stored by initData. It shows a toast and closes if no format or codec is set. Otherwise it finds
 * the position of the already chosen channel value and hands the codec's channel list to the
 * adapter. onConfirmClick writes the selected value to every entry in convertParams, then calls
 * updateParms.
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
import com.priratra.converter.utils.toChannels
import app.ui.click.DialogChoiceClickListener

class AudioChannelDialog : SingleChoiceDialog() {

    private lateinit var audioConverterVM: ConverterViewModel
    private lateinit var adapter: AudioChannelAdapter
    /**
     * Source channel count shown in the adapter's source row; stays -1 until initView reads it
     * from the current parameters.
     */
    private var sourceChannels = -1

    override fun initData() {
        audioConverterVM = ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
    }

    override fun initView() {
        binding.title.setText(R.string.lb_channel)
        val convertParam = audioConverterVM.currentConvertParam
        val audioCodec = convertParam?.audioCodec
        if (convertParam == null || audioCodec == null) {
            ToastUtils.show(R.string.lb_please_select_format)
            close()
            return
        }

        // Copied into a field so the adapter's bind code can reach it later.
        sourceChannels = convertParam.sourceAudioChannel

        // Stays -1 when no channel is chosen yet (audioChannel is -1) or the chosen value is not
        // in this codec's list. For example, channels [1, 2] with audioChannel 2 gives index 1.
        var channelIndex = -1
        if (convertParam.audioChannel != -1) {
            for (index in audioCodec.channels.indices) {
                val channel = audioCodec.channels[index]
                if (channel == convertParam.audioChannel) {
                    channelIndex = index
                    break
                }
            }
        }

        adapter = AudioChannelAdapter()
        adapter.submitList(audioCodec.channels)
        adapter.setAdjustedSelected(channelIndex)
        binding.list.adapter = adapter
    }

    override fun setClick() {
        binding.finish.setOnClickListener(DialogChoiceClickListener(this, 0))
    }

    companion object {

        /**
         * The argument bundle is empty; the dialog takes all its state from the shared view model.
         */
        fun newInstance(): AudioChannelDialog {
            val args = Bundle()
            val fragment = AudioChannelDialog()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onConfirmClick(d: AudioChannelDialog, v: View) {
            with(d) {
                // An empty selection is stored as -1, the same value initView treats as "not
                // chosen".
                val channel = adapter.getSelectedItem() ?: -1
                // The choice applies to all queued parameters, not only the current one.
                for (param in audioConverterVM.convertParams) {
                    param.audioChannel = channel
                }
                audioConverterVM.updateParms()
                close()
            }
        }
    }


    inner class AudioChannelAdapter :
        SingleChoiceAdapter<Int>(
            1
        ) {

        /**
         * The base class binds first. Each row type then gets its own text: the source row shows
         * sourceChannels, and each choice row shows its channel value.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            if (holder is SourceViewHolder) {
                holder.title.setText(R.string.lb_source_channel)
                holder.name.text = sourceChannels.toChannels()
                holder.tag.setText(R.string.lb_source)
            } else if (holder is GeneralTitleViewHolder) {
                holder.title.setText(R.string.lb_genera_channel)
            } else if (holder is SingleChoiceViewHolder) {
                val channel = getItem(position)
                holder.name.text = channel.toChannels()
            }
        }
    }

}
