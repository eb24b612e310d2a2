/*
 * Lets the user pick a crop area on one imported video and queue a crop task for it. onCreate
 * imports the first URI from the "uris" intent extra into converterVM, and the convertListLiveData
 * observer then sets up the seek bar, the ratio list and the player. Player callbacks reach the
 * companion functions through VideoCropListener, which swap the play and pause buttons and start a
 * 50 ms polling runnable that moves the seek bar. submitCrop copies the crop view's edge ratios
 * onto the first convert param, builds a Task, hands it to the service, sets result 3 and
 * finishes.
 */
package com.priratra.converter.ui.activity

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import app.ui.listeners.VideoCropListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.VideoCropClickListener
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.FormatModel
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.ActivityVideoCropBinding
import com.priratra.converter.ui.adapter.RatioAdapter
import com.priratra.converter.ui.dialog.FileImportFailedDialog
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.getUri
import com.priratra.converter.utils.show
import com.priratra.langlibs.R
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import kotlinx.coroutines.launch

class VideoCropActivity : BaseServiceActivity() {

    lateinit var binding: ActivityVideoCropBinding
    private lateinit var adapter: RatioAdapter
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 50 ms only while the player is PLAYING, and stops once it leaves that
     * state; onPlayStateChanged posts it again when playback resumes.
     */
    private val handlerTask = object : Runnable {
        override fun run() {
            if (binding.playView.currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                val currentPosition: Long = binding.playView.currentPositionWhenPlaying
                binding.seekBar.progress = currentPosition.toInt()
                binding.currentTime.text = TimeUtils.formatToMinSec(currentPosition)
                handler.postDelayed(this, 50)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoCropBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The loading view stays up until importStatus reports 3 or 4.
        showLoading()
        initData()
        initView()
        // setClick and setListener both use adapter, which is only assigned in initView, so they
        // must run after it or the lateinit access throws.
        setClick()
        setListener()
    }

    private fun initView() {
        initStatusBar(true, binding.statusBar)
        binding.playView.hideAll()
        binding.playView.disableTouch()

        binding.topBar.title.setText(R.string.btn_video_crop)

        adapter = RatioAdapter()
        binding.ratioList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.ratioList.adapter = adapter
        binding.ratioList.itemAnimator = null
    }

    private fun setClick() {
        binding.topBar.back.setOnClickListener(VideoCropClickListener(this, 0))

        binding.play.setOnClickListener(VideoCropClickListener(this, 1))
        binding.pause.setOnClickListener(VideoCropClickListener(this, 2))
        binding.next.setOnClickListener(VideoCropClickListener(this, 3))

        adapter.setClickListener(VideoCropListener(this))
    }

    private fun setListener() {
        // Status 2 shows loading, 3 hides it, and 4 hides it and shows a no-files toast; any other
        // value is ignored.
        converterVM.importStatus.observe(this) { status ->
            when (status) {
                3 -> {
                    hideLoading()
                }

                2 -> {
                    showLoading()
                }

                4 -> {
                    hideLoading()
                    ToastUtils.show(R.string.lb_no_files_found)
                }
            }
        }

        converterVM.errorFilesLiveData.observe(
            this
        ) { errorFiles ->
            if (errorFiles.isNotEmpty()) {
                val dialog = FileImportFailedDialog.newInstance(errorFiles)
                // Code 10 is passed to ServiceDialogListener to tell this dialog apart.
                dialog.setListener(ServiceDialogListener(this, 10))
                dialog.show(supportFragmentManager)
            }
        }

        converterVM.convertListLiveData.observe(this) {
            // Only the first param is used, so the selected count is always "1"; an empty list
            // leaves the screen unchanged.
            val param = it.firstOrNull() ?: return@observe
            binding.selectNum.text = getString(com.priratra.converter.R.string.lb_selected_s, "1")

            // Progress shares the unit of videoDuration and currentPositionWhenPlaying. For
            // example, a duration of 90000 gives max 90000, and dragging to 45000 seeks to 45000.
            binding.seekBar.max = param.videoDuration.toInt()
            binding.duration.text = TimeUtils.formatToMinSec(param.videoDuration)

            val list = FormatModel.getRatioList(
                param.sourceImageWidth,
                param.sourceImageHeight
            )
            adapter.submitList(list)

            binding.playView.setUp(param.uri.toString(), true, "")
            binding.playView.startPlayLogic()
        }

        val l = VideoCropListener(this)
        binding.playView.setGSYStateUiListener(l)
        binding.playView.setVideoSizeChangedListener(l)
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // handlerTask's progress updates during playback also land here, and this check
                // keeps them from seeking the player to its own position.
                if (binding.playView.currentState != GSYVideoView.CURRENT_STATE_PLAYING) {
                    binding.playView.seekTo(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Pausing while dragging stops handlerTask from reposting, so the user's drag
                // moves the player; releasing resumes playback.
                binding.playView.onVideoPause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                binding.playView.onVideoResume()
            }
        })
    }

    /**
     * Turns each string in the "uris" extra into a Uri but imports only the first one. A missing
     * or empty extra makes first() throw NoSuchElementException.
     */
    fun initData() {
        val videos: MutableList<Uri> = ArrayList()
        val videoUris = intent.getStringArrayListExtra("uris")
        videoUris?.forEach {
            videos.add(it.getUri())
        }

        converterVM.addUri(uri = videos.first(), visualizationType = -1)
    }

    override fun onDestroy() {
        super.onDestroy()
        // onStop only pauses the player; its resources are released here when the activity is
        // destroyed.
        binding.playView.release()
    }

    override fun onStop() {
        super.onStop()
        binding.playView.onVideoPause()
    }

    companion object {
        @JvmStatic
        fun clearErrorsAndFinish(a: VideoCropActivity) {
            // Clears the recorded import errors and closes the screen only when nothing was
            // imported, so a failed import exits and a successful one stays open.
            a.converterVM.errorFiles.clear()
            if (a.converterVM.convertParams.isEmpty()) {
                a.finish()
            }
        }


        @JvmStatic
        fun setCropRatio(a: VideoCropActivity, item: Pair<Int, Int>) {
            a.binding.cropSelectView.setRatio(item)
        }

        @JvmStatic
        fun onPlayStateChanged(a: VideoCropActivity, state: Int) {
            // While playing, only the pause button shows and the seek bar polling restarts; any
            // other state shows only the play button.
            if (state == GSYVideoView.CURRENT_STATE_PLAYING) {
                a.binding.play.visibility = View.GONE
                a.binding.pause.visibility = View.VISIBLE
                a.handler.post(a.handlerTask)
            } else {
                a.binding.play.visibility = View.VISIBLE
                a.binding.pause.visibility = View.GONE
            }
        }

        @JvmStatic
        fun initCropView(a: VideoCropActivity, imageWidth: Int, imageHeight: Int) {
            a.binding.cropSelectView.initView(imageWidth, imageHeight)
        }

        @JvmStatic
        fun onBackClick(a: VideoCropActivity, v: View) {
            a.onBackPressedDispatcher.onBackPressed()
        }

        @JvmStatic
        fun onPlayClick(a: VideoCropActivity, v: View) {
            a.binding.playView.onVideoResume()
        }

        @JvmStatic
        fun onPauseClick(a: VideoCropActivity, v: View) {
            a.binding.playView.onVideoPause()
        }

        @JvmStatic
        fun submitCrop(a: VideoCropActivity, v: View) {
            a.lifecycleScope.launch {
                val date = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
                val param = a.converterVM.convertParams.firstOrNull()
                if (param == null) {
                    return@launch
                }
                // Copies the crop view's four edge ratios onto the param, using the field names as
                // they stand.
                param.topRatop = a.binding.cropSelectView.topRatio
                param.leftRatop = a.binding.cropSelectView.leftRatio
                param.bottomRatop = a.binding.cropSelectView.bottomtRatio
                param.rightRatop = a.binding.cropSelectView.rightRatio

                // The name joins the tool name and a yyyyMMdd_HHmmss timestamp and is then
                // filtered; the !! on videoFormat() throws if the param has no format.
                val fileName =
                    FileUtils.filterFileName("${ToolsViewModel.videoCrop.name}_${date}")
                val outPath = FileUtils.getOutPath(fileName, param.videoFormat()!!)
                val task = Task(
                    toolId = ToolsViewModel.videoCrop.id,
                    inList = mutableListOf(param.uri),
                    outPath = outPath,
                    convertParams = listOf(param)
                )
                // When service is null no task is queued, but the result is still set and the
                // activity still finishes.
                a.service?.addTask(task)
                // result code read by the calling screen
                a.setResult(3)
                a.finish()
            }
        }
    }
}
