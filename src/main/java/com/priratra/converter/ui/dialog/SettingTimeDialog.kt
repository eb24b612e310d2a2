/*
 * Shows a bottom sheet with three snapping wheels (minutes, seconds, milliseconds) for editing
 * either a start or an end time within a clip of length duration, and hands both times back when
 * Finish is tapped. Arguments read in onCreate set the limits. onViewCreated then builds the
 * adapters and snap helpers, binds the clicks and the scroll listener, and calls updateView to
 * fill and position the wheels. When a wheel settles, the three centred positions are summed into
 * milliseconds and stored in startTime or endTime, chosen by isStartTime, and the wheel ranges are
 * rebuilt. The companion handlers either switch between the two times or check the pair and
 * deliver it.
 */
package com.priratra.converter.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priratra.converter.R
import com.priratra.converter.databinding.DialogSettingTimeBinding
import com.priratra.converter.listener.ValueChangedListener
import com.priratra.converter.ui.adapter.LongDiffCallback
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.close
import app.ui.click.SettingTimeDialogClickListener

class SettingTimeDialog : BottomSheetDialogFragment() {
    private var _binding: DialogSettingTimeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the !! on a null _binding.
     */
    private val binding get() = _binding!!
    private lateinit var minuteAdapter: SettingTimeAdapter
    private lateinit var minuteSnapHelper: SnapHelper
    private lateinit var secondAdapter: SettingTimeAdapter
    private lateinit var secondSnapHelper: SnapHelper
    private lateinit var millisecondAdapter: SettingTimeAdapter
    private lateinit var millisecondSnapHelper: SnapHelper
    /**
     * Both times and duration are in milliseconds; a picked value is clamped to duration but the
     * two times are not compared with each other until Finish.
     */
    private var startTime = 0L
    private var endTime = 0L
    private var duration = 0L
    /**
     * minutes, seconds and millisecond split duration into wheel limits, e.g. duration 125500
     * gives 2, 5 and 500.
     */
    private var minutes = 0L
    private var seconds = 0L
    private var millisecond = 0L
    /**
     * Chooses which of startTime and endTime the wheels edit and which of the two labels is shown
     * selected.
     */
    private var isStartTime = true
    /**
     * Held only in this field, not in the arguments, so it is null after the fragment is recreated
     * until setDialogListener is called again.
     */
    private var listener: ValueChangedListener<Pair<Long, Long>>? = null

    /**
     * Must run before setListener and updateView, which use the lateinit adapters and snap helpers
     * created here.
     */
    private fun initView() {
        // 禁用动画
        binding.minutePicker.itemAnimator = null
        binding.secondPicker.itemAnimator = null
        binding.millisecondPicker.itemAnimator = null

        minuteAdapter = SettingTimeAdapter()
        secondAdapter = SettingTimeAdapter()
        millisecondAdapter = SettingTimeAdapter()

        // LinearSnapHelper settles the nearest item in the centre of each wheel, and that centred
        // item is what the scroll listener reads back.
        minuteSnapHelper = LinearSnapHelper()
        secondSnapHelper = LinearSnapHelper()
        millisecondSnapHelper = LinearSnapHelper()

        binding.minutePicker.adapter = minuteAdapter
        binding.secondPicker.adapter = secondAdapter
        binding.millisecondPicker.adapter = millisecondAdapter
        minuteSnapHelper.attachToRecyclerView(binding.minutePicker)
        secondSnapHelper.attachToRecyclerView(binding.secondPicker)
        millisecondSnapHelper.attachToRecyclerView(binding.millisecondPicker)
    }

    /**
     * Each button gets a SettingTimeDialogClickListener holding this dialog and its own index.
     */
    private fun setClick() {
        binding.topBar.cancel.setOnClickListener(SettingTimeDialogClickListener(this, 0))
        binding.topBar.finish.setOnClickListener(SettingTimeDialogClickListener(this, 1))
        binding.startTime.setOnClickListener(SettingTimeDialogClickListener(this, 2))
        binding.endTime.setOnClickListener(SettingTimeDialogClickListener(this, 3))
    }

    /**
     * One listener instance is shared by all three wheels; whichever wheel stops, it reads the
     * centred item of every wheel.
     */
    private fun setListener() {
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the idle state counts, so values passing by during a fling are ignored.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    var time = 0L
                    val minuteLayoutManager = binding.minutePicker.layoutManager
                    if (minuteLayoutManager != null) {
                        val centerMinuteView =
                            minuteSnapHelper.findSnapView(minuteLayoutManager)!!
                        val centerMinutePosition =
                            minuteLayoutManager.getPosition(centerMinuteView)
                        // Item positions equal the values because every list starts at 0, so
                        // position 2 on the minute wheel adds 2 * 60 * 1000 = 120000 ms.
                        time += centerMinutePosition * 60 * 1000
                    }
                    val secondLayoutManager = binding.secondPicker.layoutManager
                    if (secondLayoutManager != null) {
                        val centerSecondView =
                            secondSnapHelper.findSnapView(secondLayoutManager)!!
                        val centerSecondPosition =
                            secondLayoutManager.getPosition(centerSecondView)
                        time += centerSecondPosition * 1000
                    }
                    val millisecondLayoutManager = binding.millisecondPicker.layoutManager
                    if (millisecondLayoutManager != null) {
                        val centerMillisecondView =
                            millisecondSnapHelper.findSnapView(millisecondLayoutManager)!!
                        val centerMillisecondPosition =
                            millisecondLayoutManager.getPosition(centerMillisecondView)
                        // Example: minute 2, second 5 and millisecond 300 give 120000 + 5000 + 300
                        // = 125300.
                        time += centerMillisecondPosition
                    }
                    if (isStartTime) {
                        // The clamp matters because the ranges are narrowed only after a wheel
                        // settles: with duration 125500, moving minutes from 1 to 2 while seconds
                        // shows 30 gives 150000, which is stored as 125500.
                        startTime = time.coerceAtMost(duration)
                        // Passing false rebuilds the ranges for the new value without scrolling
                        // the wheels the user has just settled.
                        updateView(false)
                    } else {
                        endTime = time.coerceAtMost(duration)
                        updateView(false)
                    }
                }
            }
        }
        binding.minutePicker.addOnScrollListener(scrollListener)
        binding.secondPicker.addOnScrollListener(scrollListener)
        binding.millisecondPicker.addOnScrollListener(scrollListener)
    }

    /**
     * Syncs the labels and wheel ranges with the edited value; scroll defaults to true, so the
     * first display and any switch between start and end move the wheels to the stored value.
     */
    private fun updateView(scroll: Boolean = true) {
        binding.startTime.isSelected = isStartTime
        binding.endTime.isSelected = !isStartTime

        binding.startTime.text = TimeUtils.formatToMinSecMs(startTime)
        binding.endTime.text = TimeUtils.formatToMinSecMs(endTime)
        val value = if (isStartTime) startTime else endTime
        // Splits the edited value, e.g. 125300 becomes 2 minutes, 5 seconds and 300 ms.
        val valueMinutes = value / 1000 / 60
        val valueSeconds = value / 1000 % 60
        val valueMillisecond = value % 1000
        // Seconds and milliseconds are capped only in the last minute and last second of duration.
        // With duration 125500, a value in minute 2 allows seconds 0..5, and minute 2 second 5
        // allows 0..500; any other value allows 0..59 and 0..999.
        val maxSeconds = if (valueMinutes == minutes) seconds else 59L
        val maxMillisecond = if (valueMinutes == minutes && valueSeconds == seconds) {
            millisecond
        } else {
            999L
        }
        // The lists are rebuilt on every call, and ListAdapter diffs each one against the previous
        // list using LongDiffCallback.
        minuteAdapter.submitList((0..minutes).toList())
        secondAdapter.submitList((0..maxSeconds).toList())
        millisecondAdapter.submitList((0..maxMillisecond).toList())

        if (scroll) {
            binding.minutePicker.scrollToPosition(valueMinutes.toInt())
            binding.secondPicker.scrollToPosition(valueSeconds.toInt())
            binding.millisecondPicker.scrollToPosition(valueMillisecond.toInt())
        }
    }

    /**
     * Without arguments every value stays 0 and isStartTime stays true, so each wheel offers only
     * 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            startTime = it.getLong("startTime", 0L)
            endTime = it.getLong("endTime", 0L)
            duration = it.getLong("duration", 0L)
            isStartTime = it.getBoolean("isStartTime", true)
            minutes = duration / 1000 / 60
            seconds = duration / 1000 % 60
            millisecond = duration % 1000
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (dialog is BottomSheetDialog) {
            // Dragging is turned off so vertical swipes on the wheels do not move the sheet, and
            // the sheet opens fully expanded.
            dialog.behavior.isDraggable = false
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogSettingTimeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view hierarchy be released while the fragment itself lives
        // on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setClick()
        setListener()
        // The default scroll = true places the wheels on the initial value.
        updateView()
    }

    /**
     * Returns the fragment, typed as BottomSheetDialogFragment, so the call can be chained after
     * newInstance.
     */
    fun setDialogListener(listener: ValueChangedListener<Pair<Long, Long>>): BottomSheetDialogFragment {
        this.listener = listener
        return this
    }

    companion object {
        /**
         * 创建 [SettingTimeDialog]
         */
        fun newInstance(
            startTime: Long,
            endTime: Long,
            duration: Long,
            isStartTime: Boolean
        ): SettingTimeDialog {
            val fragment = SettingTimeDialog()
            val args = Bundle()
            // These keys must match the ones read in onCreate.
            args.putLong("startTime", startTime)
            args.putLong("endTime", endTime)
            args.putLong("duration", duration)
            args.putBoolean("isStartTime", isStartTime)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onCancelClicked(d: SettingTimeDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onFinishClicked(d: SettingTimeDialog, v: View) {
            with(d) {
                val startTime = startTime
                val endTime = endTime
                // Equal times pass; only a start after the end is rejected, which shows a toast
                // and leaves the dialog open.
                if (startTime > endTime) {
                    ToastUtils.show(R.string.msg_start_time_cant_exceed_end_time)
                    return@with
                }
                // The pair is (start, end) in milliseconds, each already clamped to duration.
                listener?.onValueChanged(Pair(startTime, endTime))
                close()
            }
        }

        @JvmStatic
        fun onStartTimeClicked(d: SettingTimeDialog, v: View) {
            with(d) {
                isStartTime = true
                // Rebuilds the ranges for the newly chosen time and scrolls the wheels to its
                // stored value.
                updateView()
            }
        }

        @JvmStatic
        fun onEndTimeClicked(d: SettingTimeDialog, v: View) {
            with(d) {
                isStartTime = false
                updateView()
            }
        }
    }

    /**
     * Inner, so each instance belongs to one dialog; items are Long wheel values shown as plain
     * numbers without padding.
     */
    inner class SettingTimeAdapter :
        ListAdapter<Long, SettingTimeAdapter.ViewHolder>(LongDiffCallback()) {
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * item_time_picker must contain a TextView with the id text.
             */
            val textView: TextView = view.findViewById(R.id.text)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = getItem(position)
            holder.textView.text = item.toString()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_time_picker, parent, false)
            return ViewHolder(view)
        }
    }
}
