/*
 * Displays a single local image file whose path arrives as the "filePath" intent extra. initData
 * must run before initView, because initView turns the path into a file Uri and loads it into the
 * image view through GlideUtils, using the activity's lifecycle scope.
 */
package com.priratra.converter.ui.activity

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.ui.listeners.ViewerClickListener
import android.view.View
import com.priratra.converter.databinding.ActivityImageBinding
import com.priratra.converter.utils.GlideUtils
import com.priratra.globallibs.base.BaseActivity
import java.io.File

class ImageActivity : BaseActivity() {
    private lateinit var binding: ActivityImageBinding

    /**
     * Stays empty if the extra is missing; an empty path still produces a file Uri, which is
     * passed to the loader.
     */
    private var filePath = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initData()
        initView()
        setClick()
    }

    private fun initData() {
        intent.getStringExtra("filePath")?.let {
            filePath = it
        }
    }

    private fun initView() {
        initStatusBar(false, binding.statusBar)

        val uri = Uri.fromFile(File(filePath))

        GlideUtils.compatibleLoad(this, lifecycleScope, uri, binding.img)
    }

    private fun setClick() {
        binding.back.setOnClickListener(ViewerClickListener(this, 1))
    }

    companion object {
        @JvmStatic
        fun onBackClicked(a: ImageActivity, v: View) {
            // Routes the back button through the dispatcher so that registered back callbacks run
            // first.
            a.onBackPressedDispatcher.onBackPressed()
        }
    }
}
