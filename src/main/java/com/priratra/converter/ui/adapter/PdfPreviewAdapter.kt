/*
 * Shows each page of a PDFBox document as a bitmap in a RecyclerView, and can optionally let the
 * user mark pages. submit stores the document, builds a renderer and reads the first page's size.
 * onBindViewHolder uses that size to set each image's dimensions, then queues a render on one
 * background thread and records it by position so a later bind or recycle can cancel it. The
 * finished bitmap is posted back to the item view and shown only if the holder still displays that
 * position. release stops the executor and cancels the coroutine scope.
 */
package com.priratra.converter.ui.adapter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.DialogClickListener
import com.priratra.converter.R
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.rendering.PDFRenderer
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.sync.Mutex

class PdfPreviewAdapter(
    val needSelect: Boolean = false, private val scale: Float = 1.5f, private val columns: Int = 1
) : RecyclerView.Adapter<PdfPreviewAdapter.ViewHolder>() {

    /**
     * Stays null until submit receives a non-null document; renderPage then yields a null bitmap.
     */
    private var renderer: PDFRenderer? = null
    private var data: PDDocument? = null
    /**
     * Holds page positions as values; each bind shows the select badge when its position is in
     * here.
     */
    val selectList = mutableListOf<Int>()

    /**
     * Taken from the first page only, so every item uses that page's aspect ratio.
     */
    private var pageWidth = 0f
    private var pageHeight = 0f

    private val scope = CoroutineScope(Dispatchers.Main)
    private val mutex = Mutex()
    private var key = UUID.randomUUID().toString()
    /**
     * A single thread, so pages render one at a time in the order they were queued.
     */
    private val executor = Executors.newSingleThreadExecutor()
    /**
     * Maps adapter position to its pending render so it can be cancelled.
     */
    private val loadingTasks = SparseArray<Future<*>>()

    override fun getItemCount(): Int {
        return data?.numberOfPages ?: 0
    }

    /**
     * shutdownNow interrupts the running render and drops queued ones; the wait is bounded at five
     * seconds.
     */
    @Throws(InterruptedException::class)
    fun release() {
        executor.shutdownNow()
        executor.awaitTermination(5, TimeUnit.SECONDS)
        scope.cancel()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submit(data: PDDocument?) {
        key = UUID.randomUUID().toString()
        this.data = data
        if (data != null) {
            renderer = PDFRenderer(data)
        }
        if (data != null) {
            try {
                // Read errors are swallowed, which leaves the previous dimensions in place (zero
                // before the first successful read).
                data.getPage(0)?.mediaBox?.let {
                    pageWidth = it.width
                    pageHeight = it.height
                }
            } catch (e: Exception) {
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Width per column in pixels; for example, 1080 px with columns = 2 gives 540.
        val screenWidth = holder.itemView.context.resources.displayMetrics.widthPixels / columns
        // Height is the width divided by the page aspect ratio; for example, an A4 page of 595x842
        // at 540 wide gives 540 / 0.7067 ≈ 764.
        val imageHeight = (screenWidth / (pageWidth / pageHeight)).toInt()

        val layoutParams = holder.img.layoutParams
        layoutParams.width = screenWidth
        layoutParams.height = imageHeight
        holder.img.layoutParams = layoutParams

        if (selectList.contains(position)) {
            holder.select.visibility = View.VISIBLE
        } else {
            holder.select.visibility = View.GONE
        }

        // Interrupts an earlier render for this position before a new one is queued.
        loadingTasks[position]?.cancel(true)

        // Clears the image so a reused view does not briefly show another page.
        holder.img.setImageBitmap(null)
        // Keep the pending render so a rebind or recycle can cancel it.
        val task = executor.submit {
            renderPage(position, holder)
        }
        loadingTasks.put(position, task)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_pdf_preview, parent, false)
        return ViewHolder(view)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        // Uses the holder's position at the moment it is recycled.
        loadingTasks[holder.layoutPosition]?.cancel(true)
    }

    private fun renderPage(position: Int, holder: ViewHolder) {
        // Runs on the executor thread; in PDFBox, scale 1 gives one pixel per PDF point, so 1.5
        // gives 1.5 pixels per point.
        val bitmap = renderer?.renderImage(position, scale)
        // Views may only be touched on the main thread, so the result is posted there.
        holder.itemView.post {
            setPageBitmap(holder, position, bitmap)
        }
    }

    private fun setPageBitmap(holder: ViewHolder, position: Int, bitmap: Bitmap?) {
        // The holder may already show another page by now; this check drops bitmaps that arrive
        // too late.
        if (holder.layoutPosition == position) {
            holder.img.setImageBitmap(bitmap)
        }
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img: ImageView = view.findViewById(R.id.img)
        val select: ImageView = view.findViewById(R.id.select)

        init {
            if (needSelect) {
                // The click listener is attached only when selection is enabled.
                view.setOnClickListener(DialogClickListener(3, this@PdfPreviewAdapter, this))
            }
        }
    }

    companion object {
        @JvmStatic
        fun toggleSelection(f: PdfPreviewAdapter, holder: ViewHolder, view: View) {
            with(f) {
                with(holder) {
                    if (selectList.contains(layoutPosition)) {
                        selectList.remove(
                            layoutPosition
                        )
                    } else {
                        selectList.add(layoutPosition)
                    }
                    notifyItemChanged(layoutPosition, 0)
                }
            }
        }
    }
}
