/*
 * Opens a PDF with PdfBox on the IO dispatcher and asks for a password when the file is protected.
 * The resource cache's put is replaced with a no-op, so XObjects are never stored in it. On a
 * wrong password, retries (times above 0) first show a toast, then the user is asked through
 * AppMgr.inputDialog and the method calls itself with the answer. A null activity, a dismissed
 * dialog or an IOException all give null.
 */
package com.priratra.converter.utils

import androidx.fragment.app.FragmentActivity

import com.priratra.converter.mgr.AppMgr
import com.priratra.langlibs.R
import com.tom_roush.pdfbox.cos.COSObject
import com.tom_roush.pdfbox.pdmodel.DefaultResourceCache
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import com.tom_roush.pdfbox.pdmodel.graphics.PDXObject

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PdfUtilsV2 {
    suspend fun getDocument(
        file: File,
        activity: FragmentActivity? = null,
        password: String = "",
        times: Int = 0
    ): PDDocument? {
        return withContext(Dispatchers.IO) {
            try {
                return@withContext PDDocument.load(file, password).also {
                    it.resourceCache = object : DefaultResourceCache() {
                        override fun put(
                            indirect: COSObject?,
                            `object`: PDXObject?
                        ) {
                        }
                    }
                }
            } catch (e: InvalidPasswordException) {
                if (times != 0) {
                    ToastUtils.show(R.string.lb_password_wrong)
                }
                if (activity == null) return@withContext null
                val pwd = AppMgr.inputDialog(activity, R.string.lb_pdf_password)
                pwd ?: return@withContext null
                // Each retry raises times by one; the chain ends when a password opens the file or
                // the dialog returns null.
                return@withContext getDocument(file, activity, pwd, times + 1)
            } catch (e: IOException) {
                return@withContext null
            }
        }

    }
}
