/*
 * Lets the user choose repair options for an image passed in through the intent, previews it, and
 * queues one repair task with the bound service. Incoming URI strings go to the view model's
 * import, whose status, error-file and position LiveData drive the loading indicator, the failure
 * dialog and the preview. The three option fields mirror the selected state of their buttons.
 * Repair copies them onto the current convert parameter, builds a Task with a timestamped output
 * path and finishes the screen.
 */
package com.priratra.converter.ui.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.listeners.ImageOldRepairClickListener
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.ActivityImageOldRepairBinding
import com.priratra.converter.ui.dialog.FileImportFailedDialog
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.GlideUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.getUri
import com.priratra.converter.utils.show
import com.priratra.langlibs.R
import kotlinx.coroutines.launch

class ImageOldRepairActivity : BaseServiceActivity() {
    private lateinit var binding: ActivityImageOldRepairBinding
    /**
     * Starts true to match the hdRepair button, which initView marks selected; the other two start
     * off.
     */
    private var hdRepair: Boolean = true
    private var colorization: Boolean = false
    private var scratchRepair: Boolean = false

    private fun initData() {
        val files = mutableListOf<Uri>()
        // A missing "uris" extra leaves the list empty, and it is still passed to addUri.
        intent.getStringArrayListExtra("uris")?.forEach {
            files.add(it.getUri())
        }

        converterVM.addUri(files, 2)
    }

    private fun initView() {
        initStatusBar(true, binding.statusBar)
        // Keeps the button in step with hdRepair's initial true value; without it the first toggle
        // would read false and leave the option on.
        binding.hdRepair.isSelected = true
    }

    private fun setClick() {
        binding.back.setOnClickListener(ImageOldRepairClickListener(this, 0))
        binding.repair.setOnClickListener(ImageOldRepairClickListener(this, 1))
        binding.hdRepair.setOnClickListener(ImageOldRepairClickListener(this, 2))
        binding.colorization.setOnClickListener(ImageOldRepairClickListener(this, 3))
        binding.scratchRepair.setOnClickListener(ImageOldRepairClickListener(this, 4))
    }

    private fun setListener() {
        converterVM.importStatus.observe(this) {
            when(it){
                // Import statuses other than 2, 3 and 4 are ignored, so the loading shown in
                // onCreate stays up until 3 or 4 arrives.
                2-> showLoading()
                3-> hideLoading()
                4-> {
                    hideLoading()
                    ToastUtils.show(R.string.lb_no_files_found)
                }
            }
        }

        converterVM.errorFilesLiveData.observe(this) {
            if (it.isNotEmpty()) {
                // Only a non-empty list opens the dialog.
                val dialog = FileImportFailedDialog.newInstance(it)
                dialog.setListener(ServiceDialogListener(this, 8))
                dialog.show(supportFragmentManager)
            }
        }

        converterVM.currentPositionLiveData.observe(this){
            // If there is no current parameter yet, the preview is left unchanged.
            val currentParam = converterVM.currentConvertParam ?: return@observe
            GlideUtils.compatibleLoad(
                this,
                lifecycleScope,
                currentParam.uri,
                binding.image
            )
        }
    }

    companion object{
        @JvmStatic
        fun onBackClick(activity: ImageOldRepairActivity, view: View){
            activity.onBackPressedDispatcher.onBackPressed()
        }

        @JvmStatic
        fun onRepairClick(activity: ImageOldRepairActivity, view: View){
            // Does nothing unless at least one option is selected.
            if(!activity.hdRepair && !activity.colorization && !activity.scratchRepair){
                return
            }

            activity.lifecycleScope.launch {
                val time = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
                val currentConvertParam = activity.converterVM.currentConvertParam ?: return@launch

                // 给选中参数赋值
                currentConvertParam.hdRepair = activity.hdRepair
                currentConvertParam.colorization = activity.colorization
                currentConvertParam.scratchRepair = activity.scratchRepair

                // The file name is the tool name, an underscore and a timestamp to the second,
                // passed through filterFileName, with a jpg extension.
                val outPath = FileUtils.getOutPath(
                    FileUtils.filterFileName(
                        ToolsViewModel.imageOldRepair.name + "_" + time
                    ),
                    "jpg"
                )
                // Only the current image is queued, as a one-item input list with its single
                // parameter.
                val task = Task(
                    toolId = ToolsViewModel.imageOldRepair.id,
                    inList = mutableListOf(currentConvertParam.uri),
                    outPath = outPath,
                    convertParams = listOf(currentConvertParam)
                )

                // setResult(3) and finish run whether or not service is null.
                activity.service?.addTask(task)
                activity.setResult(3)
                activity.finish()
            }
        }

        @JvmStatic
        fun onErrorDialogDismissed(activity: ImageOldRepairActivity){
            // Clearing the failures before the check lets a later import report only new errors.
            activity.converterVM.errorFiles.clear()
            // 全部失败结束当前界面
            if (activity.converterVM.convertParams.isEmpty()) {
                activity.finish()
            }
        }

        @JvmStatic
        fun onHdRepairClick(activity: ImageOldRepairActivity, view: View){
            activity.apply {
                // Flips the option based on the button's current state. For example, hdRepair
                // starts selected, so the first tap sets it to false and clears the selection.
                hdRepair = !binding.hdRepair.isSelected
                binding.hdRepair.isSelected = hdRepair
            }
        }

        @JvmStatic
        fun onColorizationClick(activity: ImageOldRepairActivity, view: View){
            activity.apply {
                colorization = !binding.colorization.isSelected
                binding.colorization.isSelected = colorization
            }
        }

        @JvmStatic
        fun onScratchRepairClick(activity: ImageOldRepairActivity, view: View){
            activity.apply {
                scratchRepair = !binding.scratchRepair.isSelected
                binding.scratchRepair.isSelected = scratchRepair
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageOldRepairBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Loading is shown before the import starts and is hidden only by import status 3 or 4.
        showLoading()
        // The binding must already be inflated, because initView, setClick and setListener all use
        // it.
        initData()
        initView()
        setClick()
        setListener()
    }
}
