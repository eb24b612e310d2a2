/*
 * Lets the user choose how many times a conversion loops, either without end, stored as 0, or a
 * fixed count from 1 to 10, and applies that choice to every entry in the activity's
 * ConverterViewModel.convertParams. The pending choice lives in two local LiveData fields that the
 * click handlers change and the observers copy onto the buttons and the count label. Confirm
 * writes the choice to all params, calls updateParms and closes, while cancel closes and changes
 * nothing. setLoopTimes can preset the choice, because the LiveData fields exist as soon as the
 * dialog is constructed.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.priratra.converter.R
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.DialogLoopTimesBinding
import com.priratra.converter.utils.close
import app.ui.click.LoopTimesDialogClickListener

class LoopTimesDialog : BaseBottomDialogFragment() {

    companion object {
        fun newInstance(): LoopTimesDialog {
            val dialog = LoopTimesDialog()
            val args = Bundle()
            // The arguments bundle stays empty, and the dialog takes its state from setLoopTimes
            // instead.
            dialog.arguments = args
            return dialog
        }

        @JvmStatic
        fun onCloseClick(d: LoopTimesDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onConfirmClick(d: LoopTimesDialog, v: View) {
            with(d) {
                converterVM.convertParams.forEach {
                    // A null mode counts as infinite. For example, fixed mode with a count of 3
                    // sets loop = 3 on every param, and infinite mode sets 0.
                    it.loop = if (isInfinityLiveData.value != false) {
                        // 无限循环
                        0
                    } else {
                        loopTimesLiveData.value ?: 1
                    }
                }
                // updateParms is called only after every entry has been changed, so anything
                // acting on it sees the full new set.
                converterVM.updateParms()
                close()
            }
        }

        @JvmStatic
        fun onSelectInfinity(d: LoopTimesDialog, v: View) {
            with(d) {
                isInfinityLiveData.value = true
            }
        }

        @JvmStatic
        fun onSelectFixedTimes(d: LoopTimesDialog, v: View) {
            with(d) {
                isInfinityLiveData.value = false
            }
        }

        @JvmStatic
        fun onDecreaseTimes(d: LoopTimesDialog, v: View) {
            with(d) {
                val times = loopTimesLiveData.value ?: 1
                // The lower limit is 1: a count of 2 drops to 1, and a count of 1 stays at 1. A
                // null count is treated as 1.
                if (times != 1) {
                    loopTimesLiveData.value = times - 1
                }
            }
        }

        @JvmStatic
        fun onIncreaseTimes(d: LoopTimesDialog, v: View) {
            with(d) {
                val times = loopTimesLiveData.value ?: 1
                // The upper limit is 10: a count of 9 rises to 10, and a count of 10 stays at 10.
                if (times != 10) {
                    loopTimesLiveData.value = times + 1
                }
            }
        }
    }

    // UI绑定对象
    private var _binding: DialogLoopTimesBinding? = null
    private val binding get() = _binding!!

    private lateinit var converterVM: ConverterViewModel

    /**
     * The dialog starts in infinite mode, with a count of 1 ready for when the user switches to
     * fixed mode.
     */
    private val isInfinityLiveData = MutableLiveData(true)
    private val loopTimesLiveData = MutableLiveData(1)

    private fun initData() {
        // The ViewModel is scoped to the activity, so this is the same instance the host screen
        // reads after updateParms.
        converterVM =
            ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
    }

    private fun initView() {
        // 设置标题
        binding.topBar.title.setText(R.string.lb_loop_times)
    }

    private fun setClick() {
        // 取消按钮
        binding.topBar.cancel.setOnClickListener(LoopTimesDialogClickListener(this, 0))

        // 完成按钮
        binding.topBar.finish.setOnClickListener(LoopTimesDialogClickListener(this, 1))

        // 无限循环按钮
        binding.infinity.setOnClickListener(LoopTimesDialogClickListener(this, 2))

        // 循环次数按钮
        binding.timesBar.setOnClickListener(LoopTimesDialogClickListener(this, 3))

        // 减按钮
        binding.sub.setOnClickListener(LoopTimesDialogClickListener(this, 4))

        // 加按钮
        binding.add.setOnClickListener(LoopTimesDialogClickListener(this, 5))
    }

    private fun setListener() {
        isInfinityLiveData.observe(viewLifecycleOwner) {
            binding.infinity.isSelected = it
            binding.timesBar.isSelected = !it
            // setOnClickListener makes a view clickable, so this observer must be registered after
            // setClick for the disable to hold. In infinite mode the count cannot change.
            binding.add.isClickable = !it
            binding.sub.isClickable = !it
        }

        loopTimesLiveData.observe(viewLifecycleOwner) {
            binding.times.text = it.toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogLoopTimesBinding.inflate(inflater, container, false)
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
     * Values from 1 to 10 switch to fixed mode with that count. Any other value, such as 0 or 11,
     * selects infinite mode and leaves the stored count unchanged.
     */
    fun setLoopTimes(times: Int) {
        if (times in 1..10) {
            isInfinityLiveData.value = false
            loopTimesLiveData.value = times
        } else {
            isInfinityLiveData.value = true
        }
    }
}
