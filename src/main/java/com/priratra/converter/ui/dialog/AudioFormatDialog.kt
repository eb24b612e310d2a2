/*
 * Lets the user pick one output format from AudioCodec.audioFormatList and applies it to every
 * conversion parameter. initData fetches the activity-scoped ConverterViewModel, and initView
 * preselects the row that matches the current parameter's format. The inner adapter renders each
 * entry. confirmClick writes the chosen format plus a default codec into the parameters, asks the
 * view model to update, and closes the dialog.
 */
package com.priratra.converter.ui.dialog

import android.view.View
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.priratra.converter.R
import com.priratra.converter.data.model.AudioCodec
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.ui.adapter.SingleChoiceAdapter
import com.priratra.converter.utils.close
import app.ui.click.DialogChoiceClickListener

class AudioFormatDialog : SingleChoiceDialog() {
    private lateinit var adapter: AudioFormatAdapter
    private lateinit var audioConverterVM: ConverterViewModel

    override fun initData() {
        audioConverterVM =
            ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
    }

    /**
     * initView reads audioConverterVM, so initData has to run before it.
     */
    override fun initView() {
        binding.title.setText(R.string.lb_please_select_format)
        val selected =
            audioConverterVM.currentConvertParam?.audioFormat
        // Stays -1 when there is no current parameter, when its format is null, or when the format
        // is not in the list, so no row starts selected.
        var position = -1
        for (i in AudioCodec.audioFormatList.indices) {
            if (AudioCodec.audioFormatList[i] == selected) {
                position = i
                break
            }
        }
        adapter = AudioFormatAdapter()
        binding.list.adapter = adapter
        adapter.setAdjustedSelected(position)
        adapter.submitList(AudioCodec.audioFormatList)

    }

    override fun setClick() {
        binding.finish.setOnClickListener(DialogChoiceClickListener(this, 2))
    }

    inner class AudioFormatAdapter : SingleChoiceAdapter<String>(0) {
        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            super.onBindViewHolder(holder, position)
            if (holder is SingleChoiceViewHolder) {
                val format = getItem(position)
                // For a format such as mp3 the title reads ".MP3" and the subtitle reads "MP3"
                // followed by the localized audio label.
                holder.name.text = ".${format.uppercase()}"
                val audioLabel =
                    holder.itemView.context.getString(com.priratra.langlibs.R.string.btn_audio)
                holder.about.text =
                    "${format.uppercase()} $audioLabel"
            }
        }

    }

    companion object {
        fun newInstance(): AudioFormatDialog {
            val args = Bundle()
            val fragment = AudioFormatDialog()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun confirmClick(d: AudioFormatDialog, v: View) {
            with(d) {
                val selectedValue = adapter.getSelectedItem()
                // The first codec listed for the chosen format becomes the default codec
                val selectedCodec = AudioCodec.audioFormatMap[selectedValue]?.get(0)
                // Every entry in convertParams gets the format, not only the current one. A format
                // with no key in audioFormatMap sets the codec to null.
                for (param in audioConverterVM.convertParams) {
                    param.audioFormat = selectedValue
                    param.audioCodec = selectedCodec
                }
                audioConverterVM.updateParms()
                close()
            }
        }
    }
}
