/*
 * Shows an ordered list of video clips to merge and keeps them in step with playback, using a
 * ConverterViewModel shared with the host activity. onViewCreated first fetches the view model. It
 * then calls initView to build the list and its drag helper, setClick to wire the output settings
 * button, and setListener to observe view model data and handle adapter callbacks. The host
 * activity reports playback changes through onPlayerStateChange, which starts a 50 ms polling task
 * that feeds the current position into the adapter until playback stops. Dragging an item moves
 * the matching entries in convertParams and videoPreviewList together, so the two lists stay
 * index-aligned.
 */
package com.priratra.converter.ui.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.inputmethod.DispatchAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priratra.converter.R
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.data.model.VideoCodec
import com.priratra.converter.databinding.FragmentVideoMergeBinding
import com.priratra.converter.listener.PlayerControllerV2
import com.priratra.converter.mgr.AppNav
import com.priratra.converter.ui.adapter.MergeAdapter
import com.priratra.converter.ui.dialog.VideoOutputSettingDialog
import com.priratra.converter.ui.widget.ClipSelectorView
import com.priratra.converter.utils.ToastUtils
import com.priratra.converter.utils.show

class VideoMergeFragment : Fragment() {
    private var _binding: FragmentVideoMergeBinding? = null
    private lateinit var converterVM: ConverterViewModel
    private lateinit var adapter: MergeAdapter
    private lateinit var playerController: PlayerControllerV2

    /**
     * Registered when the fragment is constructed, because activity result launchers must be
     * registered before the fragment reaches the created state.
     */
    private var addResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DispatchAdapter(this, 0))

    private fun onAddResult(result: ActivityResult) {
        // Only result code 3 counts as a successful pick; any other code, a missing Intent, or a
        // missing "uris" extra leaves the list unchanged.
        if (result.resultCode == 3) {
            val data = result.data
            if (data != null) {
                val uris = data.getParcelableArrayListExtra<Uri?>("uris")
                if (uris != null) {
                    converterVM.addUri(uris, 0)
                }
            }
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException because _binding is null there.
     */
    private val binding get() = _binding!!

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reschedules itself every 50 ms while the player is playing and stops rescheduling as soon as
     * it is not, so onPlayerStateChange must post it again whenever playback resumes.
     */
    private val updateProgressTask = object : Runnable {
        override fun run() {
            val playerManager = playerController.getPlayerManager()
            if (!playerManager.isPlaying) {
                return
            }
            // With no selected index there is no item to show progress on, so the loop ends
            // without posting again.
            val index = converterVM.currentPositionLiveData.value ?: return
            val currentPosition = playerManager.getCurrentPosition()
            adapter.setProgress(index, currentPosition)
            handler.postDelayed(this, 50)
        }
    }

    private fun initView() {
        this.adapter = MergeAdapter(MergeAdapter.videoMergeType)
        binding.mergeList.layoutManager = LinearLayoutManager(requireContext())
        binding.mergeList.adapter = adapter
        binding.mergeList.itemAnimator = null
        // Long-press dragging is turned off in the callback below, so a drag starts only when the
        // adapter reports onMove.
        itemTouchHelper.attachToRecyclerView(binding.mergeList)
    }

    private fun setClick() {
        binding.outputSettings.setOnClickListener {
            showOutputSettings(it)
        }
    }

    private fun showOutputSettings(view: View) {
        VideoOutputSettingDialog.newInstance().show(childFragmentManager)
    }

    private fun setListener() {
        converterVM.importStatus.observe(viewLifecycleOwner) {
            // Previews are pushed to the adapter only when importStatus equals 3; other values are
            // ignored.
            if (it == 3) {
                adapter.setVideoPreview(converterVM.videoPreviewList)
            }
        }

        converterVM.convertListLiveData.observe(viewLifecycleOwner) { params ->
            val first = params.firstOrNull()
            if (first != null) {
                // If the first param has no format or codec, every param gets the first entry of
                // videoFormatList and the first codec listed for it, so all clips share one output
                // format. The !! throws if that format has no entry in videoFormatMap.
                if (first.videoFormat == null || first.videoCodec == null) {
                    // 设置输出格式
                    val format = VideoCodec.videoFormatList.first()
                    val ext = VideoCodec.videoFormatMap[format]!!
                    val codec = ext.first.first()
                    for (p in params) {
                        p.videoFormat = format
                        p.videoCodec = codec
                    }
                    // 更新UI
                    binding.outputSettings.value = format.uppercase()
                }
            }

            // The list is submitted even when it is empty; the defaulting above runs only when a
            // first item exists.
            adapter.submitList(params)
        }

        converterVM.currentConvertParamLiveData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // Shows an empty label when the current param has no format.
            binding.outputSettings.value = it.videoFormat?.uppercase() ?: ""
        }

        adapter.setVideoMergeListener(object : MergeAdapter.VideoMergeListener {
            override fun onAdd() {
                AppNav.toSelectFile(
                    requireActivity(),
                    ToolsViewModel.videoMerge,
                    addResultLauncher,
                    true
                )
            }

            override fun onClickRemove(position: Int) {
                // Keeps at least one clip in the list; removing the last one only shows a toast.
                if (converterVM.convertParams.size <= 1) {
                    ToastUtils.show(R.string.lb_file_cannot_empty)
                    return
                }
                converterVM.remove(position)
            }

            override fun onCurrentTimeMove(
                index: Int,
                view: ClipSelectorView,
                cutFrom: Long
            ) {
                val playerManager = playerController.getPlayerManager()
                // Touching the time line of a clip that is not selected only selects it. Touching
                // the selected clip pauses playback and seeks to cutFrom. In both cases the item's
                // progress shows cutFrom right away.
                if (converterVM.currentPositionLiveData.value != index) {
                    converterVM.currentPositionLiveData.value = index
                } else {
                    playerManager.listener().onVideoPause()
                    playerManager.seekTo(cutFrom)
                }
                adapter.setProgress(index, cutFrom)
            }

            override fun onMove(holder: RecyclerView.ViewHolder) {
                itemTouchHelper.startDrag(holder)
            }

            override fun onTimeChange(
                index: Int,
                view: ClipSelectorView,
                currentTime: Long,
                cutFrom: Long,
                cutTo: Long,
                duration: Long
            ) {
                val playerManager = playerController.getPlayerManager()
                // Time updates from clips other than the selected one are ignored.
                if (converterVM.currentPositionLiveData.value != index) {
                    return
                }
                // A position more than 1000 ms before cutFrom snaps forward to it. For example,
                // with cutFrom 5000 a position of 3500 seeks, but a position of 4200 does not.
                if (playerManager.getCurrentPosition() < cutFrom - 1000) {
                    playerManager.seekTo(cutFrom)
                }
                if (playerManager.getCurrentPosition() >= cutTo) {
                    // Reaching cutTo selects the next clip and wraps from the last one back to 0.
                    // For example, with 3 clips, index 2 moves to 0.
                    val current = if (index >= converterVM.convertParams.size - 1) 0 else index + 1
                    converterVM.currentPositionLiveData.value = current
                }
            }
        })
    }

    /**
     * Allows only vertical drags and no swipe directions, so onSwiped has nothing to handle.
     */
    private val itemTouchHelper = ItemTouchHelper(object :
        ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun onMove(
            recyclerView: RecyclerView,
            from: RecyclerView.ViewHolder,
            to: RecyclerView.ViewHolder
        ): Boolean {
            // Playback is paused before the lists are reordered.
            playerController.getPlayerManager().listener().onVideoPause()
            val fromPosition = from.layoutPosition
            val toPosition = to.layoutPosition
            // Refuses a drop onto a position at or past the end of convertParams, such as an
            // adapter row with no matching param.
            if (toPosition >= converterVM.convertParams.size) {
                return false
            }

            if (fromPosition == toPosition) {
                return false
            }

            // The same from and to indices are applied to both lists so that each param stays
            // paired with its preview. notifyItemMoved then animates only that single row.
            val param = converterVM.convertParams.removeAt(fromPosition)
            converterVM.convertParams.add(toPosition, param)
            val previewList = converterVM.videoPreviewList.removeAt(fromPosition)
            converterVM.videoPreviewList.add(toPosition, previewList)
            adapter.notifyItemMoved(fromPosition, toPosition)
            converterVM.updateParms()
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement PlayerControllerV2, or this cast throws a
        // ClassCastException when the fragment is attached.
        this.playerController = context as PlayerControllerV2
    }

    companion object {
        fun newInstance() = VideoMergeFragment().apply {
            arguments = Bundle()
        }

        @JvmStatic
        fun onAddResult(f: VideoMergeFragment, result: ActivityResult) = f.onAddResult(result)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentVideoMergeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        converterVM = ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
        initView()
        setClick()
        setListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending progress task, so it cannot touch the adapter or binding after the
        // view is destroyed.
        handler.removeCallbacksAndMessages(null)
        _binding = null
    }

    /**
     * Called by the host with player state changes and ignored while the fragment is not added. It
     * only starts polling; stopping happens when updateProgressTask sees that the player is no
     * longer playing.
     */
    fun onPlayerStateChange(playbackState: Int, isPlaying: Boolean) {
        if (!isAdded) {
            return
        }
        if (isPlaying) {
            handler.post(updateProgressTask)
        }
    }
}
