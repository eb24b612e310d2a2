/*
 * Bottom sheet that shows the ASR language list in a three-column grid and passes the tapped entry
 * to a listener supplied by the caller. The chosen language key comes in through the "key"
 * argument set by newInstance and is read in onCreate. Each bound cell is marked selected when its
 * bean's key matches it. setListener must be called before a tap for the choice to be delivered.
 * The listener is dropped in onDestroyView, so a recreated view needs it set again. Tapping a cell
 * or the back button closes the sheet.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.priratra.converter.R
import com.priratra.converter.data.bean.AsrLanguageBean
import com.priratra.converter.data.model.AsrLanguageModel
import com.priratra.converter.databinding.DialogSelectLanguageBinding
import com.priratra.converter.databinding.ItemTextBinding
import com.priratra.converter.utils.close
import com.priratra.globallibs.listener.ISelectListener
import app.ui.click.DialogChoiceClickListener

class SelectLanguageDialog() : BaseBottomDialogFragment() {

    private var _binding: DialogSelectLanguageBinding? = null
    private val binding get() = _binding!!

    private var listener: ISelectListener<AsrLanguageBean>? = null

    /**
     * Key of the language to mark as selected; stays "" when arguments are missing.
     */
    private var key = ""

    companion object {
        fun newInstance(key: String): SelectLanguageDialog = SelectLanguageDialog().apply {
            arguments = Bundle().apply {
                putString("key", key)
            }
        }

        @JvmStatic
        fun onBackClick(d: SelectLanguageDialog, v: View) {
            with(d) {
                close()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            key = it.getString("key", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogSelectLanguageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the listener along with the binding stops a tap from reaching the caller after
        // the view is gone.
        listener = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        onClick()
    }

    fun setListener(listener: ISelectListener<AsrLanguageBean>) {
        this.listener = listener
    }

    private fun initView() {
        binding.list.grid(3).setup {
            addType<AsrLanguageBean>(R.layout.item_text)

            // The choice goes to the listener first and the sheet is closed afterwards; with no
            // listener set, a tap only closes it.
            onClick(R.id.item) {
                listener?.onOK(getModel<AsrLanguageBean>())
                this@SelectLanguageDialog.close()
            }

            onBind {
                getBinding<ItemTextBinding>().apply {
                    val currModel = getModel<AsrLanguageBean>()
                    item.text = currModel.name
                    // Selection is recomputed on every bind, so recycled cells never keep a stale
                    // highlight.
                    item.isSelected = currModel.key == key
                }
            }
        }.models = AsrLanguageModel.asrLanguageList
    }

    private fun onClick() {
        // The back button goes through DialogChoiceClickListener with this dialog and code 9.
        binding.back.setOnClickListener(DialogChoiceClickListener(this, 9))
    }
}
