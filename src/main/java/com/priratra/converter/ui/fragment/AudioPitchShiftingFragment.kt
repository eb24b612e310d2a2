/*
 * Controls a pitch setting with a seek bar centred on a progress of 50. Each progress change is
 * mapped to a pitch factor and written to every entry of the shared view model's convertParams.
 * The player is told about the new value only when a drag ends or on reset. This keeps stored
 * parameters current while avoiding a player update on every step. The host activity must
 * implement PlayerControllerV2.
 */
package com.priratra.converter.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.FragmentAudioPitchControlBinding
import com.priratra.converter.listener.PlayerControllerV2
import com.priratra.langlibs.R

class AudioPitchShiftingFragment : Fragment() {

    private var _binding: FragmentAudioPitchControlBinding? = null
    private var playerController: PlayerControllerV2? = null

    private val binding get() = _binding!!
    private lateinit var converterVM: ConverterViewModel

    /**
     * The seek-bar progress that means "no shift", which maps to a pitch factor of 1.0.
     */
    private val midpoint = 50

    companion object {
        fun newInstance(): AudioPitchShiftingFragment {
            val fragment = AudioPitchShiftingFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement PlayerControllerV2.
        playerController = context as PlayerControllerV2
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAudioPitchControlBinding.inflate(inflater, container, false)
        converterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClick()
        setListener()
    }

    private fun setClick() {
        binding.reset.setOnClickListener {
            // Setting the progress also fires onProgressChanged, which resets the label and the
            // stored pitch of every parameter to 1.0.
            binding.seekBar.progress = midpoint
            playerController?.onPitchChange(1f)
        }
    }

    private fun setListener() {

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (progress == midpoint) {
                    binding.pitchValue.setText(R.string.lb_default)
                } else {
                    // Shows the signed offset from the midpoint, for example progress 70 shows
                    // "20" and progress 35 shows "-15".
                    binding.pitchValue.text = (progress - midpoint).toString()
                }
                // The integer offset is divided as a float: progress 70 gives 20 / 100 + 1 = 1.2
                // and progress 30 gives 0.8.
                val progressFloat = (progress - midpoint) / 100.0f + 1

                // Runs for user and programmatic changes alike, so every conversion parameter
                // always ends with the latest pitch.
                converterVM.convertParams.forEach {
                    it.pitch = progressFloat
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // The player gets the same factor computed from the final position, so it is updated
            // once per drag rather than per step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    val progressFloat = (seekBar.progress - midpoint) / 100.0f + 1
                    playerController?.onPitchChange(progressFloat)
                }
            }
        })
    }
}
