/*
 * Shows a list of background-music tracks, taken from the app's music library (type 0) or from
 * audio files on the device (type 1), and lets the user preview or pick one. The list adapter runs
 * in single-check mode, and the checked state also serves as the playing flag: play and pause
 * clicks toggle checks, and onChecked copies the check into BgmBean.isPlaying and rebinds the row.
 * The ExoPlayer is shared with the host activity, which must implement PlayerController. A player
 * listener clears checks when playback stops and is removed in onDestroyView. Picking a track
 * writes it into every convert parameter of the activity-scoped ConverterViewModel, then fires the
 * success listener.
 */
package com.priratra.converter.ui.fragment

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.inputmethod.DispatchAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.priratra.converter.R
import com.priratra.converter.data.bean.BgmBean
import com.priratra.converter.data.model.ConverterViewModel
import com.priratra.converter.data.model.LocalFileModel
import com.priratra.converter.databinding.FragmentBgmBinding
import com.priratra.converter.databinding.ItemBgmBinding
import com.priratra.converter.listener.PlayerController
import com.priratra.converter.listener.SuccessListener
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.utils.MultimediaUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.globallibs.permission.PermissionTool
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BgmFragment : Fragment() {

    private var _binding: FragmentBgmBinding? = null
    /**
     * Non-null accessor valid only between onCreateView and onDestroyView; reading it outside that
     * window throws.
     */
    val binding: FragmentBgmBinding get() = _binding!!
    /**
     * 0 selects the library list and 1 the device list; it is read from arguments in onCreate, so
     * set it through newInstance.
     */
    private var type: Int = 0
    lateinit var player: ExoPlayer
    lateinit var converterVM: ConverterViewModel
    private var listener: SuccessListener? = null
    private var playerListener: Player.Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host does not implement PlayerController; this
        // fragment never releases the player, it only pauses it.
        player = (context as PlayerController).exoPlayer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // type: 音乐库列表 = 0
            // type: 手机列表 = 1
            type = it.getInt("type", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBgmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the listener before the binding is cleared keeps onIsPlayingChanged from
        // reading a null binding once the view is gone.
        playerListener?.let { player.removeListener(it) }
        playerListener = null
        // Stops a preview from playing on after this list leaves the screen.
        player.pause()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the choice made here reaches every screen that shares the
        // same ViewModel.
        converterVM = ViewModelProvider(requireActivity())[ConverterViewModel::class.java]
        initView()
        setClick()
        setListener()
    }

    private fun initView() {
        binding.list.linear().setup {
            // Checking one row unchecks the previous one, so at most one row shows the pause icon
            // at a time.
            setSingleMode(true)
            addType<BgmBean>(R.layout.item_bgm)
            onBind {
                val itemBinding = getBinding<ItemBgmBinding>()
                val bgm = getModel<BgmBean>()
                itemBinding.name.text = bgm.name
                itemBinding.time.text = TimeUtils.formatToMinSec(bgm.duration)
                if (bgm.isPlaying) {
                    itemBinding.play.visibility = View.GONE
                    itemBinding.pause.visibility = View.VISIBLE
                } else {
                    itemBinding.play.visibility = View.VISIBLE
                    itemBinding.pause.visibility = View.GONE
                }
            }
            onClick(R.id.play) {
                val bgm = getModel<BgmBean>()
                // A bean with a url plays from it, otherwise from uri; uri is force-unwrapped, so
                // a bean with neither set throws here.
                val mediaItem = if (bgm.url == null) {
                    MediaItem.fromUri(bgm.uri!!)
                } else {
                    MediaItem.fromUri(bgm.url!!)
                }
                // setMediaItem replaces whatever was loaded, so starting a new row switches
                // playback without stopping the old one first.
                player.setMediaItem(mediaItem)
                player.prepare()
                player.play()
                // Checking this row runs onChecked, which sets isPlaying and rebinds the row to
                // show the pause button.
                setChecked(layoutPosition, true)
            }

            onClick(R.id.pause) {
                player.pause()
                setChecked(layoutPosition, false)
            }

            onClick(R.id.use) {
                val bgm = getModel<BgmBean>()
                // Every queued conversion gets the same track, and all three fields are copied as
                // they are, nulls included.
                for (param in converterVM.convertParams) {
                    param.bgmName = bgm.name
                    param.bgmUrl = bgm.url
                    param.bgmUri = bgm.uri
                }
                converterVM.updateParms()
                listener?.success()
            }
            onChecked { position, isChecked, isAllChecked ->
                val bgm = getModel<BgmBean>(position)
                // The guard skips a redundant rebind when the check state already matches
                // isPlaying.
                if (bgm.isPlaying != isChecked) {
                    bgm.isPlaying = isChecked
                    notifyItemChanged(position)
                }
            }
        }

        // 音乐库列表
        if (type == 0) {
            // Tied to the view lifecycle, so the load is cancelled if the view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
                val bgmBeans = AppMgr.getBgmLib()
                binding.list.bindingAdapter.setModels(bgmBeans)
                // On an empty library neither placeholder is touched, so whatever the layout shows
                // by default stays visible.
                if (bgmBeans.isNotEmpty()) {
                    binding.empty.root.visibility = View.GONE
                    binding.noPermissions.root.visibility = View.GONE
                }
            }
        }
    }

    private fun setClick() {
        binding.noPermissions.allow.setOnClickListener { allowClick() }
    }

    private fun setListener() {
        // 手机列表
        if (type == 1) {
            // Observed with viewLifecycleOwner so the observer goes away with the view; each new
            // file list rebuilds every bean.
            LocalFileModel.getInstance().audiosLiveData.observe(viewLifecycleOwner) { files ->
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    // Mapping runs on IO because reading each file's duration touches storage.
                    val bgmBeans = files.map { path ->
                        val file = File(path)
                        BgmBean(
                            name = file.nameWithoutExtension,
                            duration = MultimediaUtils.getDuration(file),
                            uri = Uri.fromFile(file)
                        )
                    }
                    // View changes must happen on the main thread.
                    withContext(Dispatchers.Main) {
                        binding.list.bindingAdapter.setModels(bgmBeans)
                        if (bgmBeans.isNotEmpty()) { // 有数据，说明有权限
                            binding.empty.root.visibility = View.GONE
                            binding.noPermissions.root.visibility = View.GONE
                        } else {
                            // 判断是没有权限还是没有文件
                            val boo = PermissionTool.hasManageStorage((requireActivity() as AppCompatActivity))
                            // An empty list can mean two things. Without storage permission the
                            // noPermissions panel with its allow button is shown; otherwise the
                            // empty panel is shown. For example, permission granted with zero
                            // audio files shows the empty panel.
                            if (!boo) { // 没有权限
                                binding.empty.root.visibility = View.GONE
                                binding.noPermissions.root.visibility = View.VISIBLE
                            } else { // 有权限，没文件
                                binding.empty.root.visibility = View.VISIBLE
                                binding.noPermissions.root.visibility = View.GONE
                            }
                        }
                    }
                }

            }
        }

        // Added each time the view is created and kept in playerListener so that onDestroyView
        // removes this exact instance.
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // 停止播放时，取消所有选中 item 的播放状态
                if (!isPlaying && isAdded) {
                    // isAdded skips callbacks after the fragment has left its host. Unchecking
                    // each checked position runs onChecked, which resets isPlaying and brings back
                    // the play icon.
                    val checkedPositions = binding.list.bindingAdapter.checkedPosition
                    for (position in checkedPositions) {
                        binding.list.bindingAdapter.setChecked(position.toInt(), false)
                    }
                }
            }
        }.also { playerListener = it })
    }

    /**
     * Held in a plain field and called after a track is applied; it is not cleared when the view
     * is destroyed.
     */
    fun setSuccessListener(listener: SuccessListener) {
        this.listener = listener
    }

    companion object {
        // type: 音乐库列表 = 0
        // type: 手机列表 = 1
        fun newInstance(type: Int): BgmFragment {
            // Passing type through arguments lets it survive fragment recreation, which a
            // constructor parameter would not.
            val fragment = BgmFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onPermissionResult(f: BgmFragment, result: Boolean) = with(f) {
            // viewLifecycleOwner throws if no view exists. Refreshing the files pushes new
            // audiosLiveData, which the type 1 observer turns into the list before it chooses
            // again which placeholder to show.
            viewLifecycleOwner.lifecycleScope.launch {
                LocalFileModel.getInstance().updateFiles()
            }
        }
    }

    private fun allowClick() {
        // Requests manage-storage access without a dialog; this is the permission that setListener
        // checks when the device list is empty.
        PermissionTool.requestManageStorageNoDialog(requireActivity() as AppCompatActivity, DispatchAdapter(this, 0))
    }
}
