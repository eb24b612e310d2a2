/*
 * A bottom sheet that lists the conversion tools by category and turns a tapped tool into work for
 * the host activity, using the files picked in the activity-scoped SelectFileViewModel. Once the
 * view exists, it builds the pager adapter, wires the click listeners, then observes
 * ToolsViewModel to fill the tabs and pages. A tap first passes AppMgr.canUse, then toolsItemClick
 * either queues tasks with output paths through ToolsListener or opens a tool activity. The dialog
 * then closes itself, except for speech-to-text, which first waits on a language picker.
 */
package com.priratra.converter.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.bean.Tool
import com.priratra.converter.data.model.SelectFileViewModel
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.DialogToolsBinding
import com.priratra.converter.listener.ToolsListener
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.ui.activity.AudioChangeSpeedActivity
import com.priratra.converter.ui.activity.AudioCompressActivity
import com.priratra.converter.ui.activity.AudioConvertActivity
import com.priratra.converter.ui.activity.AudioDenoiseActivity
import com.priratra.converter.ui.activity.AudioExtractActivity
import com.priratra.converter.ui.activity.AudioMergeActivity
import com.priratra.converter.ui.activity.AudioPitchControlActivity
import com.priratra.converter.ui.activity.AudioSplitActivity
import com.priratra.converter.ui.activity.AudioTrimActivity
import com.priratra.converter.ui.activity.AudioVideoSeparationActivity
import com.priratra.converter.ui.activity.ControlVolumeActivity
import com.priratra.converter.ui.activity.ImageCompressActivity
import com.priratra.converter.ui.activity.ImageConvertActivity
import com.priratra.converter.ui.activity.ImageCropActivity
import com.priratra.converter.ui.activity.ImageOldRepairActivity
import com.priratra.converter.ui.activity.ImageRatioActivity
import com.priratra.converter.ui.activity.ImageRotateActivity
import com.priratra.converter.ui.activity.TextToAudioActivity
import com.priratra.converter.ui.activity.VideoChangeSpeedActivity
import com.priratra.converter.ui.activity.VideoCompressActivity
import com.priratra.converter.ui.activity.VideoConvertActivity
import com.priratra.converter.ui.activity.VideoCropActivity
import com.priratra.converter.ui.activity.VideoDeleteWatermarkActivity
import com.priratra.converter.ui.activity.VideoMergeActivity
import com.priratra.converter.ui.activity.VideoRatioActivity
import com.priratra.converter.ui.activity.VideoRotateActivity
import com.priratra.converter.ui.activity.VideoToGIFActivity
import com.priratra.converter.ui.activity.VideoTrimActivity
import com.priratra.converter.ui.adapter.ToolsGroupAdapter
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.close
import com.priratra.globallibs.constant.FileMIME
import kotlinx.coroutines.launch
import app.ui.click.DialogChoiceClickListener
import app.ui.click.DialogEventListener

/**
 * Needs a host Context that implements ToolsListener; the view-bound state is valid only between
 * onCreateView and onDestroyView.
 */
class ToolsDialog : BaseBottomDialogFragment() {

	private var _binding: DialogToolsBinding? = null
	/**
	 * Throws once _binding is cleared in onDestroyView, so code that can run after that uses
	 * _binding directly.
	 */
	private val binding get() = _binding!!

	/**
	 * Set in onAttach and cleared in onDestroyView; every call goes through ?., so calls made
	 * while it is null are dropped.
	 */
	private var toolsListener: ToolsListener? = null
	private lateinit var toolsVM: ToolsViewModel
	/**
	 * Taken from the activity's store, so it is the same selection the host shows, not a copy
	 * owned by this dialog.
	 */
	private lateinit var selectFileViewModel: SelectFileViewModel

	/**
	 * lateinit: initView must run before setClick and setListener touch it.
	 */
	private lateinit var toolsAdapter: ToolsGroupAdapter

	/**
	 * The page shown first; it lives only in this field, not in the fragment arguments, so set it
	 * before showing the dialog.
	 */
	private var defIndex = 0

	fun setIndex(defIndex: Int) {
		this.defIndex = defIndex
	}

	private fun initView() {
		val type = ToolsGroupAdapter.toolsDialogType
		// The selection count is read once here; later changes to the selection do not reach the
		// adapter.
		val size = selectFileViewModel.selected.size
		toolsAdapter = ToolsGroupAdapter(type, size)
		binding.tools.adapter = toolsAdapter

	}

	private fun setClick() {
		binding.run {
			// Code 13 is passed through as given to the choice listener.
			close.setOnClickListener(DialogChoiceClickListener(this@ToolsDialog, 13))
		}
		toolsAdapter.setListener(DialogEventListener(this))
	}

	private fun setListener() {
		toolsVM.toolsLiveData.observe(viewLifecycleOwner) { tools ->
			val categories = mutableListOf<Int>()
			// Collects each distinct category in first-seen order, e.g. categories [2, 2, 5, 2, 7]
			// give [2, 5, 7]; list order becomes tab and page order.
			tools.forEach { tool ->
				if (!categories.contains(tool.category)) {
					categories.add(tool.category)
				}
			}
			binding.run {
				// Binds the category TabLayout to the tools pager; setTabText and the categories
				// list decide each tab's title.
				val mediator = TabLayoutMediator(category, this.tools, DialogTabConfigurator(categories, 0))
				mediator.attach()
			}

			// Categories must be the same list given to the mediator so page i and tab i match.
			toolsAdapter.submit(categories, tools, DialogActionRunnable(this, 0))
		}
	}

	private fun toolsItemClick(tool: Tool) {
		val selected = selectFileViewModel.selected
		// With no selection nothing happens and the dialog stays open.
		if (selected.isEmpty()) return
		val datetime = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
		// The name is the tool name, an underscore and the 15-character stamp from the pattern,
		// then passed through filterFileName; every output of this tap shares it.
		val fileName = FileUtils.filterFileName("${tool.name}_${datetime}")

		when (tool) {
			ToolsViewModel.word2pdf, ToolsViewModel.excel2pdf, ToolsViewModel.ppt2pdf, ToolsViewModel.txt2pdf -> {
				// One doc2pdf call per selected file, each with a one-item list.
				selected.forEach { uri ->
					val out = FileUtils.getOutPath(fileName, "pdf")
					toolsListener?.doc2pdf(tool.id, listOf(uri), out)
				}
			}

			ToolsViewModel.pdf2word, ToolsViewModel.pdf2excel, ToolsViewModel.pdf2ppt, ToolsViewModel.pdf2txt, ToolsViewModel.pdf2image -> {
				selected.forEach { uri ->
					if (FileMIME.PDF_EXT.contains(FileUtils.getFileExt(uri))) {
						val ext = when (tool) {
							ToolsViewModel.pdf2word -> "docx"
							ToolsViewModel.pdf2excel -> "xlsx"
							ToolsViewModel.pdf2ppt -> "pptx"
							ToolsViewModel.pdf2txt -> "txt"
							// Image output gets an empty extension here; the listener gets the
							// path as is.
							ToolsViewModel.pdf2image -> ""
							else -> return@forEach
						}
						val out = FileUtils.getOutPath(fileName, ext)
						toolsListener?.pdf2doc(tool.id, listOf(uri), out)
					}
				}
			}

			ToolsViewModel.pdfLock, ToolsViewModel.pdfUnlock -> {
				val out = FileUtils.getOutPath(fileName, "pdf")
				// Only the first selected file is used; the rest are ignored.
				toolsListener?.togglePdfLock(tool.id, selected[0], out)
			}

			ToolsViewModel.pdfMerge -> {
				val out = FileUtils.getOutPath(fileName, "pdf")
				// All selected files go into a single task with one output path.
				toolsListener?.addTask(tool.id, selected, out)
			}

			ToolsViewModel.pdfPageDelete, ToolsViewModel.pdfOcr -> {
				val out = FileUtils.getOutPath(fileName, "pdf")
				// Like the lock tools, only the first file is passed on.
				toolsListener?.pdfPageChange(tool.id, selected[0], out)

			}

			ToolsViewModel.image2txt, ToolsViewModel.image2handwriting -> {
				val out = FileUtils.getOutPath(fileName, "txt")
				toolsListener?.addTask(tool.id, selected, out)
			}

			ToolsViewModel.image2word -> {
				val out = FileUtils.getOutPath(fileName, "docx")
				toolsListener?.addTask(tool.id, selected, out)
			}

			ToolsViewModel.image2excel -> {
				val out = FileUtils.getOutPath(fileName, "xlsx")
				toolsListener?.addTask(tool.id, selected, out)
			}

			ToolsViewModel.image2ppt -> {
				val out = FileUtils.getOutPath(fileName, "pptx")
				toolsListener?.addTask(tool.id, selected, out)
			}

			ToolsViewModel.image2pdf -> {
				val out = FileUtils.getOutPath(fileName, "pdf")
				toolsListener?.addTask(tool.id, selected, out)
			}

			//--------------------------------音频--------------------------------------------------
			ToolsViewModel.audioConvert -> {
				// From here on, every branch hands the whole selection and an activity class to
				// converter, which chooses how to open it.
				toolsListener?.converter(tool.id, selected, AudioConvertActivity::class.java)

			}

			ToolsViewModel.audioExtract -> {
				toolsListener?.converter(tool.id, selected, AudioExtractActivity::class.java)
			}

			ToolsViewModel.audioCompress -> {
				toolsListener?.converter(tool.id, selected, AudioCompressActivity::class.java)
			}

			ToolsViewModel.audioTrim -> {
				toolsListener?.converter(tool.id, selected, AudioTrimActivity::class.java)

			}

			ToolsViewModel.audioChangeSpeed -> {
				toolsListener?.converter(tool.id, selected, AudioChangeSpeedActivity::class.java)
			}

			ToolsViewModel.audioControlVolume -> {
				toolsListener?.converter(tool.id, selected, ControlVolumeActivity::class.java)

			}

			ToolsViewModel.audioPitchControl -> {
				toolsListener?.converter(tool.id, selected, AudioPitchControlActivity::class.java)
			}

			ToolsViewModel.audioMerge -> {
				toolsListener?.converter(tool.id, selected, AudioMergeActivity::class.java)

			}

			ToolsViewModel.audioDenoise -> {
				toolsListener?.converter(tool.id, selected, AudioDenoiseActivity::class.java)
			}

			ToolsViewModel.audioSplit -> {
				toolsListener?.converter(tool.id, selected, AudioSplitActivity::class.java)

			}

			ToolsViewModel.audio2txt -> {
				viewLifecycleOwner.lifecycleScope.launch {
					// Suspends until the parameter dialog returns its map; if it has no "language"
					// entry the launch ends and the dialog stays open.
					val params = AppMgr.asrParameterDialog(childFragmentManager)
					val lang = params["language"]
					lang ?: return@launch
					// Builds one Task per file, carrying the chosen language in stringType.
					selected.forEach { uri ->
						val out = FileUtils.getOutPath(fileName, "txt")
						val task = Task(
							toolId = tool.id,
							inList = listOf(uri),
							outPath = out,
							stringType = lang
						)
						toolsListener?.addTask(task)
					}
					close()
				}
				// The dialog stays open under the language dialog (its scope and child manager end
				// with it) and closes once the tasks are handed off.
				return
			}

			ToolsViewModel.audioVideoSeparation -> {
				toolsListener?.converter(tool.id, selected, AudioVideoSeparationActivity::class.java)
			}

			ToolsViewModel.txt2audio -> {
				toolsListener?.converter(tool.id, selected, TextToAudioActivity::class.java)
			}

			//--------------------------------视频---------------------------------------------------
			ToolsViewModel.videoConvert -> {
				toolsListener?.converter(tool.id, selected, VideoConvertActivity::class.java)

			}

			ToolsViewModel.videoExtractAudio -> {
				// Pulling audio out of a video reuses the audio extract screen.
				toolsListener?.converter(tool.id, selected, AudioExtractActivity::class.java)
			}

			ToolsViewModel.videoCompress -> {
				toolsListener?.converter(tool.id, selected, VideoCompressActivity::class.java)

			}

			ToolsViewModel.videoTrim -> {
				toolsListener?.converter(tool.id, selected, VideoTrimActivity::class.java)
			}

			ToolsViewModel.videoMerge -> {
				toolsListener?.converter(tool.id, selected, VideoMergeActivity::class.java)

			}

			ToolsViewModel.videoDeleteWatermark -> {
				toolsListener?.converter(tool.id, selected, VideoDeleteWatermarkActivity::class.java)
			}

			ToolsViewModel.videoChangeSpeed -> {
				toolsListener?.converter(tool.id, selected, VideoChangeSpeedActivity::class.java)

			}

			ToolsViewModel.videoRotate -> {
				toolsListener?.converter(tool.id, selected, VideoRotateActivity::class.java)
			}

			ToolsViewModel.videoControlVolume -> {
				// Video volume shares ControlVolumeActivity with the audio volume tool.
				toolsListener?.converter(tool.id, selected, ControlVolumeActivity::class.java)

			}

			ToolsViewModel.videoCrop -> {
				toolsListener?.converter(tool.id, selected, VideoCropActivity::class.java)
			}

			ToolsViewModel.videoRatio -> {
				toolsListener?.converter(tool.id, selected, VideoRatioActivity::class.java)

			}

			ToolsViewModel.video2gif -> {
				toolsListener?.converter(tool.id, selected, VideoToGIFActivity::class.java)
			}

			//--------------------------------图像-----------------------------------------------------
			ToolsViewModel.imageConvert -> {
				toolsListener?.converter(tool.id, selected, ImageConvertActivity::class.java)

			}

			ToolsViewModel.imageCompress -> {
				toolsListener?.converter(tool.id, selected, ImageCompressActivity::class.java)

			}

			ToolsViewModel.imageRotate -> {
				toolsListener?.converter(tool.id, selected, ImageRotateActivity::class.java)
			}

			ToolsViewModel.imageRatio -> {
				toolsListener?.converter(tool.id, selected, ImageRatioActivity::class.java)
			}

			ToolsViewModel.imageCrop -> {
				toolsListener?.converter(tool.id, selected, ImageCropActivity::class.java)
			}

			ToolsViewModel.imageOldRepair -> {
				toolsListener?.converter(tool.id, selected, ImageOldRepairActivity::class.java)
			}
		}

		// Reached by every branch but audio2txt's, so the dialog closes once the work is handed off.
		close()
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// A host that does not implement ToolsListener fails here with a ClassCastException.
		toolsListener = context as ToolsListener
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// attachToParent is false because the dialog framework adds the returned root itself.
		_binding = DialogToolsBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Clearing both here means late callbacks cannot reach the old view or the host through
		// this dialog.
		_binding = null
		toolsListener = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Tools data is scoped to this dialog; the selection comes from the activity so both sides
		// see the same files.
		toolsVM = ViewModelProvider(this)[ToolsViewModel::class.java]
		selectFileViewModel = ViewModelProvider(requireActivity())[SelectFileViewModel::class.java]
		// Order matters: initView creates toolsAdapter, which setClick and setListener both use.
		initView()
		setClick()
		setListener()
	}

	companion object {

		/**
		 * Arguments start empty; the default tab is set later through setIndex.
		 */
		fun newInstance(): ToolsDialog {
			val args = Bundle()
			val fragment = ToolsDialog()
			fragment.arguments = args
			return fragment
		}

		@JvmStatic
		fun onCloseClick(d: ToolsDialog, v: View) {
			d.close()
		}

		@JvmStatic
		fun onToolSelected(d: ToolsDialog, tool: Tool) {
			with(d) {
				// Runs in the view's lifecycle scope, so the check and the work stop if the view
				// is destroyed first.
				viewLifecycleOwner.lifecycleScope.launch {
					// Only a tool that passes canUse reaches toolsItemClick; otherwise the tap
					// does nothing here.
					if (AppMgr.canUse(childFragmentManager, tool.funcFlowBean)) {
						toolsItemClick(tool)
					}
				}
			}
		}

		@JvmStatic
		fun setTabText(categories: List<Int>, tab: TabLayout.Tab, i: Int) {
			// The category Int is passed to Tab.setText(int), so each category value must be a
			// string resource id.
			tab.setText(categories[i])
		}

		@JvmStatic
		fun selectDefaultTab(d: ToolsDialog) {
			with(d) {
				// Returns early if the fragment is no longer added, and the nullable binding skips
				// the move if the view is already gone; smoothScroll is false so the pager jumps
				// straight to defIndex.
				if (!isAdded) return
				_binding?.tools?.setCurrentItem(defIndex, false)
			}
		}
	}
}
