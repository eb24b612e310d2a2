/*
 * Bottom sheet that lets the user pick a volume on a seek bar and writes it to every conversion
 * parameter in the activity's ConverterViewModel. mapProgress turns the bar position into a value
 * over two linear ranges: minValue to middleValue on the left half and middleValue to maxValue on
 * the right. The mapped value is shown live as the bar moves. The cancel and finish buttons go
 * through SeekBarDialogClickListener, and confirming applies the value, asks the view model to
 * update and closes the sheet.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.DialogSeekBarBinding
import com.priratra.converter.utils.close
import app.ui.click.SeekBarDialogClickListener

class SeekBarDialog : BottomSheetDialogFragment() {
    private var _binding: DialogSeekBarBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, where _binding is set and cleared.
     */
    private val binding get() = _binding!!

    /**
     * Obtained with the activity as owner, so this sheet edits the same view model instance as
     * other owners in that activity.
     */
    private lateinit var audioConverterVM: ConverterViewModel

    /**
     * These drive both the end and centre labels and mapProgress, so changing one changes the
     * labels and the stored volume alike.
     */
    private var minValue = 0
    private var middleValue = 100
    private var maxValue = 1000

    // The dialog sets the volume, and is titled so.
    private val title get() = getString(com.priratra.langlibs.R.string.btn_audio_control_volume)

    companion object {
        fun newInstance(): SeekBarDialog = SeekBarDialog().apply {
            arguments = Bundle()
        }

        @JvmStatic
        fun onCancelClick(d: SeekBarDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onConfirmClick(d: SeekBarDialog, v: View) {
            with(d) {
                // The volume is taken from the bar position at click time, not parsed from the
                // text label.
                val volume = mapProgress(binding.seekBar.progress)
                audioConverterVM.convertParams.forEach {
                    it.volume = volume
                }
                // Every param is changed first, and updateParms is called once after the loop.
                audioConverterVM.updateParms()
                close()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogSeekBarBinding.inflate(inflater, container, false)
        audioConverterVM = ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        setClick()
        setListener()
    }

    private fun initView() {
        binding.topBar.title.setText(title)
        binding.title.setText(title)
        // Seeds the label from the bar's starting position so it is right before the first drag.
        binding.value.setText(mapProgress(binding.seekBar.progress).toString())

        binding.minValue.setText(minValue.toString())
        binding.middleValue.setText(middleValue.toString())
        binding.maxValue.setText(maxValue.toString())
    }

    /**
     * Integer math with center = max / 2. With max 200: progress 50 gives 0 + 50 * 100 / 100 = 50,
     * progress 150 gives 100 + 50 * 900 / 100 = 550, and progress 100 falls in the left branch and
     * gives 100.
     */
    private fun mapProgress(progress: Int): Int {
        val center = binding.seekBar.max / 2
        if (progress > center) {
            return middleValue + (progress - center) * (maxValue - middleValue) / center
        } else {
            return minValue + progress * (middleValue - minValue) / center
        }
    }

    private fun setClick() {
        // The listener gets this dialog and a code: 0 for cancel, 1 for finish.
        binding.topBar.cancel.setOnClickListener(SeekBarDialogClickListener(this, 0))
        binding.topBar.finish.setOnClickListener(SeekBarDialogClickListener(this, 1))
    }

    private fun setListener() {
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Runs on every change, whether from the user or from code.
                binding.value.text = mapProgress(progress).toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }
}
