/*
 * Tells whether an Office document is password-protected by reading the whole file into memory on
 * the IO dispatcher. A file that can't be opened, or whose stream is null, counts as not
 * protected.
 */
package com.priratra.converter.utils

import android.net.Uri
import com.priratra.globallibs.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DocUtils {
    private val cfbMagic = byteArrayOf(0xD0.toByte(), 0xCF.toByte(), 0x11, 0xE0.toByte(), 0xA1.toByte(), 0xB1.toByte(), 0x1A, 0xE1.toByte())

    // "EncryptedPackage" as a UTF-16LE directory entry name
    private val encryptedPackage = "EncryptedPackage".toByteArray(Charsets.UTF_16LE)

    /**
     * A password-protected Office file is an OLE2 compound file holding an EncryptedPackage
     * stream; plain docx/xlsx/pptx files are ZIP archives.
     */
    suspend fun isProtected(uri: Uri): Boolean = withContext(Dispatchers.IO) {
        val bytes = try {
            uri.openInputStream(AppInfo.appContext)?.use { it.readBytes() }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return@withContext false
        // Files shorter than the signature, or that start differently, stop here; ZIP-based
        // documents end at this check.
        if (bytes.size < cfbMagic.size || !cfbMagic.indices.all { bytes[it] == cfbMagic[it] }) {
            return@withContext false
        }
        (0..bytes.size - encryptedPackage.size).any { start ->
            encryptedPackage.indices.all { bytes[start + it] == encryptedPackage[it] }
        }
    }
}
