/*
 * Base bottom sheet for single-choice lists, where subclasses supply data, views and clicks
 * through hooks called in a fixed order. initArguments runs from onCreate. onViewCreated calls
 * initData, turns off item animations on the list, calls initView, wires cancel, then calls
 * setClick and setListener.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.priratra.converter.databinding.DialogSingleChoiceBinding
import com.priratra.converter.utils.close
import app.ui.click.DialogChoiceClickListener

abstract class SingleChoiceDialog : BaseBottomDialogFragment() {
    private var _binding: DialogSingleChoiceBinding? = null
    /**
     * Public so subclasses can reach the views in their hooks; only valid between onCreateView and
     * onDestroyView.
     */
    val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initArguments()
    }

    /**
     * 子类重写该方法以初始化参数
     */
    open fun initArguments() { }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = DialogSingleChoiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        binding.list.itemAnimator = null
        initView()
        // Cancel is wired here with index 10, so subclasses need not handle it in setClick.
        binding.cancel.setOnClickListener(DialogChoiceClickListener(this, 10))
        setClick()
        setListener()
    }

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * 初始化视图
     */
    abstract fun initView()

    /**
     * 设置点击事件
     */
    abstract fun setClick()

    /**
     * 设置监听器
     */
    open fun setListener() { }

    companion object {
        @JvmStatic
        fun onCancelClicked(d: SingleChoiceDialog, v: View) {
            with(d) {
                close()
            }
        }
    }
}
