/*
 * Shows a bottom-sheet list of output resolutions, lets the user pick one or type a custom width
 * and height, and writes the choice into every conversion parameter of an activity-scoped
 * ConverterViewModel. onViewCreated gets the view model, then initView builds the list from the
 * current parameter's source size and its codec's resolutions and preselects a row, then setClick
 * wires the buttons. Row selection is single-choice through the adapter's checked state. The
 * custom row's text watchers keep customWidth and customHeight in step with its inputs while
 * updateMsg shows warnings, and onConfirmClick checks those values again before applying them.
 */
package com.priratra.converter.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.Html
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
import com.priratra.converter.databinding.ItemCustomPxBinding
import com.priratra.converter.databinding.ItemSingleChoiceBinding
import com.priratra.converter.databinding.ItemTitleSingleChoiceBinding
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.close
import app.ui.click.ResolutionDialogClickListener
import com.drake.brv.BindingAdapter

class ResolutionDialog : BaseBottomDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: DialogSingleChoiceBinding? = null
    private val binding get() = _binding!!
    private lateinit var converterVM: ConverterViewModel

    /**
     * Custom width and height, with -1 meaning unset. They are public, so a caller can preset
     * them, and initView then selects the custom row when they match the current resolution.
     */
    var customWidth: Int = -1
    var customHeight: Int = -1

    companion object {
        fun newInstance(): ResolutionDialog {
            return ResolutionDialog().apply {
                arguments = Bundle()
            }
        }

        /**
         * Calls the imported close helper on the dialog; the View argument is not used.
         */
        @JvmStatic
        fun onCancelClick(d: ResolutionDialog, v: View) {
            with(d) {
                close()
            }
        }

        /**
         * Inside with(d), the no-argument call resolves to the instance's private onConfirmClick,
         * not to this two-argument overload.
         */
        @JvmStatic
        fun onConfirmClick(d: ResolutionDialog, v: View) {
            with(d) {
                onConfirmClick()
            }
        }

        /**
         * On ACTION_DOWN over an unchecked row, it clears every check and checks that row; a row
         * that is already checked is left alone. It returns false in every case, so a caller that
         * passes the result on from a touch listener does not consume the event. Same body as
         * onItemTouch.
         */
        @JvmStatic
        fun onItemTouchCopy(adapter: BindingAdapter, holder: BindingAdapter.BindingViewHolder, v: View, event: MotionEvent?): Boolean {
            return with(adapter) {
                with(holder) {
                    if (event != null && event.action == MotionEvent.ACTION_DOWN) {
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

        @JvmStatic
        fun onItemTouch(adapter: BindingAdapter, holder: BindingAdapter.BindingViewHolder, v: View, event: MotionEvent?): Boolean {
            return with(adapter) {
                with(holder) {
                    if (event != null && event.action == MotionEvent.ACTION_DOWN) {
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

    /**
     * When there is no current parameter, or it has neither a video nor an image codec, this shows
     * a toast, closes and returns before any list is built.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        binding.title.setText(R.string.lb_resolution)
        val cp = converterVM.currentConvertParam
        val codec = cp?.videoCodec ?: cp?.imageCodec
        if (cp == null || codec == null) {
            ToastUtils.show(R.string.lb_please_select_format)
            close()
            return
        }

        // Row layout is fixed: row 0 is the source size, row 1 is the (-1, -1) custom marker, and
        // codec resolutions start at row 2. addType and the title text below depend on these
        // positions.
        val list = ArrayList<Pair<Int, Int>>()
        // 默认加一个源分辨率用来做默认选项
        list.add(cp.sourceImageWidth to cp.sourceImageHeight)
        // 自定义
        list.add(-1 to -1)
        list.addAll(codec.resolutions)

        // indexOf finds the first equal pair, so a current resolution equal to the source size
        // selects row 0 even if a codec row has the same size. An unknown resolution falls back to
        // the custom row; for example, a current 1000*750 that is not in the list gives index 1.
        var index = list.indexOf(cp.resolution)
        if (index == -1 || cp.resolution == (customWidth to customHeight)) {
            index = 1
        }

        // With no item animator, the notifyItemChanged in onChecked rebinds rows without a change
        // animation.
        binding.list.itemAnimator = null
        binding.list.linear().setup {
            setSingleMode(true)

            // Here it is the position: rows 0 and 2 get a title header, row 1 gets the custom
            // inputs, and all other rows get the plain layout.
            addType<Pair<Int, Int>> {
                when (it) {
                    0, 2 -> R.layout.item_title_single_choice
                    1 -> R.layout.item_custom_px
                    else -> R.layout.item_single_choice
                }
            }

            // Keeps exactly one row checked in single mode; clicking the checked row does nothing,
            // so it cannot be unchecked.
            onClick(R.id.item) {
                // 已选中的点击无效
                if (checkedPosition.contains(layoutPosition)) {
                    return@onClick
                }
                checkedAll(false)
                setChecked(layoutPosition, true)
            }

            // The rebind is what refreshes root.isSelected for both the old and the new row.
            onChecked { position, checked, allChecked ->
                notifyItemChanged(position)
            }

            onBind {
                val model = getModel<Pair<Int, Int>>()
                // 标题
                getBindingOrNull<ItemTitleSingleChoiceBinding>()?.apply {
                    root.isSelected = checkedPosition.contains(layoutPosition)
                    // Only rows 0 and 2 use this layout, so any row other than 0 is the codec
                    // header.
                    if (layoutPosition == 0) {
                        title.setText(R.string.lb_source_resolution)
                    } else {
                        title.setText(R.string.lb_genera_resolution)
                    }
                    item.name.text = model.first.toString() + "*" + model.second.toString()
                }

                // 自定义
                getBindingOrNull<ItemCustomPxBinding>()?.apply {
                    root.isSelected = checkedPosition.contains(layoutPosition)
                    title.setText(R.string.lb_resolution)
                    // Refills the inputs from the stored values so that a rebind keeps what the
                    // user typed.
                    if (customWidth != -1) {
                        widthInput.setText(customWidth.toString())
                    }
                    if (customHeight != -1) {
                        heightInput.setText(customHeight.toString())
                    }
                    widthInput.setOnTouchListener(DialogTouchListener(this@setup, this@onBind, 1))

                    heightInput.setOnTouchListener(DialogTouchListener(this@setup, this@onBind, 2))

                    // Only seeds the default tip; a warning that is already shown survives a
                    // rebind.
                    if (msg.text.isNullOrEmpty()) {
                        msg.text = getString(R.string.msg_resolution_tip, "2", "2")
                    }
                    widthInput.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?, start: Int, count: Int, after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?, start: Int, before: Int, count: Int
                        ) {
                        }

                        override fun afterTextChanged(s: Editable?) {
                            // Empty input maps to -1 (unset). Text that does not parse as an Int,
                            // such as a number past the Int range, becomes Int.MAX_VALUE, so the
                            // range check flags it instead of clearing it.
                            customWidth = if (s.isNullOrEmpty()) -1 else s.toString().toIntOrNull() ?: Int.MAX_VALUE
                            updateMsg(this@apply, customWidth, customHeight)
                        }
                    })

                    heightInput.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?, start: Int, count: Int, after: Int
                        ) {
                        }

                        override fun onTextChanged(
                            s: CharSequence?, start: Int, before: Int, count: Int
                        ) {
                        }

                        override fun afterTextChanged(s: Editable?) {
                            customHeight = if (s.isNullOrEmpty()) -1 else s.toString().toIntOrNull() ?: Int.MAX_VALUE
                            updateMsg(this@apply, customWidth, customHeight)
                        }
                    })

                }

                // 信息
                getBindingOrNull<ItemSingleChoiceBinding>()?.apply {
                    root.isSelected = checkedPosition.contains(layoutPosition)
                    name.text = model.first.toString() + "*" + model.second.toString()
                }
            }
        }.models = list

        // Must run after models is assigned so that the index refers to an existing row.
        binding.list.bindingAdapter.setChecked(index, true)
    }

    private fun setClick() {
        binding.cancel.setOnClickListener(ResolutionDialogClickListener(this, 0))

        binding.finish.setOnClickListener(ResolutionDialogClickListener(this, 1))
    }

    /**
     * Returns without closing when nothing is checked or the custom values fail the checks, which
     * leaves the dialog open with updateMsg's warning showing.
     */
    private fun onConfirmClick() {
        var item = binding.list.bindingAdapter.getCheckedModels<Pair<Int, Int>>().firstOrNull()
                ?: return

        // Uses the same limits as updateMsg: each side must be within 2..4096 and even. For
        // example, 1920*1080 passes, while 1921*1080 fails the parity test.
        if (item == (-1 to -1)) {
            // 自定义,判断是否在范围内
            if (customWidth < 2 || customWidth > 4096) {
                return
            }
            if (customHeight < 2 || customHeight > 4096) {
                return
            }
            // 是否为2的倍数
            if (customWidth % 2 != 0 || customHeight % 2 != 0) {
                return
            }
            item = customWidth to customHeight
        } else {
            // Picking a listed size forgets any custom values.
            customWidth = -1
            customHeight = -1
        }

        // The one chosen size goes to every parameter, not only to currentConvertParam.
        converterVM.convertParams.forEach {
            it.imageWidth = item.first
            it.imageHeight = item.second
        }

        converterVM.updateParms()
        close()
    }

    /**
     * Picks the tip by priority: both sides unset shows the default tip; any side outside 2..4096
     * shows range messages; otherwise any odd side shows even-number messages; if none of these
     * apply, the default tip returns.
     */
    fun updateMsg(binding: ItemCustomPxBinding, w: Int, h: Int) {
        if (h == -1 && w == -1) {
            binding.msg.text = getString(R.string.msg_resolution_tip, "2", "2")
            return
        }

        // 检查范围，超出范围显示红色警告
        if (h < 2 || h > 4096 || w < 2 || w > 4096) {
            // Both messages are shown, but only the failing side is wrapped in a red span. A
            // single unset side (-1) also lands here; for example, w=-1 and h=100 marks only the
            // width red.
            val wildthMsg = getString(R.string.msg_width_range_tip, "2-4096")
            val heightMsg = getString(R.string.msg_height_range_tip, "2-4096")
            val wildthMsgEnd = if (w < 2 || w > 4096) {
                "<span style='color: #FF0000;'>" + wildthMsg + "</span>"
            } else {
                wildthMsg
            }
            val heightMsgEnd = if (h < 2 || h > 4096) {
                "<span style='color: #FF0000;'>" + heightMsg + "</span>"
            } else {
                heightMsg
            }
            binding.msg.text = Html.fromHtml("*" + wildthMsgEnd + "  " + heightMsgEnd)
            return
        }

        // 检查是否为2的倍数，不符合显示红色警告
        if (h % 2 != 0 || w % 2 != 0) {
            // Reached only when both sides are in range; for example, w=1921 and h=1080 marks the
            // width red and leaves the height plain.
            val wildthMsg = getString(R.string.msg_width_multiple_tip, "2")
            val heightMsg = getString(R.string.msg_height_multiple_tip, "2")
            val wildthMsgEnd = if (w % 2 != 0) {
                "<span style='color: #FF0000;'>" + wildthMsg + "</span>"
            } else {
                wildthMsg
            }
            val heightMsgEnd = if (h % 2 != 0) {
                "<span style='color: #FF0000;'>" + heightMsg + "</span>"
            } else {
                heightMsg
            }
            binding.msg.text = Html.fromHtml("*" + wildthMsgEnd + "  " + heightMsgEnd)
            return
        }

        // 如果都符合正确规则，重置默认提示
        binding.msg.text = getString(R.string.msg_resolution_tip, "2", "2")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogSingleChoiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the parameters are shared with anything else that uses this
        // activity's ConverterViewModel.
        converterVM = ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
        // initView runs before setClick. Even when initView closes early, the buttons are still
        // wired, because the binding is still set.
        initView()
        setClick()
    }
}
