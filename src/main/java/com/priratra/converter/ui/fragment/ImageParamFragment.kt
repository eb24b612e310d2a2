/*
 * Shows the image conversion settings (format, output name and resolution) held in the
 * activity-shared ConverterViewModel and lets the user change them. Tapping a row opens the codec
 * dialog, a rename input dialog or the resolution dialog through the companion handlers. A rename
 * is written into currentConvertParam and pushed with updateParms, and the rows are redrawn each
 * time currentConvertParamLiveData emits. The view model is fetched in onViewCreated before the
 * clicks and the observer are set up, because both use it.
 */
package com.priratra.converter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.listener.ImageParamClickListener
import com.priratra.langlibs.R
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.FragmentImageParamBinding
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.ui.dialog.ImageCodecDialog
import com.priratra.converter.ui.dialog.ResolutionDialog
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.show
import kotlinx.coroutines.launch

class ImageParamFragment : Fragment() {
    private var _binding : FragmentImageParamBinding? = null
    /**
     * Created lazily on first tap and then reused for every later tap on the same fragment
     * instance.
     */
    private val imageCodecDialog by lazy { ImageCodecDialog.newInstance() }
    private val resolutionDialog by lazy { ResolutionDialog.newInstance() }
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Assigned in onViewCreated, so a handler that runs earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var converterVM : ConverterViewModel

    companion object {
        fun newInstance() = ImageParamFragment().apply {
            arguments = Bundle().apply {
            }
        }

        @JvmStatic
        fun onFormatClick(f: ImageParamFragment, view: View) = with(f) {
            imageCodecDialog.show(childFragmentManager)
        }

        @JvmStatic
        fun onFileNameClick(f: ImageParamFragment, view: View) = with(f) {
            // Runs in the view lifecycle scope, so waiting on the input dialog is cancelled if the
            // view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                // The dialog is prefilled with the current name, and its result n may be null.
                val n = AppMgr.inputDialog(requireActivity(), R.string.btn_rename, converterVM.currentConvertParam?.imageName)
                converterVM.currentConvertParam?.apply {
                    // A null result is treated as an empty string, so filterFileName always
                    // receives text.
                    val filterName = FileUtils.filterFileName(n ?: "")
                    // An empty filtered result keeps the previous imageName instead of clearing
                    // it.
                    if(filterName.isNotEmpty()){
                        imageName = filterName
                    }
                    // updateParms runs even when the name is unchanged; when currentConvertParam
                    // is null, nothing at all is updated.
                    converterVM.updateParms()
                }
            }
        }

        @JvmStatic
        fun onResolutionClick(f: ImageParamFragment, view: View) = with(f) {
            resolutionDialog.show(childFragmentManager)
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
    ): View? {
        _binding = FragmentImageParamBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this fragment shares the same instance with other screens of
        // that activity.
        converterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)

        setClick()
        setListener()
    }


    private fun setClick(){
        binding.format.setOnClickListener(ImageParamClickListener(this, 0))
        binding.fileName.setOnClickListener(ImageParamClickListener(this, 1))
        binding.resolution.setOnClickListener(ImageParamClickListener(this, 2))
    }
    private fun setListener(){
        converterVM.currentConvertParamLiveData.observe(viewLifecycleOwner){
            // Null emissions are skipped, so the rows keep their last values.
            updateParam(it ?: return@observe)
        }
    }

    private fun updateParam(param : ConvertParam){
        binding.apply{
            // With no codec set, the placeholder comes from the converter module's R and not the
            // imported langlibs R.
            format.value = param.imageCodec?.name?.uppercase() ?: getString(com.priratra.converter.R.string.lb_please_select_format)
            fileName.value = param.imageName
            // For example, Pair(1920, 1080) is shown as "1920*1080".
            resolution.value = "${param.resolution.first}*${param.resolution.second}"
        }
    }



}
