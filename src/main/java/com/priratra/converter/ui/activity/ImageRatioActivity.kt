/*
 * Lets the user give a batch of images a new aspect ratio and background, previews the current
 * image at that ratio, and queues one conversion task per image. Image URIs arrive from the
 * launching intent and from the file picker and go to converterVM.addUri. converterVM's LiveData
 * then drive the selection labels, the popup list and the preview image. VideoRatioViewModel
 * supplies the ratio, the screen mode and the background colour. Views and the picker callback get
 * listener objects built from this activity plus an integer code, and the companion exposes static
 * entry points into the private methods.
 */
package com.priratra.converter.ui.activity

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.activity.result.ActivityResult
import app.ui.listeners.ActivityCallbackDispatcher
import app.ui.listeners.ImageRatioClickListener
import app.ui.listeners.RatioTabConfigurator
import com.priratra.converter.R
import com.priratra.converter.data.bean.ConvertParam
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.data.model.VideoRatioViewModel
import com.priratra.converter.databinding.ActivityImageRatioBinding
import com.priratra.converter.mgr.AppNav
import com.priratra.converter.ui.adapter.SelectedFileAdapter
import com.priratra.converter.ui.dialog.FileImportFailedDialog
import com.priratra.converter.ui.fragment.BackgroundFragment
import com.priratra.converter.ui.fragment.RatioFragment
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.GlideUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.getUri
import com.priratra.converter.utils.show
import com.priratra.globallibs.ui.dialog.Tips
import kotlinx.coroutines.launch

class ImageRatioActivity : BaseServiceActivity() {
    private lateinit var binding: ActivityImageRatioBinding
    private lateinit var videoRatioViewModel: VideoRatioViewModel
    private lateinit var selectedFileAdapter: SelectedFileAdapter



    // -------------------------------------------------------------- private method --------------------------------------------------------------

    private fun initData() {
        // This must be assigned before setListener runs, because the observers there read it and
        // an unassigned lateinit would throw.
        videoRatioViewModel = ViewModelProvider(this)[VideoRatioViewModel::class.java]
        val uris = mutableListOf<Uri>()
        // A missing "uris" extra leaves the list empty, and addUri is still called with it.
        intent.getStringArrayListExtra("uris")?.forEach { uriString ->
            val uri = uriString.getUri()
            uris.add(uri)
        }
        converterVM.addUri(uris, 2)
    }

    private fun initView() {
        initStatusBar(true, binding.statusBar)
        binding.topBar.title.setText(com.priratra.langlibs.R.string.btn_image_ratio)
        // Swiping is off, so pages change only when a tab is tapped.
        binding.viewPager.isUserInputEnabled = false
        val tabNames = mutableListOf(getString(R.string.lb_ratio_adjust), getString(R.string.btn_background))
        // These fragment instances are built once, and createFragment hands back the same object
        // for each position instead of creating a new one.
        val fragment = mutableListOf(
            RatioFragment.newInstance(),
            BackgroundFragment.newInstance(),
        )

        binding.viewPager.adapter = object : FragmentStateAdapter(
            this.supportFragmentManager, this.lifecycle
        ) {
            override fun getItemCount(): Int = fragment.size
            override fun createFragment(position: Int): Fragment = fragment[position]
        }

        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            RatioTabConfigurator(tabNames, 0)
        ).attach()

        selectedFileAdapter = SelectedFileAdapter()
        binding.selectedPopups.selectList.adapter = selectedFileAdapter
    }

    private fun setClick() {
        binding.topBar.back.setOnClickListener(ImageRatioClickListener(this, 0))

        binding.next.setOnClickListener(ImageRatioClickListener(this, 2))
        binding.add.setOnClickListener(ImageRatioClickListener(this, 1))
        binding.selectNum.setOnClickListener(ImageRatioClickListener(this, 3))
        binding.selectedPopups.cover.setOnClickListener(ImageRatioClickListener(this, 5))
        binding.selectedPopups.close.setOnClickListener(ImageRatioClickListener(this, 4))
    }

    /**
     * The launcher is registered as a property initializer so that registration happens before the
     * activity reaches STARTED, which registerForActivityResult requires.
     */
    private val addResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityCallbackDispatcher(this, 7)
    )

    private fun setListener() {
        // Back first closes the selected-files popup if it is showing, and finishes the activity
        // only when the popup is already gone.
        onBackPressedDispatcher.addCallback {
            if (binding.selectedPopups.root.isGone) {
                finish()
            } else {
                binding.selectedPopups.root.visibility = View.GONE
            }
        }

        selectedFileAdapter.setListener(object : SelectedFileAdapter.Listener {
            override fun onDelete(position: Int, uri: Uri) {
                // Deleting is refused while fewer than two params exist, so the last remaining
                // image can never be removed. With one item, a tap on delete only shows the tip.
                if (converterVM.convertParams.size < 2) {
                    Tips.tip(R.string.lb_file_cannot_empty)
                    return
                }
                // Removal is by adapter position, so the popup list must stay in the same order as
                // convertParams.
                converterVM.convertParams.removeAt(position)
                converterVM.updateParms()
            }

            override fun onItemClick(position: Int, uri: Uri) {
                // Only a different item changes the current position and closes the popup. Tapping
                // the item already shown leaves the popup open.
                if (converterVM.currentPositionLiveData.value == null ||
                    position != converterVM.currentPositionLiveData.value
                ) {
                    converterVM.currentPositionLiveData.value = position
                    binding.selectedPopups.root.visibility = View.GONE
                }
            }

        })

        // Status 2 shows the loading indicator, 3 hides it, and 4 hides it and reports that no
        // files were found. Other values are ignored.
        converterVM.importStatus.observe(this) {
            when (it) {
                2 -> {
                    showLoading()
                }
                3 -> {
                    hideLoading()
                }
                4 -> {
                    hideLoading()
                    ToastUtils.show(com.priratra.langlibs.R.string.lb_no_files_found)
                }
            }
        }

        converterVM.errorFilesLiveData.observe(this) {
            // An empty error list opens no dialog.
            if (it.isNotEmpty()) {
                val fileError = FileImportFailedDialog.newInstance(it)
                fileError.setListener(ServiceDialogListener(this, 9))
                fileError.show(supportFragmentManager)
            }
        }

        converterVM.convertListLiveData.observe(this) {
            binding.selectNum.text = getString(R.string.lb_selected_s, it.size.toString())
            binding.processingNumber.text = getString(R.string.lb_processing_s, it.size.toString())
            selectedFileAdapter.submitList(it.map { p ->
                p.uri
            })
        }

        // The preview is resized whenever the ratio changes. It is resized and reloaded whenever
        // the current position changes.
        videoRatioViewModel.ratioLiveData.observe(this) {
            updateRatio(it, converterVM.currentConvertParam)
        }

        converterVM.currentPositionLiveData.observe(this) {
            updateRatio(videoRatioViewModel.ratioLiveData.value, converterVM.currentConvertParam)
            // updateRatio has already returned early on a null param, and this return also skips
            // the image load.
            val currentConvertParam = converterVM.currentConvertParam ?: return@observe
            GlideUtils.compatibleLoad(
                this,
                this.lifecycleScope,
                currentConvertParam.uri,
                binding.image
            )
        }

        videoRatioViewModel.screenLiveData.observe(this) {
            // Screen mode 1 crops the image to fill the frame. Any other value fits the whole
            // image inside it.
            binding.image.scaleType = if (it == 1) {
                ImageView.ScaleType.CENTER_CROP
            } else {
                ImageView.ScaleType.FIT_CENTER
            }
        }

        videoRatioViewModel.backgroundColor.observe(this) {
            // Color.parseColor throws IllegalArgumentException on a string it cannot parse. Only
            // params present when the value is delivered get the new colour.
            binding.image.setBackgroundColor(Color.parseColor(it))
            converterVM.convertParams.forEach { p ->
                p.backgroundColor = it
            }
        }

        // playRoot has zero width and height before its first layout, so this one-shot listener
        // removes itself and sizes the preview once real dimensions exist.
        binding.playRoot.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.playRoot.viewTreeObserver.removeOnGlobalLayoutListener(this)
                updateRatio(videoRatioViewModel.ratioLiveData.value, converterVM.currentConvertParam)
            }
        })
    }

    /**
     * Fits the preview inside playRoot at the requested aspect ratio. With a 1080x1440 parent and
     * 16:9, targetWidth is 1440*1.778=2560, which exceeds 1080, so the image becomes 1080 wide and
     * 1080/1.778=607 high. With 9:16, targetWidth is 810, so the image becomes 810x1440.
     */
    private fun updateRatio(ratio: Pair<Int, Int>?, item: ConvertParam?) {
        if (ratio == null || item == null) {
            return
        }
        val parentWidth = binding.playRoot.width
        val parentHeight = binding.playRoot.height
        var aspectRatio: Double
        // A -1 in either part of the ratio means the source image's own width and height set the
        // ratio.
        if (ratio.first == -1 || ratio.second == -1) {
            aspectRatio = item.sourceImageWidth.toDouble() / item.sourceImageHeight.toDouble()
        } else {
            aspectRatio = ratio.first.toDouble() / ratio.second.toDouble()
        }
        val targetWidth = parentHeight * aspectRatio
        val targetHeight = parentWidth.toDouble() / aspectRatio
        val lp = binding.image.layoutParams
        if (targetWidth > parentWidth) {
            lp.width = parentWidth
            lp.height = targetHeight.toInt()
        } else {
            lp.width = targetWidth.toInt()
            lp.height = parentHeight
        }
        binding.image.layoutParams = lp
    }

    // -------------------------------------------------------------- click --------------------------------------------------------------

    private fun confirm() {
        // Confirming does nothing until both a ratio and a screen mode have been chosen.
        val ratio = videoRatioViewModel.ratioLiveData.value ?: return
        val screen = videoRatioViewModel.screenLiveData.value ?: return
        this.lifecycleScope.launch {
            // The timestamp is taken once, so every task in the batch is given the same
            // timestamped base name.
            val dataFormat = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
            converterVM.convertParams.forEach {
                it.ratio = ratio
                it.screen = screen
                val outputFileName =
                    FileUtils.filterFileName("${ToolsViewModel.imageRatio.name}_$dataFormat")
                val outputPath = FileUtils.getOutPath(
                    outputFileName,
                    it.videoFormat()!!
                )
                // Each image gets its own task with one input URI and only its own param.
                val conversionTask = Task(
                    toolId = ToolsViewModel.imageRatio.id,
                    inList = mutableListOf(it.uri),
                    outPath = outputPath,
                    convertParams = listOf(it)
                )
                // While service is null, addTask is not called for that image.
                service?.addTask(conversionTask)
            }
            // Result code 3 is set before finishing so the caller can tell that tasks were queued.
            setResult(3)
            finish()
        }
    }

    private fun toAddFiles() {
        // The picker's result comes back through addResultLauncher to the listener built with code
        // 7.
        AppNav.toSelectFile(this, ToolsViewModel.imageRatio, addResultLauncher, true)
    }

    private fun clearErrorsAndFinishClick() {
        // The activity finishes only when no params remain, for example when every import failed.
        converterVM.errorFiles.clear()
        if (converterVM.convertParams.isEmpty()) {
            finish()
        }
    }

    private fun togglePopup() {
        binding.selectedPopups.root.isGone = !binding.selectedPopups.root.isGone
    }

    // -------------------------------------------------------------- lifecycle --------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageRatioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Loading is shown before the import starts and is hidden by importStatus 3 or 4.
        showLoading()
        initData()
        initView()
        setClick()
        // setListener runs last because it needs both the adapter from initView and the view model
        // from initData.
        setListener()
    }

    /**
     * Static, Java-callable functions that take the activity as a parameter and reach its private
     * members.
     */
    companion object {
        @JvmStatic
        fun clearErrorsAndFinish(a: ImageRatioActivity) {
            a.clearErrorsAndFinishClick()
        }


        @JvmStatic
        fun configureTab(tabNames: List<String>, tab: TabLayout.Tab, position: Int) {
            tab.text = tabNames[position]
        }

        @JvmStatic
        fun onBackClick(a: ImageRatioActivity, v: View) {
            // Going through the dispatcher applies the same popup-first back handling as the
            // system back action.
            a.onBackPressedDispatcher.onBackPressed()
        }

        @JvmStatic
        fun onAddClick(a: ImageRatioActivity, v: View) {
            a.toAddFiles()
        }

        @JvmStatic
        fun onConfirmClick(a: ImageRatioActivity, v: View) {
            a.confirm()
        }

        @JvmStatic
        fun togglePopup(a: ImageRatioActivity, v: View) {
            a.togglePopup()
        }

        @JvmStatic
        fun closePopup(a: ImageRatioActivity, v: View) {
            a.binding.selectedPopups.root.visibility = View.GONE
        }

        @JvmStatic
        fun dismissPopupOnCover(a: ImageRatioActivity, v: View) {
            // Tapping the cover behind the popup hides it the same way as the close button.
            a.binding.selectedPopups.root.visibility = View.GONE
        }

        @JvmStatic
        fun onFilesPicked(a: ImageRatioActivity, result: ActivityResult) {
            // Only result code 3 from the picker is accepted, and its URIs are appended with -1
            // instead of the 2 used at startup.
            if (result.resultCode == 3) {
                val uris = result.data?.getParcelableArrayListExtra<Uri>("uris")
                if (uris != null) {
                    a.converterVM.addUri(uris, -1)
                }
            }
        }
    }
}
