/*
 * Shows a document, whose Uri arrives in the intent, inside an embedded editor view. onCreate
 * reads "uri" before initView. initView uses it for the title and starts a coroutine that uploads
 * the file, fetches a view-mode editor URL for the returned id, and attaches a DocEditorInAppView
 * to the webview container. Any failure in that coroutine closes the activity.
 */
package com.priratra.converter.ui.activity

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.ui.listeners.ViewerClickListener
import android.view.View
import com.priratra.converter.databinding.ActivityDocViewBinding
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.utils.FileUtils
import com.priratra.globallibs.base.BaseActivity
import com.priratra.globallibs.doceditor.DocEditorInAppView
import kotlinx.coroutines.launch

class DocViewerActivity : BaseActivity() {
    private lateinit var binding: ActivityDocViewBinding
    private lateinit var uri: Uri

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDocViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This must be assigned before initView, since the title and the upload both read the
        // lateinit uri.
        uri = intent.getParcelableExtra("uri")
        initView()
    }

    private fun initView() {
        initStatusBar(true, binding.statusBar)
        binding.title.text = FileUtils.getFileName(uri)
        setClick()
        initWebView()
    }

    private fun initWebView() {
        lifecycleScope.launch {
            val fileId = FileUtils.uploadTempFile(uri)
            var fileExt = FileUtils.getFileExt(uri)
            var fileSize = FileUtils.getFileSize(uri)
            val editorUrl = AppMgr.getEditorUrl(fileId, "view")
            val view = DocEditorInAppView(this@DocViewerActivity)
            binding.webview.addView(view)
            // Falls back to "docx" when the extension is null, and narrows the size to Int.
            view.init(editorUrl, "view.${fileExt ?: "docx"}", null, fileSize.toInt())
        }.invokeOnCompletion {
            if (it != null) finish()
        }
    }

    private fun setClick() {
        binding.back.setOnClickListener(ViewerClickListener(this, 0))
    }

    companion object {
        @JvmStatic
        fun onBackClicked(a: DocViewerActivity, v: View) {
            a.onBackPressedDispatcher.onBackPressed()
        }
    }
}
