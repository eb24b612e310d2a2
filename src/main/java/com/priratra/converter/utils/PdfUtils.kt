/*
 * Reads, builds and re-saves PDF files with PDFBox, doing the file work on the IO dispatcher. load
 * is the single way a PDF is opened from a Uri, optionally with a password. checkPassword tries
 * that open, and getPassword loops a dialog over checkPassword until a password works. imagesToPdf
 * creates a new document, while lock and unlock load an existing one and save a protected or
 * unprotected copy to a fresh path.
 */
package com.priratra.converter.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.priratra.converter.mgr.AppMgr
import com.priratra.globallibs.AppInfo
import com.priratra.langlibs.R
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.PDPage
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PdfUtils {
    private fun load(uri: Uri, password: String = ""): PDDocument {
        // A null stream from the resolver becomes an IOException, so callers see one failure type
        // for a Uri that cannot be opened.
        val input = uri.openInputStream(AppInfo.appContext) ?: throw IOException("cannot open $uri")
        // The input stream is closed when load returns. The PDDocument itself stays open, and
        // closing it is the caller's job, including for getDocument's callers.
        return input.use { PDDocument.load(it, password) }
    }

    fun getDocument(uri: Uri): PDDocument = load(uri)

    // True when the file opens with pwd.
    suspend fun checkPassword(uri: Uri, pwd: String): Boolean = withContext(Dispatchers.IO) {
        // Only a wrong password maps to false; any other read failure propagates out of
        // checkPassword.
        try {
            load(uri, pwd).close()
            true
        } catch (e: InvalidPasswordException) {
            false
        }
    }

    /**
     * null when the file needs no password; else asks until the typed password opens the file.
     * Cancelling the dialog ends the caller.
     */
    suspend fun getPassword(activity: FragmentActivity, uri: Uri): String? {
        // If the empty password opens the file, no prompt is needed.
        if (checkPassword(uri, "")) return null
        var times = 0
        while (true) {
            // times is 0 on the first pass, so the wrong-password toast appears only from the
            // second prompt on.
            if (times++ != 0) {
                ToastUtils.show(R.string.lb_password_wrong)
            }
            // A cancelled dialog returns null, the same value returned for a file without a
            // password.
            val pwd = AppMgr.inputDialog(activity, R.string.lb_pdf_password) ?: return null
            if (checkPassword(uri, pwd)) return pwd
        }
    }

    // One page per image, each page the size of its image.
    suspend fun imagesToPdf(out: String, images: List<Uri>) = withContext(Dispatchers.IO) {
        PDDocument().use { doc ->
            for (uri in images) {
                // BitmapFactory is tried first. MultimediaUtils.getBitmap is used when the stream
                // cannot be opened or decodes to null, and an IOException ends the whole
                // conversion when both fail.
                val bitmap: Bitmap = uri.openInputStream(AppInfo.appContext)?.use { BitmapFactory.decodeStream(it) }
                    ?: MultimediaUtils.getBitmap(uri) ?: throw IOException("cannot decode $uri")
                // PDF sizes are in points, so one pixel becomes one point: a 1080x1920 image gives
                // a 1080x1920-point page.
                val page = PDPage(PDRectangle(bitmap.width.toFloat(), bitmap.height.toFloat()))
                doc.addPage(page)
                val image = JPEGFactory.createFromImage(doc, bitmap)
                // The content stream is closed before the next page and before save, so each
                // drawing is finished before the document is written.
                PDPageContentStream(doc, page).use {
                    it.drawImage(image, 0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                }
            }
            // With an empty image list, the saved document has no pages.
            doc.save(out)
        }
    }

    // Saves a copy without the password; returns the path written.
    suspend fun unlock(uri: Uri, out: String, pwd: String): String = withContext(Dispatchers.IO) {
        val path = FileUtils.getUniqueFilePath(out)
        // The document is opened with pwd, so a wrong pwd throws here. The flag set next makes
        // save write the copy without encryption.
        load(uri, pwd).use { doc ->
            doc.isAllSecurityToBeRemoved = true
            doc.save(path)
        }
        path
    }

    // Saves a copy that opens only with pwd; returns the path written.
    suspend fun lock(uri: Uri, out: String, pwd: String): String = withContext(Dispatchers.IO) {
        val path = FileUtils.getUniqueFilePath(out)
        // The file is opened without a password, so a file that already needs one fails here with
        // InvalidPasswordException.
        load(uri).use { doc ->
            val policy = StandardProtectionPolicy(pwd, pwd, AccessPermission())
            // The same pwd serves as both owner and user password, with a default AccessPermission
            // and a 128-bit key length.
            policy.encryptionKeyLength = 128
            doc.protect(policy)
            doc.save(path)
        }
        path
    }
}
