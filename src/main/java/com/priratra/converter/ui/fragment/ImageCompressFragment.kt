/*
 * Shows the image-compression settings (output format, file name and quality) for the conversion
 * parameters held in a ConverterViewModel scoped to the activity. View binding is valid only
 * between onCreateView and onDestroyView. onViewCreated fetches the view model first and then
 * wires the click listeners and observers, since both use it. The observers write default codecs
 * into the parameters and show the current parameter's name and format. The quality slider writes
 * its value into every parameter and calls updateParms when a drag ends.
 */
package com.priratra.converter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.listener.ImageCompressClickListener

import com.priratra.converter.R
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.data.model.ImageCodec
import com.priratra.converter.databinding.FragmentImageCompressBinding
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.ui.dialog.ImageCodecDialog
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.show
import com.priratra.langlibs.R as LangR

import kotlinx.coroutines.launch

class ImageCompressFragment : Fragment() {
    private var _binding: FragmentImageCompressBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    // 视图模型
    lateinit var converterVM: ConverterViewModel

    // 格式选择器
    private val imageCodecDialog: ImageCodecDialog by lazy {
        // Created on first use and then reused for every later format click.
        ImageCodecDialog.newInstance()
    }

    companion object {
        fun newInstance(): ImageCompressFragment {
            return ImageCompressFragment().apply {
                arguments = Bundle()
            }
        }

        @JvmStatic
        fun onFormatClick(f: ImageCompressFragment, view: View) = with(f) {
            imageCodecDialog.show(childFragmentManager)
        }

        @JvmStatic
        fun onFileNameClick(f: ImageCompressFragment, view: View) = with(f) {
            // Runs in the view's lifecycle scope, so the suspended dialog wait is cancelled if the
            // view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                var fileName = AppMgr.inputDialog(
                    requireActivity(),
                    LangR.string.btn_rename,
                    converterVM.currentConvertParam?.imageName
                )
                // Read after the dialog returns, so the name goes to whichever parameter is
                // current at that moment.
                val convertParam = converterVM.currentConvertParam
                if (convertParam != null) {
                    // A null result becomes empty. If filtering leaves nothing, the old name is
                    // kept, but updateParms still runs.
                    fileName = FileUtils.filterFileName(fileName ?: "")
                    if (fileName.isNotEmpty()) {
                        convertParam.imageName = fileName
                    }
                    converterVM.updateParms()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentImageCompressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so other fragments of the same activity get the same instance.
        converterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
        setClick()
        setListener()
    }

    private fun setClick() {
        binding.format.setOnClickListener(ImageCompressClickListener(this, 0))
        binding.fileName.setOnClickListener(ImageCompressClickListener(this, 1))
    }

    private fun setListener() {
        // On each list emission, any parameter without a codec gets jpg, and the format label is
        // set to JPG if at least one was missing.
        converterVM.convertListLiveData.observe(viewLifecycleOwner) {
            for (convertParam in it) {
                if (convertParam.imageCodec == null) {
                    convertParam.imageCodec = ImageCodec.jpg
                    binding.format.setValue(ImageCodec.jpg.name.uppercase())
                }
            }
        }
        converterVM.currentConvertParamLiveData.observe(
            viewLifecycleOwner
        ) {
            // A null current parameter leaves the displayed name and format unchanged.
            if (it == null) return@observe
            binding.fileName.setValue(it.imageName)
            binding.format.setValue(
                it.imageCodec?.name?.uppercase() ?: getString(R.string.lb_please_select_format)
            )
        }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
                // Runs on every progress change, including programmatic ones, since fromUser is
                // not checked, and applies the same quality to all parameters.
                for (convertParam in converterVM.convertParams) {
                    convertParam.quality = progress
                }
                // The ranges overlap at their ends, and the first match wins, so 25 shows low, 50
                // medium and 75 high. A value outside 0..100 leaves the text unchanged.
                when (progress) {
                    in 0..25 -> {
                        binding.qualityLevel.setText(R.string.lb_low_image_quality)
                    }

                    in 25..50 -> {
                        binding.qualityLevel.setText(R.string.lb_medium_image_quality)
                    }

                    in 50..75 -> {
                        binding.qualityLevel.setText(R.string.lb_high_image_quality)
                    }

                    in 75..100 -> {
                        binding.qualityLevel.setText(R.string.lb_best_image_quality)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Pushes the new quality once per finished drag rather than on each progress step.
                // Programmatic progress changes never reach this call.
                converterVM.updateParms()
            }
        })
    }
}
