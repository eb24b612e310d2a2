/*
 * Works out where the tools' files come from and where they go. Output paths land in an
 * app-specific folder, and getUniqueFilePath numbers them so a name already on disk is not reused.
 * uri2path copies content Uris into a per-call cache folder so path-based readers can open them,
 * and isTempFile tells those copies apart. File kinds are judged by extension alone through
 * getFileExt, which also feeds the storage scans in listFiles. Text gets a guessed charset before
 * reading, and the callback-based upload and download are wrapped as suspend functions.
 */
package com.priratra.converter.utils

import android.net.Uri
import android.os.Environment
import androidx.annotation.RawRes
import androidx.core.content.FileProvider
import com.priratra.converter.data.model.AudioCodec
import com.priratra.converter.data.model.ImageCodec
import com.priratra.converter.data.model.VideoCodec
import com.priratra.globallibs.AppInfo
import com.priratra.globallibs.AppUtil
import com.priratra.globallibs.business.FileUploader
import com.priratra.globallibs.constant.FileMIME
import com.priratra.globallibs.file.FileUtil
import com.priratra.globallibs.listener.IGetDataListener
import com.priratra.globallibs.listener.IUploadListener
import com.priratra.globallibs.misc.HttpUtil
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object FileUtils {
    /**
     * Archive extensions for isZip, compared against the lowercase extension.
     */
    private val zipExt = listOf("zip", "7z", "tar", "gz", "rar")

    // Results of the tools
    private val outDir: File
        get() = (AppInfo.appContext.getExternalFilesDir("output") ?: File(AppInfo.appContext.filesDir, "output"))
            .apply { mkdirs() }

    // Copies of content Uris made by uri2path; FFmpeg and the archivers read from paths
    private val tempInputDir: File
        get() = File(AppInfo.appContext.cacheDir, "input")

    /**
     * Removes backslash, slash, colon, asterisk, question mark, quote, angle brackets, pipe,
     * newline, carriage return and tab, then trims; " a/b:c?.mp3 " becomes "abc.mp3", and the
     * result can be empty.
     */
    fun filterFileName(name: String): String = name.replace(Regex("[\\\\/:*?\"<>|\\n\\r\\t]"), "").trim()

    // An empty ext names a folder (an archive's extracted files).
    fun getOutPath(name: String, ext: String): String =
        getUniqueFilePath(File(outDir, if (ext.isEmpty()) name else "$name.$ext").path)

    // The path itself when free, else name(1).ext, name(2).ext ...
    fun getUniqueFilePath(path: String): String {
        // Checks only what is on disk now, so two calls made before either file is written return
        // the same path.
        val file = File(path)
        if (!file.exists()) return path
        val ext = if (file.isDirectory) "" else file.extension
        // A directory or an extensionless file numbers its whole name, as in photos(1); for
        // a.tar.gz only the last extension is kept, giving a.tar(1).gz.
        val base = if (ext.isEmpty()) file.name else file.nameWithoutExtension
        var i = 1
        while (true) {
            val candidate = File(file.parentFile, if (ext.isEmpty()) "$base($i)" else "$base($i).$ext")
            if (!candidate.exists()) return candidate.path
            i++
        }
    }

    fun newCacheFilePath(ext: String): String = File(AppInfo.appContext.cacheDir, "${UUID.randomUUID()}.$ext").path

    // A file Uri gives its own path; other Uris are copied to the cache under their own name.
    fun uri2path(uri: Uri): String {
        // Paths without a scheme and file Uris are used in place and never copied, so isTempFile
        // is false for them.
        if (uri.scheme == null || uri.scheme == "file") {
            return uri.path!!
        }
        // Each copy gets its own UUID folder, which keeps the original name without clashes
        // between two inputs that share a name.
        val dir = File(tempInputDir, UUID.randomUUID().toString()).apply { mkdirs() }
        val target = File(dir, filterFileName(getFileFullName(uri)).ifEmpty { "input" })
        // Throws IOException when the stream can't be opened, after the folder has already been
        // made.
        val input = uri.openInputStream(AppInfo.appContext) ?: throw IOException("cannot open $uri")
        input.use { ins -> target.outputStream().use { ins.copyTo(it) } }
        return target.path
    }

    // True for the copies made by uri2path, which the caller deletes when done.
    fun isTempFile(path: String): Boolean = File(path).canonicalPath.startsWith(tempInputDir.canonicalPath + File.separator)

    fun getFileExt(uri: Uri): String =
        if (uri.scheme == null || uri.scheme == "file") getFileExt(uri.path ?: "")
        else FileUtil.getFileInfo(uri).fileExt.lowercase()

    // Also takes URLs: the query and the host are not part of the name.
    fun getFileExt(path: String): String =
        path.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "").lowercase()

    fun getFileName(uri: Uri?): String? {
        uri ?: return null
        // Null when the Uri or its path is null; for files the extension is dropped.
        if (uri.scheme == null || uri.scheme == "file") return File(uri.path ?: return null).nameWithoutExtension
        return FileUtil.getFileInfo(uri).fileName
    }

    fun getFileFullName(uri: Uri): String {
        if (uri.scheme == null || uri.scheme == "file") return File(uri.path ?: "").name
        val info = FileUtil.getFileInfo(uri)
        // Content Uris are rebuilt from FileUtil's name and extension joined with a dot.
        return "${info.fileName}.${info.fileExt}"
    }

    fun getFileSize(uri: Uri): Long {
        // 0 when there is no path; File.length is also 0 for a missing file.
        if (uri.scheme == null || uri.scheme == "file") return File(uri.path ?: return 0L).length()
        return FileUtil.getFileInfo(uri).fileSize
    }

    fun fromRawToUri(@RawRes id: Int): Uri =
        Uri.parse("android.resource://${AppInfo.appContext.packageName}/$id")

    /**
     * These checks look at the extension only, never at the content, so a renamed file is judged
     * by its new name.
     */
    fun isVideo(uri: Uri) = getFileExt(uri) in VideoCodec.videoFormatList

    fun isAudio(uri: Uri) = getFileExt(uri) in AudioCodec.audioFormatList

    fun isGif(uri: Uri) = getFileExt(uri) == "gif"

    fun isImage(uri: Uri) = ImageCodec.imageFormatList.any { it.name == getFileExt(uri) }

    fun isPdf(uri: Uri) = FileMIME.isPDF(getFileExt(uri))

    fun isWord(uri: Uri) = FileMIME.isWord(getFileExt(uri))

    fun isExcel(uri: Uri) = FileMIME.isXls(getFileExt(uri))

    fun isPPT(uri: Uri) = FileMIME.isPPT(getFileExt(uri))

    fun isTxt(uri: Uri) = FileMIME.isTxt(getFileExt(uri))

    fun isDoc(uri: Uri) = isPdf(uri) || isWord(uri) || isExcel(uri) || isPPT(uri) || isTxt(uri)

    fun isZip(uri: Uri) = getFileExt(uri) in zipExt

    // Paths of the files of one kind on the shared storage, newest first
    private fun listFiles(accept: (Uri) -> Boolean): List<String> {
        // Walks the whole shared storage on the calling thread, entering root always but skipping
        // hidden folders and the top-level Android folder; hidden files are skipped, and file Uris
        // send each candidate through the path branch of the type checks.
        val root = Environment.getExternalStorageDirectory()
        return root.walkTopDown()
            .onEnter { it == root || !(it.name.startsWith(".") || (it.parentFile == root && it.name == "Android")) }
            .filter { it.isFile && !it.name.startsWith(".") && accept(Uri.fromFile(it)) }
            .sortedByDescending { it.lastModified() }
            .map { it.path }
            .toList()
    }

    fun getAllVideos() = listFiles(::isVideo)

    fun getAllAudios() = listFiles(::isAudio)

    fun getALlImages() = listFiles(::isImage)

    fun getAllGifs() = listFiles(::isGif)

    fun getAllDocs() = listFiles(::isDoc)

    fun getAllCompressedFiles() = listFiles(::isZip)

    fun save2Download(file: File): Boolean = FileUtil.save2Download(FileUtil.getFileInfo(Uri.fromFile(file)))

    // A file Uri as a content Uri other apps may read (through the app's FileProvider).
    fun toContentUri(uri: Uri): Uri =
        if (uri.scheme == "file") FileProvider.getUriForFile(AppInfo.appContext, AppUtil.getFileProviderAuthority(), File(uri.path!!))
        else uri

    // A byte order mark decides; else UTF-8 when the text decodes as UTF-8, else GBK.
    fun getCharset(uri: Uri?): Charset {
        // A null Uri or a stream that can't be opened gives UTF-8, and so does an empty file; the
        // whole file is read to decide.
        val bytes = uri?.openInputStream(AppInfo.appContext)?.use { it.readBytes() } ?: return Charsets.UTF_8
        return when {
            bytes.size >= 3 && bytes[0] == 0xEF.toByte() && bytes[1] == 0xBB.toByte() && bytes[2] == 0xBF.toByte() -> Charsets.UTF_8
            bytes.size >= 2 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xFE.toByte() -> Charsets.UTF_16LE
            bytes.size >= 2 && bytes[0] == 0xFE.toByte() && bytes[1] == 0xFF.toByte() -> Charsets.UTF_16BE
            else -> try {
                // REPORT makes any invalid UTF-8 sequence throw instead of being replaced, so
                // plain ASCII stays UTF-8 and GBK is chosen only after a real decoding error.
                Charsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes))
                Charsets.UTF_8
            } catch (e: CharacterCodingException) {
                Charset.forName("GBK")
            }
        }
    }

    fun getFileOutputString(uri: Uri?, charset: Charset): String? = try {
        // Drops a leading U+FEFF so a byte order mark doesn't show up as the first character; null
        // on IOException or when no stream opens.
        uri?.openInputStream(AppInfo.appContext)?.use { String(it.readBytes(), charset).removePrefix("\uFEFF") }
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }

    // Uploads to the temporary cloud folder and returns the file's URL.
    suspend fun uploadTempFile(uri: Uri): String = suspendCoroutine { cont ->
        FileUploader.getInstance().uploadTempFile(uri, object : IUploadListener {
            override fun onSuccess(url: String) {
                cont.resume(url)
            }

            override fun onFailure(err: Any?) {
                cont.resumeWithException(IOException("upload failed: $err"))
            }
        })
    }

    // Downloads url to path and returns path.
    suspend fun downloadFile(url: String, path: String): String = suspendCoroutine { cont ->
        HttpUtil.safedownload(url, path, false, object : IGetDataListener<String> {
            override fun onSuccess(data: String?) {
                cont.resume(path)
            }

            override fun onFailure(err: Any?) {
                cont.resumeWithException(IOException("download failed: $err"))
            }
        })
    }
}
