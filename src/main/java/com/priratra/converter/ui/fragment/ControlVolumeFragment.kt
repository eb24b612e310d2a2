/*
 * Lets the user pick a volume with a SeekBar and writes it into every entry of the activity-scoped
 * ConverterViewModel's convertParams. A mode LiveData, toggled by the mode view, switches between
 * a ratio scale (0/100/1000) and a decibel scale (-30/0/30). Its observer resets the bounds,
 * relabels the view and rewrites volumeMode and volume. Seek changes then pass through
 * mapProgress, which uses whichever bounds the last mode emission set.
 */
package com.priratra.converter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.priratra.converter.R
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.FragmentControlVolumeBinding

class ControlVolumeFragment : Fragment() {
    companion object {
        fun newInstance(): ControlVolumeFragment {
            return ControlVolumeFragment().apply {
                arguments = Bundle()
            }
        }
    }

    /**
     * Holds the binding only between onCreateView and onDestroyView, and binding throws outside
     * that window, so listeners are registered in onViewCreated.
     */
    private var _binding: FragmentControlVolumeBinding? = null
    private val binding get() = _binding!!
    private lateinit var converterViewModel: ConverterViewModel
    /**
     * These are the bounds read by mapProgress. The mode observer overwrites them before it maps
     * the current progress.
     */
    private var minValue = 0
    private var middleValue = 100
    private var maxValue = 1000
    /**
     * Mode 0 is the ratio scale and 1 the decibel scale. The initial 0 makes the observer fire as
     * soon as it is registered, so labels and params are set before any click. As a fragment
     * field, it survives view recreation.
     */
    private val mode = MutableLiveData<Int>(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentControlVolumeBinding.inflate(inflater, container, false)
        converterViewModel =
            ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClick()
        setListener()
    }

    private fun handleModeClick(view: View) {
        // Any value other than 1, including null, switches to 1, and 1 switches back to 0.
        mode.value = if (mode.value != 1) 1 else 0
    }

    /**
     * 将 SeekBar 的进度值映射到新的范围，SeekBar 的中点对应 middleValue。
     *
     * @param progress SeekBar 的当前进度值。
     * @return 映射到新范围的值。
     */
    private fun mapProgress(progress: Int): Int {
        val seekBarMax = binding.seekBar.max
        val halfMax = seekBarMax / 2  // 计算 SeekBar 进度条的中点

        return when {
            // 当进度值大于中点时，将进度值映射到从 middleValue 到 maxValue 的范围
            progress > halfMax -> {
                // Integer arithmetic, multiplying before dividing. With max 100 (halfMax 50) and
                // progress 75, ratio gives 100 + 25*900/50 = 550 and decibel gives 0 + 25*30/50 =
                // 15.
                middleValue + (progress - halfMax) * (maxValue - middleValue) / halfMax
            }
            // 当进度值小于或等于中点时，将进度值映射到从 minValue 到 middleValue 的范围
            else -> {
                // With progress 25 and halfMax 50, ratio gives 0 + 25*100/50 = 50 and decibel
                // gives -30 + 25*30/50 = -15. Progress 0 yields minValue.
                minValue + progress * (middleValue - minValue) / halfMax
            }
        }
    }

    private fun setListener() {
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // 更新进度指示文本
                val value = mapProgress(progress)
                binding.seekValue.text = "${value}"

                // 更新 convertParams 参数
                converterViewModel.convertParams.forEach {
                    // Only volume changes here; volumeMode is written by the mode observer.
                    it.volume = value
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // 可以留空，因为在这里不需要处理开始触摸事件
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // 可以留空，因为在这里不需要处理停止触摸事件
            }
        })
        // Tied to the view lifecycle, so it stops before the binding is cleared. The bounds are
        // assigned before mapProgress runs, so the new scale applies to the current thumb
        // position.
        mode.observe(viewLifecycleOwner, Observer { mode ->
            when {
                mode == 0 -> {
                    minValue = 0
                    middleValue = 100
                    maxValue = 1000
                    binding.mode.setValue(R.string.lb_ratio)
                    binding.title.setText(R.string.lb_ratio)
                    binding.seekValue.text = mapProgress(binding.seekBar.progress).toString()
                    binding.minValue.text = "${minValue}"
                    binding.middleValue.text = "${middleValue}"
                    binding.maxValue.text = "${maxValue}"
                }

                mode == 1 -> {
                    minValue = -30
                    middleValue = 0
                    maxValue = 30
                    binding.mode.setValue(R.string.lb_decibel)
                    binding.title.setText(R.string.lb_decibel)
                    binding.seekValue.text = "${mapProgress(binding.seekBar.progress)}dB"
                    binding.minValue.text = "${minValue}dB"
                    binding.middleValue.text = "${middleValue}dB"
                    binding.maxValue.text = "${maxValue}dB"
                }
            }

            // Reapplies the current progress under the new scale, so the stored volume matches the
            // displayed value.
            converterViewModel.convertParams.forEach {
                it.volumeMode = mode
                it.volume = mapProgress(binding.seekBar.progress)
            }
        })
    }

    private fun setClick() {
        binding.mode.setOnClickListener {
            handleModeClick(it)
        }
    }
}
