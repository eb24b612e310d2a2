/*
 * Lets the user order, trim and preview several audio files, then queues one merge task on the
 * bound service. Files arrive from the launching intent or the file picker into converterVM, whose
 * LiveData drives the list, the combined progress bar and the format label. The adapter reports
 * row events back through AudioMergeListener, which switches the current clip, seeks or edits
 * ranges. Playback uses one player: whenever it enters the playing state, handlerTask is posted
 * and reposts itself every 50 ms. The companion's functions take the activity as an argument and
 * use its private members directly.
 */
package com.priratra.converter.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.AudioMergeCallback
import app.ui.listeners.AudioMergeClickListener
import app.ui.listeners.AudioMergeRunnable
import com.priratra.converter.R
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.ActivityAudioMergeBinding
import com.priratra.converter.mgr.AppNav
import com.priratra.converter.ui.adapter.MergeAdapter
import com.priratra.converter.ui.dialog.AudioOutputSettingDialog
import com.priratra.converter.ui.dialog.FileImportFailedDialog
import com.priratra.converter.ui.widget.ClipSelectorView
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.getUri
import com.priratra.converter.utils.show
import com.priratra.converter.utils.toHz
import com.priratra.converter.utils.toKbps
import com.priratra.langlibs.R as LangR
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import kotlinx.coroutines.launch

/**
 * Joins several audio files into one; each file keeps its own start, end and volume, and the
 * files are played back to back in list order.
 */
class AudioMergeActivity : BaseServiceActivity() {
    /**
     * Assigned first thing in onCreate; handlerTask, the observers and the companion functions all
     * read it, so none may run before that.
     */
    private lateinit var binding: ActivityAudioMergeBinding
    /**
     * Created in initView; setListener and the drag callback both use it, so initView must run
     * before them.
     */
    private lateinit var adapter: MergeAdapter

    // Only result code 3 from the picker adds files, as in the other merge screen.
    private val addResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AudioMergeCallback(this))

    /**
     * Bound to the main looper so handlerTask reads the player and writes views on the UI thread;
     * onDestroy clears its queue.
     */
    private val handler = Handler(Looper.getMainLooper())

    // While playing, moves the row cursor and the seek bar every 50 ms; at the end of a clip the
    // next clip becomes current, wrapping to the first after the last.
    private val handlerTask = object : Runnable {
        override fun run() {
            // On any non-playing state the loop ends without reposting, until onPlayStateChanged
            // posts it again.
            if (binding.playView.currentState != GSYVideoView.CURRENT_STATE_PLAYING) {
                return
            }
            val index = converterVM.currentPositionLiveData.value ?: return
            val param = converterVM.convertParams.getOrNull(index) ?: return
            val time = binding.playView.currentPositionWhenPlaying
            // Each file plays from its own start time, as in the video merge screen.
            if (time < param.startTime - 1000) {
                // The 1000 ms margin keeps small lag from causing repeated seeks: with startTime
                // 5000, position 3500 seeks to 5000 while 4200 plays on.
                binding.playView.seekTo(param.startTime)
            }
            // Past endTime the next index is chosen; with three clips, index 2 wraps to 0. The
            // return skips the repost, so a new loop starts only when the player reports playing
            // again.
            if (time >= param.endTime) {
                converterVM.currentPositionLiveData.value =
                    if (index >= converterVM.convertParams.size - 1) 0 else index + 1
                return
            }
            adapter.setProgress(index, time)
            binding.progressBar.updateProgress(index, time)
            // The label reads the value back from progressBar after updateProgress, so it uses the
            // same scale as the total taken from progressBar.max.
            binding.currentTime.text = TimeUtils.getTimeString(binding.progressBar.progress.toLong(), "mm:ss")
            handler.postDelayed(this, 50)
        }
    }

    fun initData() {
        // Each string in the "uris" extra becomes a Uri; a missing extra leaves the list empty,
        // and it is still passed to addUri.
        val uris = mutableListOf<Uri>()
        intent.getStringArrayListExtra("uris")?.forEach {
            uris.add(it.getUri())
        }
        converterVM.addUri(uris, 1)
    }

    private fun initView() {
        initStatusBar(true, binding.statusBar)
        binding.title.text = ToolsViewModel.audioMerge.name
        adapter = MergeAdapter(MergeAdapter.audioMergeType)
        binding.mergeList.layoutManager = LinearLayoutManager(this)
        binding.mergeList.adapter = adapter
        // With no item animator, per-row progress updates and notifyItemMoved redraw in place
        // without animation.
        binding.mergeList.itemAnimator = null
        // itemTouchHelper already exists here, since property initializers run when the activity
        // is constructed, before onCreate.
        itemTouchHelper.attachToRecyclerView(binding.mergeList)
    }

    private fun setClick() {
        // Each button gets its own listener instance, told apart only by the integer passed with
        // the activity.
        binding.back.setOnClickListener(AudioMergeClickListener(this, 0))
        binding.add.setOnClickListener(AudioMergeClickListener(this, 1))
        binding.play.setOnClickListener(AudioMergeClickListener(this, 2))
        binding.pause.setOnClickListener(AudioMergeClickListener(this, 3))
        binding.outputSettings.setOnClickListener(AudioMergeClickListener(this, 4))
        binding.next.setOnClickListener(AudioMergeClickListener(this, 5))
    }

    private fun setListener() {
        converterVM.importStatus.observe(this) {
            // Status 2 shows the loader, 3 hands the loaded waveforms to the adapter and 4 reports
            // that nothing was found; other values change nothing.
            when (it) {
                2 -> showLoading()
                3 -> {
                    hideLoading()
                    adapter.setAudioVisualizationList(converterVM.audioVisualizationList)
                }
                4 -> {
                    hideLoading()
                    ToastUtils.show(LangR.string.lb_no_files_found)
                }
            }
        }

        converterVM.errorFilesLiveData.observe(this) {
            if (it.isNotEmpty()) {
                val dialog = FileImportFailedDialog.newInstance(it)
                dialog.setListener(ServiceDialogListener(this, 1))
                dialog.show(supportFragmentManager)
            }
        }

        converterVM.convertListLiveData.observe(this) { params ->
            // The merged file takes the first file's format and codec.
            params.firstOrNull()?.initAudioCodec()
            binding.selectNum.text = getString(R.string.lb_selected_s, params.size.toString())
            // Each file contributes its startTime to endTime pair in list order; the bar's max,
            // read next, gives the total shown after the slash.
            binding.progressBar.updateTimeList(params.map { it.startTime to it.endTime }.toMutableList())
            binding.totalTime.text = " / " + TimeUtils.getTimeString(binding.progressBar.max.toLong(), "mm:ss")
            adapter.submitList(params)
        }

        converterVM.convertParamsLiveData.observe(this) {
            val param = it.firstOrNull() ?: return@observe
            // Only the first file's settings are shown: its format in upper case, sample rate and
            // bitrate, joined with slashes.
            binding.value.text = "%s/%s/%s".format(
                param.audioFormat()?.uppercase(),
                param.audioSampleRate().toHz(),
                param.audioBitrate().toKbps()
            )
        }

        converterVM.currentConvertParamLiveData.observe(this) {
            // Expects a non-null value; the whole file is loaded and started, and handlerTask then
            // seeks into the clip's range once playing.
            binding.playView.setUp(it!!.uri.toString(), true, "")
            binding.playView.startPlayLogic()
        }

        binding.playView.setGSYStateUiListener(AudioMergeCallback(this))

        adapter.setAudioMergeListener(object : MergeAdapter.AudioMergeListener {
            override fun onClickPlay(position: Int, isCurrent: Boolean) {
                // The current row resumes where it paused; any other row only changes
                // currentPositionLiveData here.
                if (isCurrent) {
                    binding.playView.onVideoResume()
                } else {
                    converterVM.currentPositionLiveData.value = position
                }
                // Posted so it runs after the adapter has moved its selection to this row.
                binding.mergeList.post(AudioMergeRunnable(this@AudioMergeActivity, position, 0))
            }

            override fun onClickPause(position: Int) {
                binding.playView.onVideoPause()
            }

            override fun onMove(viewHolder: RecyclerView.ViewHolder) {
                itemTouchHelper.startDrag(viewHolder)
            }

            override fun onClickRemove(position: Int) {
                // At least one file must remain in the merge list.
                if (converterVM.convertParams.size <= 1) {
                    ToastUtils.show(R.string.lb_file_cannot_empty)
                    return
                }
                converterVM.remove(position)
            }

            override fun onCurrentTimeMove(position: Int, view: ClipSelectorView, time: Long, isCurrent: Boolean) {
                // Moving the cursor on another row makes that row current; on the current row
                // playback pauses first, which also stops handlerTask, so the seek is not
                // overridden.
                if (!isCurrent) {
                    converterVM.currentPositionLiveData.value = position
                } else {
                    binding.playView.onVideoPause()
                    binding.playView.seekTo(time)
                }
            }

            override fun onTimeChange(
                position: Int,
                view: ClipSelectorView,
                duration: Long,
                startTime: Long,
                endTime: Long,
                currentTime: Long,
                isCurrent: Boolean
            ) {
                // The bar's entry for this file is replaced and the total recomputed from its new
                // max.
                binding.progressBar.updateTime(position, startTime, endTime)
                binding.totalTime.text = " / " + TimeUtils.getTimeString(binding.progressBar.max.toLong(), "mm:ss")
                // A current clip now outside its range starts again from the new start time;
                // the row is updated after the touch that changed it.
                if (isCurrent && binding.playView.currentPositionWhenPlaying !in startTime..endTime) {
                    binding.playView.seekTo(startTime)
                    binding.mergeList.post(AudioMergeRunnable(this@AudioMergeActivity, position, 1))
                }
            }

            override fun onVolumeChange(position: Int, volume: Int) {
            }
        })
    }

    /**
     * Vertical drags only; swipe directions are 0, so onSwiped is never called.
     */
    private val itemTouchHelper = ItemTouchHelper(object :
        ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        // Dragging starts only from the row's move handle through startDrag.
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun onMove(
            recyclerView: RecyclerView,
            from: RecyclerView.ViewHolder,
            to: RecyclerView.ViewHolder
        ): Boolean {
            // Playback pauses first so handlerTask stops while indexes shift.
            binding.playView.onVideoPause()
            val fromPosition = from.layoutPosition
            val toPosition = to.layoutPosition
            if (fromPosition == toPosition || toPosition >= converterVM.convertParams.size) {
                return false
            }
            // Parameters and waveforms move together so an index keeps naming one file.
            val param = converterVM.convertParams.removeAt(fromPosition)
            // Remove then insert: moving 0 to 2 in [a, b, c] gives [b, c] and then [b, c, a].
            converterVM.convertParams.add(toPosition, param)
            val waveform = converterVM.audioVisualizationList.removeAt(fromPosition)
            converterVM.audioVisualizationList.add(toPosition, waveform)
            adapter.notifyItemMoved(fromPosition, toPosition)
            // Runs only after both lists and the adapter reflect the new order.
            converterVM.updateParms()
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must exist before the init calls below, which all use it; initView must also
        // precede setListener, which registers on adapter.
        binding = ActivityAudioMergeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initData runs before the observers attach; LiveData hands each new observer its latest
        // value, so a value set meanwhile is still delivered.
        initData()
        initView()
        setClick()
        setListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending handlerTask posts are dropped before the player is released, so none runs
        // against it.
        handler.removeCallbacksAndMessages(null)
        binding.playView.release()
    }

    override fun onStop() {
        super.onStop()
        // Pausing when hidden also ends the handlerTask loop, which stops on any non-playing
        // state.
        binding.playView.onVideoPause()
    }

    companion object {
        @JvmStatic
        fun goBack(a: AudioMergeActivity, v: View) {
            a.finish()
        }

        @JvmStatic
        fun openFileSelector(a: AudioMergeActivity, v: View) {
            // Passes addResultLauncher so files picked there come back through its callback.
            AppNav.toSelectFile(a, ToolsViewModel.audioMerge, a.addResultLauncher, true)
        }

        @JvmStatic
        fun resumePlayback(a: AudioMergeActivity, v: View) {
            a.binding.playView.onVideoResume()
        }

        @JvmStatic
        fun pausePlayback(a: AudioMergeActivity, v: View) {
            a.binding.playView.onVideoPause()
        }

        @JvmStatic
        fun showOutputSettings(a: AudioMergeActivity, v: View) {
            val dialog = AudioOutputSettingDialog.newInstance(ToolsViewModel.audioMerge.id)
            dialog.show(a.supportFragmentManager)
        }

        @JvmStatic
        fun runMergeFromClick(a: AudioMergeActivity, v: View) {
            a.lifecycleScope.launch {
                // The first file decides the output; without it or its audioFormat nothing is
                // queued and a prompt to pick a format is shown.
                val convertParam = a.converterVM.convertParams.firstOrNull()
                val audioFormat = convertParam?.audioFormat
                if (convertParam == null || audioFormat == null) {
                    ToastUtils.show(R.string.lb_please_select_format)
                    return@launch
                }
                // A name edited away from the source file's name is kept; otherwise the tool's
                // name is used.
                val name =
                    if (convertParam.audioName != convertParam.sourceFileName) {
                        convertParam.audioName
                    } else {
                        ToolsViewModel.audioMerge.name
                    }
                // The yyyyMMdd_HHmmss stamp keeps names from repeating for runs in different
                // seconds; filterFileName is applied to the joined name before getOutPath adds the
                // format.
                val dateStr = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
                val fileName = FileUtils.filterFileName("${name}_${dateStr}")
                val outPath = FileUtils.getOutPath(fileName, audioFormat)
                // One task holds every file, in list order, with its own range and volume.
                val task = Task(
                    toolId = ToolsViewModel.audioMerge.id,
                    inList = a.converterVM.convertParams.map { it.uri },
                    outPath = outPath,
                    convertParams = a.converterVM.convertParams
                )
                a.service?.addTask(task)
                // The caller receives result code 3 once the task has been handed to the service.
                a.setResult(3)
                a.finish()
            }
        }

        @JvmStatic
        fun onPlayStateChanged(a: AudioMergeActivity, state: Int) {
            val isPlaying = state == GSYVideoView.CURRENT_STATE_PLAYING
            if (isPlaying) {
                a.binding.play.visibility = View.GONE
                a.binding.pause.visibility = View.VISIBLE
                // Posting here restarts the 50 ms loop each time playback begins or resumes; it
                // ends on the first tick that finds the player not playing.
                a.handler.post(a.handlerTask)
            } else {
                a.binding.play.visibility = View.VISIBLE
                a.binding.pause.visibility = View.GONE
            }
            // Without a current index the buttons still change, but no row is marked.
            val index = a.converterVM.currentPositionLiveData.value ?: return
            a.adapter.setIsPlaying(index, isPlaying)
        }

        @JvmStatic
        fun onFilesPicked(a: AudioMergeActivity, result: ActivityResult) {
            if (result.resultCode == 3) {
                // Only the "uris" parcelable list is read; a missing list adds nothing.
                val uris = result.data?.getParcelableArrayListExtra<Uri>("uris")
                uris?.let { a.converterVM.addUri(it, 1) }
            }
        }

        @JvmStatic
        fun syncItemPlaying(a: AudioMergeActivity, position: Int) {
            // Marks the row from the player's state when this runs, not the state at the time of
            // the click.
            a.adapter.setIsPlaying(position, a.binding.playView.currentState == GSYVideoView.CURRENT_STATE_PLAYING)
        }

        @JvmStatic
        fun resetItemProgress(a: AudioMergeActivity, position: Int) {
            // Puts the row's cursor back at its clip's startTime; an out-of-range position does
            // nothing.
            val param = a.converterVM.convertParams.getOrNull(position) ?: return
            a.adapter.setProgress(position, param.startTime)
        }

        @JvmStatic
        fun clearErrorFiles(a: AudioMergeActivity) {
            a.converterVM.errorFiles.clear()
            // Nothing to merge once every file failed to import.
            if (a.converterVM.convertParams.isEmpty()) {
                a.finish()
            }
        }
    }
}
