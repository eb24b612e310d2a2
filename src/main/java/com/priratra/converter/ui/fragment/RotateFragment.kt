/*
 * Lets the user rotate and flip every queued conversion item at once from four buttons. Each
 * button gets a RotateClickListener built with this fragment and an index from 0 to 3. The static
 * companion functions take the fragment explicitly, edit every entry of the activity-scoped view
 * model's convertParams, and then call updateParms. The view model is assigned only in
 * onViewCreated, so those functions must not run before the view exists.
 */
package com.priratra.converter.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.listener.RotateClickListener
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.FragmentRotateBinding
import com.priratra.converter.utils.ViewUtils

class RotateFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance() =
            RotateFragment().apply {
                arguments = Bundle().apply {

                }
            }

        /**
         * Steps each rotation down by 90 and wraps -270 back to 0. From 0 the values run -90,
         * -180, -270, then 0, and a 90 left by the clockwise action goes to 0.
         */
        @JvmStatic
        fun rotateCounterClockwise(f: RotateFragment, view: View) = with(f) {
            // All four actions pass the same key to isRepeatClick, so that check is shared among
            // them rather than kept per button.
            if (ViewUtils.isRepeatClick("player_setVideoEffects")) return@with
            for (param in converterVM.convertParams) {
                if (param.videoRotate == -270) {
                    param.videoRotate = 0
                    continue
                }
                param.videoRotate = param.videoRotate - 90
            }
            converterVM.updateParms()
        }

        /**
         * Mirror of the counterclockwise step: 0, 90, 180, 270, then back to 0, and a -90 goes to
         * 0.
         */
        @JvmStatic
        fun rotateClockwise(f: RotateFragment, view: View) = with(f) {
            if (ViewUtils.isRepeatClick("player_setVideoEffects")) return@with
            for (param in converterVM.convertParams) {
                if (param.videoRotate == 270) {
                    param.videoRotate = 0
                    continue
                }
                param.videoRotate = param.videoRotate + 90
            }
            converterVM.updateParms()
        }

        @JvmStatic
        fun flipVertical(f: RotateFragment, view: View) = with(f) {
            // Each flag is toggled on its own, so items whose flags already differed stay opposite
            // to each other.
            if (ViewUtils.isRepeatClick("player_setVideoEffects")) return@with
            for (param in converterVM.convertParams) {
                param.flipV = !param.flipV
            }
            converterVM.updateParms()
        }

        @JvmStatic
        fun flipHorizontal(f: RotateFragment, view: View) = with(f) {
            if (ViewUtils.isRepeatClick("player_setVideoEffects")) return@with
            for (param in converterVM.convertParams) {
                param.flipH = !param.flipH
            }
            converterVM.updateParms()
        }
    }
    private lateinit var converterVM: ConverterViewModel
    private var _binding: FragmentRotateBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentRotateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the params edited here are the same list other fragments of
        // that activity see.
        converterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
        setClick()
    }

    private fun setClick() {
        binding.rotateLeft.setOnClickListener(RotateClickListener(this, 0))
        binding.rotateRight.setOnClickListener(RotateClickListener(this, 1))
        binding.flipV.setOnClickListener(RotateClickListener(this, 2))
        binding.flipH.setOnClickListener(RotateClickListener(this, 3))
    }
}
