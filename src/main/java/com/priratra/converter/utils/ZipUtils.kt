/*
 * Compresses files into 7z, gzip, tar or zip archives and extracts archives, reporting progress as
 * a Flow of fractions of the work done. The 7z, gzip and tar paths use 7-Zip-JBinding, where
 * OutCreateCallback hands each file's metadata and stream to the library and forwards byte
 * progress into the flow's producer scope. The zip paths use zip4j running in its own thread and
 * poll its progress monitor until it leaves BUSY. Each flow is closed normally on success and with
 * an exception on failure, and runs on Dispatchers.IO. Input Uris become file paths through
 * FileUtils.uri2path before any file is opened.
 */
package com.priratra.converter.utils

import android.net.Uri
import com.priratra.converter.data.bean.Task
import com.priratra.globallibs.ui.dialog.Tips
import com.priratra.langlibs.R
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.CompressionLevel
import net.lingala.zip4j.model.enums.EncryptionMethod
import net.lingala.zip4j.progress.ProgressMonitor
import net.sf.sevenzipjbinding.ICryptoGetTextPassword
import net.sf.sevenzipjbinding.IInArchive
import net.sf.sevenzipjbinding.IOutCreateArchive
import net.sf.sevenzipjbinding.IOutCreateArchive7z
import net.sf.sevenzipjbinding.IOutCreateArchiveGZip
import net.sf.sevenzipjbinding.IOutCreateArchiveTar
import net.sf.sevenzipjbinding.IOutCreateCallback
import net.sf.sevenzipjbinding.IOutItemAllFormats
import net.sf.sevenzipjbinding.ISequentialInStream
import net.sf.sevenzipjbinding.SevenZip
import net.sf.sevenzipjbinding.impl.OutItemFactory
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream
import net.sf.sevenzipjbinding.impl.RandomAccessFileOutStream

object ZipUtils {

    // 压缩 7z
    suspend fun compress7z(task: Task) = callbackFlow<Double> {
        // Stream and archive are declared outside try so finally can close whichever of them was
        // opened, whether the steps succeed, fail or are cancelled.
        var outStream: RandomAccessFileOutStream? = null
        var archive: IOutCreateArchive7z? = null
        try {
            val outAccessFile = RandomAccessFile(task.outPath, "rw")
            outStream = RandomAccessFileOutStream(outAccessFile)
            archive = SevenZip.openOutArchive7z()
            val fileList = task.inList.map { File(FileUtils.uri2path(it)) }
            // Level comes from task.type: 2 gives 7, 1 gives 5, and any other value gives 0.
            archive.setLevel(
                when (task.type) {
                    2 -> 7
                    1 -> 5
                    else -> 0
                }
            )

            // With no password the plain callback is used. Otherwise an object delegates every
            // callback method to it and also implements ICryptoGetTextPassword, which is how
            // 7-Zip-JBinding asks for the password.
            val callback = OutCreateCallback(archive, fileList, this)
            val callbackWithPwd = if (task.pwd.isNullOrEmpty()) callback
            else object : IOutCreateCallback<IOutItemAllFormats> by callback, ICryptoGetTextPassword {
                override fun cryptoGetTextPassword(): String = task.pwd!!
            }
            // Blocks until all fileList.size items are written, with progress arriving meanwhile
            // through the callback's setCompleted.
            archive.createArchive(outStream, fileList.size, callbackWithPwd)
            close()
        } catch (e: Exception) {
            e.printStackTrace()
            // The collector receives the original exception as the flow's failure.
            close(e)
        } finally {
            outStream?.close()
            archive?.close()
        }
    }.flowOn(Dispatchers.IO)

    // 压缩 gz
    suspend fun compressGz(task: Task) = callbackFlow<Double> {
        var outStream: RandomAccessFileOutStream? = null
        var archive: IOutCreateArchiveGZip? = null
        try {
            val outAccessFile = RandomAccessFile(task.outPath, "rw")
            outStream = RandomAccessFileOutStream(outAccessFile)
            // The level and password handling below follow the same pattern as compress7z.
            archive = SevenZip.openOutArchiveGZip()
            val fileList = task.inList.map { File(FileUtils.uri2path(it)) }

            archive.setLevel(
                when (task.type) {
                    2 -> 7
                    1 -> 5
                    else -> 0
                }
            )
            val callback = OutCreateCallback(archive, fileList, this)
            val callbackWithPwd = if (task.pwd.isNullOrEmpty()) callback
            else object : IOutCreateCallback<IOutItemAllFormats> by callback, ICryptoGetTextPassword {
                override fun cryptoGetTextPassword(): String = task.pwd!!
            }
            archive.createArchive(outStream, fileList.size, callbackWithPwd)
            close()
        } catch (e: Exception) {
            e.printStackTrace()
            close(e)
        } finally {
            outStream?.close()
            archive?.close()
        }
    }.flowOn(Dispatchers.IO)

    // 压缩 tar
    suspend fun compressTar(task: Task) = callbackFlow<Double> {
        var outStream: RandomAccessFileOutStream? = null
        var archive: IOutCreateArchiveTar? = null
        try {
            val outAccessFile = RandomAccessFile(task.outPath, "rw")
            outStream = RandomAccessFileOutStream(outAccessFile)
            // Unlike the 7z and gzip paths, no compression level is set for tar.
            archive = SevenZip.openOutArchiveTar()
            val fileList = task.inList.map { File(FileUtils.uri2path(it)) }

            val callback = OutCreateCallback(archive, fileList, this)
            val callbackWithPwd = if (task.pwd.isNullOrEmpty()) callback
            else object : IOutCreateCallback<IOutItemAllFormats> by callback, ICryptoGetTextPassword {
                override fun cryptoGetTextPassword(): String = task.pwd!!
            }
            archive.createArchive(outStream, fileList.size, callbackWithPwd)
            close()
        } catch (e: Exception) {
            e.printStackTrace()
            close(e)
        } finally {
            outStream?.close()
            archive?.close()
        }
    }.flowOn(Dispatchers.IO)

    // 压缩Zip
    suspend fun compressZip(task: Task) = callbackFlow<Double> {
        val inList = task.inList.map { File(FileUtils.uri2path(it)) }
        // isRunInThread makes zip4j run addFiles in its own thread and return at once, so
        // completion and progress must be read from progressMonitor below.
        val zipFile = when {
            task.pwd.isNullOrEmpty() -> ZipFile(task.outPath)
            else -> ZipFile(task.outPath, task.pwd?.toCharArray())
        }.apply { isRunInThread = true }
        val param = ZipParameters().apply {
            // Same type mapping as the 7-Zip paths: 2 is ULTRA, 1 is MEDIUM_FAST, and anything
            // else stores the data without compression.
            compressionLevel = when (task.type) {
                2 -> CompressionLevel.ULTRA
                1 -> CompressionLevel.MEDIUM_FAST
                else -> CompressionLevel.NO_COMPRESSION
            }
        }
        // Entries get AES encryption only when a password was given; the password itself is
        // supplied through the ZipFile constructor above.
        if (!task.pwd.isNullOrEmpty()) {
            param.encryptionMethod = EncryptionMethod.AES
            param.isEncryptFiles = true
        }
        zipFile.addFiles(inList, param)
        // Polls until the monitor leaves BUSY. Each pass sends percentDone scaled to a fraction,
        // so 42 becomes 0.42, and trySend drops a value rather than waiting when the buffer is
        // full.
        while (true) {
            val progressMonitor = zipFile.progressMonitor
            if (progressMonitor.state != ProgressMonitor.State.BUSY) {
                if (progressMonitor.result == ProgressMonitor.Result.SUCCESS) {
                    close()
                } else {
                    // Any result other than SUCCESS ends the flow with a RuntimeException that has
                    // no message.
                    close(RuntimeException())
                }
                break
            }
            val percent = progressMonitor.percentDone
            trySend(percent / 100.0)
        }
        return@callbackFlow
    }.flowOn(Dispatchers.IO)

    suspend fun decompress(task: Task) = callbackFlow<Double> {
        // Only the first Uri is read, and first() throws if inList is empty.
        val inFile = File(FileUtils.uri2path(task.inList.first()))

        // The extension match is exact and case-sensitive, so "a.ZIP" goes to the 7-Zip branch
        // instead.
        if (inFile.extension == "zip") {
            ZipFile(inFile).apply {
                isRunInThread = true
                // A password is set only when the archive reports encryption and a non-empty
                // password was given.
                if (isEncrypted && !task.pwd.isNullOrEmpty()) {
                    setPassword(task.pwd!!.toCharArray())
                }
            }.also { it.extractAll(task.outPath) }.also {
                // Same polling as in compressZip.
                while (true) {
                    val progressMonitor = it.progressMonitor
                    if (progressMonitor.state != ProgressMonitor.State.BUSY) {
                        if (progressMonitor.result == ProgressMonitor.Result.SUCCESS) {
                            close()
                        } else {
                            close(RuntimeException())
                        }
                        break
                    }
                    val percent = progressMonitor.percentDone
                    trySend(percent / 100.0)
                }
            }
        } else {
            var inCompressedFile: RandomAccessFile? = null
            var inArchive: IInArchive? = null
            try {
                inCompressedFile = RandomAccessFile(inFile, "r")
                // A null format lets SevenZip detect the archive type from its content. The typed
                // password is given to the archive and to each entry's extraction.
                inArchive = SevenZip.openInArchive(null,
                    RandomAccessFileInStream(inCompressedFile), task.pwd)

                val archiveItems = inArchive.simpleInterface.archiveItems
                // Each entry's canonical path must lie under this canonical target dir, so an
                // entry such as "../x" that resolves outside it stops extraction with an
                // IOException before anything is written for it.
                val outDir = File(task.outPath, ".").canonicalFile
                archiveItems.forEachIndexed { index, item ->
                    if (!item.isFolder) {
                        val extractedFile = File(task.outPath, item.path)
                        if (!isInsideDir(outDir, extractedFile.canonicalFile)) {
                            throw IOException("Archive entry is outside of the target dir: ${item.path}")
                        }
                        extractedFile.parentFile?.mkdirs()
                        val randomAccessFile = RandomAccessFile(extractedFile, "rw")
                        try {
                            val fos = RandomAccessFileOutStream(randomAccessFile)
                            // The item is written through the library, and finally closes the
                            // target file even when extraction throws.
                            inArchive.extractSlow(item.itemIndex, fos, task.pwd)
                        } finally {
                            randomAccessFile.close()
                        }
                    }
                    // Progress is sent after every item, folder or not. With 4 items it reports 0,
                    // 0.25, 0.5 and 0.75, and completion is signalled by close(). If the send
                    // fails, for example because the channel is closed, the archive is closed.
                    trySendBlocking(index.toDouble() / archiveItems.size).onFailure {
                        inArchive.close()
                    }
                }
                close()
            } catch (e: Exception) {
                e.printStackTrace()
                close(e)
            } finally {
                inArchive?.close()
                inCompressedFile?.close()
            }
        }
    }.flowOn(Dispatchers.IO)

    // 判断压缩包是否加密
    suspend fun isEncrypted(uri: Uri) = withContext(Dispatchers.IO) {
        // For zip files the result comes from zip4j; for other formats it is true when any entry
        // is encrypted. On any failure the lb_file_invalid tip is shown and a
        // CancellationException is thrown, which coroutines treat as cancellation rather than as
        // an error to report.
        var raf: RandomAccessFile? = null
        var inArchive: IInArchive? = null
        try {
            val file = File(FileUtils.uri2path(uri))
            if (file.extension == "zip") {
                return@withContext ZipFile(file).isEncrypted
            }
            raf = RandomAccessFile(file, "r")
            inArchive = SevenZip.openInArchive(null, RandomAccessFileInStream(raf))
            return@withContext inArchive.simpleInterface.archiveItems.any { it.isEncrypted }
        } catch (e: Exception) {
            e.printStackTrace()
            Tips.tip(R.string.lb_file_invalid)
            throw CancellationException()
        } finally {
            raf?.close()
            inArchive?.close()
        }
    }

    /**
     * Appending the separator stops a sibling that shares the prefix from passing: for dir /out
     * and file /out2/a, the prefix is "/out/", which "/out2/a" does not start with. Callers pass
     * canonical files, as decompress does.
     */
    private fun isInsideDir(dir: File, file: File): Boolean {
        val dirPath = dir.path
        val prefix = if (dirPath.endsWith(File.separator)) dirPath else dirPath + File.separator
        return file.path.startsWith(prefix)
    }

    // 封装Zip
    suspend fun packageFiles(uris: List<Uri>): File {
        // Builds an unencrypted zip with zip4j's default parameters at a new cache path.
        // isRunInThread is not set here, so addFiles finishes before the File is returned.
        return withContext(Dispatchers.IO) {
            val outPath = FileUtils.newCacheFilePath("zip")
            ZipFile(outPath).apply {
                addFiles(uris.map { File(FileUtils.uri2path(it)) })
            }
            File(outPath)
        }
    }

    /**
     * Answers 7-Zip-JBinding's create callbacks: the library asks for item metadata and streams by
     * index into fileList, reports total and completed amounts, and gives a result for each item.
     * A failed progress send closes the archive, and a failed item closes both the scope, with a
     * RuntimeException, and the archive.
     */
    class OutCreateCallback(private val archive: IOutCreateArchive<*>, private val fileList: List<File>, private val scope: ProducerScope<Double>) : IOutCreateCallback<IOutItemAllFormats> {
        /**
         * Stays 0 until setTotal is called, and setCompleted sends nothing while it is 0, which
         * avoids dividing by zero.
         */
        private var totalSize: Long = 0
        // The file read for the item being compressed, closed once its result is in.
        private var stream: RandomAccessFile? = null
        override fun setTotal(total: Long) {
            totalSize = total
        }

        override fun setCompleted(completeValue: Long) {
            if (totalSize != 0L) {
                // For example, a total of 2000 and 500 completed sends 0.25. trySendBlocking holds
                // the library's thread until there is buffer space, and a failed result means the
                // channel is closed.
                val result = scope.trySendBlocking(completeValue .toDouble() / totalSize)
                if (result.isFailure) {
                    archive.close()
                }
            }
        }

        override fun setOperationResult(operationResultOk: Boolean) {
            // Closes the file opened by the latest getStream call; only one stream is tracked at a
            // time.
            stream?.close()
            if (!operationResultOk) {
                scope.close(RuntimeException())
                archive.close()
            }
        }

        override fun getItemInformation(index: Int, outItemFactory: OutItemFactory<IOutItemAllFormats>): IOutItemAllFormats {
            val file = fileList[index]
            val outItem = outItemFactory.createOutItem()
            outItem.apply {
                // Only the file name is stored, so input folder paths are not kept and two inputs
                // with the same name get the same entry path.
                propertyPath = file.name
                propertyIsDir = file.isDirectory
                dataSize = file.length()
            }
            return outItem
        }

        override fun getStream(index: Int): ISequentialInStream {
            val file = fileList[index]
            // Recorded in stream so setOperationResult can close it once this item's result is in.
            val inputStream = RandomAccessFile(file, "r")
            stream = inputStream
            return RandomAccessFileInStream(inputStream)
        }
    }
}
