/*
 * Shows three compression choices as a single-select list and reports the tapped row's index
 * through a MutableLiveData passed in with setModel. The same LiveData's current value decides
 * which row starts checked. setModel has to be called before the view is created for that
 * preselection to apply. The reference is kept only in a field, not in the arguments Bundle.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.priratra.converter.R
import com.priratra.converter.databinding.DialogCompressModelBinding
import com.priratra.converter.databinding.ItemTextBinding
import com.priratra.converter.utils.close

class CompressModelDialog : BaseBottomDialogFragment() {
    private var _binding: DialogCompressModelBinding? = null
    /**
     * Throws if read outside the window between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    private var model: MutableLiveData<Int>? = null

    companion object {
        fun newInstance(): CompressModelDialog {
            val fragment = CompressModelDialog()
            fragment.arguments = Bundle().apply {

            }
            return fragment
        }
    }

    private fun initView() {
        // List order fixes the index that gets reported: store-only is 0, standard is 1 and
        // lb_bset is 2.
        val mList = listOf<String>(getString(R.string.lb_store_only), getString(R.string.lb_standard), getString(R.string.lb_bset))

        binding.list.linear().divider(R.drawable.divider_e5e5e5_05).setup {
            // With single mode, checking one row unchecks the previous one, so checkedPosition
            // holds at most one index.
            singleMode = true
            addType<String> { R.layout.item_text }

            onClick(R.id.item) {
                // Writes the index before closing, so observers get it even though the dialog then
                // goes away. For example, tapping the middle row sets 1. If setModel was never
                // called, nothing is written.
                this@CompressModelDialog.model?.value = layoutPosition
                setChecked(layoutPosition, true)
                close()
            }

            // Rebinding the changed row makes onBind recompute isSelected from checkedPosition.
            onChecked { position: Int, isChecked: Boolean, byUser: Boolean ->
                notifyItemChanged(position)
            }

            onBind {
                val itemBinding = getBinding<ItemTextBinding>()
                itemBinding.item.text = getModel<String>()
                itemBinding.item.isSelected = checkedPosition.contains(layoutPosition)
            }
        }.models = mList

        // Falls back to row 0 when no model was set or its value is null.
        val checkedItem = model?.value ?: 0
        binding.list.bindingAdapter.setChecked(checkedItem, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogCompressModelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun setModel(model: MutableLiveData<Int>) {
        this.model = model
    }
}
