/*
 * Maps a 0–1000 seek bar onto a playback speed from 0.1x to 100x and applies it through the
 * activity-scoped ConverterViewModel. Each distinct speed is written to every entry in
 * convertParams. The speed label and the estimated output length are then refreshed, and the host
 * is notified when it implements PlayerControllerV2. The view model is fetched in onCreateView, so
 * it exists before onViewCreated wires the listeners.
 */
package com.priratra.converter.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.FragmentChangeSpeedBinding
import com.priratra.converter.listener.PlayerControllerV2
import com.priratra.converter.utils.TimeUtils
import java.util.Locale

class ChangeSpeedFragment : Fragment() {

    private lateinit var converterVM: ConverterViewModel
    private var _binding: FragmentChangeSpeedBinding? = null
    private val binding get() = _binding!!
    /**
     * Stays null when the host context does not implement PlayerControllerV2, and then speed
     * changes never reach a player.
     */
    private var playerController: PlayerControllerV2? = null

    /**
     * The last applied speed, starting at 1x; each newly mapped value is compared against it to
     * skip repeats.
     */
    public var speedValue = 1f

    private fun initView() {
        binding.speedValue.text = "${getSpeedValue(binding.scaleSeekBar.progress)}x"
    }

    private fun setListener() {
        converterVM.currentConvertParamLiveData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // 拿出最长的
            val maxTime = maxOf(it.audioDuration, it.videoDuration)
            binding.sourceTime.text = TimeUtils.formatToMinSecOrSec(maxTime)
        }

        binding.scaleSeekBar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val newSpeedValue = getSpeedValue(progress)
                // Neighbouring progress values often round to the same one-decimal speed, so only
                // real changes go further.
                if (speedValue == newSpeedValue) {
                    return
                }
                // 计算修改后的时间
                val currentConvertParam = converterVM.currentConvertParam ?: return
                // 拿出最长的
                val maxTime =
                    maxOf(currentConvertParam.audioDuration, currentConvertParam.videoDuration)
                speedValue = newSpeedValue
                binding.speedValue.text = "$speedValue" + "x"
                // With no params, the label and speedValue still update, but the target time and
                // player are not touched.
                if (converterVM.convertParams.isEmpty()) {
                    return
                }
                converterVM.convertParams.forEach { convertParam ->
                    convertParam.speed = speedValue
                }
                // 计算修改后的时间
                val targetTime = (maxTime / speedValue).toLong()
                binding.targetTime.text = TimeUtils.formatToMinSecOrSec(targetTime)

                playerController?.onSpeedChange(speedValue)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is PlayerControllerV2) {
            playerController = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChangeSpeedBinding.inflate(inflater, container, false)
        converterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
        setListener()
    }

    private fun getSpeedValue(progress: Int): Float {
        // Five bands of about 200 steps cover growing speed ranges, which gives fine control near
        // 1x and coarse control up to 100x. For example, progress 300 falls in the second band:
        // 1.0 + 1.0 × 99 / 199 ≈ 1.497, which rounds to 1.5. Progress outside 0..1000 throws.
        val speedValue = when (progress) {
            in 0..200 -> mapSpeedValue(progress, 0, 200, 0.1f, 1.0f)
            in 201..400 -> mapSpeedValue(progress, 201, 400, 1.0f, 2.0f)
            in 401..600 -> mapSpeedValue(progress, 401, 600, 2.0f, 5.0f)
            in 601..800 -> mapSpeedValue(progress, 601, 800, 5.0f, 10.0f)
            in 801..1000 -> mapSpeedValue(progress, 801, 1000, 10.0f, 100.0f)
            else -> throw IllegalArgumentException("SeekBar progress must be between 0 and 100")
        }
        // Rounded to one decimal; Locale.US keeps '.' as separator so toFloat() can parse it
        return String.format(Locale.US, "%.1f", speedValue).toFloat()
    }

    private fun mapSpeedValue(
        progress: Int,
        inMin: Int,
        inMax: Int,
        outMin: Float,
        outMax: Float
    ): Float {
        // Linear interpolation done in Float. The Float difference times the Int offset stays
        // Float, so dividing by the Int span does not truncate, and each band's ends map exactly
        // to outMin and outMax.
        return outMin + (outMax - outMin) * (progress - inMin) / (inMax - inMin)
    }


    companion object {
        fun newInstance() =
            ChangeSpeedFragment().apply {
                arguments = Bundle().apply {
                }
            }
    }


}
