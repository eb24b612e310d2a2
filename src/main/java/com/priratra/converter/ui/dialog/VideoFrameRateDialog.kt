/*
 * Shows a bottom-sheet single-choice list for picking a video frame rate, then writes the pick
 * into every conversion parameter held by the activity-scoped ConverterViewModel. onViewCreated
 * fetches the view model, then initView builds the list from the current parameter's source rate,
 * a -1.0 custom-entry marker and the codec's own rates, and pre-checks one row. Row taps and
 * touches uncheck everything before checking the chosen row, while the custom input field keeps
 * customFrameRate in step with its text. onFinishClick reads the checked model, swaps in
 * customFrameRate for the marker, checks its range, pushes the value to the view model and closes.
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
import com.priratra.converter.utils.toFps
import app.ui.click.VideoFrameRateClickListener
import com.drake.brv.BindingAdapter

class VideoFrameRateDialog : BaseBottomDialogFragment() {
    private var _binding: DialogSingleChoiceBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private lateinit var converterVM: ConverterViewModel
    /**
     * Frame rate typed into the custom row, with -1.0 meaning no usable entry; the same -1.0 is
     * also the list model that marks the custom row.
     */
    var customFrameRate: Double = -1.0

    companion object {
        fun newInstance(): VideoFrameRateDialog {
            val fragment = VideoFrameRateDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onCancelClick(d: VideoFrameRateDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onFinishClick(d: VideoFrameRateDialog, v: View) {
            with(d) {
                val selected: Double? =
                    binding.list.bindingAdapter.getCheckedModels<Double>().firstOrNull()
                // With no checked row the whole block is skipped and the dialog stays open.
                selected?.let {
                    var selectedValue = it
                    if (selectedValue == -1.0) { // 自定义值
                        selectedValue = customFrameRate
                        // An out-of-range custom value, for example 0 or 150, returns without
                        // saving or closing, so the user can correct it while the message row
                        // shows red.
                        if (selectedValue < 1 || selectedValue > 120) {
                            return@with
                        }
                    } else {
                        // A preset row was chosen, so any leftover custom entry is cleared.
                        customFrameRate = -1.0
                    }

                    // Every queued parameter gets the same rate, not only the current one, before
                    // updateParms is called.
                    converterVM.convertParams.forEach { c ->
                        c.videoFrameRate = selectedValue
                    }

                    converterVM.updateParms()

                    close()
                }
            }
        }

        /**
         * On ACTION_DOWN it checks the touched row if it is not already checked, like the onClick
         * handler in initView. Every path returns false, so the touch is not consumed and the
         * touched view, such as the edit field, still handles it.
         */
        @JvmStatic
        fun onItemTouch(adapter: BindingAdapter, holder: BindingAdapter.BindingViewHolder, v: View, event: MotionEvent?): Boolean {
            return with(adapter) {
                with(holder) {
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        if (checkedPosition.contains(layoutPosition)) {
                            return@with false
                        }
                        checkedAll(false)
                        setChecked(layoutPosition, true)
                    }
                    false
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        binding.title.setText(R.string.lb_frame_rate)

        val currentParam = converterVM.currentConvertParam
        val currentCodec = currentParam?.videoCodec

        // Without a current parameter or codec there are no rates to offer, so the dialog shows a
        // hint and dismisses itself before building anything.
        if (currentParam == null || currentCodec == null) {
            ToastUtils.show(R.string.lb_please_select_format)
            close()
            return
        }

        // Positions are fixed by order: 0 is the source rate, 1 the -1.0 custom marker, and 2
        // onward the codec's rates, which the addType mapping below relies on.
        val models = buildList {
            // 源帧率
            add(currentParam.sourceVideoFrameRate)
            // 自定义帧率
            add(-1.0)

            // 普通帧率
            addAll(currentCodec.frameRates)
        }

        // Falls back to the custom entry when the current rate is not listed or equals the custom value
        val index = models.indexOf(currentParam.videoFrameRate())
        // indexOf returns the first match, so a rate equal to the source rate selects row 0; e.g.
        // models [30.0, -1.0, 24.0, 30.0] with current 30.0 give index 0, while current 25.0 gives
        // -1 and so row 1.
        val initialPosition =
            if (index == -1 || currentParam.videoFrameRate() == customFrameRate) 1 else index

        // Removing the animator keeps notifyItemChanged from playing a change animation each time
        // the checked row moves.
        binding.list.itemAnimator = null

        binding.list.linear().setup {
            setSingleMode(true)
            addType<Double> { pos ->
                when (pos) {
                    0 -> R.layout.item_title_single_choice
                    1 -> R.layout.item_custom_input
                    // Position 2 reuses the titled layout to head the codec's own rates; later
                    // rows use the plain layout.
                    2 -> R.layout.item_title_single_choice
                    else -> R.layout.item_single_choice
                }
            }
            onClick(R.id.item) {
                // 如果已选中, 则直接跳过
                if (checkedPosition.contains(layoutPosition)) {
                    return@onClick
                }
                checkedAll(false)
                setChecked(layoutPosition, true)
            }
            // Rebinding the changed row lets onBind refresh its isSelected state.
            onChecked { position, _, _ ->
                notifyItemChanged(position)
            }
            onBind {
                val model = getModel<Double>()

                getBindingOrNull<ItemTitleSingleChoiceBinding>()?.apply {
                    root.isSelected = checkedPosition.contains(layoutPosition)
                    // Titled rows appear only at 0 and 2, so the else branch labels the first
                    // codec rate.
                    if (layoutPosition == 0) {
                        title.setText(R.string.lb_source_frame_rate)
                    } else {
                        title.setText(R.string.lb_genera_frame_rate)
                    }
                    item.name.text = model.toFps()
                }

                getBindingOrNull<ItemCustomInputBinding>()?.apply {
                    root.isSelected = checkedPosition.contains(layoutPosition)
                    title.setText(R.string.lb_custom_video_bitrate)
                    unit.text = "fps"
                    // A stored custom value is shown truncated to a whole number, so 29.97
                    // displays as 29.
                    if (customFrameRate != -1.0) {
                        edit.setText(customFrameRate.toInt().toString())
                    }
                    msg.text = "*" + getString(
                        R.string.msg_video_frame_rate_scope_s_s,
                        "1fps-120fps"
                    )
                    edit.hint = "1-120"

                    // Touching the input selects the custom entry
                    edit.setOnTouchListener(DialogTouchListener(this@setup, this@onBind, 4))
                    edit.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable?) {
                            customFrameRate =
                                if (s.isNullOrEmpty()) {
                                    -1.0 // 如果输入为空，设置为 -1
                                } else {
                                    s.toString().toDouble() // 如果有输入，转换为数值
                                }
                            // The message turns red when the value is outside 1 to 120, including
                            // the -1.0 set for an empty field; onFinishClick enforces the same
                            // range.
                            if (customFrameRate < 1 || customFrameRate > 120) {
                                msg.setTextColor(Color.parseColor("#FF0000")) // 红色
                            } else {
                                msg.setTextColor(Color.parseColor("#9199A6"))
                            }
                        }

                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                        ) {
                        }
                    })
                }

                getBindingOrNull<ItemSingleChoiceBinding>()?.apply {
                    root.isSelected = checkedPosition.contains(layoutPosition)
                    name.text = model.toFps()
                }
            }
        }.setModels(models)

        // Checking after setModels lets the initial row render as selected once the adapter holds
        // its data.
        binding.list.bindingAdapter.setChecked(initialPosition, true)
    }

    private fun setClick() {
        binding.cancel.setOnClickListener(VideoFrameRateClickListener(this, 0))
        binding.finish.setOnClickListener(VideoFrameRateClickListener(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogSingleChoiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from keeping the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model must be set before initView, which reads it straight away; scoping it to
        // the activity gives the dialog the screen's shared conversion state.
        converterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
        initView()
        setClick()
    }
}
