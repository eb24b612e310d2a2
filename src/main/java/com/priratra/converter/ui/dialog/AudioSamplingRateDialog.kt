/*
 * Lets the user pick an audio sampling rate for the conversion from the rates that the current
 * audio codec supports. initData must run before initView, because initView reads the
 * activity-scoped ConverterViewModel that initData fetches. initView also builds the adapter that
 * onFinishClicked later reads. The inner adapter shows a source row with the input's own rate, a
 * title row and one row per codec rate. On finish, the chosen rate (or -1 when nothing is
 * selected) is written to every convert param, the view model is asked to update, and the dialog
 * closes.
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
import com.priratra.converter.utils.toHz
import app.ui.click.DialogChoiceClickListener

class AudioSamplingRateDialog : SingleChoiceDialog() {


    /**
     * Holds -1 until initView copies the source rate from the current param; the inner adapter
     * reads it at bind time to fill the source row.
     */
    private var sourceSampleRate: Int = -1
    private lateinit var audioConverterVM: ConverterViewModel

    private lateinit var adapter: AudioSamplingRateAdapter


    companion object {
        fun newInstance(): AudioSamplingRateDialog {
            val fragment = AudioSamplingRateDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onFinishClicked(d: AudioSamplingRateDialog, v: View) {
            with(d) {
                val selectedItem = adapter.getSelectedItem()
                // Applies the choice to every param in convertParams, not only the current one; a
                // null selection is stored as -1.
                for (item in audioConverterVM.convertParams) {
                    item.audioSampleRate = selectedItem ?: -1
                }
                audioConverterVM.updateParms()
                close()
            }
        }
    }

    override fun initData() {
        // Because the scope is the activity, this is the same instance that other fragments of
        // that activity get.
        audioConverterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
    }


    override fun initView() {

        binding.title.setText(R.string.lb_select_sampling_rate)

        val currentConvertParam = audioConverterVM.currentConvertParam
        val audioCodec = currentConvertParam?.audioCodec

        // Without a codec there is no rate list to show, so the dialog closes before the adapter
        // is built.
        if (audioCodec == null) {
            ToastUtils.show(R.string.lb_please_select_format)
            close()
            return
        }

        sourceSampleRate =
            currentConvertParam!!.sourceAudioSampleRate
        val savedSamplingRate = currentConvertParam.audioSampleRate
        // Stays -1 when no rate was saved (-1) or when the saved rate is not in the codec's list;
        // for example, rates [44100, 48000] with 48000 saved give index 1.
        var selectedIndex = -1
        if (savedSamplingRate != -1) {
            for ((index, samplingRate) in audioCodec.sampleRates.withIndex()) {
                if (samplingRate == currentConvertParam.audioSampleRate) {
                    selectedIndex = index
                    break
                }
            }
        }

        adapter = AudioSamplingRateAdapter()
        adapter.submitList(audioCodec.sampleRates)
        adapter.setAdjustedSelected(selectedIndex)
        binding.list.adapter = adapter
    }

    override fun setClick() {
        binding.finish.setOnClickListener(DialogChoiceClickListener(this, 3))
    }

    override fun setListener() {

    }


    inner class AudioSamplingRateAdapter :
        SingleChoiceAdapter<Int>(1) {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The base bind runs first; the branches below then set the text for each row type.
            super.onBindViewHolder(holder, position)
            when (holder) {
                is SingleChoiceAdapter.SourceViewHolder -> {
                    holder.title.setText(R.string.lb_source_sampling_rate)
                    holder.name.text = sourceSampleRate.toHz()
                    holder.tag.setText(R.string.lb_source)
                }

                is SingleChoiceAdapter.GeneralTitleViewHolder -> {
                    holder.title.setText(R.string.lb_genera_sampling_rate)
                }

                is SingleChoiceAdapter.SingleChoiceViewHolder -> {
                    // Each codec rate is formatted with toHz, the same way as the source row.
                    val samplingRate = getItem(position) as Int
                    holder.name.text = samplingRate.toHz()
                }
            }
        }

    }

}
