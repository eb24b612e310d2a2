/*
 * Lets the user pick a video aspect ratio from a horizontal list and choose between two screen
 * modes, adapt and fill. Both choices are written into the activity-scoped VideoRatioViewModel.
 * onViewCreated calls its steps in order: initData must fetch the view model before initView
 * submits its ratioList and before setClick and setListener use it. The chosen screen mode is
 * shown by observing screenLiveData and toggling the selected state of the two buttons.
 */
package com.priratra.converter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.view.inputmethod.DispatchAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.listener.RatioClickListener
import com.priratra.converter.data.model.VideoRatioViewModel
import com.priratra.converter.databinding.FragmentRatioBinding
import com.priratra.converter.ui.adapter.RatioAdapter

class RatioFragment : Fragment() {
    private var _binding: FragmentRatioBinding? = null
    private val binding get() = _binding!!
    private lateinit var adapter: RatioAdapter
    private lateinit var videoRatioViewModel: VideoRatioViewModel

    companion object {
        fun newInstance() =
            RatioFragment().apply {
                arguments = Bundle().apply {
                }
            }

        @JvmStatic
        fun onRatioSelected(f: RatioFragment, ratio: Pair<Int, Int>) = with(f) {
            // Sets the LiveData value directly, which LiveData allows only on the main thread.
            videoRatioViewModel.ratioLiveData.value = ratio
        }

        @JvmStatic
        fun onAdaptClick(f: RatioFragment, view: View) = with(f) {
            // 0 means adapt and 1 means fill, matching the checks in setListener.
            videoRatioViewModel.screenLiveData.value = 0
        }

        @JvmStatic
        fun onFillClick(f: RatioFragment, view: View) = with(f) {
            videoRatioViewModel.screenLiveData.value = 1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = FragmentRatioBinding.inflate(inflater, container, false)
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

    private fun initData() {
        videoRatioViewModel =
            ViewModelProvider(requireActivity())[VideoRatioViewModel::class.java]
    }

    private fun initView() {
        adapter = RatioAdapter(false)
        binding.ratioList.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.ratioList.adapter = adapter
        // With no item animator, item updates redraw at once without change animations.
        binding.ratioList.itemAnimator = null
        // The list comes straight from the view model, so every fragment sharing that view model
        // shows the same ratios.
        adapter.submitList(videoRatioViewModel.ratioList)
    }

    private fun setClick() {
        // Item clicks go through a DispatchAdapter built from this fragment and index 0.
        adapter.setClickListener(DispatchAdapter(this, 0))

        binding.adapt.setOnClickListener(RatioClickListener(this, 0))
        binding.fill.setOnClickListener(RatioClickListener(this, 1))

    }

    private fun setListener() {
        videoRatioViewModel.screenLiveData.observe(viewLifecycleOwner) {
            binding.apply {
                // Exactly one button is selected for 0 or 1. Any other value leaves both
                // unselected.
                adapt.isSelected = it == 0
                fill.isSelected = it == 1
            }
        }
    }
}
