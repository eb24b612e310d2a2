/*
 * Extension helpers that treat a Uri either as a local path or as a content Uri. A missing or
 * "file" scheme goes to java.io.File, and any other scheme goes to the ContentResolver or
 * FileUtil. getType sorts a Uri into a numbered file kind using FileUtils checks.
 */
package com.priratra.converter.utils

import android.content.Context
import android.net.Uri
import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.file.FileUtil
import java.io.File
import java.io.InputStream

// A path or Uri string as a Uri (see getUri).
val String.uri: Uri
    get() = getUri()

/**
 * A Uri without a scheme is a bare path. In that branch a missing file throws
 * FileNotFoundException, while the resolver branch may return null.
 */
fun Uri.openInputStream(context: Context): InputStream? =
    if (scheme == null || scheme == "file") File(path!!).inputStream() else context.contentResolver.openInputStream(this)

// Same function in plain-call form; its own JVM name keeps it apart from the extension.
@JvmName("openUriInputStream")
fun openInputStream(uri: Uri, context: Context): InputStream? = uri.openInputStream(context)

/**
 * File.lastModified gives 0 for a missing local file, whereas the content branch turns a
 * non-positive mtime into null.
 */
fun Uri.getLastModified(): Long? =
    if (scheme == null || scheme == "file") path?.let { File(it).lastModified() }
    else FileUtil.getFileInfo(this).mtime.takeIf { it > 0 }

/**
 * The file kind, numbered as the file-type tabs: 0 video, 1 audio, 2 image, 3 gif, 5 pdf, 6 archive,
 * 7 word, 8 excel, 9 ppt, 10 txt; -1 for anything else.
 */
fun Uri.getType(): Int = when {
    FileUtils.isVideo(this) -> 0
    FileUtils.isAudio(this) -> 1
    // The gif check comes before the image check, so a gif that also counts as an image gets 3,
    // not 2.
    FileUtils.isGif(this) -> 3
    FileUtils.isImage(this) -> 2
    FileUtils.isPdf(this) -> 5
    FileUtils.isZip(this) -> 6
    FileUtils.isWord(this) -> 7
    FileUtils.isExcel(this) -> 8
    FileUtils.isPPT(this) -> 9
    FileUtils.isTxt(this) -> 10
    else -> -1
}
