/*
 * Shows a single-choice list of audio bitrates and writes the chosen one into the converter's
 * shared view model. The list holds the current parameter's source bitrate, then a custom-entry
 * row marked by the model value -1, then the codec's own bitrates. Typed custom values are kept in
 * customBitrate in bits per second. Finish reads the checked model, swaps in customBitrate when
 * the custom row is chosen, and checks its range. It then applies the value to every conversion
 * parameter. The view model must be fetched in onViewCreated before initView runs, because
 * initView reads it.
 */
package com.priratra.converter.ui.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.priratra.converter.R
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.DialogSingleChoiceBinding
import com.priratra.converter.databinding.ItemCustomInputBinding
import com.priratra.converter.databinding.ItemSingleChoiceBinding
import com.priratra.converter.databinding.ItemTitleSingleChoiceBinding
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.close
import com.priratra.converter.utils.toKbps
import app.ui.click.AudioBitrateClickListener
import com.drake.brv.BindingAdapter

class AudioBitrateDialog : BaseBottomDialogFragment() {

    private lateinit var converterVM: ConverterViewModel

    private var _binding: DialogSingleChoiceBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Bits per second typed into the custom row: -1 means the field is empty, and Int.MAX_VALUE
     * means the text did not parse, so the range check rejects it.
     */
    var customBitrate = -1

    companion object {
        fun newInstance(): AudioBitrateDialog {
            val args = Bundle()
            val fragment = AudioBitrateDialog()
            fragment.setArguments(args)
            return fragment
        }

        @JvmStatic
        fun onCancelClicked(d: AudioBitrateDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onFinishClicked(d: AudioBitrateDialog, v: View) {
            with(d) {
                // If no row is checked, the method returns and the dialog stays open.
                val checked = binding.list.bindingAdapter.getCheckedModels<Int>().firstOrNull()
                if (checked == null) {
                    return@with
                }

                var bitrate = checked

                // The -1 model is the custom row, and only a typed value from 4000 to 4096000 bps
                // is accepted. For example, typing 128 stores 128000, which passes. An
                // out-of-range value returns without closing the dialog.
                if (bitrate == -1) {
                    bitrate = customBitrate
                    if (bitrate < 4000 || bitrate > 4096000) {
                        return@with
                    }
                } else {
                    // Choosing a preset clears any typed value, so a later opening will not treat
                    // the saved bitrate as custom.
                    customBitrate = -1
                }

                // The bitrate is set on every conversion parameter, not only the current one.
                converterVM.convertParams.forEach {
                    it.audioBitrate = bitrate
                }

                converterVM.updateParms()
                close()
            }
        }

        @JvmStatic
        fun onEditTouch(adapter: BindingAdapter, holder: BindingAdapter.BindingViewHolder, v: View, event: MotionEvent?): Boolean {
            return with(adapter) {
                with(holder) {
                    // On a press, this selects the custom row unless it is already checked. It
                    // returns false so the edit field still handles the touch and can take focus.
                    if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                        if (!checkedPosition.contains(layoutPosition)) {
                            checkedAll(false)
                            setChecked(layoutPosition, true)
                        }
                    }
                    false
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        binding.title.setText(R.string.lb_custom_audio_bitrate)
        val convertParam = converterVM.currentConvertParam
        val codec = convertParam?.audioCodec
        // Without a current parameter or an audio codec there are no bitrates to offer, so the
        // dialog shows a toast and closes.
        if (convertParam == null || codec == null) {
            ToastUtils.show(R.string.lb_please_select_format)
            close()
            return
        }

        // Positions are fixed: 0 is the source bitrate, 1 is the custom row (-1), and 2 onward are
        // the codec bitrates, matching the layout choice below.
        val dataList: ArrayList<Int> = ArrayList()
        dataList.add(convertParam.sourceAudioBitrate)
        dataList.add(-1)
        dataList.addAll(codec.bitrates)


        // indexOf returns the first match, so a value equal to both the source and a codec bitrate
        // selects row 0. A value absent from the list, or one equal to the typed custom value,
        // selects the custom row.
        var checked = dataList.indexOf(convertParam.audioBitrate())
        if (checked == -1 || convertParam.audioBitrate() == customBitrate) {
            checked = 1
        }

        binding.list.itemAnimator = null
        binding.list.linear().setup {
            // Layout by position: source bitrate, custom input, first general bitrate, then plain items
            addType<Int> {
                if (it == 0) R.layout.item_title_single_choice
                else if (it == 1) R.layout.item_custom_input
                else if (it == 2) R.layout.item_title_single_choice
                else R.layout.item_single_choice
            }
            R.id.item.onClick {
                if (!checkedPosition.contains(layoutPosition)) {
                    checkedAll(false)
                    setChecked(layoutPosition, true)
                }
            }
            // Rebinding the changed row refreshes its isSelected state from checkedPosition.
            onChecked { position, isChecked, _ ->
                notifyItemChanged(position)
            }
            onBind {
                val bitrate = getModel<Int>()

                getBindingOrNull<ItemTitleSingleChoiceBinding>()?.apply {
                    root.isSelected = checkedPosition.contains(layoutPosition)
                    if (layoutPosition == 0) {
                        title.setText(R.string.lb_source_audio_bitrate)
                    } else {
                        title.setText(R.string.lb_genera_audio_bitrate)
                    }
                    item.name.text = bitrate.toKbps()
                }


                getBindingOrNull<ItemCustomInputBinding>()?.apply {
                    root.isSelected = checkedPosition.contains(layoutPosition)

                    title.setText(R.string.lb_custom_audio_bitrate)
                    unit.text = "Kbps"
                    if (customBitrate != -1) {
                        // Restores the typed value in kbps, so 128000 shows as 128.
                        edit.setText((customBitrate / 1000).toString())
                    }

                    msg.text = "*${getString(R.string.msg_audio_bitrate_range_tip, "4kbps-4096kbps")}"
                    edit.hint = "4-4096"

                    // Touching the input selects the custom item
                    edit.setOnTouchListener(DialogTouchListener(this@setup, this@onBind, 0))
                    edit.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                        }

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                        }

                        // The message turns red as soon as the text is empty or out of range.
                        // Finish then applies the same bounds.
                        override fun afterTextChanged(s: Editable?) {
                            if (s.isNullOrEmpty()) {
                                customBitrate = -1
                            } else {
                                // Typed kbps are multiplied by 1000, so "64" becomes 64000.
                                // Non-numeric text falls back to Int.MAX_VALUE.
                                customBitrate = s.toString().toIntOrNull()?.times(1000) ?: Int.MAX_VALUE
                            }

                            if (customBitrate < 4000 || customBitrate > 4096000) {
                                msg.setTextColor(Color.parseColor("#FF0000"))
                            } else {
                                msg.setTextColor(Color.parseColor("#9199A6"))
                            }
                        }
                    })

                }

                getBindingOrNull<ItemSingleChoiceBinding>()?.apply {
                    root.isSelected = checkedPosition.contains(layoutPosition)
                    name.text = bitrate.toKbps()
                }


            }
        }.models = dataList
        // This runs after the models are assigned, so the preselected position exists in the
        // adapter.
        binding.list.bindingAdapter.setChecked(checked, true)
    }

    private fun setClick() {
        // Both buttons get a listener built from this dialog, and the int argument tells them
        // apart: 0 for cancel and 1 for finish.
        binding.cancel.setOnClickListener(AudioBitrateClickListener(this, 0))

        binding.finish.setOnClickListener(AudioBitrateClickListener(this, 1))
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogSingleChoiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the dialog holds no views after they are destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so these parameters are shared with the other screens of that
        // activity.
        converterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
        initView()
        setClick()
    }

}
