/*
 * Shows a single-choice list of the step lengths in FormatModel.stepLength, formatted for display,
 * and reports the picked value to a ValueChangedListener when finish is pressed. The row
 * highlighted at first comes from the selectedStepLength argument. newInstance stores that
 * argument and initArguments reads it back, falling back to 300 when it is absent.
 */
package com.priratra.converter.ui.dialog

import android.view.View
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.priratra.converter.R
import com.priratra.converter.data.model.FormatModel
import com.priratra.converter.listener.ValueChangedListener
import com.priratra.converter.ui.adapter.SingleChoiceAdapter
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.close
import app.ui.click.DialogChoiceClickListener

class StepLengthDialog : SingleChoiceDialog() {

    private lateinit var adapter: StepLengthAdapter
    private var selectedStepLength: Long = 300
    private var listener: ValueChangedListener<Long>? = null


    companion object {
        fun newInstance(selectedStepLength: Long): StepLengthDialog {
            val dialog = StepLengthDialog()
            val args = Bundle()
            args.putLong("selectedStepLength", selectedStepLength)
            dialog.arguments = args
            return dialog
        }

        @JvmStatic
        fun onConfirmClick(d: StepLengthDialog, v: View) {
            with(d) {
                // The listener is called only when a row is selected and a listener was set; the
                // dialog closes either way.
                val item = adapter.getSelectedItem()
                if (item != null) {
                    listener?.onValueChanged(item)
                }
                close()
            }
        }
    }

    override fun initArguments() {
        arguments?.let {
            selectedStepLength = it.getLong("selectedStepLength", 300)
        }
    }

    override fun initData() {
    }

    override fun initView() {
        binding.title.setText(R.string.lb_setting_step_length)
        // indexOf returns -1 when the saved length is not one of the listed values.
        val index: Int = FormatModel.stepLength.indexOf(selectedStepLength)
        adapter = StepLengthAdapter()
        adapter.submitList(FormatModel.stepLength)
        adapter.setAdjustedSelected(index)
        binding.list.adapter = adapter
    }

    override fun setClick() {
        binding.finish.setOnClickListener(DialogChoiceClickListener(this, 11))
    }

    /**
     * Must be set before the user confirms, or the choice goes unreported.
     */
    fun setDialogListener(listener: ValueChangedListener<Long>) {
        this.listener = listener
    }

    inner class StepLengthAdapter : SingleChoiceAdapter<Long>(0) {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The base binding runs first, and then the row label is overwritten with the
            // formatted length.
            super.onBindViewHolder(holder, position)
            if (holder is SingleChoiceViewHolder) {
                val size: Long = getItem(position)
                val stepLength = TimeUtils.formatToMsOrSec(size)
                holder.name.text = stepLength
            }
        }
    }
}
