/*
 * Collects the videos to separate, previews the current one's sound, and queues one audio task and
 * one video task per file. Files come from the launching intent's "uris" extra or from the file
 * picker and are handed to converterVM. Its LiveData then drives the screen: import status, failed
 * imports, the file list and counters, the current file loaded into the player, and that file's
 * names and output summary. User edits go back through converterVM, whose current param holds both
 * output names. The companion functions take the activity as their first argument, which lets them
 * reach its private binding and launcher.
 */
package com.priratra.converter.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import app.ui.listeners.ActivityCallbackDispatcher
import app.ui.listeners.AudioVideoSeparationClickListener
import com.priratra.converter.R
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.ActivityAudioVideoSeparationBinding
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.mgr.AppNav
import com.priratra.converter.ui.adapter.SelectedFileAdapter
import com.priratra.converter.ui.dialog.AudioOutputSettingDialog
import com.priratra.converter.ui.dialog.FileImportFailedDialog
import com.priratra.converter.ui.widget.AudioProgressView
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.getUri
import com.priratra.converter.utils.show
import com.priratra.converter.utils.toHz
import com.priratra.converter.utils.toKbps
import com.priratra.globallibs.ui.dialog.Tips
import com.priratra.langlibs.R as LangR
import kotlinx.coroutines.launch

/**
 * Splits each selected video into an audio file (tool 4101) and a video file without sound
 * (tool 4102).
 */
class AudioVideoSeparationActivity : BasePlayActivity(Player.REPEAT_MODE_OFF) {
    /**
     * Inflated in onCreate before anything else runs; every view access in this class goes through
     * it.
     */
    private lateinit var binding: ActivityAudioVideoSeparationBinding
    /**
     * Created in initView, and setListener attaches its listener, so initView must run first.
     */
    private lateinit var selectedFileAdapter: SelectedFileAdapter

    // Only result code 3 from the picker adds files.
    private val addResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityCallbackDispatcher(this, 2))

    /**
     * Turns the "uris" string extra into Uris and hands them to converterVM with the same second
     * argument, 1, that picker results use; a missing extra passes an empty list.
     */
    fun initData() {
        val uris = mutableListOf<Uri>()
        intent.getStringArrayListExtra("uris")?.forEach {
            uris.add(it.getUri())
        }
        converterVM.addUri(uris, 1)
    }

    /**
     * The player comes from BasePlayActivity, so the preview view and the audio controls drive one
     * shared player.
     */
    private fun initView() {
        initStatusBar(true, binding.statusBar)
        binding.topBar.title.setText(LangR.string.btn_audio_video_separation)
        binding.playView.player = player
        selectedFileAdapter = SelectedFileAdapter()
        binding.selectList.adapter = selectedFileAdapter
    }

    /**
     * One listener per view, told apart only by the index; the views run in the same order as the
     * companion handlers from goBack to startSeparation, indices 0 to 9.
     */
    private fun setClick() {
        binding.topBar.back.setOnClickListener(AudioVideoSeparationClickListener(this, 0))
        binding.add.setOnClickListener(AudioVideoSeparationClickListener(this, 1))
        binding.videoNameBar.setOnClickListener(AudioVideoSeparationClickListener(this, 2))
        binding.audioNameBar.setOnClickListener(AudioVideoSeparationClickListener(this, 3))
        binding.audioPlay.setOnClickListener(AudioVideoSeparationClickListener(this, 4))
        binding.audioPause.setOnClickListener(AudioVideoSeparationClickListener(this, 5))
        binding.selectNum.setOnClickListener(AudioVideoSeparationClickListener(this, 6))
        binding.cover.setOnClickListener(AudioVideoSeparationClickListener(this, 7))
        binding.outputSettings.setOnClickListener(AudioVideoSeparationClickListener(this, 8))
        binding.next.setOnClickListener(AudioVideoSeparationClickListener(this, 9))
    }

    private fun setListener() {
        // Status 2 shows the loading view, 3 hides it, and 4 hides it and reports that no files
        // were found; any other value leaves the screen as it is.
        converterVM.importStatus.observe(this) {
            when (it) {
                2 -> showLoading()
                3 -> hideLoading()
                4 -> {
                    hideLoading()
                    ToastUtils.show(LangR.string.lb_no_files_found)
                }
            }
        }

        // Only a non-empty list of failed files opens the dialog; an empty update shows nothing.
        converterVM.errorFilesLiveData.observe(this) {
            if (it.isNotEmpty()) {
                val dialog = FileImportFailedDialog.newInstance(it)
                dialog.setListener(ServiceDialogListener(this, 4))
                dialog.show(supportFragmentManager)
            }
        }

        converterVM.convertListLiveData.observe(this) { params ->
            // Each file keeps its own audio and video format for its two outputs.
            params.forEach {
                it.initAudioCodec()
                it.initVideoCodec()
            }
            // Both counters show the number of files, although each file later becomes two tasks
            // in startSeparation.
            binding.selectNum.text = getString(R.string.lb_selected_s, params.size.toString())
            binding.processingNumber.text = getString(R.string.lb_processing_s, params.size.toString())
            selectedFileAdapter.submitList(converterVM.uris)
        }

        converterVM.currentConvertParamLiveData.observe(this) {
            // Loads the chosen file and prepares it without starting playback; only the play
            // button starts it.
            player.setMediaItem(MediaItem.fromUri(it!!.uri))
            player.prepare()
            // The progress range is the audio duration, and player positions are passed to the
            // view unchanged, so both must use one unit.
            binding.audioProgressView.initData(it.audioDuration)
            binding.audioTotalTime.text = " / " + TimeUtils.formatToMinSec(it.audioDuration)
        }

        // Names and output values follow every change of the current file.
        converterVM.convertParamsLiveData.observe(this) {
            // Nothing is shown until converterVM has a current file.
            val param = converterVM.currentConvertParam ?: return@observe
            binding.videoNameBar.setValue(param.videoName)
            binding.audioNameBar.setValue(param.audioName)
            // Joins format, sample rate and bitrate with slashes, as in MP3/<rate>/<bitrate>, with
            // toHz and toKbps rendering the numbers; a null format prints as the text null.
            binding.outputValue.text = "%s/%s/%s".format(
                param.audioFormat()?.uppercase(),
                param.audioSampleRate().toHz(),
                param.audioBitrate().toKbps()
            )
        }

        converterVM.currentAudioVisualization.observe(this) {
            binding.audioProgressView.setAudioVisualization(it!!)
        }

        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Exactly one of the play and pause buttons is visible, and it follows the
                // player's actual state rather than the taps.
                binding.audioPlay.visibility = if (isPlaying) View.GONE else View.VISIBLE
                binding.audioPause.visibility = if (isPlaying) View.VISIBLE else View.GONE
            }
        })

        binding.audioProgressView.setListener(object : AudioProgressView.AudioProgressListener {
            override fun onCurrentTimeMove(view: AudioProgressView, currentTime: Long) {
                // Pausing before the seek keeps the player from moving on while the user drags;
                // the label takes the dragged time directly.
                player.pause()
                player.seekTo(currentTime)
                binding.audioCurrentTime.text = TimeUtils.formatToMinSec(currentTime)
            }
        })

        selectedFileAdapter.setListener(object : SelectedFileAdapter.Listener {
            override fun onItemClick(position: Int, uri: Uri) {
                // Tapping the file that is already current changes nothing and leaves the list
                // open; tapping another file makes it current and closes the list.
                if (converterVM.currentPositionLiveData.value != position) {
                    converterVM.currentPositionLiveData.value = position
                    binding.groupSelectList.visibility = View.GONE
                }
            }

            override fun onDelete(position: Int, uri: Uri) {
                // At least one file must always remain in the list.
                if (converterVM.convertParams.size < 2) {
                    Tips.tip(R.string.lb_file_cannot_empty)
                    return
                }
                converterVM.remove(position)
            }
        })
    }

    /**
     * Copies the player's position into the progress view and the time label, the reverse of
     * onCurrentTimeMove.
     */
    override fun playingUpdateView() {
        val time = player.currentPosition
        binding.audioProgressView.setCurrentTime(time)
        binding.audioCurrentTime.text = TimeUtils.formatToMinSec(time)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioVideoSeparationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initData runs before the observers exist; LiveData still hands each new observer its
        // latest value, so the first import is shown. initView must come before setListener, which
        // uses the adapter that initView creates.
        initData()
        initView()
        setClick()
        setListener()
    }

    companion object {
        /**
         * The handlers are static so Java callers can reach them with the activity passed in;
         * being in the companion lets them use its private members.
         */
        @JvmStatic
        fun goBack(a: AudioVideoSeparationActivity, v: View) {
            a.finish()
        }

        @JvmStatic
        fun openFileSelector(a: AudioVideoSeparationActivity, v: View) {
            AppNav.toSelectFile(a, ToolsViewModel.audioVideoSeparation, a.addResultLauncher, true)
        }

        @JvmStatic
        fun renameVideo(a: AudioVideoSeparationActivity, v: View) {
            // The input is awaited inside lifecycleScope, so the coroutine is cancelled together
            // with the activity.
            a.lifecycleScope.launch {
                val str = AppMgr.inputDialog(a, LangR.string.btn_rename, a.converterVM.currentConvertParam?.videoName)
                a.converterVM.currentConvertParam?.let {
                    // An empty name after filtering keeps the previous one.
                    val name = FileUtils.filterFileName(str ?: "")
                    if (name.isNotEmpty()) {
                        it.videoName = name
                    }
                    a.converterVM.updateParms()
                }
            }
        }

        @JvmStatic
        fun renameAudio(a: AudioVideoSeparationActivity, v: View) {
            a.lifecycleScope.launch {
                // Same steps as renameVideo, for the audio name; both names are filtered again
                // when startSeparation builds the output paths.
                val str = AppMgr.inputDialog(a, LangR.string.btn_rename, a.converterVM.currentConvertParam?.audioName)
                a.converterVM.currentConvertParam?.let {
                    val name = FileUtils.filterFileName(str ?: "")
                    if (name.isNotEmpty()) {
                        it.audioName = name
                    }
                    a.converterVM.updateParms()
                }
            }
        }

        @JvmStatic
        fun playAudio(a: AudioVideoSeparationActivity, v: View) {
            a.player.play()
        }

        @JvmStatic
        fun pauseAudio(a: AudioVideoSeparationActivity, v: View) {
            a.player.pause()
        }

        @JvmStatic
        fun toggleSelectList(a: AudioVideoSeparationActivity, v: View) {
            // Flips between shown and hidden; any state other than GONE, INVISIBLE included,
            // counts as shown and is hidden.
            a.binding.groupSelectList.visibility =
                if (a.binding.groupSelectList.visibility == View.GONE) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun hideSelectList(a: AudioVideoSeparationActivity, v: View) {
            a.binding.groupSelectList.visibility = View.GONE
        }

        @JvmStatic
        fun showOutputSettings(a: AudioVideoSeparationActivity, v: View) {
            // Opened with the audio tool's id, the same id that each file's audio task carries in
            // startSeparation.
            val dialog = AudioOutputSettingDialog.newInstance(ToolsViewModel.audioVideoSeparationAudio.id)
            dialog.show(a.supportFragmentManager)
        }

        @JvmStatic
        fun startSeparation(a: AudioVideoSeparationActivity, v: View) {
            a.lifecycleScope.launch {
                // An empty list stops here with a toast and queues nothing, even though onDelete
                // normally keeps at least one file.
                if (a.converterVM.convertParams.isEmpty()) {
                    ToastUtils.show(R.string.lb_please_select_format)
                    return@launch
                }
                // One timestamp for the batch; both outputs of a file share it.
                val time = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
                for (param in a.converterVM.convertParams) {
                    // The filter runs on name plus time, so a name that filters to nothing still
                    // yields _<time>.
                    val audioPath = FileUtils.getOutPath(FileUtils.filterFileName("${param.audioName}_$time"), param.audioFormat())
                    var videoPath = FileUtils.getOutPath(FileUtils.filterFileName("${param.videoName}_$time"), param.videoFormat())
                    // Neither file exists yet, so a shared name and format would give one path;
                    // the video then takes the next free name, as getOutPath names copies.
                    if (videoPath == audioPath) {
                        // Example: audio and video both named clip with one format would share
                        // clip_<time>, so the video uses clip(1)_<time>, and getOutPath numbers
                        // that name too if it is taken.
                        videoPath = FileUtils.getOutPath(FileUtils.filterFileName("${param.videoName}(1)_$time"), param.videoFormat())
                    }
                    // Both tasks read the same source Uri and share the same param object, so they
                    // see one set of settings and names.
                    val audioTask = Task(
                        toolId = ToolsViewModel.audioVideoSeparationAudio.id,
                        inList = mutableListOf(param.uri),
                        outPath = audioPath,
                        convertParams = listOf(param)
                    )
                    val videoTask = Task(
                        toolId = ToolsViewModel.audioVideoSeparationVideo.id,
                        inList = mutableListOf(param.uri),
                        outPath = videoPath,
                        convertParams = listOf(param)
                    )
                    // addTask is called audio first, then video, file by file in list order.
                    a.service?.addTask(audioTask)
                    a.service?.addTask(videoTask)
                }
                // Returns result code 3, the same code this screen accepts from the file picker,
                // then closes.
                a.setResult(3)
                a.finish()
            }
        }

        @JvmStatic
        fun onFileSelectResult(a: AudioVideoSeparationActivity, result: ActivityResult) {
            // Any other result code, a cancelled picker included, adds nothing.
            if (result.resultCode == 3) {
                // The picker sends Parcelable Uris under "uris", while the launching intent sends
                // strings under the same key.
                val uris = result.data?.getParcelableArrayListExtra<Uri>("uris")
                uris?.let { a.converterVM.addUri(it, 1) }
            }
        }

        @JvmStatic
        fun clearErrorsAndFinish(a: AudioVideoSeparationActivity) {
            a.converterVM.errorFiles.clear()
            // Nothing to separate once every file failed to import.
            if (a.converterVM.convertParams.isEmpty()) {
                a.finish()
            }
        }
    }
}
