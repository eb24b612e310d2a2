/*
 * Runs file-conversion tasks inside a bound Android service. Callers use the binder to insert a
 * task row and push the task onto a shared queue. A root coroutine started in onCreate polls that
 * queue every 100 ms and launches executeTask while fewer than maxExecutions task jobs are active.
 * executeTask fits audio parameters to the codec, marks the task started and dispatches on toolId
 * to one private handler. Handlers write progress back to the database through updateProgress and
 * updateTask, and jobMap ties task ids to jobs so the binder can cancel running work.
 */
package com.priratra.converter.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.priratra.analysis.AppEventRecorder
import com.priratra.converter.data.AppDatabase
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.dao.TaskDao
import com.priratra.converter.data.model.LocalFileModel
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.mgr.ToolsMgr
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.MultimediaUtils
import com.priratra.converter.utils.PdfUtils
import com.priratra.converter.utils.StorageUtils
import com.priratra.converter.utils.ZipUtils
import com.priratra.globallibs.business.CommonMgr
import com.priratra.globallibs.business.MainMgr
import com.priratra.globallibs.file.FileUtil
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility
import com.tom_roush.pdfbox.pdmodel.PDDocument
import java.io.File
import java.util.Queue
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.bytedeco.javacv.FFmpegFrameFilter
import org.bytedeco.javacv.FFmpegFrameGrabber
import org.bytedeco.javacv.FFmpegFrameRecorder

class ExecuteService : Service() {
    /**
     * Assigned in onCreate; every read and write of task rows, by the service and by its binder,
     * goes through it.
     */
    lateinit var taskDao: TaskDao
    /**
     * Shared between the binder, which offers new tasks, and the root loop, which polls them; the
     * concurrent queue lets both touch it from different threads without locks.
     */
    val taskQueue: Queue<Task> = ConcurrentLinkedQueue()
    /**
     * Maps a task id to its job, plus the key "root" for the scheduler loop; the loop skips that
     * key when counting, and the binder removes entries to cancel tasks.
     */
    private val jobMap = ConcurrentHashMap<String, Job>()
    /**
     * All work runs on the IO dispatcher; onDestroy cancels this scope, which stops the scheduler
     * loop and every task job launched in it.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO)
    /**
     * Milliseconds that executeTask waits after a success before its final row update.
     */
    val updateTime = 1000
    /**
     * Upper bound on active task jobs; with 1, tasks run one after another in the order they leave
     * the queue.
     */
    private var maxExecutions = 1
    private val mBinder = ExecuteServiceBinder()

    /**
     * Each MultimediaUtils delegate gets a progress object built from a fresh Ref.LongRef and this
     * service, so no progress state is shared between runs.
     */
    private suspend fun audioChangeSpeed(task: Task) {
        MultimediaUtils.audioChangeSpeed(task, AudioChangeSpeedProgress(Ref.LongRef(), this, task))
    }

    private suspend fun audioConvert(task: Task) {
        MultimediaUtils.audioConvert(task, AudioConvertProgress(Ref.LongRef(), this, task))

    }

    private suspend fun audioDenoise(task: Task) {
        MultimediaUtils.audioDenoise(task, AudioDenoiseProgress(Ref.LongRef(), this, task))
    }

    private suspend fun audioMerge(task: Task) {
        MultimediaUtils.audioMerge(task, AudioMergeProgress(Ref.LongRef(), this, task))
    }

    private suspend fun audioSplit(task: Task) {
        MultimediaUtils.audioSplit(task, AudioSplitProgress(Ref.LongRef(), this, task))
    }

    private suspend fun audioTrim(task: Task) {
        MultimediaUtils.audioTrim(task, AudioTrimProgress(Ref.LongRef(), this, task))
    }

    /**
     * Only the first input is used; a zero duration throws before the transcription call, and
     * executeTask's catch turns that into a failed task.
     */
    private suspend fun audio2txt(task: Task) {
        val inFile = task.inList.first()
        val duration = MultimediaUtils.getDuration(inFile)
        if (duration == 0L) {
            throw RuntimeException("获取音频时间错误")
        }
        val txt = AppMgr.audio2txt(inFile, task.stringType)
        FileUtil.txt2File(task.outPath, txt)
    }

    private suspend fun compress(task: Task) {
        // The archive format is taken from the extension of the output path
        val flow = when (task.outPath.substringAfterLast(".")) {
            "zip" -> ZipUtils.compressZip(task)
            "tar" -> ZipUtils.compressTar(task)
            "gz" -> ZipUtils.compressGz(task)
            "7z" -> ZipUtils.compress7z(task)
            else -> {
                // An unknown extension throws, and executeTask then deletes any partial output and
                // stores status 4.
                throw RuntimeException()
            }
        }
        // Every emitted value becomes the task's progress and is persisted; if a new value arrives
        // while the previous write is still suspended, collectLatest cancels that write and
        // handles the newer value.
        flow.collectLatest {
            task.progress = it
            updateTask(task)
        }
    }

    private suspend fun decompress(task: Task) {
        val flow = ZipUtils.decompress(task)
        flow.collectLatest {
            task.progress = it
            updateTask(task)
        }
    }

    /**
     * Remote conversion of the first input: it is uploaded, converted by ToolsMgr with the
     * optional password, then downloaded; progress moves to 0.3 after the upload and to 0.6 after
     * the conversion.
     */
    private suspend fun doc2pdf(task: Task) {
        val name  = task.inList[0]
        val tmpFile = FileUtils.uploadTempFile(name)
        updateProgress(task, 0.3)
        val result = ToolsMgr.doc2pdf(tmpFile, FileUtils.getFileExt(tmpFile), task.pwd)
        updateProgress(task, 0.6)
        // The stored outPath is replaced by the path downloadFile returns, so the task row points
        // at the file actually written.
        val uniqueFilePath = FileUtils.getUniqueFilePath(task.outPath)
        task.outPath = FileUtils.downloadFile(result, uniqueFilePath)
    }

    /**
     * Follows the same upload, convert and download steps as doc2pdf; ext picks the target format,
     * which is docx, xlsx, pptx or txt in executeTask.
     */
    private suspend fun pdf2doc(task: Task, ext: String) {
        val inFile = task.inList[0]
        val tmpFile = FileUtils.uploadTempFile(inFile)
        updateProgress(task, 0.3)
        val result = ToolsMgr.pdf2doc(tmpFile, ext, task.pwd)
        updateProgress(task, 0.6)
        val uniqueFilePath = FileUtils.getUniqueFilePath(task.outPath)
        task.outPath = FileUtils.downloadFile(result, uniqueFilePath)
    }

    private suspend fun pdf2image(task: Task) {
        val inFile = task.inList[0]
        val tmpFile = FileUtils.uploadTempFile(inFile)
        updateProgress(task, 0.3)
        val imageUrls = ToolsMgr.doc2image("pdf", tmpFile, 1, task.pwd)
        val folder = File(task.outPath)
        // The folder must be newly created and the server must return at least one image;
        // otherwise a CancellationException ends the task, and executeTask's catch still records
        // it as failed because it catches every Exception.
        if (!folder.mkdirs() || imageUrls.isEmpty()) {
            throw CancellationException()
        }
        for (imageUrl in imageUrls) {
            val realPath = FileUtils.getUniqueFilePath(task.outPath + "/result." + FileUtils.getFileExt(imageUrl))
            FileUtils.downloadFile(imageUrl, realPath)
            // Each image adds 0.7 divided by the count: with 4 images, progress starts at 0.3 and
            // gains 0.175 per download, reaching about 1.0.
            updateProgress(task, task.progress + 0.7/imageUrls.size)
        }
    }

    /**
     * All inputs are uploaded first and passed together to a single ocrDoc call; progress stays at
     * 0.3 during the uploads because updateProgress never lowers it.
     */
    private suspend fun ocrDoc(task: Task, type: String) {
        val imges = mutableListOf<String>()
        for (file in task.inList) {
            val tmpFile = FileUtils.uploadTempFile(file)
            updateProgress(task, 0.3)
            imges.add(tmpFile)
        }
        val result = ToolsMgr.ocrDoc(type, imges)
        updateProgress(task, 0.6)
        val uniqueFilePath = FileUtils.getUniqueFilePath(task.outPath)
        task.outPath = FileUtils.downloadFile(result, uniqueFilePath)
    }

    private suspend fun ocrTxt(task: Task) {
        val txt = StringBuilder()
        val size = task.inList.size
        for ((index, file) in task.inList.withIndex()) {
            val tmpFile = FileUtils.uploadTempFile(file)
            val result = ToolsMgr.ocrTxt(tmpFile)
            // A null OCR result adds neither text nor a separator; blank lines separate the other
            // results.
            if (result != null) {
                txt.append(result)
                if (index != size -1) {
                    txt.append("\n\n")
                }
            }
            // Progress is index divided by (size - 1), scaled by 0.9: with 3 files it steps
            // through 0, 0.45 and 0.9.
            updateProgress(task, (index / (size - 1.0)) * 0.9)
        }
        // The output path is made unique after the OCR calls and stored on the task before the
        // text is written.
        task.outPath = FileUtils.getUniqueFilePath(task.outPath)
        FileUtil.txt2File(task.outPath, txt.toString())
    }

    private suspend fun image2pdf(task: Task) {
        PdfUtils.imagesToPdf(task.outPath, task.inList)
    }

    /**
     * Here the progress callback is a lambda that passes one LongRef to every
     * reportImageConvertProgress call of this run.
     */
    private suspend fun imageConvert(task: Task) {
        val lastUpdateTime = Ref.LongRef()
        MultimediaUtils.imageConvert(task) { reportImageConvertProgress(it, lastUpdateTime, task) }
    }

    private suspend fun videoConvert(task: Task) {
        MultimediaUtils.videoConvert(task, VideoConvertProgress(Ref.LongRef(), this, task))
    }

    private suspend fun videoChangeSpeed(task: Task) {
        MultimediaUtils.videoChangeSpeed(task, VideoChangeSpeedProgress(Ref.LongRef(), this, task))
    }

    private suspend fun controlVolume(task: Task) {
        MultimediaUtils.controlVolume(task, ControlVolumeProgress(Ref.LongRef(), this, task))
    }

    private suspend fun imageCompress(task: Task) {
        MultimediaUtils.imageCompress(task, CompressProgress(Ref.LongRef(), this, task))
    }

    private suspend fun videoTrim(task: Task) {
        MultimediaUtils.videoTrim(task, VideoTrimProgress(Ref.LongRef(), this, task))
    }

    private suspend fun videoDeleteWatermark(task: Task) {
        MultimediaUtils.videoDeleteWatermark(task, VideoDeleteWatermarkProgress(Ref.LongRef(), this, task))
    }

    private suspend fun videoMerge(task: Task) {
        MultimediaUtils.videoMerge(task, VideoMergeProgress(Ref.LongRef(), this, task))
    }

    private suspend fun videoCrop(task: Task) {
        MultimediaUtils.videoCrop(task, VideoCropProgress(Ref.LongRef(), this, task))
    }

    private suspend fun separationVideo(task: Task) {
        val lastUpdateTime = Ref.LongRef()
        MultimediaUtils.separationVideo(task) { reportSeparationVideoProgress(it, lastUpdateTime, task) }
    }

    private suspend fun videoRatio(task: Task) {
        MultimediaUtils.videoRatio(task, VideoRatioProgress(Ref.LongRef(), this, task))
    }

    private suspend fun videoRotate(task: Task) {
        MultimediaUtils.videoRotate(task, VideoRotateProgress(Ref.LongRef(), this, task))
    }


    /**
     * Each input is opened, appended to one in-memory document and closed before the next; use
     * closes the merged document even when saving throws.
     */
    private suspend fun pdfMerge(task: Task) {
        PDDocument().use { mergedDocument ->
            val merger = PDFMergerUtility()
            for ((index, file) in task.inList.withIndex()) {
                PdfUtils.getDocument(file).use { tempDoc ->
                    merger.appendDocument(mergedDocument, tempDoc)
                }
                // Progress is index divided by (count - 1): with 5 files it steps through 0, 0.25,
                // 0.5, 0.75 and 1.0.
                updateProgress(task, index / (task.inList.size - 1.0))
            }
            mergedDocument.save(task.outPath)
        }
    }

    private suspend fun pdfUnlock(task: Task) {
        val uri = task.inList[0]
        // A missing password ends the task with a CancellationException, which executeTask's catch
        // records as a failure.
        val pwd = task.pwd ?: throw CancellationException()
        task.outPath = PdfUtils.unlock(uri, task.outPath, pwd)
    }

    private suspend fun pdfLock(task: Task) {
        val uri = task.inList[0]
        val pwd = task.pwd ?: throw CancellationException()
        task.outPath = PdfUtils.lock(uri, task.outPath, pwd)
    }

    private suspend fun video2gif(task: Task) {
        MultimediaUtils.video2gif(task, Video2gifProgress(Ref.LongRef(), this, task))
    }

    private suspend fun imageRotate(task: Task) {
        val lastUpdateTime = Ref.LongRef()
        MultimediaUtils.imageRotate(task) { reportImageRotateProgress(it, lastUpdateTime, task) }
    }

    private suspend fun imageRatio(task: Task) {
        val lastUpdateTime = Ref.LongRef()
        MultimediaUtils.imageRatio(task) { reportImageRatioProgress(it, lastUpdateTime, task) }
    }

    private suspend fun txt2audio(task: Task) {
        val lastUpdateTime = Ref.LongRef()
        MultimediaUtils.txt2audio(task) { reportTxt2AudioProgress(it, lastUpdateTime, task) }
    }

    private suspend fun imageCrop(task: Task) {
        val lastUpdateTime = Ref.LongRef()
        MultimediaUtils.imageCrop(task) { reportImageCropProgress(it, lastUpdateTime, task) }
    }

    private suspend fun imageOldRepair(task: Task) {
        // Only the first convert param supplies the three repair flags; a null list throws a
        // CancellationException, and an empty list makes first() throw, so either case fails the
        // task.
        val param = task.convertParams?.first() ?: throw CancellationException()
        val name  = task.inList[0]
        val tmpFile = FileUtils.uploadTempFile(name)
        updateProgress(task, 0.3)
        val base64 = ToolsMgr.imageOldRepair(tmpFile, param.hdRepair, param.colorization, param.scratchRepair)
        updateProgress(task, 0.6)
        // The repaired image comes back as base64; if saveBase64 reports failure, the task is
        // failed.
        if (!MultimediaUtils.saveBase64(base64, task.outPath)) {
            throw CancellationException()
        }
    }


    /**
     * Runs one task from start to finish. Status 2 is persisted before dispatch. On success,
     * progress becomes 1.0 and status 3; an Exception thrown by a handler instead deletes the
     * output and stores status 4.
     */
    internal suspend fun executeTask(task: Task) {
        val tools = ToolsViewModel.getToolById(task.toolId)
        AppEventRecorder.uiEvent("${tools.name}-开始")
        // Move the requested audio parameters onto values the codec supports
        task.convertParams?.forEach {
            // If the codec lacks the requested channel count, its first channel option replaces
            // it; a null codec makes the comparison null rather than false, so nothing changes.
            if (it.audioCodec?.channels?.contains(it.audioChannel()) == false) {
                it.audioChannel = it.audioCodec!!.channels.first()
            }
            if (it.audioCodec?.sampleRates?.contains(it.audioSampleRate()) == false) {
                // The sample rate snaps to the nearest supported one: with rates 22050, 44100 and
                // 48000 and a request of 32000, the distances are 9950, 12100 and 16000, so 22050
                // wins; on a tie, indexOf keeps the earlier entry.
                val index = it.audioCodec!!.sampleRates.map { sample ->
                    abs(sample - it.audioSampleRate())
                }
                val index2 = index.indexOf(index.min())
                it.audioSampleRate = it.audioCodec!!.sampleRates[index2]
            }
            // A bitrate range clamps the value to its ends; without a range, a discrete bitrate
            // list picks the nearest entry in the same way as the sample rate.
            if (it.audioCodec?.bitrateRange != null) {
                it.audioCodec?.bitrateRange?.let { range ->
                    if (it.audioBitrate() < range.first) {
                        it.audioBitrate = range.first
                    } else if (it.audioBitrate() > range.last) {
                        it.audioBitrate = range.last
                    }
                }
            } else {
                it.audioCodec?.bitrates?.let { bitrates ->
                    val index = bitrates.map { sample ->
                        abs(sample - it.audioBitrate())
                    }
                    val index2 = index.indexOf(index.min())
                    it.audioBitrate = bitrates[index2]
                }
            }
        }
        // Tasks queued in the same second may share a path: each takes a free one as it starts,
        // stored with status 2.
        task.outPath = FileUtils.getUniqueFilePath(task.outPath)
        task.status = 2
        updateTask(task)

        try {
            // Several tool ids share a handler, such as videoConvert with videoCompress and audio
            // with video volume control; an unmatched id throws into the catch below.
            when (task.toolId) {
                ToolsViewModel.word2pdf.id, ToolsViewModel.excel2pdf.id,
                ToolsViewModel.ppt2pdf.id, ToolsViewModel.txt2pdf.id -> {
                    doc2pdf(task)
                }

                ToolsViewModel.pdf2word.id ->  pdf2doc(task, "docx")
                ToolsViewModel.pdf2excel.id -> pdf2doc(task, "xlsx")
                ToolsViewModel.pdf2ppt.id -> pdf2doc(task, "pptx")
                ToolsViewModel.pdf2txt.id, ToolsViewModel.pdfOcr.id -> pdf2doc(task, "txt")
                ToolsViewModel.pdf2image.id -> pdf2image(task)
                ToolsViewModel.pdfLock.id -> pdfLock(task)
                ToolsViewModel.pdfUnlock.id -> pdfUnlock(task)
                ToolsViewModel.pdfMerge.id -> pdfMerge(task)

                ToolsViewModel.image2txt.id, ToolsViewModel.image2handwriting.id -> ocrTxt(task)
                ToolsViewModel.image2word.id -> ocrDoc(task, "docx")
                ToolsViewModel.image2excel.id -> ocrDoc(task, "xlsx")
                ToolsViewModel.image2ppt.id -> ocrDoc(task, "pptx")
                ToolsViewModel.image2pdf.id -> image2pdf(task)

                ToolsViewModel.audioConvert.id, ToolsViewModel.audioExtract.id, ToolsViewModel.audioCompress.id,
                ToolsViewModel.audioVideoSeparationAudio.id, ToolsViewModel.audioPitchControl.id,
                ToolsViewModel.videoExtractAudio.id,
                    -> {
                    audioConvert(task)
                }

                ToolsViewModel.audioTrim.id -> audioTrim(task)
                ToolsViewModel.audioMerge.id -> audioMerge(task)
                ToolsViewModel.audioChangeSpeed.id -> audioChangeSpeed(task)
                ToolsViewModel.audioControlVolume.id -> controlVolume(task)
                ToolsViewModel.audioDenoise.id -> audioDenoise(task)
                ToolsViewModel.audioSplit.id -> audioSplit(task)
                ToolsViewModel.audioVideoSeparationVideo.id -> separationVideo(task)

                ToolsViewModel.videoConvert.id , ToolsViewModel.videoCompress.id -> videoConvert(task)
                ToolsViewModel.videoTrim.id -> videoTrim(task)
                ToolsViewModel.videoMerge.id -> videoMerge(task)
                ToolsViewModel.videoDeleteWatermark.id -> videoDeleteWatermark(task)
                ToolsViewModel.videoChangeSpeed.id -> videoChangeSpeed(task)
                ToolsViewModel.videoRotate.id -> videoRotate(task)
                ToolsViewModel.videoControlVolume.id -> controlVolume(task)
                ToolsViewModel.videoCrop.id -> videoCrop(task)
                ToolsViewModel.videoRatio.id -> videoRatio(task)

                ToolsViewModel.video2gif.id -> video2gif(task)

                ToolsViewModel.imageConvert.id -> imageConvert(task)
                ToolsViewModel.imageCompress.id -> imageCompress(task)
                ToolsViewModel.imageRotate.id -> imageRotate(task)
                ToolsViewModel.imageRatio.id -> imageRatio(task)
                ToolsViewModel.imageCrop.id -> imageCrop(task)
                ToolsViewModel.imageOldRepair.id -> imageOldRepair(task)

                ToolsViewModel.txt2audio.id -> txt2audio(task)
                ToolsViewModel.audio2txt.id -> audio2txt(task)

                ToolsViewModel.compress.id -> compress(task)
                ToolsViewModel.decompress.id -> decompress(task)

                else -> {
                    throw RuntimeException("未知任务$task")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppEventRecorder.uiEvent("${tools.name}-失败")
            // Each param's settings report (getErr) is sent only when the failure came from one of
            // these FFmpeg classes.
            if (e is FFmpegFrameRecorder.Exception || e is FFmpegFrameFilter.Exception || e is FFmpegFrameGrabber.Exception) {
                task.convertParams?.forEach { param ->
                    CommonMgr.getInstance().converterErr(param.getErr())
                }
            }
            // Partial output is removed before the failure is stored, whether it is a file or a
            // folder such as pdf2image's.
            val file = File(task.outPath)
            if (file.exists()) {
                file.deleteRecursively()
            }
            // updateTask accepts zero updated rows only for status 4, so a task deleted through
            // the binder while failing does not throw again here.
            task.status = 4
            updateTask(task)
            return
        }

        AppEventRecorder.uiEvent("${tools.name}-成功")

        // Success sets 1.0 directly instead of going through updateProgress; the file list is
        // refreshed before the pause and the final write.
        task.progress = 1.0
        task.status = 3
        LocalFileModel.getInstance().updateFiles()
        delay(updateTime.toLong())
        updateTask(task)
    }

    override fun onBind(intent: Intent?): IBinder {
        return mBinder
    }

    override fun onCreate() {
        super.onCreate()
        taskDao = AppDatabase.getInstance().taskDao()
        val rootJob = serviceScope.launch(Dispatchers.IO) {
            // A new service has no jobs yet, so rows the DAO reports as executing cannot be
            // resumed; their outputs are deleted and updateStatusToFailure runs before ready tasks
            // are queued again.
            val errTask = taskDao.getExecutingTasks()
            for (task in errTask) {
                File(task.outPath).deleteRecursively()
            }
            taskDao.updateStatusToFailure()
            taskQueue.addAll(taskDao.getReadyTasks())
            delay(100)
            // On every 100 ms pass, the loop counts active non-root jobs and starts at most one
            // queued task when the count is below maxExecutions.
            while (true) {
                val executingJobs = jobMap.entries
                    .filter { it.value.isActive && it.key != "root" }
                    .associate { it.key to it.value }
                if (executingJobs.size < maxExecutions) {
                    taskQueue.poll()?.let { task ->
                        val job = serviceScope.launch {
                            executeTask(task)
                        }
                        // Cancellation is expected when the binder removes tasks, so only other
                        // throwables are printed.
                        job.invokeOnCompletion { throwable ->
                            if (throwable != null && throwable !is CancellationException) {
                                throwable.printStackTrace()
                            }
                        }
                        jobMap[task.id] = job
                    }
                }
                delay(100)
            }
        }
        // Stored under "root" so that the loop's filter leaves it out of the active count.
        jobMap["root"] = rootJob
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceScope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)

    }

    /**
     * Progress never moves backward. A value above 1 acts as a tick that closes 10% of the
     * remaining gap while progress is below 0.9 (0.5 becomes 0.55); otherwise the larger value is
     * kept. The row is written even when nothing changed.
     */
    suspend fun updateProgress(task: Task, progress: Double) {
        if (progress > 1 && task.progress < 0.9) {
            task.progress += (1 - task.progress) / 10
        } else if (task.progress < progress) {
            task.progress = progress
        }
        updateTask(task)
    }

    /**
     * Zero updated rows means the row is gone, for example after the binder deleted it; throwing
     * stops the running handler, and the failure write that follows passes because its status is
     * 4.
     */
    suspend fun updateTask(task: Task) {
        val num = taskDao.update(task)
        if (num == 0 && task.status != 4) {
            throw RuntimeException()
        }
    }

    /**
     * The callers' handle from onBind; it shares the DAO, queue and job map with the scheduler
     * loop.
     */
    inner class ExecuteServiceBinder : Binder() {
        /**
         * The row is inserted before the task is queued, so executeTask's updates find it. For
         * non-VIP users, one free use of the tool's feature key is spent when the task is queued,
         * not when it succeeds.
         */
        suspend fun addTask(task: Task) {
            taskDao.insert(task)
            taskQueue.offer(task)

            CommonMgr.getInstance().aduploadRegister()
            if (!MainMgr.getInstance().isVIP) {
                val tools = ToolsViewModel.getToolById(task.toolId)
                StorageUtils.useFreeTimes(tools.funcFlowBean.key)
            }
        }

        /**
         * Unlike the service's updateTask, this ignores how many rows changed.
         */
        suspend fun updateTask(task: Task) {
            taskDao.update(task)
        }

        /**
         * Rows are deleted first, so a running handler's next updateTask throws. Queued copies are
         * removed by equality. An active job is cancelled and executeTask's catch deletes its
         * output; otherwise the output is deleted here, even for completed tasks. Returns the
         * number of deleted rows.
         */
        suspend fun removeTasks(task: Array<Task>): Int {
            val num = taskDao.delete(*task)
            taskQueue.removeAll(task.toList().toSet())
            task.forEach {
                val job = jobMap.remove(it.id)
                if (job != null && job.isActive) {
                    job.cancel()
                    AppEventRecorder.uiEvent("${ToolsViewModel.getToolById(it.toolId).name}-取消")
                } else {
                    File(it.outPath).deleteRecursively()
                }
            }
            LocalFileModel.getInstance().updateFiles()
            return num
        }

        // TaskFragment's cancel and delete both take the task out through removeTasks.
        suspend fun cancelTask(id: String): Int {
            // An id with no row returns 0 without touching the queue or jobs.
            val task = taskDao.getTask(id) ?: return 0
            return removeTasks(arrayOf(task))
        }

        suspend fun deleteTask(id: String): Int = cancelTask(id)

        /**
         * Only tasks still in the queue whose in-memory status is in the list are dropped here. A
         * running task was already polled, so its job is left active; its next updateTask finds no
         * row and throws.
         */
        suspend fun removeByStatus(status: List<Int>): Int {
            val num = taskDao.deleteByStatus(status)
            val copy = taskQueue.filter { status.contains(it.status) }.toSet()
            taskQueue.removeAll(copy)
            for (task in copy) {
                val job = jobMap.remove(task.id)
                if (job != null && job.isActive) {
                    job.cancel()
                    AppEventRecorder.uiEvent("${ToolsViewModel.getToolById(task.toolId).name}-取消")
                } else {
                    File(task.outPath).deleteRecursively()
                }
            }
            LocalFileModel.getInstance().updateFiles()
            return num
        }
    }
}
