/*
 * Runs a media conversion screen: it reads a tool id and input URIs from the launching Intent,
 * passes them to converterVM, previews the selected file in the embedded player, and turns each
 * conversion parameter into a Task for the service. onCreate fixes the order: binding first, then
 * initData, initView (which creates the adapter and animator), setClick, and setListener (which
 * needs the adapter). Shared state lives in converterVM, and LiveData observers refresh the
 * counters, the file list and the player whenever it changes. Companion @JvmStatic functions take
 * the activity explicitly and reach its private launcher and visualizationType.
 */
package com.priratra.converter.ui.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.ActivityResult
import app.ui.listeners.BaseConvertCallbacks
import app.ui.listeners.BaseConvertClickListener
import com.priratra.converter.R
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.ActivityBaseControllerV2Binding
import com.priratra.converter.listener.PlayerControllerV2
import com.priratra.converter.mgr.AppNav
import com.priratra.converter.ui.adapter.SelectedFileAdapter
import com.priratra.converter.ui.dialog.FileImportFailedDialog
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.getUri
import com.priratra.converter.utils.show
import com.priratra.globallibs.ui.dialog.Tips
import com.priratra.langlibs.R as LangR
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge
import kotlinx.coroutines.launch

abstract class BaseConvertActivity @JvmOverloads constructor
    (count: Int = 1, private val visualizationType: Int = -1) : BaseServiceActivity(), PlayerControllerV2 {
    // Assigned in onCreate before any other member reads it.
    lateinit var binding: ActivityBaseControllerV2Binding
    var toolId = 0
        private set
    // Created in initView; setListener attaches to it, so initView must run first.
    lateinit var selectedFileAdapter: SelectedFileAdapter
    // Nullable so that the safe calls in onPlayerStateChange do nothing once onDestroy has cleared
    // it.
    private var animator: ObjectAnimator? = null
    // Registered during construction, because result launchers must exist before the activity
    // reaches STARTED.
    private val addResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        BaseConvertCallbacks(this)
    )

    // A missing "toolId" extra leaves 0, and a missing "uris" extra still calls addUri, with an
    // empty list.
    fun initData() {
        toolId = intent.getIntExtra("toolId", 0)
        val uris: MutableList<Uri> = ArrayList()
        val uriStrs = intent.getStringArrayListExtra("uris")
        uriStrs?.let {
            for (uriStr in it) {
                uris.add(uriStr.getUri())
            }
        }
        converterVM.addUri(uris, visualizationType)
    }

    private fun setClick() {
        // Each view gets its own listener carrying the activity and a distinct index.
        binding.topBar.back.setOnClickListener(BaseConvertClickListener(this, 0))
        binding.add.setOnClickListener(BaseConvertClickListener(this, 1))
        binding.selectedPopups.cover.setOnClickListener(BaseConvertClickListener(this, 2))
        binding.selectNum.setOnClickListener(BaseConvertClickListener(this, 3))

        binding.next.setOnClickListener(BaseConvertClickListener(this, 4))
    }

    open fun initView() {
        initStatusBar(true, binding.statusBar)
        with(binding.playView) {
            binding.playView.titleTextView.visibility = View.GONE
            backButton.visibility = View.GONE
            fullscreenButton.visibility = View.GONE
        }

        selectedFileAdapter = SelectedFileAdapter()
        binding.selectedPopups.selectList.adapter = selectedFileAdapter

        // One turn per 10000 ms is 36 degrees per second, restarting forever; it is only started
        // later, by onPlayerStateChange.
        animator = ObjectAnimator.ofFloat(binding.disc, "rotation", 0f, 360f).apply {
            duration = 10000 // 10秒转一圈
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.RESTART
        }
    }

    override fun getPlayerManager(): GSYVideoViewBridge {
        return binding.playView.gsyVideoManager
    }

    open fun onPlayerStateChange(state: Int, isPlaying: Boolean) {
        if (isPlaying) {
            // Resuming keeps the disc's current angle, whereas start would restart it from 0
            // degrees.
            if (animator?.isPaused == true) {
                animator?.resume()
            } else {
                animator?.start()
            }
            // A zero width or height is treated as audio-only, so the spinning disc replaces the
            // empty video surface.
            if (binding.playView.gsyVideoManager.currentVideoWidth == 0 || binding.playView.gsyVideoManager.videoHeight == 0) {
                // 纯 音频
                binding.disc.visibility = View.VISIBLE
            } else {
                // 视频
                binding.disc.visibility = View.GONE
            }
        } else {
            animator?.pause()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any init step touches views.
        binding = ActivityBaseControllerV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

        // Loading shows before initData, because addUri starts the import whose status later hides
        // it.
        showLoading()
        initData()
        initView()
        setClick()
        setListener()
    }

    // Uses add, not replace, so each call stacks another fragment in the container.
    fun setFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(R.id.controllerFragment, fragment)
            .commit()
    }

    override fun onPitchChange(pitch: Float) {
    }

    override fun onSpeedChange(speed: Float) {
    }

    open fun setListener() {
        // 系统返回键拦截
        onBackPressedDispatcher.addCallback {
            if (binding.selectedPopups.root.visibility == View.GONE) {
                finish()
            } else {
                binding.selectedPopups.root.visibility = View.GONE
            }
        }

        // Only status values 2, 3 and 4 are handled; any other value leaves the loading state as
        // it is.
        converterVM.importStatus.observe(this) { state ->
            when (state) {
                2 -> onLoadingExecuting()
                3 -> onLoadingSuccess()
                4 -> onLoadingFailed()
            }
        }

        // An empty error list shows nothing; otherwise a dialog lists the failed files.
        converterVM.errorFilesLiveData.observe(this) { errorFiles ->
            if (errorFiles.isNotEmpty()) {
                val dialog = FileImportFailedDialog.newInstance(errorFiles)
                dialog.setListener(ServiceDialogListener(this, 5))
                dialog.show(supportFragmentManager)
            }
        }

        // Both labels count convertParams, while the adapter is fed converterVM.uris.
        converterVM.convertListLiveData.observe(this) { params ->
            binding.processingNumber.text = getString(R.string.lb_processing_s, "${params.size}")
            binding.selectNum.text = getString(R.string.lb_selected_s, "${params.size}")
            selectedFileAdapter.submitList(converterVM.uris)
        }

        // The emitted position is ignored; playback follows currentConvertParam, and nothing
        // happens when it is null.
        converterVM.currentPositionLiveData.observe(this) { pos ->
            converterVM.currentConvertParam?.let { param ->
                binding.playView.setUp(param.uri.toString(), true, "")
                binding.playView.startPlayLogic()
            }
        }

        selectedFileAdapter.setListener(object : SelectedFileAdapter.Listener {
            // Tapping the item already playing does nothing and leaves the popup open.
            override fun onItemClick(pos: Int, uri: Uri) {
                val currentPos = converterVM.currentPositionLiveData.value
                if (currentPos != pos) {
                    converterVM.currentPositionLiveData.value = pos
                    // 关闭菜单
                    binding.selectedPopups.root.visibility = View.GONE
                }
            }

            override fun onDelete(pos: Int, uri: Uri) {
                // Keeps at least one entry: with a size of 1, the tip shows and nothing is
                // removed.
                if (converterVM.convertParams.size < 2) {
                    Tips.tip(R.string.lb_file_cannot_empty)
                    return
                }

                converterVM.convertParams.removeAt(pos)
                converterVM.updateParms()
            }
        })

        // state 2 is the playing state
        binding.playView.setGSYStateUiListener(BaseConvertCallbacks(this))
    }

    open fun onLoadingExecuting() {
        showLoading()
    }

    open fun onLoadingSuccess() {
        hideLoading()
    }

    // Private, unlike the other loading hooks, so subclasses cannot override it.
    private fun onLoadingFailed() {
        hideLoading()
        ToastUtils.show(LangR.string.lb_no_files_found)
    }

    open fun addTask() {
        lifecycleScope.launch {
            // Only the first parameter's codecs are checked; an empty list also triggers the
            // toast.
            val currentParam = converterVM.convertParams.getOrNull(0)
            if (null == currentParam || (currentParam.audioCodec == null && currentParam.videoCodec == null)) {
                ToastUtils.show(R.string.lb_please_select_format)
                return@launch
            }
            for ((pos, param) in converterVM.convertParams.withIndex()) {
                // The timestamp is taken again on each pass, so files in one batch can get
                // different times.
                val date = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
                // Prefers a renamed audio name, then a renamed video name, and falls back to the
                // tool's name.
                val inputName =
                    if (param.audioName != param.sourceFileName)
                        param.audioName
                    else if (param.videoName != param.sourceFileName)
                        param.videoName
                    else
                        ToolsViewModel.getToolById(toolId).name
                val outPutName: String

                // With three params named "clip", outputs become "clip(1)_<time>",
                // "clip(2)_<time>" and "clip(3)_<time>"; a single param gets no index.
                if (converterVM.convertParams.size == 1)
                    outPutName = FileUtils.filterFileName("${inputName}_$date")
                else
                    outPutName = FileUtils.filterFileName("${inputName}(${pos + 1})_$date")

                // The audio format wins when set; if both formats are null, the !! throws.
                val ext = if (param.audioFormat != null) param.audioFormat else param.videoFormat
                val outPutFile = FileUtils.getOutPath(outPutName, ext!!)
                // Every task carries exactly one input URI and its one parameter.
                val task = Task(
                    toolId = toolId,
                    inList = mutableListOf(param.uri),
                    outPath = outPutFile,
                    convertParams = listOf(param)
                )
                // When service is null, this task is silently skipped.
                service?.addTask(task)
            }

            // Result code 3 is sent only after the loop has queued every parameter.
            setResult(3)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        animator = null
        // Releases the player so that it stops holding media resources after the activity is
        // destroyed.
        binding.playView.release()
    }

    override fun onStop() {
        super.onStop()
        // Pauses playback whenever the activity leaves the foreground.
        binding.playView.onVideoPause()
    }

    companion object {
        @JvmStatic
        fun onErrorsCleared(a: BaseConvertActivity) {
            a.converterVM.errorFiles.clear()
            // If every import failed and no params remain, the screen closes.
            if (a.converterVM.convertParams.isEmpty()) {
                a.finish()
            }
        }

        @JvmStatic
        fun handleAddResult(a: BaseConvertActivity, result: ActivityResult) {
            // Only result code 3 is accepted; the URIs arrive as a Parcelable list, not as strings
            // as in initData.
            if (result.resultCode == 3) {
                val data: Intent? = result.data
                if (data != null) {
                    val allUris = data.getParcelableArrayListExtra<Uri>("uris")
                    allUris?.let { a.converterVM.addUri(it, a.visualizationType) }
                }
            }
        }

        @JvmStatic
        fun onBackClick(a: BaseConvertActivity, v: View) {
            a.finish()
        }

        @JvmStatic
        fun onSelectFileClick(a: BaseConvertActivity, v: View) {
            // The selection result comes back through addResultLauncher.
            AppNav.toSelectFile(a, ToolsViewModel.getToolById(a.toolId), a.addResultLauncher, true)
        }

        @JvmStatic
        fun hidePopups(a: BaseConvertActivity, v: View) {
            a.binding.selectedPopups.root.visibility = View.GONE
        }

        @JvmStatic
        fun togglePopups(a: BaseConvertActivity, v: View) {
            // Switches the popup between VISIBLE and GONE, so each tap reverses the last one.
            a.binding.selectedPopups.root.visibility = if (a.binding.selectedPopups.root.visibility == View.GONE)
                View.VISIBLE
            else
                View.GONE
        }

        @JvmStatic
        fun onAddClick(a: BaseConvertActivity, v: View) {
            a.addTask()
        }

        @JvmStatic
        fun handlePlayerState(a: BaseConvertActivity, state: Int) {
            // State 2 counts as playing; every other state pauses the disc animation.
            a.onPlayerStateChange(state, state == 2)
        }
    }
}
