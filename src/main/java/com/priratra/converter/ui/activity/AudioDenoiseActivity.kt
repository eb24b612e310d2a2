/*
 * Edits a denoise job for one audio file: the first URI from the intent is handed to converterVM,
 * whose LiveData fills the file card, the waveform views and the player. The play view, the
 * AudioProgressView and the ClipSelectorView are kept on the same time by hand: whichever one
 * moves, the other two are seeked or updated. Clip bounds and the seek bar's denoise level are
 * written into every convert param, and the Next action turns each param into a Task for the
 * service. While playback runs, a main-thread runnable reposts itself every 50 ms to move the time
 * displays.
 */
package com.priratra.converter.ui.activity

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar

import androidx.lifecycle.lifecycleScope

import app.ui.listeners.ActivityCallbackDispatcher
import app.ui.listeners.AudioDenoiseClickListener
import com.priratra.converter.R
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.ActivityAudioDenoiseBinding
import com.priratra.converter.ui.dialog.AudioOutputSettingDialog
import com.priratra.converter.ui.dialog.FileImportFailedDialog
import com.priratra.converter.ui.widget.AudioProgressView
import com.priratra.converter.ui.widget.ClipSelectorView
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.show
import com.priratra.converter.utils.toFileSize
import com.priratra.converter.utils.toHz
import com.priratra.converter.utils.toKbps
import com.priratra.converter.utils.getUri
import com.priratra.langlibs.R as LangR

import kotlinx.coroutines.launch

class AudioDenoiseActivity : BaseServiceActivity() {
    private lateinit var binding: ActivityAudioDenoiseBinding
    /**
     * Bound to the main looper, so handlerTask may touch views; binding is lateinit, so the task
     * must not run before onCreate has inflated it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val handlerTask = object : Runnable {
        override fun run() {
            // player state 2 = playing
            if (binding.playView.currentState == 2) {
                // Each tick pushes the same position into both time views and two labels. The
                // position label keeps milliseconds, while setPlayerProgress writes only minutes
                // and seconds.
                val time = binding.playView.currentPositionWhenPlaying
                binding.audioProgressView.setCurrentTime(time)
                binding.clipSelectorView.setCurrentTime(time)
                binding.currentTime.text = TimeUtils.formatToMinSec(time)
                binding.currentPosition.text = getString(
                    R.string.lb_current_position,
                    TimeUtils.formatToMinSecMs(time)
                )
                // Reposting happens only inside the playing branch, so the loop ends by itself on
                // the first tick after the state leaves 2.
                handler.postDelayed(this, 50)
            }
        }
    }

    fun initData() {
        // Several strings may arrive, but only the first converted URI is passed on; an absent or
        // empty extra leaves the list empty and first() then throws.
        val uriList = mutableListOf<Uri>()
        intent.getStringArrayListExtra("uris")?.forEach {
            uriList.add(it.getUri())
        }

        converterVM.addUri(uriList.first(), 1)
    }

    private fun initView() {
        this.initStatusBar(true, binding.statusBar)
        binding.fileInfo.apply {
            checkbox.visibility = View.GONE
        }
    }

    private fun setClick() {
        binding.back.setOnClickListener(AudioDenoiseClickListener(this, 0))
        binding.play.setOnClickListener(AudioDenoiseClickListener(this, 1))
        binding.pause.setOnClickListener(AudioDenoiseClickListener(this, 2))
        binding.rewind.setOnClickListener(AudioDenoiseClickListener(this, 3))
        binding.fastForward.setOnClickListener(AudioDenoiseClickListener(this, 4))
        binding.setAsStart.setOnClickListener(AudioDenoiseClickListener(this, 5))
        binding.setAsEnd.setOnClickListener(AudioDenoiseClickListener(this, 6))
        binding.outputSettings.setOnClickListener(AudioDenoiseClickListener(this, 7))
        binding.next.setOnClickListener(AudioDenoiseClickListener(this, 8))
    }

    private fun setListener() {
        converterVM.importStatus.observe(this) {
            when(it) {
                // Status 2 shows the loading overlay, 3 hides it, and 4 hides it and reports that
                // no files were found; any other value changes nothing.
                3 -> hideLoading()
                2 -> showLoading()
                4 -> {
                    hideLoading()
                    ToastUtils.show(LangR.string.lb_no_files_found)
                }
                else -> {}
            }
        }

        converterVM.errorFilesLiveData.observe(this) {
            // A dialog is created for every non-empty emission of the error list; its listener is
            // given the activity with index 0.
            if (it.isNotEmpty()) {
                val dialog = FileImportFailedDialog.newInstance(it)
                dialog.setListener(ServiceDialogListener(this, 0))
                dialog.show(supportFragmentManager)
            }
        }

        converterVM.convertListLiveData.observe(this) {
            // Only the first entry of the convert list gets its audio codec initialised.
            it.firstOrNull()?.initAudioCodec()
        }
        converterVM.currentConvertParamLiveData.observe(this) {
            // The non-null assertion throws if a null param is emitted; each emission rebinds the
            // player and starts playback at once.
            binding.playView.setUp(it!!.uri.toString())
            binding.playView.startPlayLogic()
        }
        converterVM.convertParamsLiveData.observe(this) {
            // With an empty list nothing is redrawn; otherwise the card, the format line and both
            // timelines show the first param, while selectNum counts the whole list.
            val param = it.firstOrNull() ?: return@observe

            binding.fileInfo.apply {
                icon.setImageResource(R.drawable.icon_audio_file)

                name.text = param.fullName
                type.text = param.audioFormat()?.uppercase()
                time.text = TimeUtils.formatToMinSec(param.audioDuration)
                size.text = param.size.toFileSize()
            }

            binding.selectNum.text = getString(R.string.lb_selected_s, it.size.toString())
            // Shown as format/sample rate/bitrate, using the toHz and toKbps extensions.
            binding.value.text = "%s/%s/%s".format(
                param.audioFormat()?.uppercase(),
                param.audioSampleRate().toHz(),
                param.audioBitrate().toKbps()
            )

            // Both timeline views get the same duration, so positions passed between them share
            // one millisecond scale.
            binding.audioProgressView.initData(param.audioDuration)
            binding.clipSelectorView.initData(param.audioDuration)
            binding.totalTime.text = " / " + TimeUtils.formatToMinSec(param.audioDuration)
        }
        // toggle play/pause buttons; state 2 = playing
        binding.playView.setGSYStateUiListener(ActivityCallbackDispatcher(this, 0))
        binding.audioProgressView.setListener(object : AudioProgressView.AudioProgressListener {
            override fun onCurrentTimeMove(view: AudioProgressView, progress: Long) {
                // Dragging pauses playback before seeking; the clip selector then follows the new
                // position.
                binding.playView.onVideoPause()
                setPlayerProgress(progress)
                binding.clipSelectorView.setCurrentTime(progress)
            }
        })
        binding.clipSelectorView.setListener(object : ClipSelectorView.ClipSelectorListener {
            override fun onTimeChange(
                view: ClipSelectorView,
                currentTime: Long,
                startTime: Long,
                endTime: Long,
                duration: Long
            ) {
                // Every param gets the same bounds, so with several files the one selected range
                // applies to all of them.
                converterVM.convertParams.forEach {
                    it.startTime = startTime
                    it.endTime = endTime
                }

                // Split into minute, second and millisecond fields, e.g. 75250 ms gives "01", "15"
                // and "250". Minutes are not wrapped at 60, so 3725000 ms shows "62".
                binding.startTimeMs.text = "%03d".format(startTime % 1000)
                binding.startTimeSeconds.text = "%02d".format((startTime / 1000) % 60)
                binding.startTimeMinute.text = "%02d".format((startTime / 1000) / 60)

                binding.endTimeMs.text = "%03d".format(endTime % 1000)
                binding.endTimeSeconds.text = "%02d".format((endTime / 1000) % 60)
                binding.endTimeMinute.text = "%02d".format((endTime / 1000) / 60)
            }
            override fun onCurrentTimeMove(
                view: ClipSelectorView,
                progress: Long
            ) {
                binding.playView.onVideoPause()
                setPlayerProgress(progress)
                binding.audioProgressView.setCurrentTime(progress)
            }
        })
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
               binding.denoiseValue.text = progress.toString()
                // Runs for programmatic changes as well as user drags, since fromUser is not
                // checked; every param takes the raw progress value.
                converterVM.convertParams.forEach {
                    it.denoise = progress
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        converterVM.currentAudioVisualization.observe(this) {
            binding.audioProgressView.setAudioVisualization(it!!)
            binding.clipSelectorView.setAudioVisualization(it)
        }
    }

    /**
     * Seeks the player and writes the same minute:second string into both labels, without moving
     * either timeline view; callers do that themselves.
     */
    private fun setPlayerProgress(time: Long) {
        binding.playView.seekTo(time)
        val s = TimeUtils.formatToMinSec(time)
        binding.currentPosition.text = getString(R.string.lb_current_position, s)
        binding.currentTime.text = s
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioDenoiseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initData must come before setListener in this order only for the activity's own steps;
        // binding has to exist first, because every later step reads it.
        initData()
        initView()
        setClick()
        setListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Player resources are freed once the activity is destroyed, while onStop only pauses
        // playback.
        binding.playView.release()
    }

    override fun onStop() {
        super.onStop()
        binding.playView.onVideoPause()
    }

    companion object {
        @JvmStatic
        fun clearErrorFilesAndFinish(a: AudioDenoiseActivity) {
            // Clears the failed-file list; the screen closes only when no usable convert param is
            // left.
            a.converterVM.errorFiles.clear()
            if (a.converterVM.convertParams.isEmpty()) {
                a.finish()
            }
        }

        @JvmStatic
        fun backClick(a: AudioDenoiseActivity, v: View) {
            a.onBackPressed()
        }

        @JvmStatic
        fun resumeVideoClick(a: AudioDenoiseActivity, v: View) {
            a.binding.playView.onVideoResume()
        }

        @JvmStatic
        fun pauseVideoClick(a: AudioDenoiseActivity, v: View) {
            a.binding.playView.onVideoPause()
        }

        @JvmStatic
        fun rewindClick(a: AudioDenoiseActivity, v: View) {
            // Pauses first so that the playback loop cannot overwrite the position just set.
            if (a.binding.playView.currentState == 2) {
                a.binding.playView.onVideoPause()
            }
            // Steps back 200 ms, clamped at zero: a position of 150 gives -50, which becomes 0.
            val time = (a.binding.playView.currentPositionWhenPlaying - 200).coerceAtLeast(0L)
            a.setPlayerProgress(time)
            a.binding.audioProgressView.setCurrentTime(time)
            a.binding.clipSelectorView.setCurrentTime(time)
        }

        @JvmStatic
        fun fastForwardClick(a: AudioDenoiseActivity, v: View) {
            if (a.binding.playView.currentState == 2) {
                a.binding.playView.onVideoPause()
            }
            // Steps forward 200 ms, capped at the player duration: 9900 of 10000 gives 10000, not
            // 10100.
            val time = (a.binding.playView.currentPositionWhenPlaying + 200).coerceAtMost(a.binding.playView.duration)
            a.setPlayerProgress(time)
            a.binding.audioProgressView.setCurrentTime(time)
            a.binding.clipSelectorView.setCurrentTime(time)
        }

        @JvmStatic
        fun setAsStartClick(a: AudioDenoiseActivity, v: View) {
            // Uses the player's current position; the selector's own listener is left to propagate
            // the new bound.
            a.binding.clipSelectorView.setStartTime(a.binding.playView.currentPositionWhenPlaying)
        }

        @JvmStatic
        fun setAsEndClick(a: AudioDenoiseActivity, v: View) {
            a.binding.clipSelectorView.setEndTime(a.binding.playView.currentPositionWhenPlaying)
        }

        @JvmStatic
        fun outputSettingsClick(a: AudioDenoiseActivity, v: View) {
            val dialog = AudioOutputSettingDialog.newInstance(ToolsViewModel.audioDenoise.id)
            dialog.show(a.supportFragmentManager)
        }

        @JvmStatic
        fun nextClick(a: AudioDenoiseActivity, v: View) {
            // Runs in lifecycleScope, so the loop is cancelled if the activity is destroyed first.
            a.lifecycleScope.launch {
                val first = a.converterVM.convertParams.firstOrNull()
                // Only the first param's audio format is checked; a later param with neither audio
                // nor video format makes the non-null assertion below throw.
                if (first?.audioFormat == null) {
                    ToastUtils.show(R.string.lb_please_select_format)
                    return@launch
                }
                a.converterVM.convertParams.forEachIndexed { index, param ->
                    val time = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
                    // A name that differs from the source file name wins, audio name first, then
                    // video name; otherwise the tool's name is used.
                    val audioName = if (param.audioName != param.sourceFileName) {
                        param.audioName
                    } else if (param.videoName != param.sourceFileName) {
                        param.videoName
                    } else {
                        ToolsViewModel.audioDenoise.name
                    }
                    // With one param the name is "<name>_<time>"; with several the index is added,
                    // e.g. "<name>(1)_<time>", so names from the same second stay apart.
                    val fileName = if (a.converterVM.convertParams.size == 1) {
                        FileUtils.filterFileName(audioName + "_" + time)
                    } else {
                        FileUtils.filterFileName(audioName + "(" + index + ")_" + time)
                    }
                    val format = param.audioFormat ?: param.videoFormat
                    val outPath = FileUtils.getOutPath(fileName, format!!)
                    val task = Task(
                        toolId = ToolsViewModel.audioDenoise.id,
                        inList = mutableListOf(param.uri),
                        outPath = outPath,
                        convertParams = listOf(param)
                    )
                    // When service is null the task is skipped without any message, but the result
                    // is still set and the screen still closes.
                    a.service?.addTask(task)
                }
                a.setResult(3)
                a.finish()
            }
        }

        @JvmStatic
        fun onPlayStateChanged(a: AudioDenoiseActivity, state: Int) {
            // Any state other than 2 shows the play button; only state 2 starts the polling loop,
            // which then stops itself once playback ends.
            if (state == 2) {
                a.binding.play.visibility = View.GONE
                a.binding.pause.visibility = View.VISIBLE
                a.handler.post(a.handlerTask)
            } else {
                a.binding.play.visibility = View.VISIBLE
                a.binding.pause.visibility = View.GONE
            }
        }
    }
}
