package com.priratra.converter.ui.activity

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar

import androidx.lifecycle.lifecycleScope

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
     * Bound to the main looper so the polling runnable can update views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val handlerTask = object : Runnable {
        override fun run() {
            // player state 2 = playing
            if (binding.playView.currentState == 2) {
                val time = binding.playView.currentPositionWhenPlaying
                binding.audioProgressView.currentTime = time
                binding.clipSelectorView.currentTime = time
                binding.currentTime.text = TimeUtils.getTimeString(time, "mm:ss")
                binding.currentPosition.text = getString(
                    R.string.lb_current_position,
                    TimeUtils.formatToMinSecMs(time)
                )
                // Reschedules itself every 50 ms only while playing; once the state leaves 2 the
                // loop ends until the state listener posts it again.
                handler.postDelayed(this, 50)
            }
        }
    }

    fun initData() {
        val uriList = mutableListOf<Uri>()
        intent.getStringArrayListExtra("uris")?.forEach {
            uriList.add(it.getUri())
        }

        // Only the first uri is imported. The "uris" extra must be present and non-empty, since
        // first() throws on an empty list.
        converterVM.addUri(uriList.first(), 1)
    }

    private fun initView() {
        this.initStatusBar(true, binding.statusBar)
        binding.fileInfo.apply {
            checkbox.visibility = View.GONE
        }
    }

    private fun setClick() {
        binding.back.setOnClickListener { onBackPressed() }
        binding.play.setOnClickListener { binding.playView.onVideoResume() }
        binding.pause.setOnClickListener { binding.playView.onVideoPause() }
        binding.rewind.setOnClickListener {
            // Pausing first moves the player out of state 2, which stops the 50 ms polling loop so
            // it cannot overwrite the position set here.
            if (binding.playView.currentState == 2) {
                binding.playView.onVideoPause()
            }
            // Steps back 200 ms, clamped at 0. For example, a position of 150 ms rewinds to 0.
            val time = (binding.playView.currentPositionWhenPlaying - 200).coerceAtLeast(0L)
            setPlayerProgress(time)
            binding.audioProgressView.currentTime = time
            binding.clipSelectorView.currentTime = time
        }
        binding.fastForward.setOnClickListener {
            if (binding.playView.currentState == 2) {
                binding.playView.onVideoPause()
            }
            // Steps forward 200 ms, clamped to the track duration.
            val time = (binding.playView.currentPositionWhenPlaying + 200).coerceAtMost(binding.playView.duration)
            setPlayerProgress(time)
            binding.audioProgressView.currentTime = time
            binding.clipSelectorView.currentTime = time
        }
        binding.setAsStart.setOnClickListener {
            binding.clipSelectorView.setStartTime(binding.playView.currentPositionWhenPlaying)
        }
        binding.setAsEnd.setOnClickListener {
            binding.clipSelectorView.setEndTime(binding.playView.currentPositionWhenPlaying)
        }
        binding.outputSettings.setOnClickListener {
            val dialog = AudioOutputSettingDialog.newInstance(ToolsViewModel.audioDenoise.id)
            show(dialog, supportFragmentManager)
        }
        binding.next.setOnClickListener {
            lifecycleScope.launch {
                val first = converterVM.convertParams.firstOrNull()
                // Only the first entry's audio format is checked before any task is queued.
                if (first?.audioFormat == null) {
                    ToastUtils.show(R.string.lb_please_select_format)
                    return@launch
                }
                converterVM.convertParams.forEachIndexed { index, param ->
                    val time = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
                    // Prefers a renamed audio name, then a renamed video name, and otherwise falls
                    // back to the tool name. A name counts as renamed only when it differs from
                    // the source file name.
                    val audioName = if (param.audioName != param.sourceFileName) {
                        param.audioName
                    } else if (param.videoName != param.sourceFileName) {
                        param.videoName
                    } else {
                        ToolsViewModel.audioDenoise.name
                    }
                    // A single entry gets "name_yyyyMMdd_HHmmss". Several entries get "name(0)_…",
                    // "name(1)_…" so that outputs created in the same second stay distinct.
                    val fileName = if (converterVM.convertParams.size == 1) {
                        FileUtils.filterFileName(audioName + "_" + time)
                    } else {
                        FileUtils.filterFileName(audioName + "(" + index + ")_" + time)
                    }
                    // Falls back to the video format when the entry has no audio format.
                    val format = param.audioFormat ?: param.videoFormat
                    val outPath = FileUtils.getOutPath(fileName, format!!)
                    val task = Task(
                        toolId = ToolsViewModel.audioDenoise.id,
                        uris = mutableListOf(param.uri),
                        outPath = outPath,
                        convertParams = listOf(param)
                    )
                    service?.addTask(task)
                }
                // Result code 3 tells the caller that tasks were queued.
                setResult(3)
                finish()
            }
        }
    }

    private fun setListener() {
        // Status 2 shows loading, 3 hides it, and 4 hides it and reports that no files were found.
        // Other values are ignored.
        converterVM.importStatus.observe(this) {
            when(it) {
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
            if (it.isNotEmpty()) {
                val dialog = FileImportFailedDialog.newInstance(it)
                dialog.setListener {
                    converterVM.errorFiles.clear()
                    // When the dialog is dismissed and nothing importable remains, the screen
                    // closes.
                    if (converterVM.convertParams.isEmpty()) {
                        finish()
                    }
                }
                show(dialog, supportFragmentManager)
            }
        }

        converterVM.convertListLiveData.observe(this) {
            // Only the first entry's codec info is initialised.
            it.firstOrNull()?.initAudioCodec()
        }
        converterVM.currentConvertParamLiveData.observe(this) {
            // Loads and restarts playback each time the current entry changes.
            binding.playView.setUp(it.uri.toString())
            binding.playView.startPlayLogic()
        }
        converterVM.convertParamsLiveData.observe(this) {
            // An empty list leaves the current display untouched.
            val param = it.firstOrNull() ?: return@observe

            binding.fileInfo.apply {
                icon.setImageResource(R.drawable.icon_audio_file)

                name.text = param.fullName
                type.text = param.audioFormat()?.uppercase()
                time.text = TimeUtils.getTimeString(param.audioDuration, "mm:ss")
                size.text = param.size.toFileSize()
            }

            binding.selectNum.text = getString(R.string.lb_selected_s, it.size.toString())
            binding.value.text = "%s/%s/%s".format(
                param.audioFormat()?.uppercase(),
                param.audioSampleRate().toHz(),
                param.audioBitrate().toKbps()
            )

            binding.audioProgressView.initData(param.audioDuration)
            binding.clipSelectorView.initData(param.audioDuration)
            binding.totalTime.text = " / " + TimeUtils.getTimeString(param.audioDuration, "mm:ss")
        }
        // toggle play/pause buttons; state 2 = playing
        binding.playView.setGSYStateUiListener { state ->
            if (state == 2) {
                binding.play.visibility = View.GONE
                binding.pause.visibility = View.VISIBLE
                // Starts the progress polling loop whenever playback enters the playing state.
                handler.post(handlerTask)
            } else {
                binding.play.visibility = View.VISIBLE
                binding.pause.visibility = View.GONE
            }
        }
        binding.audioProgressView.setListener(object : AudioProgressView.AudioProgressListener {
            override fun onCurrentTimeMove(view: AudioProgressView, progress: Long) {
                // Playback pauses while the user drags, so polling does not move the marker back.
                binding.playView.onVideoPause()
                setPlayerProgress(progress)
                binding.clipSelectorView.currentTime = progress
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
                // The selected clip range is applied to every queued entry, not only the first.
                converterVM.convertParams.forEach {
                    it.startTime = startTime
                    it.endTime = endTime
                }

                // Splits milliseconds into mm:ss.SSS fields; for example, 83456 ms shows as minute
                // "01", seconds "23" and ms "456". Minutes are not wrapped at 60.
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
                binding.audioProgressView.currentTime = progress
            }
        })
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
               binding.denoiseValue.text = progress.toString()
                converterVM.convertParams.forEach {
                    it.denoise
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        converterVM.currentAudioVisualization.observe(this) {
            binding.audioProgressView.setAudioVisualization(it)
            binding.clipSelectorView.setAudioVisualization(it)
        }
    }

    private fun setPlayerProgress(time: Long) {
        binding.playView.seekTo(time)
        val s = TimeUtils.getTimeString(time, "mm:ss")
        binding.currentPosition.text = getString(R.string.lb_current_position, s)
        binding.currentTime.text = s
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioDenoiseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initData()
        initView()
        setClick()
        setListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources when the activity is destroyed.
        binding.playView.release()
    }

    override fun onStop() {
        super.onStop()
        // Playback pauses when the screen is no longer visible.
        binding.playView.onVideoPause()
    }
}
