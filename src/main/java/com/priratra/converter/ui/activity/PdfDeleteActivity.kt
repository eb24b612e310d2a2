/*
 * Shows a PDF's pages in a three-column grid, lets the user select pages, removes them from the
 * open document and saves the result as a new PDF recorded as a finished task. onCreate checks the
 * "uri" extra, then builds the grid, attaches a PdfDeleteClickListener with codes 0, 1 and 2 to
 * the back, save and delete buttons, and loads the document on the lifecycle scope. The loaded
 * PDDocument is shared with the static handlers in the companion object, so page removals change
 * only the in-memory copy until save writes it out. onDestroy releases the adapter, closes the
 * document and clears the bitmap cache.
 */
package com.priratra.converter.ui.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.listeners.PdfDeleteClickListener
import com.priratra.converter.data.AppDatabase
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.dao.TaskDao
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.ActivityPdfDeleteBinding
import com.priratra.converter.ui.adapter.PdfPreviewAdapter
import com.priratra.converter.ui.dialog.ProgressDialog
import com.priratra.converter.utils.BitmapLruCache
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.PdfUtilsV2
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.globallibs.base.BaseActivity
import com.priratra.langlibs.R
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File
import java.io.IOException
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PdfDeleteActivity : BaseActivity() {

    private var uri: Uri? = null

    private lateinit var binding: ActivityPdfDeleteBinding
    /**
     * Null until initPdf finishes loading; it is public so the companion handlers can reach it,
     * and onDestroy closes it.
     */
    var document: PDDocument? = null

    lateinit var adapter: PdfPreviewAdapter

    lateinit var taskDao: TaskDao

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfDeleteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initStatusBar(false, binding.bar, "#FF6040")
        taskDao = AppDatabase.getInstance().taskDao()

        uri = intent.getParcelableExtra("uri")
        // Returning here skips initPdf, whose uri!! depends on this check.
        if (uri == null) {
            ToastUtils.show(R.string.lb_failed_to_read)
            finish()
            return
        }

        initView()
        setClick()
        initPdf()
    }

    private fun initPdf() {
        lifecycleScope.launch {
            showLoading()
            val file = File(FileUtils.uri2path(uri!!))
            document = PdfUtilsV2.getDocument(file, this@PdfDeleteActivity)
            adapter.submit(document)
        }.invokeOnCompletion {
            hideLoading()
            if (it != null) {
                finish()
            }
        }
    }


    private fun initView() {
        adapter =
            PdfPreviewAdapter(true, 0.5f, 3)
        binding.recycler.layoutManager = GridLayoutManager(this, 3)
        binding.recycler.adapter = adapter
    }


    private fun setClick() {
        binding.back.setOnClickListener(PdfDeleteClickListener(this, 0))
        binding.save.setOnClickListener(PdfDeleteClickListener(this, 1))
        binding.delete.setOnClickListener(PdfDeleteClickListener(this, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard is needed because onCreate returns before initView when the uri is missing.
        if (::adapter.isInitialized) adapter.release()
        // Stays null if loading failed or never started, so there may be nothing to close.
        document?.let {
            it.close()
        }
        BitmapLruCache.clearCache()
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: PdfDeleteActivity, v: View) {
            activity.finish()
        }

        @JvmStatic
        fun onSaveClick(activity: PdfDeleteActivity, v: View) {
            ProgressDialog.show(activity)

            // Runs on the IO dispatcher; if no document is loaded the block does nothing and only
            // the completion handler runs.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.document?.let { document ->
                    try {
                        val toolTask = ToolsViewModel.pdfPageDelete

                        // Save result pdf
                        val date = TimeUtils.getTimeString(Date(), "yyyyMMdd_HHmmss")
                        // The name is the tool name plus the current time, giving a name of the
                        // form name_yyyyMMdd_HHmmss, passed through filterFileName before getting
                        // the pdf extension.
                        val targetFullPath =
                            FileUtils.getOutPath(
                                FileUtils.filterFileName(
                                    toolTask.name + "_" + date
                                ),
                                "pdf"
                            )
                        // Tells PDFBox to write the copy without the source file's encryption.
                        document.setAllSecurityToBeRemoved(true)
                        document.save(targetFullPath)

                        // Add to db
                        activity.taskDao.insert(
                            Task(
                                toolId = toolTask.id,
                                outPath = targetFullPath,
                                progress = 1.0,
                                status = 3,
                            )
                        )

                        ProgressDialog.success()
                        ProgressDialog.hide()
                        // Result code 3 is returned to the caller, matching the status 3 stored on
                        // the task above.
                        activity.setResult(3)
                        activity.finish()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.show(R.string.lb_processing_failed)
                    }
                }
            }.invokeOnCompletion {
                // Hides the dialog on every exit path, including failure and the no-document case.
                ProgressDialog.hide()
            }
        }

        @JvmStatic
        fun onDeleteClick(activity: PdfDeleteActivity, v: View) {
            if (activity.adapter.selectList.isEmpty()) {
                ToastUtils.show(R.string.lb_select_content)
                return
            }
            val deleteCount = activity.adapter.selectList.size
            // Deleting all pages is refused, e.g. 5 selected out of 5 items, so the saved PDF
            // keeps at least one page.
            if (deleteCount == activity.adapter.itemCount) {
                ToastUtils.show(R.string.msg_doc_cannot_empty)
                return
            }
            // Remove from the highest index down so earlier indices stay valid
            activity.adapter.selectList.sortDescending()
            activity.lifecycleScope.launch {
                try {
                    activity.showLoading()
                    // With selection [1, 3] sorted to [3, 1], removing page 3 first leaves page 1
                    // still at index 1.
                    activity.adapter.selectList.forEach { index ->
                        activity.document?.removePage(index)
                    }
                    // The selected indices refer to the old page order, so they are cleared before
                    // the grid is rebound to the shortened document.
                    activity.adapter.selectList.clear()
                    activity.adapter.submit(activity.document)
                } catch (ex: IOException) {
                    ToastUtils.show(R.string.lb_failed_to_read)
                } finally {
                    activity.hideLoading()
                }
            }
        }
    }
}
