/*
 * Hosts a two-page ViewPager2 with tabs: a video parameter page and an audio parameter page. Both
 * pages are built for the videoConvert tool id, so they edit the same tool's settings. The pages
 * are created once in initView and handed out by position, and the tab titles come from a list in
 * the same order. The binding exists only between onCreateView and onDestroyView.
 */
package com.priratra.converter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.ui.listener.TabConfigurator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.FragmentVideoConvertBinding
import com.priratra.langlibs.R

/**
 * VideoConvertActivity's pages: the video parameters, then the audio parameters of the same
 * tool, as ConvertParamDialog lays them out for video compression.
 */
class VideoConvertFragment : Fragment() {

    /**
     * Throws if read outside the view's lifetime, because _binding is null then.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentVideoConvertBinding? = null

    companion object {
        fun newInstance(): VideoConvertFragment {
            val fragment = VideoConvertFragment()
            fragment.arguments = Bundle().apply {
            }
            return fragment
        }

        @JvmStatic
        fun configureTab(titles: List<String>, tab: TabLayout.Tab, position: Int) {
            // A position past the end of titles throws, so titles and pages must have the same
            // length.
            tab.text = titles[position]
        }
    }

    private fun initView() {
        // Titles and pages are matched by position.
        val titles = mutableListOf(
            getString(R.string.btn_video),
            getString(R.string.btn_audio)
        )
        val fragments =
            mutableListOf(
                VideoParamFragment.newInstance(ToolsViewModel.videoConvert.id),
                AudioParamFragment.newInstance(ToolsViewModel.videoConvert.id)
            )
        val viewPager = binding.viewPager
        // Tied to this fragment's lifecycle and child fragment manager, so the pages live as
        // children of this fragment.
        viewPager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int = fragments.size

            override fun createFragment(position: Int): Fragment = fragments[position]
        }

        // Must come after the adapter is set, since TabLayoutMediator reads the pager's adapter to
        // build the tabs.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, TabConfigurator(titles, 1)).attach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVideoConvertBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }
}
