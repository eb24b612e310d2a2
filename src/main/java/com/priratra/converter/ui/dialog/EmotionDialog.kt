/*
 * Shows a bottom-sheet grid of emotion choices for one voice, five per row, and highlights the one
 * currently selected. newInstance stores the voice and emo in the fragment arguments, and onCreate
 * reads them back before any view exists. initView then fills the grid from Tone.emoCategory,
 * looked up by that voice. Tapping a cell reports the item to the listener, records its emo as
 * selected and rebinds every cell. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.priratra.converter.R
import com.priratra.converter.data.bean.EmoBean
import com.priratra.converter.data.model.Tone
import com.priratra.converter.databinding.DialogEmotionBinding
import com.priratra.converter.databinding.ItemEmotionBinding
import com.priratra.converter.listener.ItemClickListener
import com.priratra.converter.utils.close
import app.ui.click.DialogChoiceClickListener

class EmotionDialog : BaseBottomDialogFragment() {
    private var _binding: DialogEmotionBinding? = null
    private var voice: String = ""
    private var listener: ItemClickListener<EmoBean>? = null

    private var selectedEmo = ""

    /**
     * The listener lives in a plain field rather than in the arguments, so a recreated fragment
     * has none until it is set again.
     */
    fun setListenenr(listener: ItemClickListener<EmoBean>) {
        this.listener = listener
    }

    /**
     * This throws if used before onCreateView or after onDestroyView, because _binding is null
     * outside that window.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The default values keep both fields non-null when the arguments lack a key.
            voice = it.getString("voice", "")
            selectedEmo = it.getString("emo", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogEmotionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops references to the destroyed view while the fragment itself
        // may stay alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setClick()
    }

    private fun initView() {
        binding.emotionList.grid(5).setup {
            addType<EmoBean>(R.layout.item_emotion)
            onClick(R.id.item) {
                val item = getModel<EmoBean>()
                // The listener is called before selectedEmo changes. notifyDataSetChanged then
                // rebinds every cell, so after picking one item and then another, only the second
                // stays highlighted.
                listener?.onItemClick(item)
                selectedEmo = item.emo
                notifyDataSetChanged()
            }
            onBind {
                val item = getModel<EmoBean>()
                val emotionBinding = getBinding<ItemEmotionBinding>()
                emotionBinding.item.text = item.name
                // Selection is matched by the emo value, so every item whose emo equals
                // selectedEmo shows as selected.
                emotionBinding.item.isSelected = item.emo == selectedEmo
            }
        }.setModels(Tone.emoCategory[voice])
    }

    private fun setClick() {
        binding.close.setOnClickListener(DialogChoiceClickListener(this, 5))
    }

    companion object {

        fun newInstance(
            voice: String,
            emo: String
        ): EmotionDialog {
            val dialog = EmotionDialog()
            val args = Bundle()
            args.putString("voice", voice)
            args.putString("emo", emo)
            dialog.arguments = args
            return dialog
        }

        @JvmStatic
        fun onCloseClicked(d: EmotionDialog, v: View) {
            with(d) {
                close()
            }
        }
    }
}
