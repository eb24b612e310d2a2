/*
 * Shows the current video output format and codec from a ViewModel shared with the host activity,
 * and opens a picker dialog when either row is tapped. onCreate reads paramType from the
 * arguments, onCreateView inflates the binding and fetches the ViewModel, and onViewCreated wires
 * the clicks and starts observing. Each change to the current convert parameters redraws both
 * rows. The binding exists only between onCreateView and onDestroyView.
 */
package com.priratra.converter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.listeners.DialogClickListener

import com.priratra.converter.R
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.FragmentVideoOutputSettingBinding
import com.priratra.converter.ui.dialog.VideoCodecDialog
import com.priratra.converter.ui.dialog.VideoFormatDialog
import com.priratra.converter.utils.show

class VideoOutputSettingFragment : Fragment() {
    private var _binding: FragmentVideoOutputSettingBinding? = null
    /**
     * Throws if read outside that window, after onDestroyView clears _binding.
     */
    private val binding get() = _binding!!
    private lateinit var converterVM: ConverterViewModel
    /**
     * Stays 3 when the fragment has no arguments or the key is absent.
     */
    private var paramType : Int = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            paramType = it.getInt("paramType", paramType)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentVideoOutputSettingBinding.inflate(inflater, container, false)
        // Scoped to the activity, so other fragments of the same activity see the same parameters.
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
        setClick()

        setListener()
    }

    private fun initView() {
    }

    private fun setClick() {
        val videoFormatDialog = VideoFormatDialog.newInstance()
        binding.format.setOnClickListener(DialogClickListener(11, videoFormatDialog, this))

        val codecDialog = VideoCodecDialog.newInstance()
        binding.codec.setOnClickListener(DialogClickListener(12, codecDialog, this))
    }

    private fun setListener() {
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so
        // updateParams never touches a cleared binding.
        converterVM.currentConvertParamLiveData.observe(viewLifecycleOwner) {
            updateParams()
        }
    }
    private fun updateParams() {
        // With no current parameters, the rows keep their previous text.
        val param = converterVM.currentConvertParam ?: return

        // A format "mp4" shows as "MP4". A null format shows the select-format prompt.
        binding.format.value = param.videoFormat?.uppercase() ?: getString(R.string.lb_please_select_format)
        // A null codec shows the auto label.
        binding.codec.value = param.videoCodec?.name ?: getString(com.priratra.langlibs.R.string.btn_auto)

    }


    companion object {
        fun newInstance(paramType: Int) =
            VideoOutputSettingFragment().apply {
                arguments = Bundle().apply {
                    putInt("paramType", paramType)
                }
            }

        @JvmStatic
        fun showFormatDialog(videoFormatDialog: VideoFormatDialog, f: VideoOutputSettingFragment, view: View) = with(f) {
            // Uses the fragment's child manager, so the dialog's lifetime is tied to this
            // fragment.
            videoFormatDialog.show(childFragmentManager)
        }

        @JvmStatic
        fun showCodecDialog(codecDialog: VideoCodecDialog, f: VideoOutputSettingFragment, view: View) = with(f) {
            codecDialog.show(childFragmentManager)
        }
    }
}
