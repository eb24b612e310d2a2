/*
 * Previews imported videos in a player and queues one ratio conversion task per file once the user
 * confirms. URIs from the intent or the file selector go into converterVM. Its LiveData streams
 * for import status, failed files, the convert list and the current position drive the loading
 * state, the selection popup, the seek range and the player. VideoRatioViewModel holds the ratio,
 * screen mode and background color set from the two tab fragments, and ratio or file changes both
 * pass through updateRatio to resize the player. The companion functions take the activity as an
 * argument and carry out the button, popup, playback and activity-result actions.
 */
package com.priratra.converter.ui.activity

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.SeekBar
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import androidx.activity.result.ActivityResult
import app.ui.listeners.RatioTabConfigurator
import app.ui.listeners.VideoRatioCallback
import app.ui.listeners.VideoRatioClickListener
import com.google.android.material.tabs.TabLayout
import android.view.View
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.data.model.VideoRatioViewModel
import com.priratra.converter.databinding.ActivityVideoRatioBinding
import com.priratra.converter.mgr.AppNav
import com.priratra.converter.ui.adapter.SelectedFileAdapter
import com.priratra.converter.ui.dialog.FileImportFailedDialog
import com.priratra.converter.ui.fragment.BackgroundFragment
import com.priratra.converter.ui.fragment.RatioFragment
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.getUri
import com.priratra.converter.utils.show
import com.priratra.globallibs.ui.dialog.Tips
import com.priratra.langlibs.R
import kotlinx.coroutines.launch

class VideoRatioActivity : BaseServiceActivity() {
    private lateinit var binding: ActivityVideoRatioBinding
    private lateinit var selectedFileAdapter: SelectedFileAdapter

    private lateinit var videoRatioViewModel: VideoRatioViewModel

    /**
     * Bound to the main looper, so the posted runnable can touch views directly.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Re-posts itself every 50 ms only while the state is 2, so polling stops by itself once
     * playback leaves that state; onPlayStateChanged posts it again when playing starts.
     */
    private val handlerTask = object : Runnable {
        override fun run() {
            // state 2 = playing
            if (binding.playView.currentState == 2) {
                val position = binding.playView.currentPositionWhenPlaying
                binding.currentTime.text = TimeUtils.formatToMinSec(position)
                // The progress uses the same units as seekBar.max, which is set from
                // videoDuration.
                binding.seekBar.progress = position.toInt()
                handler.postDelayed(this, 50)
            }
        }
    }

    fun initData() {
        val uris = mutableListOf<Uri>()
        // A missing "uris" extra leaves the list empty; each string is turned into a Uri with
        // getUri.
        intent.getStringArrayListExtra("uris")?.forEach {
            uris.add(it.getUri())
        }

        // The initial import passes 0, while later additions from the selector pass -1.
        converterVM.addUri(uris, 0)

        videoRatioViewModel = ViewModelProvider(this)[VideoRatioViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVideoRatioBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Stays visible until importStatus reports 3 or 4.
        showLoading()

        // The order matters: initData sets videoRatioViewModel and initView creates
        // selectedFileAdapter. setListener uses both lateinit fields, so calling it earlier throws
        // UninitializedPropertyAccessException.
        initData()
        initView()
        setClick()

        setListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.playView.release()
    }

    override fun onStop() {
        super.onStop()
        // Pausing on stop keeps the video from playing while the screen is hidden.
        binding.playView.onVideoPause()
    }

    private fun initView() {
        initStatusBar(true, binding.statusBar)

        binding.playView.hideAll()
        // With touch disabled, playback is controlled only through the play and pause buttons and
        // the seek bar.
        binding.playView.disableTouch()

        binding.topBar.title.setText(R.string.btn_video_crop)

        // Swiping is off, so pages change only through the tabs.
        binding.viewPager.isUserInputEnabled = false
        val tabTitles = mutableListOf(
            getString(com.priratra.converter.R.string.lb_ratio_adjust),
            getString(com.priratra.converter.R.string.btn_background)
        )
        // The same two instances are returned by createFragment, indexed by tab position.
        val fragments = mutableListOf(
            RatioFragment.newInstance(), BackgroundFragment.newInstance()
        )
        binding.viewPager.adapter =
            object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun getItemCount(): Int = fragments.size
                override fun createFragment(position: Int): Fragment = fragments[position]
            }
        // setTabText in the companion sets a tab's text from tabTitles by position.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, RatioTabConfigurator(tabTitles, 1)).attach()


        selectedFileAdapter = SelectedFileAdapter()
        binding.selectedPopups.selectList.adapter = selectedFileAdapter

    }

    private fun setClick() {
        binding.apply {
            // Each button gets a listener built from the activity and a distinct index from 0 to
            // 7.
            topBar.back.setOnClickListener(VideoRatioClickListener(this@VideoRatioActivity, 0))
            add.setOnClickListener(VideoRatioClickListener(this@VideoRatioActivity, 1))
            play.setOnClickListener(VideoRatioClickListener(this@VideoRatioActivity, 2))
            pause.setOnClickListener(VideoRatioClickListener(this@VideoRatioActivity, 3))
            next.setOnClickListener(VideoRatioClickListener(this@VideoRatioActivity, 4))
            selectNum.setOnClickListener(VideoRatioClickListener(this@VideoRatioActivity, 5))
            selectedPopups.cover.setOnClickListener(VideoRatioClickListener(this@VideoRatioActivity, 6))
            selectedPopups.close.setOnClickListener(VideoRatioClickListener(this@VideoRatioActivity, 7))
        }

    }

    private fun setListener() {
        // Back first closes the selection popup if it is showing, and finishes the screen only
        // when the popup is already gone.
        onBackPressedDispatcher.addCallback {
            if (binding.selectedPopups.root.isGone) {
                finish()
            } else {
                binding.selectedPopups.root.isGone = true
            }
        }

        selectedFileAdapter.setListener(object : SelectedFileAdapter.Listener {
            override fun onItemClick(position: Int, uri: Uri) {
                // Tapping the file already selected does nothing and leaves the popup open. A
                // different file, or the first selection, updates the position, and the position
                // observer then loads it.
                if (converterVM.currentPositionLiveData.value == null || position != converterVM.currentPositionLiveData.value) {
                    converterVM.currentPositionLiveData.value = position
                    binding.selectedPopups.root.isGone = true
                }
            }

            override fun onDelete(position: Int, uri: Uri) {
                // Deleting is refused when only one file is left, so the list never becomes empty
                // here.
                if (converterVM.convertParams.size < 2) {
                    Tips.tip(com.priratra.converter.R.string.lb_file_cannot_empty)
                    return
                }
                converterVM.convertParams.removeAt(position)
                converterVM.updateParms()
            }
        })

        // import status: 2 = loading, 3 = finished, 4 = no files found
        converterVM.importStatus.observe(this){
            // Any status other than 2, 3 or 4 leaves the loading state unchanged.
            if(it == 3){
                hideLoading()
            }else if(it == 2){
                showLoading()
            }else if(it == 4){
                hideLoading()
                ToastUtils.show(R.string.lb_no_files_found)
            }
        }

        converterVM.errorFilesLiveData.observe(this) {
            // An empty error list shows no dialog.
            if (it.isNotEmpty()) {
                FileImportFailedDialog.newInstance(it).let {
                    it.setListener(ServiceDialogListener(this, 12))
                    it.show(supportFragmentManager)
                }
            }
        }

        converterVM.convertListLiveData.observe(this) {
            // An empty list returns early and leaves the previous labels and list untouched.
            val videoConverterParam = it.firstOrNull() ?: return@observe

            binding.selectNum.text = getString(com.priratra.converter.R.string.lb_selected_s, it.size.toString())
            binding.processingNumber.text = getString(com.priratra.converter.R.string.lb_processing_s, it.size.toString())
            // The seek range follows the file being previewed.
            val previewParam = converterVM.currentConvertParam ?: videoConverterParam
            binding.seekBar.max = previewParam.videoDuration.toInt()
            binding.duration.text = TimeUtils.formatToMinSec(previewParam.videoDuration)
            // The adapter gets only the URIs, in the same order as the params.
            selectedFileAdapter.submitList(it.mapTo(ArrayList(it.size)) { param ->
                return@mapTo param.uri
            })
        }

        binding.playView.setGSYStateUiListener(VideoRatioCallback(this))

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // While playing, handlerTask sets the progress every 50 ms, which also calls this
                // method. The guard stops those updates from seeking the player back onto its own
                // position, so only changes made while not playing seek.
                if (binding.playView.currentState != 2) {
                    binding.playView.seekTo(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // The player is paused at the start of a drag, so later progress changes reach
                // seekTo.
                binding.playView.onVideoPause()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                binding.playView.onVideoResume()
            }
        })

        // Both ratio changes and file changes resize the player through updateRatio.
        videoRatioViewModel.ratioLiveData.observe(this) {
            updateRatio(it, converterVM.currentConvertParam)
        }

        converterVM.currentPositionLiveData.observe(this) {
            updateRatio(videoRatioViewModel.ratioLiveData.value, converterVM.currentConvertParam)

            val videoConverterParam = converterVM.currentConvertParam ?: return@observe
            binding.seekBar.max = videoConverterParam.videoDuration.toInt()
            binding.duration.text = TimeUtils.formatToMinSec(videoConverterParam.videoDuration)

            // Loads the selected file's URI and starts playback, and the player state listener
            // then updates the buttons.
            binding.playView.setUp(videoConverterParam.uri.toString(), true, "");
            binding.playView.startPlayLogic()
        }

        videoRatioViewModel.screenLiveData.observe(this) {
            // Screen mode 1 maps to show type 4, and every other value maps to 0.
            binding.playView.setShowType(
                if (it == 1) {
                    4
                } else {
                    0
                }
            )
        }

        videoRatioViewModel.backgroundColor.observe(this) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. The
            // same string is also stored on every current param, so the conversion uses it.
            binding.playView.setBackgroundColor(Color.parseColor(it))
            converterVM.convertParams.forEach { value ->
                value.backgroundColor = it
            }
        }
    }

    // Fits the player into playRoot keeping the chosen ratio, or the source size when the ratio is -1
    private fun updateRatio(ratio: Pair<Int, Int>?, param: ConvertParam?) {
        if (ratio == null || param == null) {
            return
        }

        // Before layout these are 0, so the player would be sized to 0.
        val width = binding.playRoot.width
        val height = binding.playRoot.height

        val ratioWidth: Double
        val ratioHeight: Double
        if (ratio.first == -1 || ratio.second == -1) {
            ratioWidth = param.sourceImageWidth.toDouble()
            ratioHeight = param.sourceImageHeight.toDouble()
        } else {
            ratioWidth = ratio.first.toDouble()
            ratioHeight = ratio.second.toDouble()
        }

        val ratioFinal = ratioWidth / ratioHeight;
        val wNow = height * ratioFinal
        val hNow = width / ratioFinal

        val lp = binding.playView.layoutParams
        // Example with playRoot at 1080x1920 and ratio 16:9: ratioFinal is about 1.778 and wNow is
        // about 3413, which is more than 1080. The player becomes 1080 wide and 1080/1.778 ≈ 607
        // high. With 9:16, wNow is 1080, which is not greater, so the player becomes 1080x1920.
        if (wNow > width) {
            lp.width = width
            lp.height = hNow.toInt()
        } else {
            lp.width = wNow.toInt()
            lp.height = height
        }
        binding.playView.layoutParams = lp
    }

    /**
     * Registered in a field initializer, so registration happens before the activity is STARTED,
     * as the Activity Result API requires.
     */
    private val addResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), VideoRatioCallback(this))

    companion object {
        @JvmStatic
        fun clearErrorFilesAndFinish(a: VideoRatioActivity) {
            // Clears the failed-file list and closes the screen only when no file was imported
            // successfully.
            a.converterVM.errorFiles.clear()
            if (a.converterVM.convertParams.isEmpty()) {
                a.finish()
            }
        }

        @JvmStatic
        fun onBackClick(a: VideoRatioActivity, v: View) {
            // Goes through the dispatcher so the back callback's popup rule applies.
            a.onBackPressedDispatcher.onBackPressed()
        }

        @JvmStatic
        fun openFileSelector(a: VideoRatioActivity, v: View) {
            // The selection comes back through addResultLauncher, and onFilesSelected reads it
            // there.
            AppNav.toSelectFile(
                a, ToolsViewModel.videoRatio, a.addResultLauncher, true
            )
        }

        @JvmStatic
        fun resumePlayback(a: VideoRatioActivity, v: View) {
            a.binding.playView.onVideoResume()
        }

        @JvmStatic
        fun pausePlayback(a: VideoRatioActivity, v: View) {
            a.binding.playView.onVideoPause()
        }

        @JvmStatic
        fun onConfirmClick(a: VideoRatioActivity, v: View) {
            // If the ratio or the screen mode has not been set yet, confirming does nothing.
            val ratio = a.videoRatioViewModel.ratioLiveData.value ?: return
            val screen = a.videoRatioViewModel.screenLiveData.value ?: return

            a.lifecycleScope.launch {
                // One timestamp is computed before the loop, so every task in this batch gets the
                // same base file name built from the tool name and that time.
                val timeNow = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss");

                for (param in a.converterVM.convertParams) {

                    param.ratio = ratio
                    param.screen = screen

                    val sp1 = FileUtils.filterFileName("${ToolsViewModel.videoRatio.name}_$timeNow")
                    // Throws NullPointerException if a param has no video format, which aborts the
                    // loop partway through.
                    val sp2 = param.videoFormat()!!
                    val sp3 = FileUtils.getOutPath(sp1, sp2)
                    val task = Task(
                        toolId = ToolsViewModel.videoRatio.id,
                        inList = mutableListOf(param.uri),
                        outPath = sp3,
                        convertParams = listOf(param)
                    )

                    // service is nullable, and the call is skipped when it is null.
                    a.service?.addTask(task)
                }

                // Result code 3 matches the code that onFilesSelected expects from the selector.
                a.setResult(3)
                a.finish()
            }
        }

        @JvmStatic
        fun toggleSelectedPopup(a: VideoRatioActivity, v: View) {
            // Shows the popup when it is gone, and hides it otherwise.
            a.binding.selectedPopups.root.isVisible = a.binding.selectedPopups.root.isGone
        }

        @JvmStatic
        fun dismissSelectedPopup(a: VideoRatioActivity, v: View) {
            a.binding.selectedPopups.root.isGone = true
        }

        @JvmStatic
        fun closeSelectedPopup(a: VideoRatioActivity, v: View) {
            a.binding.selectedPopups.root.isGone = true
        }

        @JvmStatic
        fun onPlayStateChanged(a: VideoRatioActivity, currentState: Int) {
            // state 2 = playing
            if (currentState == 2) {
                a.binding.play.isGone = true
                a.binding.pause.isVisible = true
                // Starts the position poller, which keeps itself running while the state stays 2.
                a.handler.post(a.handlerTask)
            } else {
                a.binding.play.isVisible = true
                a.binding.pause.isGone = true
            }
        }

        @JvmStatic
        fun onFilesSelected(a: VideoRatioActivity, result: ActivityResult) {
            // Any other result code, missing data or missing "uris" list is ignored; new URIs are
            // added with -1.
            if (result.resultCode == 3) {
                val data = result.data ?: return
                val uris = data.getParcelableArrayListExtra<Uri>("uris")
                if (uris != null) {
                    a.converterVM.addUri(uris, -1)
                }
            }
        }

        @JvmStatic
        fun setTabText(tabTitles: List<String>, tab: TabLayout.Tab, position: Int) {
            // A position outside tabTitles throws IndexOutOfBoundsException.
            tab.text = tabTitles[position]
        }
    }
}
