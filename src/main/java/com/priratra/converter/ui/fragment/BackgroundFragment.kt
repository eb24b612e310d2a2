/*
 * Lets the user pick a background color from two lists that share an activity-scoped
 * VideoRatioViewModel: a fixed grid filled from FormatModel and a recommended row fed by the view
 * model's recommendedColorList. The companion's static handlers write backgroundColor and, on the
 * recommended path, reorder the recommended list. Observers then mark the chosen color as selected
 * in both adapters and save the recommended list as JSON in AppStorage.
 */
package com.priratra.converter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.listener.BackgroundItemClickListener
import com.google.gson.Gson
import com.priratra.converter.R
import com.priratra.converter.data.model.FormatModel
import com.priratra.converter.data.model.VideoRatioViewModel
import com.priratra.converter.databinding.FragmentBackgroundBinding
import com.priratra.converter.ui.adapter.ColorAdapter
import com.priratra.globallibs.AppStorage

class BackgroundFragment : Fragment() {

    private lateinit var videoRatioViewModel: VideoRatioViewModel

    private var _binding: FragmentBackgroundBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private lateinit var roundColorAdapter: ColorAdapter
    private lateinit var squareColorAdapter: ColorAdapter

    private fun initView() {
        squareColorAdapter = ColorAdapter(R.layout.item_square_color)
        binding.colorList.adapter = squareColorAdapter
        squareColorAdapter.submitList(FormatModel.getColorList())

        roundColorAdapter = ColorAdapter(R.layout.item_round_color)
        binding.recommendedColorList.adapter = roundColorAdapter

        // With no item animator, selection changes and resubmitted lists redraw in place without
        // item animations.
        binding.colorList.itemAnimator = null
        binding.recommendedColorList.itemAnimator = null
    }

    private fun setClick() {
        roundColorAdapter.setItemClickListener(BackgroundItemClickListener(this, 0))

        squareColorAdapter.setItemClickListener(BackgroundItemClickListener(this, 1))
    }

    private fun setListener() {
        videoRatioViewModel.recommendedColorList.observe(viewLifecycleOwner) {
            // Every emission, the first one included, rewrites the JSON stored under this key.
            AppStorage.putString("recommendedColorJson", Gson().toJson(it))

            // Builds a new list of strings on each emission instead of handing the view model's
            // own list to the adapter.
            val newList =
                it.map { item -> "${item}" }.toMutableList()
            roundColorAdapter.submitList(newList)
        }

        videoRatioViewModel.backgroundColor.observe(viewLifecycleOwner) {
            roundColorAdapter.setSelected(it)
            squareColorAdapter.setSelected(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = FragmentBackgroundBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is fetched before setListener, which observes it. initView must run
        // before setClick and setListener because both use the adapters it creates.
        videoRatioViewModel = ViewModelProvider(requireActivity()).get(VideoRatioViewModel::class.java)

        initView()
        setClick()
        setListener()
    }

    companion object {
        /**
         * Creates a new instance of this fragment with empty arguments.
         *
         * @return A new instance of fragment BackgroundFragment.
         */
        fun newInstance() = BackgroundFragment().apply {
            arguments = Bundle()
        }

        @JvmStatic
        fun onRoundColorClicked(f: BackgroundFragment, item: String) = with(f) {
            videoRatioViewModel.backgroundColor.value = item
        }

        @JvmStatic
        fun onRecommendedColorClicked(f: BackgroundFragment, item: String) = with(f) {
            // 把 item 放到最前面
            var list = videoRatioViewModel.recommendedColorList.value
            // A color not yet in the list goes to the front and the last entry is dropped, so the
            // length stays fixed: [A, B, C] plus D becomes [D, A, B]. A color already in the list,
            // or a null list, leaves the list unchanged. An empty list stays empty because the
            // inserted item is also the last one.
            if (list != null && !list.contains(item)) {
                val newList = list.toMutableList()
                newList.add(0, item)
                newList.removeAt(newList.lastIndex)
                list = newList
                videoRatioViewModel.recommendedColorList.value = list
            }
            // Set in every case, after any list update, so the backgroundColor observer marks the
            // item in both adapters.
            videoRatioViewModel.backgroundColor.value = item
        }
    }
}
