/*
 * Shows one page of a three-page guide chosen by a position argument and forwards its next-button
 * click to the hosting GuideActivity. newInstance stores the position, onCreate reads it back, and
 * initView fills the image, title and message for positions 0, 1 and 2. Any other position leaves
 * the layout as inflated.
 */
package com.priratra.converter.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.priratra.converter.R
import com.priratra.converter.databinding.FragmentGuideBinding
import com.priratra.converter.ui.activity.GuideActivity

class GuideFragment : Fragment() {

    companion object {
        /**
         * The position travels in the arguments bundle rather than a constructor parameter, so it
         * survives fragment recreation.
         */
        fun newInstance(position: Int): GuideFragment {
            return GuideFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                }
            }
        }
    }

    private var _binding: FragmentGuideBinding? = null
    private val binding get() = _binding!!     // 为 _binding 提供非空访问的别名 binding
    private var mActivity: GuideActivity? = null
    private var position = 0   // Fragment 的位置

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a GuideActivity; any other host makes this cast throw.
        mActivity = context as GuideActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("position", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Cleared together with the view, so a click after this point reaches no activity through
        // the safe call in handleNextClick.
        mActivity = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setClick()
    }

    private fun initView() {
        when (position) {
            0 -> {
                binding.img.setImageResource(R.drawable.guide_1)
                binding.title.setText(R.string.guide_title_1)
                binding.msg.setText(R.string.guide_msg_1)
            }

            1 -> {
                binding.img.setImageResource(R.drawable.guide_2)
                binding.title.setText(R.string.guide_title_2)
                binding.msg.setText(R.string.guide_msg_2)
            }

            2 -> {
                binding.img.setImageResource(R.drawable.guide_3)
                binding.title.setText(R.string.guide_title_3)
                binding.msg.setText(R.string.guide_msg_3)
            }
        }
    }

    private fun setClick() {
        binding.next.setOnClickListener {
            handleNextClick(it)
        }
    }

    private fun handleNextClick(view: View) {
        // Moving to the next page is left to the activity; this fragment keeps no page state
        // beyond its position.
        mActivity?.onNext()
    }
}
