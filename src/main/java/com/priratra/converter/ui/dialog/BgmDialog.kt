/*
 * A bottom sheet dialog that holds two BgmFragment pages, created with 0 and 1, in a ViewPager2
 * with matching tabs. The dialog registers itself as each page's SuccessListener, and its success
 * callback closes it. The view binding exists only between onCreateView and onDestroyView.
 * onViewCreated fetches the activity-scoped ConverterViewModel before building the pager.
 */
package com.priratra.converter.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.databinding.DialogBgmBinding
import com.priratra.converter.listener.SuccessListener
import com.priratra.converter.ui.fragment.BgmFragment
import com.priratra.converter.utils.close
import com.priratra.langlibs.R
import com.google.android.material.tabs.TabLayout

class BgmDialog : BaseBottomDialogFragment(), SuccessListener {

    private var converterVM: ConverterViewModel? = null

    private var _binding: DialogBgmBinding? = null
    /**
     * Throws if read outside the view's lifetime, since _binding is null before onCreateView and
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    companion object {
        fun newInstance(): BgmDialog {
            val fragment = BgmDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun setTabText(tabList: List<String>, tab: TabLayout.Tab, index: Int) {
            tab.text = tabList[index]
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = DialogBgmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the dialog does not hold on to views after they are destroyed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseBottomDialogFragment>.onViewCreated(view, savedInstanceState)
        converterVM = ViewModelProvider(requireActivity()).get(ConverterViewModel::class.java)
        initView()
        setListener()
    }

    private fun initView() {

        // The order must match fragmentList: the first title belongs to page 0 and the second to
        // page 1.
        val tabList = mutableListOf(
            getString(R.string.lb_bgm), getString(R.string.btn_my_audio)
        )

        val fragmentList = mutableListOf<Fragment>()

        fragmentList.add(BgmFragment.newInstance(0).apply {
            setSuccessListener(this@BgmDialog)
        })
        fragmentList.add(BgmFragment.newInstance(1).apply {
            setSuccessListener(this@BgmDialog)
        })

        // Hands out the prebuilt fragments by position, so the page count is always 2 here.
        binding.viewPager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {

            override fun getItemCount(): Int {
                return fragmentList.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragmentList[position]
            }
        }

        // After a restore, FragmentStateAdapter reuses the fragments it saved instead of calling
        // createFragment, so those instances also need this dialog as their listener.
        childFragmentManager.fragments.filterIsInstance<BgmFragment>().forEach { it.setSuccessListener(this@BgmDialog) }

        TabLayoutMediator(binding.tabLayout, binding.viewPager, DialogTabConfigurator(tabList, 1)).attach()
    }


    /**
     * A page calls this to report success, which closes the whole dialog.
     */
    override fun success() {
        close()
    }


    private fun setListener() {

    }

}
