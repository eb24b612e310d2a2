/*
 * Runs the onboarding pager: three GuideFragment pages followed by a VIP page. onNext advances the
 * pager until the last page, then opens MainActivity and closes. VIP state is initialised before
 * the pager is built. Back on any page skips straight to MainActivity. A login observed while the
 * guide is open triggers the registration report.
 */
package com.priratra.converter.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.activity.addCallback
import com.priratra.converter.data.model.AppModel
import com.priratra.converter.data.model.VipModel
import com.priratra.converter.databinding.ActivityGuideBinding
import com.priratra.converter.ui.fragment.GuideFragment
import com.priratra.converter.ui.fragment.GuideVipFragment
import com.priratra.globallibs.base.BaseActivity
import com.priratra.globallibs.business.CommonMgr

class GuideActivity : BaseActivity() {
    private lateinit var binding: ActivityGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        VipModel.initVip()

        initView()

        setListener()
    }

    private fun initView() {
        initStatusBar(true)

        binding.pager.adapter =
            object : FragmentStateAdapter(this@GuideActivity) {
                override fun getItemCount(): Int {
                    // Positions 0 to 2 are GuideFragment and position 3 is the VIP page, so this
                    // count and the check in createFragment must change together.
                    return 4
                }

                override fun createFragment(position: Int): Fragment {
                    if (position != 3) {
                        return GuideFragment.newInstance(position)
                    } else {
                        return GuideVipFragment.newInstance()
                    }
                }
            }
    }

    fun onNext() {
        // For example, on position 3, next is 4, which is not below the item count of 4, so the
        // guide ends and MainActivity starts. A null adapter gives a count of 0, which also ends
        // the guide.
        val next = binding.pager.currentItem + 1
        if (next < (binding.pager.adapter?.itemCount ?: 0)) {
            binding.pager.setCurrentItem(next, true)
        } else {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    private fun setListener() {
        // Replaces default back handling so that leaving the guide lands on MainActivity rather
        // than just closing it.
        onBackPressedDispatcher.addCallback(this) {
            startActivity(Intent(this@GuideActivity, MainActivity::class.java))
            finish()
        }

        // The observer is bound to this activity's lifecycle, so it only fires while the guide is
        // active.
        AppModel.isLogin.observe(this) { isLogin ->
            if (isLogin) {
                // 发起注册的广告调用
                CommonMgr.getInstance().aduploadRegister()
            }
        }
    }
}
