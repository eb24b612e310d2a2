/*
 * Shows a text file from the "uri" intent extra as read-only text under its file name. onCreate
 * reads the Uri before initView, which detects the file's charset and decodes the content with it.
 * An empty or null result shows a "failed to read" toast and closes the screen.
 */
package com.priratra.converter.ui.activity

import android.net.Uri
import android.os.Bundle
import app.ui.listeners.ViewerClickListener
import android.view.View
import com.priratra.converter.databinding.ActivityTxtViewerBinding
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.globallibs.base.BaseActivity
import com.priratra.langlibs.R

class TxtViewerActivity : BaseActivity() {
    private lateinit var binding: ActivityTxtViewerBinding
    private var uri: Uri? = null

    private fun initView() {
        initStatusBar(true, binding.statusBar)
        binding.title.text = FileUtils.getFileName(uri)
        // With no key listener the text field accepts no typed input.
        binding.text.keyListener = null
        // The charset is detected first so that getFileOutputString decodes the bytes with it.
        val fileCharset = FileUtils.getCharset(uri)
        val text = FileUtils.getFileOutputString(uri, fileCharset)
        // An empty file is handled the same way as a read failure.
        if (text.isNullOrEmpty()) {
            ToastUtils.show(R.string.lb_failed_to_read)
            finish()
            // finish() does not end this method, so the return keeps setText from running.
            return
        }
        binding.text.setText(text)
    }

    private fun setClick() {
        binding.back.setOnClickListener(ViewerClickListener(this, 4))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTxtViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stays null when the extra is absent.
        uri = intent.getParcelableExtra("uri")
        initView()
        setClick()
    }

    companion object {
        @JvmStatic
        fun dispatchBackClick(a: TxtViewerActivity, v: View) {
            a.onBackPressedDispatcher.onBackPressed()
        }
    }
}
