/*
 * Shows a single-choice list of video bitrates for the current conversion parameter and writes the
 * chosen value back to the activity-scoped ConverterViewModel. onViewCreated gets the view model,
 * then initView builds the list and checks the current bitrate, and setClick wires the cancel and
 * finish buttons. The list holds the source bitrate, a custom-input row and the codec's preset
 * bitrates. The static companion handlers act on a dialog instance: onFinishClick reads the
 * checked model and, for the custom row, the customBitrate field that the input's text watcher
 * keeps current.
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
import app.ui.click.VideoBitrateClickListener
import com.drake.brv.BindingAdapter

class VideoBitrateDialog : BaseBottomDialogFragment() {

    companion object {
        fun newInstance(): VideoBitrateDialog {
            val fragment = VideoBitrateDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onCancelClick(d: VideoBitrateDialog, v: View) {
            with(d) {
                d.close()
            }
        }

        @JvmStatic
        fun onFinishClick(d: VideoBitrateDialog, v: View) {
            with(d) {
                with(binding) {
                    // Single mode allows at most one checked model; with none checked the handler
                    // returns and the dialog stays open.
                    val selectedModels = list.bindingAdapter.getCheckedModels<Int>()
                    if (selectedModels.isEmpty()) return@with
                    val item = selectedModels.first()
                    val bitrate: Int
                    // -1 is the custom row's sentinel model. customBitrate is already in bits per
                    // second, so only 128,000 to 25,000,000 is accepted; anything else, including
                    // -1 for an empty field, leaves the dialog open.
                    if (item == -1) {
                        bitrate = customBitrate
                        // 码率范围检测
                        if (bitrate < 128 * 1000 || bitrate > 25000 * 1000) return@with
                    } else {
                        bitrate = item
                        customBitrate = -1
                    }
                    // The bitrate is applied to every entry of convertParams, not only the current
                    // one, before updateParms runs and the dialog closes.
                    for (param in converterVM.convertParams) {
                        param.videoBitrate = bitrate
                    }
                    converterVM.updateParms()
                    d.close()
                }
            }
        }

        /**
         * Selects a row on press rather than release; a press on an already checked row changes
         * nothing.
         */
        @JvmStatic
        fun onItemTouch(adapter: BindingAdapter, holder: BindingAdapter.BindingViewHolder, v: View, event: MotionEvent?): Boolean {
            return with(adapter) {
                with(holder) {
                    if (event?.action == MotionEvent.ACTION_DOWN) {
                        if (checkedPosition.contains(layoutPosition)) return@with false
                        checkedAll(false)
                        setChecked(layoutPosition, true)
                    }
                    // Returning false leaves the event unconsumed, so the touched view, such as
                    // the input field, still handles it.
                    false
                }
            }
        }
    }

    private var _binding: DialogSingleChoiceBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the getter throws once _binding is
     * cleared.
     */
    private val binding: DialogSingleChoiceBinding get() = _binding!!
    /**
     * Assigned in onViewCreated before initView and setClick, which both rely on it.
     */
    private lateinit var converterVM: ConverterViewModel
    /**
     * Bits per second (typed Kbps times 1000), or -1 when the field is empty.
     */
    var customBitrate = -1 // 主要是为了点击切换其他时可以保留自定义之前输入的值

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = DialogSingleChoiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        converterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
        initView()
        setClick()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        binding.title.setText(R.string.lb_video_bitrate)

        val param = converterVM.currentConvertParam
        val vcodec = param?.videoCodec
        // Without a current parameter and codec there is nothing to list, so a hint toast is shown
        // and the dialog closes before the list is set up.
        if (param == null || vcodec == null) {
            ToastUtils.show(R.string.lb_please_select_format)
            this@VideoBitrateDialog.close()
            return
        }
        // Model order fixes positions: 0 is the source bitrate, 1 the -1 custom sentinel, and 2
        // onward the presets. For example, source 4000000 with presets [8000000, 2000000] gives
        // [4000000, -1, 8000000, 2000000].
        val models = mutableListOf<Int>()
        models.add(param.sourceVideoBitrate)
        models.add(-1)
        models.addAll(vcodec.bitrates)
        var index = models.indexOf(param.videoBitrate())
        // 当前码率不在列表中或等于自定义码率时，选中自定义项
        if (index == -1 || param.videoBitrate() == customBitrate) {
            index = 1
        }

        // With no item animator, the notifyItemChanged calls on every check toggle redraw without
        // a change animation.
        binding.list.itemAnimator = null
        binding.list.linear().setup {

            setSingleMode(true)

            // Same rule as onItemTouch: clicking the checked row is ignored; otherwise all checks
            // are cleared and only this row is checked.
            R.id.item.onClick {
                if (checkedPosition.contains(layoutPosition)) return@onClick
                checkedAll(false)
                setChecked(layoutPosition, true)
            }

            onChecked { position, checked, allChecked ->
                // 刷新当前项，保证其他项checked状态和UI一致
                notifyItemChanged(position)
            }

            // The layout is chosen by position, not by model value: positions 0 and 2 get the
            // titled row, 1 the custom input, and the rest plain rows.
            addType<Int> {
                when (it) {
                    0 -> R.layout.item_title_single_choice
                    1 -> R.layout.item_custom_input
                    2 -> R.layout.item_title_single_choice
                    else -> R.layout.item_single_choice
                }
            }


            onBind {
                val keyInt = getModel<Int>()
                getBindingOrNull<ItemTitleSingleChoiceBinding>()?.run {
                    root.isSelected = checkedPosition.contains(layoutPosition)
                    // Only positions 0 and 2 use this layout, so any position other than 0 is the
                    // first preset and gets the general heading.
                    if (layoutPosition == 0) {
                        title.setText(R.string.lb_source_video_bitrate)
                    } else {
                        title.setText(R.string.lb_genera_video_bitrate)
                    }
                    item.name.text = keyInt.toKbps()
                }
                getBindingOrNull<ItemCustomInputBinding>()?.run {
                    root.isSelected = checkedPosition.contains(layoutPosition)
                    title.setText(R.string.lb_custom_video_bitrate)
                    unit.setText("Kbps")
                    // Restores a typed value, converted from bits per second back to Kbps; for
                    // example, 1500000 shows 1500.
                    if (customBitrate != -1) {
                        edit.setText((customBitrate / 1000).toString())
                    }
                    msg.setText("*" + getString(R.string.msg_video_bitrate_range_tip, "128kbps-25000kbps"))
                    edit.hint = "128-25000"
                    // 按下输入框时选中自定义项
                    edit.setOnTouchListener(DialogTouchListener(this@setup, this@onBind, 3))
                    // Keeps customBitrate in step with the field on every edit. Text that does not
                    // parse as an Int becomes Int.MAX_VALUE, so it fails the range check.
                    edit.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int,
                        ) {
                        }

                        override fun afterTextChanged(s: Editable?) {
                            if (s.isNullOrEmpty()) {
                                customBitrate = -1
                            } else {
                                customBitrate = s.toString().toIntOrNull()?.times(1000) ?: Int.MAX_VALUE
                            }
                            // For example, 500 becomes 500000 and is in range; 30000 becomes
                            // 30000000, which is above 25000000 and switches the tip to the other
                            // colour.
                            if (customBitrate < 128 * 1000 || customBitrate > 25000 * 1000) {
                                msg.setTextColor(Color.parseColor("#FF0000"))
                            } else {
                                msg.setTextColor(Color.parseColor("#9199A6"))
                            }
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int,
                        ) {
                        }
                    })
                }
                getBindingOrNull<ItemSingleChoiceBinding>()?.run {
                    root.isSelected = checkedPosition.contains(layoutPosition)
                    name.text = keyInt.toKbps()
                }
            }

        }.models = models
        // Checked only after models are assigned, so the position exists. The onChecked callback
        // then refreshes that row.
        binding.list.bindingAdapter.setChecked(index, true)
    }

    private fun setClick() {
        binding.apply {
            // Cancel and finish use the same listener class, told apart by the codes 0 and 1.
            cancel.setOnClickListener(VideoBitrateClickListener(this@VideoBitrateDialog, 0))
            finish.setOnClickListener(VideoBitrateClickListener(this@VideoBitrateDialog, 1))
        }
    }
}
