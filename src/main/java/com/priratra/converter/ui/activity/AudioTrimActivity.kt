/*
 * Runs a screen for trimming one audio file. It loads the first URI from the intent into
 * converterVM, shows the file in a looping player and keeps the trim range and mode in
 * binding.trimView. Observers and TrimView callbacks keep the labels, the play head and the player
 * position in step with each other. confirmTrim copies the range into every convert param and
 * queues one Task per param on the service. Clicks are wired through AudioTrimClickListener with a
 * numeric code per view, and dialog results come back through AudioTrimValueListener. The
 * companion exposes static forwarders that take the activity as their first argument.
 */
package com.priratra.converter.ui.activity

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.listeners.AudioTrimClickListener
import app.ui.listeners.AudioTrimValueListener
import com.priratra.converter.listener.ValueChangedListener
import com.priratra.converter.R
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.ActivityTrimAudioBinding
import com.priratra.converter.ui.adapter.SelectedFileAdapter
import com.priratra.converter.ui.dialog.AudioOutputSettingDialog
import com.priratra.converter.ui.dialog.FileImportFailedDialog
import com.priratra.converter.ui.dialog.SettingTimeDialog
import com.priratra.converter.ui.dialog.StepLengthDialog
import com.priratra.converter.ui.widget.TrimView
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.getUri
import com.priratra.converter.utils.show
import com.priratra.globallibs.ui.dialog.Tips
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import kotlinx.coroutines.launch

/**
 * Keeps the trim step lengths and a polling Runnable as its own state, while the file list, import
 * status and current param live in converterVM.
 */
class AudioTrimActivity : BaseServiceActivity() {
    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        // binding must be inflated before initView, setClick and setListener run, because all
        // three read the lateinit binding.
        super.onCreate(savedInstanceState)
        binding = ActivityTrimAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The loading overlay stays up until importStatus reports 3 or 4 in setListener.
        showLoading()
        initData()
        initView()
        setClick()
        setListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player's resources when the screen is destroyed.
        binding.playView.release()
    }

    override fun onStop() {
        super.onStop()
        // Pausing stops handlerTask on its next run, because it only reposts itself while the
        // player is in the playing state.
        binding.playView.onVideoPause()
    }

    /**
     * The intent must carry a non-empty "uris" list: each string is turned into a Uri, but only
     * the first one is imported, and first() throws on an empty list.
     */
    fun initData() {
        // 1、添加Uri列表
        val uris = mutableListOf<Uri>()
        intent.getStringArrayListExtra("uris")?.forEach {
            val uri = it.getUri()
            uris.add(uri)
        }
        converterVM.addUri(uris.first(), 1)
    }

    private lateinit var binding: ActivityTrimAudioBinding
    private lateinit var audioAdapter: SelectedFileAdapter

    private fun initView() {
        initStatusBar(true, binding.statusBar)

        audioAdapter = SelectedFileAdapter()
        binding.selectList.adapter = audioAdapter
        // Looping playback keeps the preview running, and resumePlayback and onTimeChange keep it
        // inside or around the trim range.
        binding.playView.isLooping = true

        // The "300ms" text matches the 300L defaults of startStepLength and endStepLength.
        binding.startTimeAdjustText.text =
            getString(
                R.string.msg_current_step_size_is,
                "300ms"
            )
        binding.endTimeAdjustText.text =
            getString(R.string.msg_current_step_size_is, "300ms")
        // The count starts at 1 because initData imports a single URI.
        binding.selectNum.text = getString(R.string.lb_selected_s, "1")
    }

    /********************************************************************** 事件监听 *******************************************************************************/
    private fun setClick() {
        // Each view gets its own integer code; the codes do not follow the order of the rows, for
        // example the end-time add button uses 1.
        binding.back.setOnClickListener(AudioTrimClickListener(this, 0))
        binding.settingStartTime.setOnClickListener(AudioTrimClickListener(this, 10))
        binding.settingEndTime.setOnClickListener(AudioTrimClickListener(this, 11))
        binding.play.setOnClickListener(AudioTrimClickListener(this, 12))
        binding.pause.setOnClickListener(AudioTrimClickListener(this, 13))
        binding.startTimeAdjust.time.setOnClickListener(AudioTrimClickListener(this, 14))
        binding.startTimeAdjust.sub.setOnClickListener(AudioTrimClickListener(this, 15))
        binding.startTimeAdjust.add.setOnClickListener(AudioTrimClickListener(this, 16))
        binding.endTimeAdjust.time.setOnClickListener(AudioTrimClickListener(this, 17))
        binding.endTimeAdjust.sub.setOnClickListener(AudioTrimClickListener(this, 18))
        binding.endTimeAdjust.add.setOnClickListener(AudioTrimClickListener(this, 1))
        binding.trimMiddle.setOnClickListener(AudioTrimClickListener(this, 2))
        binding.trimBothEnds.setOnClickListener(AudioTrimClickListener(this, 3))
        binding.setAsStart.setOnClickListener(AudioTrimClickListener(this, 4))
        binding.setAsEnd.setOnClickListener(AudioTrimClickListener(this, 5))
        binding.outputSettings.setOnClickListener(AudioTrimClickListener(this, 6))
        binding.cover.setOnClickListener(AudioTrimClickListener(this, 7))
        binding.selectNum.setOnClickListener(AudioTrimClickListener(this, 8))
        binding.next.setOnClickListener(AudioTrimClickListener(this, 9))
    }

    fun onBackClicked(view: View) {
        finish()
    }

    fun decreaseStartTime(view: View) {
        // Moves the TrimView start back by the current start step in milliseconds, 300 unless
        // changed through showStartStepDialog.
        binding.trimView.subStartTime(startStepLength)
    }

    fun increaseStartTime(view: View) {
        binding.trimView.addStartTime(startStepLength)
    }

    fun decreaseEndTime(view: View) {
        // The end handle uses its own step length, so the start and end handles can move by
        // different amounts.
        binding.trimView.subEndTime(endStepLength)
    }

    fun increaseEndTime(view: View) {
        binding.trimView.addEndTime(endStepLength)
    }


    fun selectTrimMiddle(view: View) {
        binding.trimView.setTrimMethod(isTrimMiddle = true)
    }

    fun selectTrimBothEnds(view: View) {
        binding.trimView.setTrimMethod(isTrimMiddle = false)
    }

    fun setStartFromPlayPosition(view: View) {
        // Takes the player's current position in milliseconds as the new start of the range.
        binding.trimView.setStartTime(binding.playView.currentPositionWhenPlaying)
    }

    fun setEndFromPlayPosition(view: View) {
        binding.trimView.setEndTime(binding.playView.currentPositionWhenPlaying)
    }

    /**
     * Seeds the dialog with the current range and the player's duration; the true flag marks it as
     * the start-time dialog, and its result comes back through listener code 3.
     */
    fun showStartTimeDialog(view: View) {
        val startTime = binding.trimView.getStartTime()
        val endTime = binding.trimView.getEndTime()
        val dialog = SettingTimeDialog.newInstance(
            startTime,
            endTime,
            binding.playView.duration,
            true
        )
            .setDialogListener(AudioTrimValueListener(this, 3) as ValueChangedListener<Pair<Long, Long>>)
        dialog.show(supportFragmentManager)
    }

    fun applyTrimRange(it: Pair<Long, Long>) {
        // Sets start before end from the dialog's pair.
        binding.trimView.setStartTime(it.first)
        binding.trimView.setEndTime(it.second)
    }

    /**
     * Same as showStartTimeDialog, but the flag is false and the result comes back through
     * listener code 4.
     */
    fun showEndTimeDialog(view: View) {
        val startTime = binding.trimView.getStartTime()
        val endTime = binding.trimView.getEndTime()
        val dialog = SettingTimeDialog.newInstance(
            startTime,
            endTime,
            binding.playView.duration,
            false
        )
            .setDialogListener(AudioTrimValueListener(this, 4) as ValueChangedListener<Pair<Long, Long>>)
        dialog.show(supportFragmentManager)
    }

    fun applyEndTrimRange(it: Pair<Long, Long>) {
        binding.trimView.setStartTime(it.first)
        binding.trimView.setEndTime(it.second)
    }

    fun resumePlayback(view: View) {
        // In trim-middle mode a play head at or past the end is rewound first; for example, with
        // start 2000, end 5000 and position 5000 it seeks to 2000 before resuming.
        if (binding.trimView.isTrimMiddle) {
            val currentPosition = binding.playView.currentPositionWhenPlaying
            if (currentPosition >= binding.trimView.getEndTime()) {
                binding.playView.seekTo(binding.trimView.getStartTime())
            }
        }
        binding.playView.onVideoResume()
    }

    fun pausePlayback(view: View) {
        binding.playView.onVideoPause()
    }

    fun showStartStepDialog(view: View) {
        // The dialog opens with the current start step, and the chosen value returns through
        // listener code 1 to applyStartStepLength.
        val dialog = StepLengthDialog.newInstance(startStepLength)
        dialog.setDialogListener(AudioTrimValueListener(this, 1) as ValueChangedListener<Long>)

        dialog.show(supportFragmentManager)
    }

    /**
     * Stores the new step and shows it formatted on the button, but the message gets the raw
     * number; for example, 500 puts "500" into msg_current_step_size_is, not "500ms".
     */
    fun applyStartStepLength(it: Long) {
        startStepLength = it
        binding.startTimeAdjust.time.text = TimeUtils.formatToMsOrSec(it)
        binding.startTimeAdjustText.text =
            getString(R.string.msg_current_step_size_is, it.toString())
    }

    fun showEndStepDialog(view: View) {
        // Opens the step dialog for the end handle; the chosen value returns through listener code
        // 2 to applyEndStepLength.
        val dialog = StepLengthDialog.newInstance(endStepLength)
        dialog.setDialogListener(AudioTrimValueListener(this, 2) as ValueChangedListener<Long>)

        dialog.show(supportFragmentManager)
    }

    /**
     * Mirrors applyStartStepLength for the end handle and its label.
     */
    fun applyEndStepLength(it: Long) {
        endStepLength = it
        binding.endTimeAdjust.time.text = TimeUtils.formatToMsOrSec(it)
        binding.endTimeAdjustText.text =
            getString(R.string.msg_current_step_size_is, it.toString())
    }

    fun showOutputSettings(view: View) {
        // The dialog is keyed by the audioCompress tool id, not by audioTrim.
        val dialog = AudioOutputSettingDialog.newInstance(
            ToolsViewModel.audioCompress.id,
        )
        dialog.show(supportFragmentManager)
    }

    fun hideSelectList(view: View) {
        binding.groupSelectList.visibility = View.GONE
    }

    /**
     * The list group's new visibility depends on the cover's visibility, not on its own: the list
     * is shown when the cover is GONE.
     */
    fun toggleSelectList(view: View) {
        binding.groupSelectList.visibility =
            if (binding.cover.visibility == View.GONE) View.VISIBLE else View.GONE
    }

    fun confirmTrim(view: View) {
        // The range and mode are read on the main thread before the coroutine starts, so later
        // edits do not change this batch.
        val startTime = binding.trimView.getStartTime()
        val endTime = binding.trimView.getEndTime()
        val selectedTime = binding.trimView.getSelectedTime()
        val trimMiddle = binding.trimView.isTrimMiddle

        // 剪辑时长不能小于1S
        if (selectedTime < 1000) {
            val msg = getString(R.string.msg_minimum_trim_time_is, "1000")
            ToastUtils.show(msg)
            return
        }

        // Runs in lifecycleScope, so the work is dropped if the activity is destroyed first.
        lifecycleScope.launch ll@{
            // 文件未加载完成直接跳过
            if (converterVM.convertParams.isEmpty() ||
                converterVM.convertParams[0].audioFormat == null
            ) {
                ToastUtils.show(R.string.lb_please_select_format)
                return@ll
            }

            // One timestamp is shared by every task in this batch, so all output names get the
            // same suffix.
            val x = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
            for (param in converterVM.convertParams) {
                param.startTime = startTime
                param.endTime = endTime
                param.isTrimMiddle = trimMiddle

                // The name is chosen as audioName if it differs from sourceFileName, else
                // videoName if that differs, else the tool's name; "_" plus the timestamp is
                // appended and the result is filtered.
                val fileName = when {
                    param.audioName != param.sourceFileName -> {
                        param.audioName
                    }

                    param.videoName != param.sourceFileName -> {
                        param.videoName
                    }

                    else -> ToolsViewModel.audioTrim.name
                }.let { FileUtils.filterFileName(it + "_" + x) }

                // Each task carries exactly one input URI and one param, with the output path
                // built from the chosen name and that param's audio format.
                val task = Task(
                    toolId = ToolsViewModel.audioTrim.id,
                    inList = mutableListOf(param.uri),
                    outPath = FileUtils.getOutPath(
                        fileName, param.audioFormat!!
                    ),
                    convertParams = listOf(param)
                )
                // 添加到任务列表
                service?.addTask(task)
            }

            // Result code 3 is set only after the loop has offered every param to the service.
            setResult(3)
            finish()
        }
    }

    /********************************************************************** 事件监听 end ****************************************************************************/

    /***************************************************************** 状态监听 ************************************************************************/
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Polls the play position every 50 ms while playing and feeds it to TrimView, which in turn
     * triggers onTimeChange; onPlayStateChanged starts it when playback starts.
     */
    private val handlerTask: Runnable = object : Runnable {
        override fun run() {
            if (binding.playView.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
                val currentTime = binding.playView.currentPositionWhenPlaying
                binding.trimView.setCurrentTime(currentTime)
                handler.postDelayed(this, 50)
            }
        }
    }

    private fun setListener() {
        // Handles status 2 by showing loading, 3 by hiding it and 4 by hiding it and showing a "no
        // files" toast; null and any other value are ignored.
        converterVM.importStatus.observe(this) {
            if (it == null) {
                return@observe
            }

            if (it == 3) {
                hideLoading()
            } else if (it == 2) {
                showLoading()
            } else if (it == 4) {
                hideLoading()
                ToastUtils.show(com.priratra.langlibs.R.string.lb_no_files_found)
            }
        }

        converterVM.errorFilesLiveData.observe(this) {
            // 如果有导入失败的，需要提示用户
            if (it.isNotEmpty()) {
                // The dialog's result is routed through ServiceDialogListener with code 3.
                val dialog = FileImportFailedDialog.newInstance(it)
                dialog.setListener(ServiceDialogListener(this, 3))
                dialog.show(supportFragmentManager)
            }
        }

        converterVM.convertListLiveData.observe(this) {
            if (it.isEmpty()) {
                return@observe
            }

            // Each param's audio codec is set up before the adapter is refreshed; the adapter is
            // given converterVM.uris, not the observed list.
            it.forEach { it.initAudioCodec() }
            audioAdapter.submitList(converterVM.uris)
        }

        /**
         * 切换文件时及时更新ui
         */
        converterVM.currentConvertParamLiveData.observe(this) {
            // Switching files resets TrimView to the new duration, shows the format in upper case
            // and restarts the player on the new URI; a null param would throw here.
            binding.trimView.initTime(it!!.audioDuration)
            binding.value.text = it.audioFormat()?.uppercase()
            binding.playView.setUp(it.uri.toString(), true, "")
            binding.playView.startPlayLogic()
        }

        audioAdapter.setListener(object : SelectedFileAdapter.Listener {
            override fun onDelete(position: Int, uri: Uri) {
                // Deletion is refused while fewer than 2 params remain, so the list never becomes
                // empty through this adapter.
                if (converterVM.convertParams.size < 2) {
                    Tips.tip(R.string.lb_file_cannot_empty)
                    return
                }
                converterVM.convertParams.removeAt(position)
                converterVM.updateParms()
            }

            override fun onItemClick(position: Int, uri: Uri) {
                // Clicking the item already shown does nothing; any other item updates the
                // position LiveData and closes the list.
                if (converterVM.currentPositionLiveData.value == position) {
                    return
                }

                converterVM.currentPositionLiveData.value = position
                binding.groupSelectList.visibility = View.GONE
            }
        })

        binding.trimView.setListener(object : TrimView.TrimListener {
            override fun onTimeChange(
                trimView: TrimView,
                totalDuration: Long,
                startTime: Long,
                endTime: Long,
                currentTime: Long
            ) {
                // The labels are refreshed on every time change, including each 50 ms poll from
                // handlerTask.
                binding.startTime.text = TimeUtils.formatToMinSecMs(startTime)
                binding.endTime.text = TimeUtils.formatToMinSecMs(endTime)
                binding.currentPosition.text = getString(
                    R.string.lb_current_position,
                    TimeUtils.formatToMinSecMs(currentTime)
                )
                binding.selectedTime.text =
                    TimeUtils.formatToMinSecMs(trimView.getSelectedTime())


                // 如果是中间裁剪，则判断当前剪辑预览时间是否超过结束时间，超过则暂停
                if (trimView.isTrimMiddle) {
                    if (currentTime >= endTime) {
                        binding.playView.onVideoPause()
                    }
                } else {
                    // 判断currentTime是否在startTime和endTime之间，如果在 则跳到endTime
                    val minDelay: Long = 1
                    if (startTime + minDelay <= currentTime && currentTime < endTime) {
                        binding.playView.seekTo(endTime)
                    }
                }
            }

            override fun onTrimMethodChange(trimView: TrimView, trimMiddle: Boolean) {
                // Keeps the two mode buttons mutually exclusive in their selected state.
                binding.trimMiddle.isSelected = trimMiddle
                binding.trimBothEnds.isSelected = !trimMiddle
            }

            override fun onCurrentTimeMove(trimView: TrimView, currentTime: Long) {
                // Dragging the play head pauses playback first, then seeks to the dragged time.
                if (binding.playView.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
                    binding.playView.onVideoPause()
                }
                binding.playView.seekTo(currentTime)
            }
        })

        // Player state changes reach onPlayStateChanged through listener code 0.
        binding.playView.setGSYStateUiListener(AudioTrimValueListener(this, 0))

        converterVM.currentAudioVisualization.observe(this) {
            // Passes the waveform data to TrimView; a null value would throw.
            binding.trimView.setAudioVisualization(it!!)
        }
    }

    /**
     * Step lengths in milliseconds, used by the add and sub buttons of each handle.
     */
    private var startStepLength: Long = 300L
    private var endStepLength: Long = 300L
    /***************************************************************** 状态监听 end ************************************************************************/

    companion object {
        @JvmStatic
        fun clearErrorsAndFinishIfEmpty(a: AudioTrimActivity) {
            a.converterVM.errorFiles.clear()
            // 如果所有文件全部导入失败，直接退出
            if (a.converterVM.convertParams.isEmpty()) {
                a.finish()
            }
        }

        /**
         * Static forwarders that each pass the view or value on to the matching instance method.
         */
        @JvmStatic
        fun onBackClicked(a: AudioTrimActivity, v: View) = a.onBackClicked(v)

        @JvmStatic
        fun increaseEndTime(a: AudioTrimActivity, v: View) = a.increaseEndTime(v)

        @JvmStatic
        fun selectTrimMiddle(a: AudioTrimActivity, v: View) = a.selectTrimMiddle(v)

        @JvmStatic
        fun selectTrimBothEnds(a: AudioTrimActivity, v: View) = a.selectTrimBothEnds(v)

        @JvmStatic
        fun setStartFromPlayPosition(a: AudioTrimActivity, v: View) = a.setStartFromPlayPosition(v)

        @JvmStatic
        fun setEndFromPlayPosition(a: AudioTrimActivity, v: View) = a.setEndFromPlayPosition(v)

        @JvmStatic
        fun showOutputSettings(a: AudioTrimActivity, v: View) = a.showOutputSettings(v)

        @JvmStatic
        fun hideSelectList(a: AudioTrimActivity, v: View) = a.hideSelectList(v)

        @JvmStatic
        fun toggleSelectList(a: AudioTrimActivity, v: View) = a.toggleSelectList(v)

        @JvmStatic
        fun confirmTrim(a: AudioTrimActivity, v: View) = a.confirmTrim(v)

        @JvmStatic
        fun showStartTimeDialog(a: AudioTrimActivity, v: View) = a.showStartTimeDialog(v)

        @JvmStatic
        fun showEndTimeDialog(a: AudioTrimActivity, v: View) = a.showEndTimeDialog(v)

        @JvmStatic
        fun resumePlayback(a: AudioTrimActivity, v: View) = a.resumePlayback(v)

        @JvmStatic
        fun pausePlayback(a: AudioTrimActivity, v: View) = a.pausePlayback(v)

        @JvmStatic
        fun showStartStepDialog(a: AudioTrimActivity, v: View) = a.showStartStepDialog(v)

        @JvmStatic
        fun decreaseStartTime(a: AudioTrimActivity, v: View) = a.decreaseStartTime(v)

        @JvmStatic
        fun increaseStartTime(a: AudioTrimActivity, v: View) = a.increaseStartTime(v)

        @JvmStatic
        fun showEndStepDialog(a: AudioTrimActivity, v: View) = a.showEndStepDialog(v)

        @JvmStatic
        fun decreaseEndTime(a: AudioTrimActivity, v: View) = a.decreaseEndTime(v)

        @JvmStatic
        fun applyStartStepLength(a: AudioTrimActivity, v: Long) = a.applyStartStepLength(v)

        @JvmStatic
        fun applyEndStepLength(a: AudioTrimActivity, v: Long) = a.applyEndStepLength(v)

        @JvmStatic
        fun applyTrimRange(a: AudioTrimActivity, v: Pair<Long, Long>) = a.applyTrimRange(v)

        @JvmStatic
        fun applyEndTrimRange(a: AudioTrimActivity, v: Pair<Long, Long>) = a.applyEndTrimRange(v)

        /**
         * Swaps the play and pause buttons, and on entering the playing state posts handlerTask to
         * start the 50 ms position polling.
         */
        @JvmStatic
        fun onPlayStateChanged(a: AudioTrimActivity, state: Int) {
            if (state == GSYVideoView.CURRENT_STATE_PLAYING) {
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
