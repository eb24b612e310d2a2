/*
 * Bottom sheet that shows audio and video parameter pages in a ViewPager2 with a tab strip, chosen
 * by the toolId argument. The audioCompress id gives one audio page. The videoCompress id gives a
 * video page followed by an audio page. Any other id makes initView throw. The activity-scoped
 * ConverterViewModel is fetched when the view is inflated. Cancel and finish both just close the
 * sheet.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.DialogConvertParamBinding
import com.priratra.converter.ui.fragment.AudioParamFragment
import com.priratra.converter.ui.fragment.VideoParamFragment
import com.priratra.converter.utils.close
import com.priratra.langlibs.R
import app.ui.click.ConvertParamDialogClickListener
import com.google.android.material.tabs.TabLayout

class ConvertParamDialog : BaseBottomDialogFragment() {
    private var _binding: DialogConvertParamBinding? = null
    private val binding get() = _binding!!

    private var audioConverterVM: ConverterViewModel? = null
    /**
     * Used when no argument is present. It is replaced in onCreate, before initView reads it.
     */
    private var toolId: Int = ToolsViewModel.audioConvert.id

    companion object {
        fun newInstance(toolId: Int): ConvertParamDialog {
            val fragment = ConvertParamDialog()
            fragment.arguments = Bundle().apply {
                putInt("toolId", toolId)
            }
            return fragment
        }

        /**
         * Neither the cancel handler nor the finish handler touches any parameters; each one only
         * closes the sheet.
         */
        @JvmStatic
        fun onCancelClick(d: ConvertParamDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onFinishClick(d: ConvertParamDialog, v: View) {
            with(d) {
                close()
            }
        }

        /**
         * Uses the tab position directly as an index into tabList, so the list must be at least as
         * long as the pager. For example, videoCompress at position 1 gets the audio label.
         */
        @JvmStatic
        fun configureTab(tabList: List<String>, tab: TabLayout.Tab, position: Int) {
            tab.text = tabList[position]
        }
    }

    private fun initView() {

        val videoText = getString(R.string.btn_video)
        val audioText = getString(R.string.btn_audio)

        val tabList: MutableList<String>
        val fragmentList: MutableList<Fragment>

        // Builds matching tab labels and pages in the same order. audioCompress gives one label
        // and one page. videoCompress gives [video, audio] labels and pages. Any other id ends in
        // a RuntimeException, so the dialog cannot open for it.
        when (toolId) {
            ToolsViewModel.audioCompress.id -> {
                tabList = mutableListOf(audioText)
                fragmentList = mutableListOf(AudioParamFragment.newInstance(toolId))
            }

            ToolsViewModel.videoCompress.id -> {
                tabList = mutableListOf(videoText, audioText)
                fragmentList = mutableListOf(VideoParamFragment.newInstance(toolId),AudioParamFragment.newInstance(toolId))
            }

            else -> throw RuntimeException()
        }

        // With only the single audio page, swiping is switched off because there is nothing to
        // page to.
        if (fragmentList.size < 2) {
            binding.viewPager.isUserInputEnabled = false
        }

        // Pages live in the child fragment manager and follow this dialog's lifecycle.
        // createFragment hands back the instances already built above.
        binding.viewPager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }

            override fun getItemCount(): Int {
                return fragmentList.size
            }
        }

        // Links the tab strip to the pager. Both lists have the same length in every branch that
        // reaches this line.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, DialogTabConfigurator(tabList, 2)).attach()
    }

    private fun setClick() {
        binding.cancel.setOnClickListener(ConvertParamDialogClickListener(this, 0))

        binding.finish.setOnClickListener(ConvertParamDialogClickListener(this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Reads the id, keeping the audioConvert default if the key is absent.
            toolId = it.getInt("toolId", ToolsViewModel.audioConvert.id)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogConvertParamBinding.inflate(inflater, container, false)
        // Scoped to the activity, so this is the same ConverterViewModel instance the activity and
        // its other fragments get.
        audioConverterVM = ViewModelProvider(requireActivity()).get(
            ConverterViewModel::class.java
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so the binding is set and toolId has already been read in
        // onCreate.
        initView()
        setClick()
    }
}
