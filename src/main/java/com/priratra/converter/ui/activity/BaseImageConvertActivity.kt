/*
 * Runs an image conversion screen that reads a tool id and source URIs from the launching intent,
 * passes them to converterVM and keeps the preview image, file counters and selected-file popup in
 * step with that view model's LiveData. Import status values 2, 3 and 4 show or hide the loading
 * indicator or show a toast, and a non-empty error list opens a failure dialog. Click listeners
 * are built with the activity and an index, and the static companion handlers take the activity as
 * their first argument. addTask turns every conversion parameter into its own Task for the
 * service, then sets result 3 and finishes.
 */
package com.priratra.converter.ui.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.activity.result.ActivityResult
import app.ui.listeners.ActivityCallbackDispatcher
import app.ui.listeners.BaseImageConvertClickListener
import com.priratra.converter.R
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.ActivityImageConvertBinding
import com.priratra.converter.mgr.AppNav
import com.priratra.converter.ui.adapter.SelectedFileAdapter
import com.priratra.converter.ui.dialog.FileImportFailedDialog
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.GlideUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.getUri
import com.priratra.converter.utils.show
import com.priratra.globallibs.ui.dialog.Tips
import kotlinx.coroutines.launch

/**
 * Subclasses supply the controller fragment through setFragment and may extend initView,
 * setListener, onLoadingSuccess and addTask.
 */
abstract class BaseImageConvertActivity : BaseServiceActivity() {
    lateinit var selectedFileAdapter: SelectedFileAdapter
    lateinit var binding: ActivityImageConvertBinding
    /**
     * Read from the intent in initData with a default of 0; it picks the tool used for fallback
     * output names and for the file selector.
     */
    var toolId = 0
        private set

    // Files picked from the selector are appended to the current conversion list
    private val addResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityCallbackDispatcher(this, 3)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageConvertBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Loading shows first because initData starts the import, and the importStatus observer
        // registered afterwards in setListener hides it on status 3 or 4.
        showLoading()
        initData()
        initView()
        setClick()
        setListener()
    }

    private fun initData() {
        toolId = intent.getIntExtra("toolId", 0)
        val uris = ArrayList<Uri>().apply {
            // Each string in the uris extra is turned into a Uri with getUri; a missing extra
            // leaves the list empty, and addUri is still called with it.
            intent.getStringArrayListExtra("uris")?.forEach { add(it.getUri()) }
        }
        converterVM.addUri(uris, 2)
    }


    private fun onLoadingExecuting() {
        showLoading()
    }

    /**
     * Runs on import status 3; the base version only hides the loading indicator.
     */
    open fun onLoadingSuccess() {
        hideLoading()
    }

    private fun onLoadingFailed() {
        hideLoading()
        ToastUtils.show(com.priratra.langlibs.R.string.lb_no_files_found)
    }

    open fun initView() {
        initStatusBar(true, binding.statusBar)
        selectedFileAdapter = SelectedFileAdapter()
        binding.selectedPopups.selectList.adapter = selectedFileAdapter
    }

    /**
     * Adds rather than replaces, so calling this twice puts two fragments in controllerFragment.
     */
    fun setFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.controllerFragment, fragment)
        transaction.commit()
    }

    private fun setClick() {
        binding.run {
            // Each view gets its own listener carrying the activity and a distinct index from 0 to
            // 4.
            topBar.back.setOnClickListener(BaseImageConvertClickListener(this@BaseImageConvertActivity, 0))
            add.setOnClickListener(BaseImageConvertClickListener(this@BaseImageConvertActivity, 1))
            selectedPopups.cover.setOnClickListener(BaseImageConvertClickListener(this@BaseImageConvertActivity, 2))
            selectNum.setOnClickListener(BaseImageConvertClickListener(this@BaseImageConvertActivity, 3))
            next.setOnClickListener(BaseImageConvertClickListener(this@BaseImageConvertActivity, 4))
        }
    }


    open fun setListener() {
        // While the selected-file popup is visible, back only hides it; a later back press with
        // the popup gone finishes the activity.
        onBackPressedDispatcher.addCallback {
            if (binding.selectedPopups.root.visibility == View.GONE) {
                finish()
            } else {
                binding.selectedPopups.root.visibility = View.GONE
            }
        }

        // Status values other than 2, 3 and 4 are ignored.
        converterVM.importStatus.observe(this) {
            when (it) {
                2 -> onLoadingExecuting()
                3 -> onLoadingSuccess()
                4 -> onLoadingFailed()
            }
        }
        converterVM.errorFilesLiveData.observe(this) {
            // An empty error list opens no dialog; the dialog's listener gets the activity and
            // index 6.
            if (it.isNotEmpty()) {
                val dialog = FileImportFailedDialog.newInstance(it)
                dialog.setListener(ServiceDialogListener(this, 6))
                dialog.show(supportFragmentManager)
            }
        }
        converterVM.convertListLiveData.observe(this) {
            // Both counters use the size of the emitted list, while the adapter is refilled from
            // converterVM.uris instead.
            binding.processingNumber.text =
                getString(R.string.lb_processing_s, it.size.toString())
            binding.selectNum.text = getString(R.string.lb_selected_s, it.size.toString())
            selectedFileAdapter.submitList(converterVM.uris)
        }
        selectedFileAdapter.setListener(object : SelectedFileAdapter.Listener {
            override fun onDelete(position: Int, uri: Uri) {
                // The last file cannot be removed: with fewer than two params a tip shows and the
                // list stays unchanged, so this path never empties it.
                if (converterVM.convertParams.size < 2) {
                    Tips.tip(R.string.lb_file_cannot_empty)
                    return
                }
                // The adapter position is used directly as the index into convertParams before
                // updateParms is called.
                converterVM.convertParams.removeAt(position)
                converterVM.updateParms()
            }

            override fun onItemClick(position: Int, uri: Uri) {
                // Tapping the item that is already current does nothing; any other tap makes it
                // current and closes the popup.
                if (position == converterVM.currentPositionLiveData.value) return
                converterVM.currentPositionLiveData.value = position
                binding.selectedPopups.root.visibility = View.GONE
            }
        })
        converterVM.currentPositionLiveData.observe(this) {
            // Skips loading the preview when there is no current param.
            val convertParam = converterVM.currentConvertParam ?: return@observe
            GlideUtils.compatibleLoad(
                this,
                lifecycleScope,
                convertParam.uri,
                binding.image
            )
        }

    }

    open fun addTask() {
        lifecycleScope.launch {
            val firstParam = converterVM.convertParams.getOrNull(0)
            // Stops with a toast when there are no params or the first has no imageCodec.
            if (firstParam?.imageCodec == null) {
                ToastUtils.show(R.string.lb_please_select_format)
                return@launch
            }

            converterVM.convertParams.forEachIndexed { index, param ->
                val now = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
                // The output name uses imageName (the File name row) if it differs from the
                // source name, then videoName, and otherwise the tool name.
                val name = if (param.imageName != param.sourceFileName) {
                    param.imageName
                } else if (param.videoName != param.sourceFileName) {
                    param.videoName
                } else {
                    ToolsViewModel.getToolById(toolId).name
                }
                // With one param the base name is name_time; with three, the second becomes
                // name(2)_time, so outputs made in the same second keep distinct names.
                val filterFileName = if (converterVM.convertParams.size == 1) {
                    FileUtils.filterFileName("${name}_${now}")
                } else {
                    FileUtils.filterFileName("${name}(${index + 1})_${now}")
                }
                // The output path is built from the filtered name and the codec's name.
                val path = FileUtils.getOutPath(filterFileName, param.imageCodec!!.name)
                val task = Task(
                    toolId = toolId,
                    inList = mutableListOf(param.uri),
                    outPath = path,
                    convertParams = listOf(param)
                )
                // Each param becomes a separate Task with a single input URI; when service is null
                // no task is added, yet result 3 is still set and the activity finishes.
                service?.addTask(task)
            }
            setResult(3)
            finish()
        }
    }

    companion object {
        @JvmStatic
        fun clearErrorsAndFinishIfEmpty(a: BaseImageConvertActivity) {
            // Clears the recorded import errors and closes the screen when no conversion params
            // remain.
            a.converterVM.errorFiles.clear()
            if (a.converterVM.convertParams.isEmpty()) {
                a.finish()
            }
        }


        @JvmStatic
        fun handleAddResult(a: BaseImageConvertActivity, result: ActivityResult) {
            // Only result code 3 is handled; the picked URIs come as a parcelable uris extra,
            // unlike the string list read in initData, and are appended through addUri.
            if (result.resultCode == 3) {
                result.data?.apply {
                    (getParcelableArrayListExtra<Uri>("uris"))?.let { uris ->
                        a.converterVM.addUri(uris, 2)
                    }
                }
            }
        }

        @JvmStatic
        fun onBackClick(a: BaseImageConvertActivity, v: View) {
            a.finish()
        }

        @JvmStatic
        fun onAddFileClick(a: BaseImageConvertActivity, v: View) {
            // Opens the file selector for the current tool with addResultLauncher, so the picked
            // files come back to this activity.
            AppNav.toSelectFile(
                a,
                ToolsViewModel.getToolById(a.toolId),
                a.addResultLauncher,
                true
            )
        }

        @JvmStatic
        fun onPopupCoverClick(a: BaseImageConvertActivity, v: View) {
            a.binding.selectedPopups.root.visibility = View.GONE
        }

        @JvmStatic
        fun onSelectNumClick(a: BaseImageConvertActivity, v: View) {
            // Toggles the popup between visible and gone.
            a.binding.selectedPopups.root.visibility =
                if (a.binding.selectedPopups.root.visibility == View.GONE) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun onAddTaskClick(a: BaseImageConvertActivity, v: View) {
            a.addTask()
        }
    }
}
