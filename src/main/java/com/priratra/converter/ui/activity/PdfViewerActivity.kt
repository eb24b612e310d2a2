/*
 * Shows a PDF, passed in by Uri, as a scrolling list of page previews. onCreate turns the Uri into
 * a file path and sets up the title and list. It then opens the document on the lifecycle
 * coroutine scope and hands it to PdfPreviewAdapter, or shows the fail view if the load returns
 * null. The opened PDDocument is kept in a field so onDestroy can release the adapter and close
 * it. A reload runs the same load again on the same path.
 */
package com.priratra.converter.ui.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.listeners.PdfViewerClickListener
import com.priratra.converter.databinding.ActivityPdfViewerBinding
import com.priratra.converter.ui.adapter.PdfPreviewAdapter
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.PdfUtilsV2
import com.priratra.converter.utils.ViewUtils
import com.priratra.globallibs.base.BaseActivity
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File
import kotlinx.coroutines.launch

class PdfViewerActivity : BaseActivity() {
    private lateinit var binding: ActivityPdfViewerBinding
    /**
     * Read from the "uri" intent extra; when it is absent, the title is never set and filePath
     * keeps its initial value.
     */
    private var uri: Uri? = null

    private var filePath = ""

    private var pdfDocument: PDDocument? = null

    private lateinit var adapter: PdfPreviewAdapter

    private fun iniView() {
        initStatusBar(true, binding.statusBar)
        uri?.let {
            binding.title.text = FileUtils.getFileName(it)
        }
        adapter = PdfPreviewAdapter()
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.adapter = adapter
        // Keeps up to ten off-screen page rows built, so scrolling back does not rebind them.
        binding.list.setItemViewCacheSize(10)
    }

    private fun loadPdf() {
        lifecycleScope.launch {
            showLoading()
            binding.failView.visibility = View.GONE
            val file = File(filePath)
            // The result replaces the pdfDocument field, which is the one onDestroy closes.
            pdfDocument = PdfUtilsV2.getDocument(file, this@PdfViewerActivity)
            // A null result means no document could be opened, so only the fail view is shown and
            // nothing is submitted.
            if (pdfDocument == null) {
                binding.failView.visibility = View.VISIBLE
            } else {
                adapter.submit(pdfDocument)
            }
            // Runs after both branches, so the loading indicator is dismissed on failure as well.
            hideLoading()
        }
    }

    private fun setClick() {
        binding.back.setOnClickListener(PdfViewerClickListener(this, 0))
        binding.reload.setOnClickListener(PdfViewerClickListener(this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        uri = intent.getParcelableExtra("uri")
        uri?.let {
            filePath = FileUtils.uri2path(it)
        }

        iniView()
        loadPdf()
        setClick()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter is released first, then the document it was given is closed.
        adapter.release()
        pdfDocument?.close()
    }

    companion object {
        @JvmStatic
        fun onBackClick(a: PdfViewerActivity, v: View) {
            a.onBackPressedDispatcher.onBackPressed()
        }

        /**
         * Reruns loadPdf on the same filePath, which replaces the document field with a newly
         * opened one.
         */
        @JvmStatic
        fun onReloadClick(a: PdfViewerActivity, v: View) {
            ViewUtils.isRepeatClick()
            a.loadPdf()
        }
    }
}
