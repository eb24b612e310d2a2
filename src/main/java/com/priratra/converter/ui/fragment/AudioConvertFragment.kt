/*
 * Hosts a two-tab audio conversion screen. A ViewPager2 pages between an audio parameter fragment
 * for the audioConvert tool and an info fragment. TabLayoutMediator ties the pager to the tab bar
 * using the titles list. The view binding exists only from onCreateView until onDestroyView.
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
import com.priratra.converter.databinding.FragmentAudioConvertBinding
import com.priratra.langlibs.R

class AudioConvertFragment : Fragment() {

    private val binding get() = _binding!!
    private var _binding: FragmentAudioConvertBinding? = null

    companion object {
        fun newInstance(): AudioConvertFragment {
            val fragment = AudioConvertFragment()
            fragment.arguments = Bundle().apply {
            }
            return fragment
        }

        /**
         * Labels a tab from the titles list by position, so titles needs an entry for each page
         * index.
         */
        @JvmStatic
        fun configureTab(titles: List<String>, tab: TabLayout.Tab, position: Int) {
            tab.text = titles[position]
        }
    }

    private fun initView() {
        // The order must match the fragments list below, since tabs and pages are both looked up
        // by the same position.
        val titles = mutableListOf(
            getString(R.string.btn_audio),
            getString(com.priratra.converter.R.string.btn_info)
        )
        val fragments =
            mutableListOf(
                AudioParamFragment.newInstance(ToolsViewModel.audioConvert.id),
                AudioInfoFragment.newInstance()
            )
        val viewPager = binding.viewPager
        // Uses the child fragment manager and this fragment's lifecycle so the pages belong to
        // this fragment rather than the activity.
        viewPager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount(): Int = fragments.size

            // Returns the instances built above instead of creating a new fragment for each
            // request.
            override fun createFragment(position: Int): Fragment = fragments[position]
        }

        // attach() creates the tabs from the adapter that was just assigned, so the adapter must
        // be set first.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, TabConfigurator(titles, 0)).attach()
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
        _binding = FragmentAudioConvertBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding once the view is gone, because the fragment itself can outlive its
        // view.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

}
