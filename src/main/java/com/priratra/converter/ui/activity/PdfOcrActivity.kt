/*
 * Lets the user pick pages from a PDF passed as the "uri" intent extra, shown as a three-column
 * grid of previews, and queues the chosen pages for OCR as a background task. onCreate reads the
 * extra, builds the grid, wires the two buttons and only then loads the document in a coroutine.
 * The loaded PDDocument is kept in a field that the transcribe handler reads and onDestroy closes.
 * Transcribe copies the selected pages into a temporary PDF, hands it to the service with a dated
 * .txt output path, and finishes with result code 3.
 */
package com.priratra.converter.ui.activity

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.listeners.PdfOcrClickListener
import android.view.View
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.ActivityPdfOcrBinding
import com.priratra.converter.ui.adapter.PdfPreviewAdapter
import com.priratra.converter.ui.dialog.ProgressDialog
import com.priratra.converter.utils.BitmapLruCache
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.PdfUtilsV2
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.langlibs.R
import com.tom_roush.pdfbox.pdmodel.PDDocument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class PdfOcrActivity : BaseServiceActivity() {

    private var uri: Uri? = null
    private lateinit var adapter: PdfPreviewAdapter
    private lateinit var binding: ActivityPdfOcrBinding
    private var document: PDDocument? = null

    private fun initPdf() {
        lifecycleScope.launch {
            showLoading()
            // uri is non-null here because onCreate returns before calling initPdf when the extra
            // is missing.
            document = PdfUtilsV2.getDocument(File(FileUtils.uri2path(uri!!)), this@PdfOcrActivity)
            adapter.submit(document)
        }.invokeOnCompletion {
            hideLoading()
            // The completion handler runs on success, failure or cancellation, so the loading
            // indicator is always hidden; any non-null cause, cancellation included, closes the
            // screen.
            if (it != null) {
                finish()
            }
        }
    }

    private fun initView() {
        initStatusBar(false, binding.bar, "#FFFF6040")
        adapter = PdfPreviewAdapter(true, 0.5f, 3)
        binding.recycler.layoutManager = GridLayoutManager(this, 3)
        binding.recycler.adapter = adapter
    }

    private fun setClick() {
        binding.back.setOnClickListener(PdfOcrClickListener(this, 0))

        binding.transcribe.setOnClickListener(PdfOcrClickListener(this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfOcrBinding.inflate(layoutInflater)
        setContentView(binding.root)
        uri = intent.getParcelableExtra("uri")
        if (uri == null) {
            ToastUtils.show(R.string.lb_failed_to_read)
            finish()
            return
        }
        initView()
        setClick()
        initPdf()
    }

    override fun onDestroy() {
        super.onDestroy()
        // adapter is lateinit and stays unset when onCreate returned early for a missing uri, so
        // reading it unchecked would throw.
        if (::adapter.isInitialized) {
            adapter.release()
        }
        // document is still null if loading failed or never finished.
        document?.close()
        BitmapLruCache.clearCache()
    }

    companion object {
        @JvmStatic
        fun onBackClick(a: PdfOcrActivity, v: View) {
            a.finish()
        }

        @JvmStatic
        fun onTranscribeClick(a: PdfOcrActivity, v: View) {
            // With nothing selected the handler stops before any dialog or coroutine is started.
            if (a.adapter.selectList.isEmpty()) {
                ToastUtils.show(R.string.lb_select_content)
                return
            }

            ProgressDialog.show(a)
            a.lifecycleScope.launch(Dispatchers.IO) {
                val pdfOcr = ToolsViewModel.pdfOcr
                // The pattern yields an eight-digit date, an underscore and a six-digit 24-hour
                // time, so output names sort by creation time.
                val dateSuffix = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
                val out = FileUtils.getOutPath(
                    FileUtils.filterFileName("${pdfOcr.name}_${dateSuffix}"), "txt"
                )

                // Copy the selected pages into a new PDF and queue it for OCR
                PDDocument().use { newDocument ->
                    try {
                        // selectList holds page indexes into the loaded document, and its
                        // iteration order sets the page order of the new PDF.
                        for (i in a.adapter.selectList) {
                            newDocument.addPage(a.document!!.getPage(i))
                        }
                        val tmp = FileUtils.newCacheFilePath("pdf")
                        val file = File(tmp)
                        newDocument.save(file)
                        val t = Task(
                            toolId = pdfOcr.id, inList = listOf(Uri.fromFile(file)), outPath = out
                        )
                        a.service?.addTask(t)
                        ProgressDialog.success()
                        ProgressDialog.hide()
                        // Result code 3 tells the calling screen that a task was queued.
                        a.setResult(3)
                        a.finish()
                    } catch (e: Exception) {
                        ToastUtils.show(R.string.lb_processing_failed)
                    }
                }
            }.invokeOnCompletion {
                // This runs on every path, so the dialog is also hidden after the catch branch
                // shows its failure toast.
                ProgressDialog.hide()
            }
        }
    }
}
