/*
 * Plays one imported audio file, lets the user place split marks on its timeline, and queues one
 * conversion task per resulting segment. The intent's first URI goes to the converter view model,
 * whose observers fill the file info, set up the player and start playback. currentTimeLiveData is
 * the shared position that drives the clock fields and the split view, fed by polling during
 * playback and by every seek. markList holds the split points in milliseconds, and each change is
 * republished through markListLiveData to the split view, the segment list and every conversion
 * parameter. The companion functions take the activity explicitly and run the button actions
 * against this shared state.
 */
package com.priratra.converter.ui.activity

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.listeners.ActivityCallbackDispatcher
import app.ui.listeners.AudioSplitClickListener
import com.priratra.converter.R
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.ActivityAudioSplitBinding
import com.priratra.converter.ui.adapter.AudioSplitAdapter
import com.priratra.converter.ui.dialog.AudioOutputSettingDialog
import com.priratra.converter.ui.dialog.FileImportFailedDialog
import com.priratra.converter.ui.widget.AudioSplitView
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.show
import com.priratra.converter.utils.toFileSize
import com.priratra.converter.utils.toHz
import com.priratra.converter.utils.toKbps
import com.priratra.converter.utils.uri

import kotlinx.coroutines.launch

class AudioSplitActivity : BaseServiceActivity() {

    private lateinit var binding: ActivityAudioSplitBinding
    /**
     * Written by the playback poll, by dragging on the split view, by rewind and fast forward, and
     * by segment clicks, so the displayed time follows the latest of these.
     */
    private val currentTimeLiveData = MutableLiveData<Long>()
    /**
     * Split points in milliseconds, kept ascending by onAddMarkClick. This same instance is posted
     * to markListLiveData and assigned to each parameter's splitTimeList, so later in-place edits
     * reach those holders too.
     */
    private var markList: MutableList<Long> = mutableListOf()
    private val markListLiveData = MutableLiveData<MutableList<Long>>()

    /**
     * Bound to the main looper so the polling task can set LiveData.value, which must happen on
     * the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // While playing (state 2), publish the playback position every 50 ms
    private val handlerTask = object : Runnable {
        override fun run() {
            // The loop ends itself once the player leaves state 2. It is restarted only when
            // updatePlayButtons posts it again.
            if (binding.playView.currentState == 2) {
                currentTimeLiveData.value = binding.playView.currentPositionWhenPlaying
                handler.postDelayed(this, 50)
            }
        }
    }

    private lateinit var adapter: AudioSplitAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            ActivityAudioSplitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be assigned before initData and setListener, because both use converterVM
        // immediately.
        converterVM = ViewModelProvider(this)[ConverterViewModel::class.java]
        initData()
        // initView creates the adapter, so it must run before setListener registers the adapter
        // listener.
        initView()
        setClick()
        setListener()
    }

    fun initData() {
        val uris = mutableListOf<Uri>()
        intent.getStringArrayListExtra("uris")?.forEach {
            uris.add(it.uri)
        }
        // Only the first URI is used. first() throws NoSuchElementException if the extra is
        // missing or empty.
        converterVM.addUri(uris.first(), 1)
    }

    private fun initView() {
        initStatusBar(true, binding.statusBar)
        binding.fileInfo.checkbox.setVisibility(View.GONE)
        binding.splitListView.layoutManager = LinearLayoutManager(this)
        adapter = AudioSplitAdapter()
        binding.splitListView.adapter = adapter
    }

    private fun setClick() {
        binding.apply {
            back.setOnClickListener(AudioSplitClickListener(this@AudioSplitActivity, 0))
            play.setOnClickListener(AudioSplitClickListener(this@AudioSplitActivity, 1))
            pause.setOnClickListener(AudioSplitClickListener(this@AudioSplitActivity, 2))
            rewind.setOnClickListener(AudioSplitClickListener(this@AudioSplitActivity, 3))
            fastForward.setOnClickListener(AudioSplitClickListener(this@AudioSplitActivity, 4))
            addSplitMark.setOnClickListener(AudioSplitClickListener(this@AudioSplitActivity, 5))
            outputSettings.setOnClickListener(AudioSplitClickListener(this@AudioSplitActivity, 6))

            next.setOnClickListener(AudioSplitClickListener(this@AudioSplitActivity, 7))
        }
    }

    private fun setListener() {
        // Status 2 shows loading and 4 reports that no files were found. Status 3 republishes the
        // current marks so the split view and segment list draw their initial state.
        converterVM.importStatus.observe(this) {
            when (it) {
                2 -> {
                    showLoading()
                }

                3 -> {
                    hideLoading()
                    markListLiveData.value = markList
                }

                4 -> {
                    hideLoading()
                    ToastUtils.show(com.priratra.langlibs.R.string.lb_no_files_found)
                }
            }
        }

        converterVM.errorFilesLiveData.observe(this) {
            if (it.isNotEmpty()) {
                val dialog = FileImportFailedDialog.newInstance(it)
                dialog.setListener(ServiceDialogListener(this, 2))
                dialog.show(supportFragmentManager)
            }
        }

        // The codec is initialised before the player is set up, and playback starts as soon as the
        // list arrives.
        converterVM.convertListLiveData.observe(this) {
            val param = it.firstOrNull() ?: return@observe
            param.initAudioCodec()

            binding.playView.setUp(param.uri.toString())
            binding.playView.startPlayLogic()
        }

        converterVM.convertParamsLiveData.observe(this) { list ->
            val param = list.firstOrNull() ?: return@observe
            binding.apply {
                fileInfo.icon.setImageResource(R.drawable.icon_audio_file)
                fileInfo.name.text = param.fullName
                fileInfo.type.text = param.audioFormat()?.uppercase()
                fileInfo.time.text = TimeUtils.formatToMinSec(param.audioDuration)
                fileInfo.size.text = param.size.toFileSize()
                selectNum.text =
                    this@AudioSplitActivity.getString(
                        R.string.lb_selected_s,
                        list.size.toString()
                    )
                value.text = String.format(
                    "%s/%s/%s",
                    param.audioFormat()?.uppercase(),
                    param.audioSampleRate().toHz(),
                    param.audioBitrate().toKbps()
                )
                // Gives the split view its timeline length, which it needs before marks or the
                // current time can be placed on it.
                splitView.initData(param.audioDuration)
                totalTime.text =
                    " / ${TimeUtils.formatToMinSec(param.audioDuration)}"
            }
        }

        binding.playView.setGSYStateUiListener(ActivityCallbackDispatcher(this, 1))

        binding.splitView.setListener(object : AudioSplitView.AudioProgressListener {
            override fun onCurrentTimeMove(view: AudioSplitView, currentTime: Long) {
                // Pausing stops the 50 ms poll, so it cannot overwrite the position the user just
                // dragged to.
                if (binding.playView.currentState == 2) {
                    binding.playView.onVideoPause()
                }
                binding.playView.seekTo(currentTime)
                currentTimeLiveData.value = currentTime
            }
        })

        currentTimeLiveData.observe(this) {
            binding.apply {
                currentTime.text = TimeUtils.formatToMinSec(it)
                // Worked example for 83456 ms: milliseconds "456", seconds 83 % 60 = "23", minutes
                // 83 / 60 = "01". Minutes are not wrapped at 60.
                startTimeMs.text = String.format("%03d", it % 1000)
                startTimeSeconds.text = String.format("%02d", (it / 1000) % 60)
                startTimeMinute.text = String.format("%02d", (it / 1000) / 60)
                splitView.setCurrentTime(it)
            }
        }

        markListLiveData.observe(this) { list ->
            binding.splitView.setMarkList(list)
            // The split view is updated even when there is no current parameter. The list and the
            // parameters are updated only when there is one.
            val param = converterVM.currentConvertParam ?: return@observe
            adapter.submitList(list, param.audioDuration)

            // Every parameter shares the same list reference, so onNextClick and the conversion
            // see the same split points.
            converterVM.convertParams.forEach {
                it.splitTimeList = list
            }
        }

        adapter.setListener(object : AudioSplitAdapter.AudioSplitListener {
            override fun onItemClick(position: Int) {
                binding.splitView.setSelectedPart(position)
                // Segment i starts at mark i-1 and segment 0 starts at zero. With marks [5000,
                // 12000], item 2 seeks to 12000.
                val start = if (position == 0) {
                    0L
                } else {
                    markList[position - 1]
                }
                binding.playView.seekTo(start)
                currentTimeLiveData.value = start
            }

            override fun onItemDelete(position: Int) {
                // Removes the mark that opens this segment, which merges the segment into the one
                // before it. Position 0 would index -1 and throw.
                markList.removeAt(position - 1)
                markListLiveData.value = markList
            }
        })

        converterVM.currentAudioVisualization.observe(this) {
            // Throws if a null visualization is posted.
            binding.splitView.setAudioVisualization(it!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.playView.release()
    }

    override fun onStop() {
        super.onStop()
        binding.playView.onVideoPause()
    }

    companion object {
        @JvmStatic
        fun clearErrorFilesOrFinish(a: AudioSplitActivity) {
            a.converterVM.errorFiles.clear()
            if (a.converterVM.convertParams.isEmpty()) {
                a.finish()
            }
        }

        @JvmStatic
        fun onBackClick(a: AudioSplitActivity, v: View) {
            a.onBackPressed()
        }

        @JvmStatic
        fun onResumeClick(a: AudioSplitActivity, v: View) {
            a.binding.playView.onVideoResume()
        }

        @JvmStatic
        fun onPauseClick(a: AudioSplitActivity, v: View) {
            a.binding.playView.onVideoPause()
        }

        @JvmStatic
        fun onRewindClick(a: AudioSplitActivity, v: View) {
            // Pausing first stops the poll loop, so the 200 ms step is not overwritten. For
            // example, 150 ms steps back to 0 because of the clamp.
            if (a.binding.playView.currentState == 2) {
                a.binding.playView.onVideoPause() //停止播放
            }
            val currentTime = a.binding.playView.currentPositionWhenPlaying
            val newTime = (currentTime - 200).coerceAtLeast(0)
            a.binding.playView.seekTo(newTime)
            a.currentTimeLiveData.value = newTime
        }

        @JvmStatic
        fun onFastForwardClick(a: AudioSplitActivity, v: View) {
            // Same pattern as rewind, but the step forward is clamped at the track duration.
            if (a.binding.playView.currentState == 2) {
                a.binding.playView.onVideoPause() //停止播放
            }
            val currentTime = a.binding.playView.currentPositionWhenPlaying
            val newTime =
                (currentTime + 200).coerceAtMost(a.binding.playView.duration)
            a.binding.playView.seekTo(newTime)
            a.currentTimeLiveData.value = newTime
        }

        @JvmStatic
        fun onAddMarkClick(a: AudioSplitActivity, v: View) {
            val currentTime = a.binding.playView.currentPositionWhenPlaying
            // A new mark must be at least 1 s away from every existing mark and from both ends
            val isInRange = a.markList.any { mark ->
                mark <= currentTime + 999 && currentTime - 999 <= mark
            }
            // Example with marks [5000]: at 5800 the check 5000 <= 6799 and 4801 <= 5000 holds, so
            // the mark is rejected. At 6000 the lower bound 5001 exceeds 5000, so it is accepted.
            // With duration 10000, any time above 9000 is rejected. Sorting keeps segment lookup
            // by index correct.
            if (!isInRange && currentTime >= 1000 && currentTime <= a.binding.playView.duration - 1000) {
                a.markList.add(currentTime)
                // Marks must stay ascending because segment starts and ends are read by index.
                a.markList.sort()
                a.markListLiveData.value = a.markList
            } else {
                ToastUtils.show(a.getString(R.string.msg_minimum_trim_time_is, "1000"))
            }
        }

        @JvmStatic
        fun onOutputSettingsClick(a: AudioSplitActivity, v: View) {
            val dialog =
                AudioOutputSettingDialog.newInstance(
                    ToolsViewModel.audioCompress.id
                )
            dialog.show(a.supportFragmentManager)
        }

        @JvmStatic
        fun onNextClick(a: AudioSplitActivity, v: View) {
            // Computed once so every segment shares the same timestamp and differs only by its
            // index in the name.
            val time = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
            a.lifecycleScope.launch {
                val param = a.converterVM.convertParams.firstOrNull()
                // Tasks need an output format, so nothing is queued until one has been chosen.
                if (param?.audioFormat == null) {
                    ToastUtils.show(R.string.lb_please_select_format)
                    return@launch
                }
                val count = a.markList.size
                if (count < 0) {
                    a.setResult(3)
                    a.finish()
                    return@launch
                }
                // One task per segment between consecutive marks
                for (i in 0..count) {
                    val name =
                        FileUtils.filterFileName("${ToolsViewModel.audioSplit.name}(${i})_$time")
                    val outPath = FileUtils.getOutPath(name, param.audioFormat!!)
                    val end = a.markList.getOrNull(i) ?: a.binding.playView.duration
                    val start = a.markList.getOrNull(i - 1) ?: 0L

                    // Each segment is a copy of the base parameter with only its time range
                    // changed, so format settings carry over.
                    val t = param.copy(
                        startTime = start,
                        endTime = end,
                    )
                    val task = Task(
                        toolId = ToolsViewModel.audioSplit.id,
                        inList = mutableListOf(param.uri),
                        outPath = outPath,
                        convertParams = listOf(t)
                    )
                    // If the service is not bound, the task is skipped without any notice, and the
                    // screen still closes afterwards.
                    a.service?.addTask(task)
                }
                a.setResult(3)
                a.finish()
            }
        }

        @JvmStatic
        fun updatePlayButtons(a: AudioSplitActivity, state: Int) {
            // In state 2 the pause button is shown and the position poll starts. Every other state
            // shows the play button.
            when (state) {
                2 -> {
                    a.binding.play.setVisibility(View.GONE)
                    a.binding.pause.setVisibility(View.VISIBLE)
                    a.handler.post(a.handlerTask)
                }

                else -> {
                    a.binding.play.setVisibility(View.VISIBLE)
                    a.binding.pause.setVisibility(View.GONE)
                }
            }
        }
    }
}
