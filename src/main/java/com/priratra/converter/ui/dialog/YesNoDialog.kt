/*
 * Asks a yes-or-no question with a two-row single-choice list and reports the answer to a
 * ValueChangedListener the caller supplies. Callers use show(fragmentManager, title, status,
 * listener), which stores the title, the initial answer and the listener before showing, so
 * initView can read them. On confirm, onYesNoConfirmed passes the selected Boolean to the listener
 * and closes, without touching any view model.
 */
package com.priratra.converter.ui.dialog

import android.view.View
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.priratra.converter.listener.ValueChangedListener
import com.priratra.converter.ui.adapter.SingleChoiceAdapter
import com.priratra.converter.utils.close
import com.priratra.converter.utils.show
import com.priratra.converter.utils.toYesNo
import app.ui.click.DialogChoiceClickListener

class YesNoDialog : SingleChoiceDialog() {

    private lateinit var adapter: YesNoAdapter
    override fun initData() {
    }

    private var title = ""
    /**
     * Initial answer; it stays false unless the four-argument show sets it.
     */
    private var status = false;
    private var listener: ValueChangedListener<Boolean>? = null;

    override fun initView() {
        // Row 0 holds false and row 1 holds true, so status true preselects index 1.
        val selected = if (status) 1 else 0
        binding.title.text = title
        adapter = YesNoAdapter()
        adapter.submitList(mutableListOf(false, true))
        binding.list.adapter = adapter
        adapter.setAdjustedSelected(selected)
    }

    override fun setClick() {
        binding.finish.setOnClickListener(DialogChoiceClickListener(this, 22))
    }

    inner class YesNoAdapter : SingleChoiceAdapter<Boolean>(0) {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            if (holder is SingleChoiceViewHolder) {
                val data = getItem(position)
                holder.name.setText(data.toYesNo())
            }
        }
    }

    fun show(
        fragmentManager: FragmentManager, title: String,
        status: Boolean, listener: ValueChangedListener<Boolean>,
    ) {
        // The fields are set before show(fragmentManager) so that initView finds them when it
        // builds the list.
        this.title = title
        this.status = status
        this.listener = listener
        show(fragmentManager)
    }

    companion object {
        fun newInstance() = YesNoDialog().apply {
            arguments = Bundle().apply {
            }
        }

        @JvmStatic
        fun onYesNoConfirmed(d: YesNoDialog, v: View) {
            with(d) {
                // With nothing selected the listener receives false. If no listener was set,
                // nothing is reported, but the dialog still closes.
                listener?.onValueChanged(adapter.getSelectedItem() ?: false)
                close()
            }
        }
    }
}
