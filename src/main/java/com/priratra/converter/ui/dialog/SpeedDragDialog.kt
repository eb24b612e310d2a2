/*
 * Lets the user pick a speed from 0.1x to 100x on a 0..1000 slider and previews how long the clip
 * will last at that speed. The caller passes the clip length through setDuration before the view
 * exists. onViewCreated then sets up the activity-scoped ConverterViewModel, the labels, the click
 * listeners and the live preview, in that order. On confirm, the chosen speed is written into
 * every entry of the view model's convertParams, the view model is asked to update, and the dialog
 * closes.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import com.priratra.converter.R
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.DialogSpeedDragBinding
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.close
import java.util.Locale
import app.ui.click.SpeedDragDialogClickListener

class SpeedDragDialog : BaseBottomDialogFragment() {
    private var _binding: DialogSpeedDragBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Last confirmed slider position; 200 maps to 1.0x, so the dialog starts at normal speed.
     */
    private var progress = 200

    companion object {
        fun newInstance(): SpeedDragDialog {
            val dialog = SpeedDragDialog()
            val args = Bundle()
            dialog.arguments = args
            return dialog
        }

        @JvmStatic
        fun onCancelClick(d: SpeedDragDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onConfirmClick(d: SpeedDragDialog, v: View) {
            with(d) {
                // Saved so the position can be put back onto the slider later.
                progress = binding.scaleSeekBar.progress
                converterVM.convertParams.forEach {
                    // The speed is the one-decimal string from getSpeedValue parsed back, so the
                    // applied value matches the shown one; for example, progress 300 gives 1.5.
                    it.speed = getSpeedValue(progress).toFloat()
                }
                // Runs only after every param carries the new speed, so the update sees all of
                // them.
                converterVM.updateParms()
                close()
            }
        }

        @JvmStatic
        fun restoreSeekBarProgress(d: SpeedDragDialog) {
            with(d) {
                binding.scaleSeekBar.setProgress(progress)
            }
        }
    }

    private lateinit var converterVM: ConverterViewModel
    private fun initData() {
        // Scoped to the activity, so this dialog shares one view model instance with the
        // activity's other screens.
        converterVM = ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
    }

    /**
     * Read once in initView and again on each slider move, so setDuration must be called before
     * the view is created for the preview to show the real length.
     */
    private var duration: Long = 0

    private fun initView() {
        binding.topBar.title.setText(R.string.lb_frame_rate)
        binding.scaleSeekBar.init(1000, listOf("0.1x", "1x", "2x", "5x", "10x", "100x")) {
            getSpeedValue(it)
        }
        binding.scaleSeekBar.postDelayed(DialogActionRunnable(this, 1), 10)

        binding.sourceTime.text =  TimeUtils.formatToMinSecOrSec(duration)
        val speed = getSpeedValue(progress).toFloat()
        // Target length is the source length divided by the speed, then truncated; for example,
        // 60000 stays 60000 at the default 1.0x and becomes 30000 at 2.0x.
        binding.targetTime.text = TimeUtils.formatToMinSecOrSec((duration / speed).toLong())
    }


    // Maps the 0..1000 seekbar range piecewise onto speeds 0.1x..100x
    private fun getSpeedValue(progress: Int): String {
        // Each band of about 200 steps interpolates linearly between two speeds. For example, 300
        // falls in 201..400 and maps to 1 + 99 * 1 / 199 ≈ 1.497, which is formatted as "1.5",
        // while 1000 gives 100.0.
        val value = when (progress) {
            in 0..200 -> {
                mapSpeedValue(progress, 0, 200, 0.1f, 1f)
            }

            in 201..400 -> {
                mapSpeedValue(progress, 201, 400, 1f, 2f)
            }

            in 401..600 -> {
                mapSpeedValue(progress, 401, 600, 2f, 5f)
            }

            in 601..800 -> {
                mapSpeedValue(progress, 601, 800, 5f, 10f)
            }

            in 801..1000 -> {
                mapSpeedValue(progress, 801, 1000, 10f, 100f)
            }

            else -> throw IllegalArgumentException("SeekBar progress must be between 0 and 100")
        }
        // The result is parsed back with toFloat(), so it must not use a locale-specific decimal separator
        return String.format(Locale.US, "%.1f", value)
    }

    /**
     * Int times Float yields a Float, so the fraction is not cut short by integer division.
     */
    private fun mapSpeedValue(progress: Int, start: Int, end: Int, V1: Float, V2: Float) =
        V1 + (progress - start) * (V2 - V1) / (end - start)

    private fun setClick() {
        binding.topBar.cancel.setOnClickListener(SpeedDragDialogClickListener(this, 0))

        binding.topBar.finish.setOnClickListener(SpeedDragDialogClickListener(this, 1))
    }

    private fun setListener() {
        binding.scaleSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                val speed = getSpeedValue(progress).toFloat()
                // Uses the slider position passed to this callback, not the saved progress field,
                // so the preview follows the thumb before confirm.
                binding.targetTime.text = TimeUtils.formatToMinSecOrSec((duration / speed).toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DialogSpeedDragBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        setClick()
        setListener()
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }
}
