/*
 * Bottom sheet that picks a fade-in or fade-out length of 0 to 5 seconds and applies it to all
 * conversion parameters. The type field, restored from arguments in onCreate, selects fade-in when
 * it is 0 and fade-out otherwise. onViewCreated runs initData, initView, setClick and setListener
 * in that order. initData loads the current value into the time LiveData. The observer added by
 * setListener marks the matching button as selected, and the selectTime functions change that
 * pending value. onConfirmClick copies the value into fadeIn or fadeOut of every param and then
 * calls updateParms.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priratra.converter.R
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.DialogFadeTimeBinding
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.close
import app.ui.click.AudioFadeTimeClickListener

class AudioFadeTimeDialog : BottomSheetDialogFragment() {
    private var _binding: DialogFadeTimeBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private lateinit var audioConverterVM: ConverterViewModel
    /**
     * Pending selection that is not yet applied. A value outside 0 to 5 leaves every button
     * unselected.
     */
    private var time = MutableLiveData<Int?>(0)
    /**
     * 0 means fade-in; any other value means fade-out.
     */
    private var type = 0

    /**
     * On the missing-codec path, time stays at 0. onViewCreated still goes on to run initView,
     * setClick and setListener.
     */
    private fun initData() {
        val param = audioConverterVM.currentConvertParam
        if (param?.audioCodec == null) {
            ToastUtils.show(R.string.lb_please_select_format)
            close()
            return
        }
        time.value = if (type == 0)
            param.fadeIn
        else
            param.fadeOut
    }

    private fun initView() {
        if (type == 0) {
            binding.topBar.title.setText(R.string.lb_select_fade_in)
            binding.sourceTitle.setText(R.string.lb_source_fade_in)
            binding.generalTitle.setText(R.string.lb_general_fade_in)
        } else {
            binding.topBar.title.setText(R.string.lb_select_fade_out)
            binding.sourceTitle.setText(R.string.lb_source_fade_out)
            binding.generalTitle.setText(R.string.lb_general_fade_out)
        }
    }

    /**
     * Each view gets its own id from 0 to 7, passed together with this dialog to
     * AudioFadeTimeClickListener.
     */
    private fun setClick() {
        binding.topBar.cancel.setOnClickListener(AudioFadeTimeClickListener(this, 0))
        binding.topBar.finish.setOnClickListener(AudioFadeTimeClickListener(this, 1))
        binding.close.setOnClickListener(AudioFadeTimeClickListener(this, 2))
        binding.seconds1.setOnClickListener(AudioFadeTimeClickListener(this, 3))
        binding.seconds2.setOnClickListener(AudioFadeTimeClickListener(this, 4))
        binding.seconds3.setOnClickListener(AudioFadeTimeClickListener(this, 5))
        binding.seconds4.setOnClickListener(AudioFadeTimeClickListener(this, 6))
        binding.seconds5.setOnClickListener(AudioFadeTimeClickListener(this, 7))
    }

    private fun setListener() {
        // Tied to viewLifecycleOwner, so the observer stops before onDestroyView clears _binding.
        time.observe(viewLifecycleOwner) {
            binding.close.isSelected = it == 0
            binding.seconds1.isSelected = it == 1
            binding.seconds2.isSelected = it == 2
            binding.seconds3.isSelected = it == 3
            binding.seconds4.isSelected = it == 4
            binding.seconds5.isSelected = it == 5
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading type back from arguments keeps it across fragment re-creation, where the plain
        // field would reset to 0.
        arguments?.let {
            type = it.getInt("type", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFadeTimeBinding.inflate(inflater, container, false)
        // Scoped to the activity, so this dialog shares the same ConverterViewModel instance as
        // the other dialogs.
        audioConverterVM = ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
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

    /**
     * Replaces the whole arguments bundle, so call it before the dialog is shown. For example,
     * setType(1) makes onCreate restore 1, which gives the fade-out titles and writes.
     */
    fun setType(type: Int) {
        this.type = type
        val args = Bundle()
        args.putInt("type", type)
        arguments = args
    }

    companion object {

        /**
         * With no "type" key in the bundle, onCreate keeps type at 0 (fade-in) unless setType is
         * called.
         */
        fun newInstance(): AudioFadeTimeDialog {
            val args = Bundle()
            val fragment = AudioFadeTimeDialog()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun dismissClick(d: AudioFadeTimeDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onConfirmClick(d: AudioFadeTimeDialog, v: View) {
            with(d) {
                // A null value is treated as 0 seconds.
                val seconds = time.value ?: 0
                for (param in audioConverterVM.convertParams) {
                    if (type == 0)  {
                        param.fadeIn = seconds
                    } else {
                        param.fadeOut = seconds
                    }
                }
                audioConverterVM.updateParms()
                close()
            }
        }

        /**
         * The selectTime functions only change the pending value, which the observer reflects.
         * Nothing reaches the params until onConfirmClick.
         */
        @JvmStatic
        fun selectTime0(d: AudioFadeTimeDialog, v: View) {
            with(d) {
                time.value = 0
            }
        }

        @JvmStatic
        fun selectTime1(d: AudioFadeTimeDialog, v: View) {
            with(d) {
                time.value = 1
            }
        }

        @JvmStatic
        fun selectTime2(d: AudioFadeTimeDialog, v: View) {
            with(d) {
                time.value = 2
            }
        }

        @JvmStatic
        fun selectTime3(d: AudioFadeTimeDialog, v: View) {
            with(d) {
                time.value = 3
            }
        }

        @JvmStatic
        fun selectTime4(d: AudioFadeTimeDialog, v: View) {
            with(d) {
                time.value = 4
            }
        }

        @JvmStatic
        fun selectTime5(d: AudioFadeTimeDialog, v: View) {
            with(d) {
                time.value = 5
            }
        }
    }
}
