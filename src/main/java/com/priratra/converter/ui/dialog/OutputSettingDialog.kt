/*
 * Shows output settings in a bottom sheet as tabbed pages, with video, audio or both pages chosen
 * by the fileType argument. newInstance stores fileType and paramType in the arguments bundle, and
 * onCreate reads them back. onViewCreated then builds the pages and tabs in initView and adds the
 * button listeners in setClick. Titles and pages are added in the same order, so ViewPager2
 * position i shows the page that matches title i.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.priratra.converter.databinding.DialogOutputSettingBinding
import com.priratra.converter.ui.fragment.AudioOutputSettingFragment
import com.priratra.converter.ui.fragment.VideoOutputSettingFragment
import com.priratra.converter.utils.close
import com.priratra.langlibs.R
import app.ui.click.OutputSettingDialogClickListener
import com.google.android.material.tabs.TabLayout

/**
 * 输出设置弹出框
 */
class OutputSettingDialog : BottomSheetDialogFragment() {
    /**
     * Holds the inflated layout. It is set in onCreateView and read through binding.
     */
    private var _binding: DialogOutputSettingBinding? = null

    /**
     * The !! throws NullPointerException if binding is used before onCreateView has run.
     */
    private val binding get() = _binding!!


    /**
     * Chooses the pages: 0 is audio only, 1 is video only and 2 is both.
     */
    private var fileType = 2
    /**
     * Passed unchanged to the newInstance of each settings page.
     */
    private var paramType = 3

    companion object {
        /**
         * param1 becomes fileType and param2 becomes paramType. The keys must match the ones
         * onCreate reads.
         */
        fun newInstance(param1: Int, param2: Int): OutputSettingDialog {
            val fragment = OutputSettingDialog()
            val args = Bundle()
            args.putInt("paramType", param2)
            args.putInt("fileType", param1)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onCancelClick(d: OutputSettingDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onFinishClick(d: OutputSettingDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun setTabTitle(tabTitleList: List<String>, tab: TabLayout.Tab, position: Int) {
            tab.text = tabTitleList[position]
        }
    }


    private fun initView() {
        // 固定的tab标签
        val tabTitleListOne = getString(R.string.btn_video)
        val tabTitleListTwo = getString(R.string.btn_audio)

        // 定义一个list来存放标题和对应的页面
        val tabTitleList = ArrayList<String>()
        val pageList = ArrayList<Fragment>()

        // For example, fileType 2 gives titles [video, audio] and pages [video page, audio page],
        // so tab 0 is video. Any value other than 0, 1 or 2 throws and stops view setup.
        when (fileType) {
            0 -> {
                // 仅音频
                tabTitleList.add(tabTitleListTwo)
                pageList.add(
                    AudioOutputSettingFragment.newInstance(
                        paramType
                    )
                )
            }

            1 -> {
                // 仅视频
                tabTitleList.add(tabTitleListOne)
                pageList.add(
                    VideoOutputSettingFragment.newInstance(
                        paramType
                    )
                )
            }

            2 -> {
                // 选中文件包含视频和音频
                tabTitleList.add(tabTitleListOne)
                tabTitleList.add(tabTitleListTwo)
                pageList.add(
                    VideoOutputSettingFragment.newInstance(
                        paramType
                    )
                )
                pageList.add(
                    AudioOutputSettingFragment.newInstance(
                        paramType
                    )
                )
            }

            else -> {
                throw RuntimeException("OutPutSettingDialog: 未知paramType")
            }
        }

        // 初始化viewPager
        binding.viewPager.adapter =
            object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                override fun getItemCount(): Int {
                    return pageList.size
                }

                // Returns the fragment already built for this position instead of creating a new
                // one.
                override fun createFragment(position: Int): Fragment {
                    return pageList[position]
                }
            }

        // 将TabLayout和ViewPager2关联起来
        val tabLayoutMediator = TabLayoutMediator(
            binding.tabLayout, binding.viewPager, DialogTabConfigurator(tabTitleList, 3)
        )
        // This must come after the adapter is set, because TabLayoutMediator throws
        // IllegalStateException if ViewPager2 has no adapter when attach is called.
        tabLayoutMediator.attach()
    }

    /**
     * The cancel listener is built with 0 and the finish listener with 1. Both need the binding,
     * so this runs from onViewCreated.
     */
    private fun setClick() {
        // 取消
        binding.cancel.setOnClickListener(OutputSettingDialogClickListener(this, 0))
        // 完成
        binding.finish.setOnClickListener(OutputSettingDialogClickListener(this, 1))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The defaults 2 and 3 equal the fields' initial values, so a missing key leaves the
            // behavior unchanged.
            fileType = it.getInt("fileType", 2)
            paramType = it.getInt("paramType", 3)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = DialogOutputSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls use the binding set in onCreateView, which runs before this method.
        initView()
        setClick()
    }

}
