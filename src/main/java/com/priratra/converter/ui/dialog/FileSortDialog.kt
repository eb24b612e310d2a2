/*
 * Shows a bottom sheet of file type filters, writes the tapped choice into the activity-scoped
 * TaskViewModel's successSort, then closes itself. onViewCreated fetches the view model before
 * initView binds the list, because each row's selected state compares its Int model against
 * successSort's current value. Rows are plain Ints that get their labels at bind time. The close
 * button goes through DialogChoiceClickListener to onCloseClick, and the binding exists only
 * between onCreateView and onDestroyView.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.priratra.converter.R
import com.priratra.converter.data.model.TaskViewModel
import com.priratra.converter.databinding.DialogFileSortBinding
import com.priratra.converter.databinding.ItemFileTypeBinding
import com.priratra.converter.utils.close
import com.priratra.langlibs.R as LangR
import app.ui.click.DialogChoiceClickListener

class FileSortDialog : BaseBottomDialogFragment() {
    private lateinit var taskViewModel: TaskViewModel
    private var _binding: DialogFileSortBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!

    private fun initView() {
        binding.rv.linear().setup {
            addType<Int>(R.layout.item_file_type)
            onBind {
                val binding = getBinding<ItemFileTypeBinding>()
                val model = getModel<Int>()
                // Highlights only the row whose code equals successSort's value, so with
                // successSort at 2 only the photo row is selected.
                binding.type.isSelected = model == taskViewModel.successSort.value
                // Codes map to labels as 1 audio, 0 video, 2 photo and 4 document; any other code,
                // such as -1, gets the all label.
                binding.type.text = when (model) {
                    1 -> getString(LangR.string.btn_audio)
                    0 -> getString(LangR.string.btn_video)
                    2 -> getString(LangR.string.btn_photo)
                    4 -> getString(LangR.string.btn_document)
                    else -> getString(LangR.string.btn_all)
                }
            }
            onClick(R.id.type) {
                // The tapped row's Int becomes the new successSort value, and the dialog closes
                // right away, so the list is not rebound with the new highlight.
                taskViewModel.successSort.value = getModel()
                close()
            }
        }.setModels(
            listOf(
                -1,
                4,
                2,
                0,
                1,
            )
        )
    }

    private fun setClick() {
        binding.close.setOnClickListener(DialogChoiceClickListener(this, 7))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFileSortBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Activity scope shares the sort choice with other readers of this TaskViewModel in the
        // same activity; it must be set before initView, whose bind callback reads it.
        taskViewModel =
            ViewModelProvider(requireActivity())[TaskViewModel::class.java]
        initView()
        setClick()
    }

    companion object {
        /**
         * The arguments Bundle stays empty because the dialog takes no parameters.
         */
        fun newInstance(): FileSortDialog {
            val args = Bundle()
            val fragment = FileSortDialog()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onCloseClick(d: FileSortDialog, v: View) {
            with(d) {
                close()
            }
        }
    }
}
