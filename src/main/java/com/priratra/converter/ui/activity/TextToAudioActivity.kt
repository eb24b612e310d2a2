/*
 * Runs the text-to-speech screen. The user picks a voice category, then a voice, and can set an
 * emotion, speed, volume, text and background music; every choice is copied into each entry of
 * converterVM.convertParams. Tapping a voice, or picking an emotion, plays a short preview through
 * the shared ExoPlayer. Synthesize checks that the tool may be used, then queues a Task built from
 * those params with the service and closes the screen. The LiveData observers keep the labels and
 * voice list in step with the view model, so the views must exist before setListener runs.
 */
package com.priratra.converter.ui.activity

import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import app.ui.listeners.ActivityCallbackDispatcher
import app.ui.listeners.TextToAudioClickListener
import com.priratra.converter.listener.ItemClickListener
import com.priratra.converter.R
import com.priratra.converter.data.bean.EmoBean
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.bean.ToneBean
import com.priratra.converter.data.model.Tone
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.ActivityTextToAudioBinding
import com.priratra.converter.databinding.ItemToneBinding
import com.priratra.converter.databinding.ItemToneTypeBinding
import com.priratra.converter.listener.PlayerController
import com.priratra.converter.mgr.AppMgr
import com.priratra.converter.ui.dialog.BgmDialog
import com.priratra.converter.ui.dialog.EmotionDialog
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.ViewUtils
import com.priratra.converter.utils.show
import com.priratra.globallibs.permission.PermissionTool
import com.priratra.globallibs.ui.dialog.FilePickerDialog
import kotlinx.coroutines.launch

class TextToAudioActivity : BasePlayActivity(0), PlayerController {

    lateinit var binding: ActivityTextToAudioBinding
    /**
     * Hands the player inherited from BasePlayActivity to anything that controls playback through
     * the PlayerController interface.
     */
    override fun getExoPlayer(): ExoPlayer {
        return player
    }


    /**
     * Assigned in initView and replaced with a new voice list each time the selected category
     * changes.
     */
    private lateinit var toneAdapter: BindingAdapter

    /**
     * Starts on the first category key. first() throws NoSuchElementException if Tone.toneCategory
     * is empty, so that map must hold at least one entry.
     */
    val toneTypeLivedata = MutableLiveData<String>(Tone.toneCategory.keys.first())

    private fun initData() {
        converterVM.addEmpty()
    }

    private fun initView() {
        initStatusBar(true, binding.statusBar)

        // Builds the category strip. Each row is highlighted when its label equals
        // toneTypeLivedata's current value.
        binding.typeList.linear(RecyclerView.HORIZONTAL).setup {
            addType<String>(R.layout.item_tone_type)

            onClick(R.id.item) {
                toneTypeLivedata.value = getModel()
                // The emotion bar is only shown for the category at position 1
                if (layoutPosition == 1) {
                    binding.emotionBar.visibility = View.VISIBLE
                } else {
                    binding.emotionBar.visibility = View.GONE
                }
                // Redraws every row so the highlight moves from the old category to the tapped
                // one.
                notifyDataSetChanged()
            }

            onBind {
                val model = getModel<String>()
                val binding = getBinding<ItemToneTypeBinding>()
                binding.run {
                    item.text = model
                    item.isSelected = toneTypeLivedata.value == model
                }
            }
        }.models = Tone.toneCategory.keys.toList()

        // Builds the voice strip. Its models are set by the toneTypeLivedata observer, not here.
        toneAdapter = binding.toneList.linear(RecyclerView.HORIZONTAL).setup {
            addType<ToneBean>(R.layout.item_tone)

            onClick(R.id.item) {
                val model = getModel<ToneBean>()
                playPreview(model.audio)
                // Takes the first emotion listed for this voice. If the voice has no entry or an
                // empty list, each params entry keeps its previous emo and only the voice changes.
                val emoList = Tone.emoCategory[model.voice]
                val emoBean = emoList?.firstOrNull()
                for (converterParams in converterVM.convertParams) {
                    converterParams.voice = model.voice
                    emoBean?.let {
                        converterParams.emo = it.emo
                    }
                }
                converterVM.updateParms()
                // A row is drawn as selected when its voice equals the voice of
                // converterVM.currentConvertParam, so the whole list is redrawn after the params
                // change.
                notifyDataSetChanged()
            }

            onBind {
                val model = getModel<ToneBean>()
                val binding = getBinding<ItemToneBinding>()
                binding.run {
                    img.setImageResource(model.icon)
                    description.setText(model.description)
                    name.text = model.name
                    item.isSelected = model.voice == converterVM.currentConvertParam?.voice
                }
            }
        }
    }

    /**
     * Replaces whatever the shared player was playing with the given raw resource and starts it at
     * once, so a new preview cuts off the one before it.
     */
    private fun playPreview(audio: Int) {
        val uri = FileUtils.fromRawToUri(audio)
        player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
        player.play()
    }

    private fun setClick() {
        // Each button gets a listener built from this activity and its own index, from 0 to 4.
        binding.back.setOnClickListener(TextToAudioClickListener(this, 0))
        binding.emotionBar.setOnClickListener(TextToAudioClickListener(this, 1))
        binding.paste.setOnClickListener(TextToAudioClickListener(this, 2))
        binding.bgm.setOnClickListener(TextToAudioClickListener(this, 3))
        binding.synthesize.setOnClickListener(TextToAudioClickListener(this, 4))
    }

    private fun onBackClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun showEmotionDialog(view: View) {
        // Does nothing when there is no current params entry, because the dialog needs its voice
        // and emo to open.
        val converterParams = converterVM.currentConvertParam ?: return
        val dialog = EmotionDialog.newInstance(converterParams.voice, converterParams.emo)
        dialog.setListenenr(ActivityCallbackDispatcher(this, 8) as ItemClickListener<EmoBean>)
        dialog.show(supportFragmentManager)
    }

    /**
     * Applies the chosen emotion to every params entry, not only the current one, and then plays
     * that emotion's preview clip.
     */
    private fun onEmotionSelected(emoBean: EmoBean) {
        for (converterParams in converterVM.convertParams) {
            converterParams.emo = emoBean.emo
        }
        converterVM.updateParms()
        playPreview(emoBean.preview)
    }

    private fun onPasteClick(view: View) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = clipboard.primaryClip
        if (clipData != null) {
            // Only the first clip item is used, and the method stops if that item has no text. The
            // text is inserted at the selection start, so existing text is kept.
            val text = clipData.getItemAt(0).text ?: return
            val cursorPosition = binding.edit.selectionStart
            binding.edit.text.insert(cursorPosition, text)
        }
    }

    private fun showBgmDialog(view: View) {
        val dialog = BgmDialog.newInstance()
        dialog.show(supportFragmentManager)
    }

    private fun onSynthesizeClick(view: View) {
        // Ignores taps that ViewUtils reports as repeats under the "synthesize" key, so one press
        // queues at most one task.
        if (ViewUtils.isRepeatClick("synthesize")) return
        lifecycleScope.launch {
            val funcFlow = ToolsViewModel.txt2audio.funcFlowBean
            // If the usage check fails, the coroutine ends and nothing is queued.
            if (!AppMgr.canUse(supportFragmentManager, funcFlow)) {
                return@launch
            }

            val tool = ToolsViewModel.txt2audio
            val time = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
            // The file name is the tool name, an underscore and the current time in the pattern
            // yyyyMMdd_HHmmss, passed through filterFileName and given the mp3 extension.
            val outPath = FileUtils.getOutPath(FileUtils.filterFileName(tool.name + "_" + time), "mp3")

            // The input list is empty because the source is the text held in convertParams, which
            // are passed here as they are.
            val task = Task(toolId = tool.id, inList = ArrayList(), outPath = outPath, convertParams = converterVM.convertParams)
            service?.addTask(task)
            // Result code 3 is set and the screen finishes even when service is null and no task
            // was added.
            setResult(3)
            finish()
        }
    }

    private fun setListener() {

        // When the category changes, every params entry takes the first voice of that category,
        // unlike a voice tap this leaves emo as it was, and the voice list goes back to the start.
        // The !! relies on the value always being a key of toneCategory.
        toneTypeLivedata.observe(this) {
            val toneList = Tone.toneCategory[it]
            for (converterParms in converterVM.convertParams) {
                converterParms.voice = toneList!!.first().voice
            }
            toneAdapter.models = toneList
            binding.toneList.scrollToPosition(0)
        }

        binding.edit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every edit, including the setText in the params observer below, copies the full text
            // into every params entry and updates the counter as current length over 5000.
            override fun afterTextChanged(s: Editable?) {
                for (converterParams in converterVM.convertParams) {
                    converterParams.text = s?.toString() ?: ""
                }
                s?.let {
                    binding.textTotal.text = "${s.length}/5000"
                }
            }
        })

        binding.speedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored, so a progress change made in code is also written to every
            // params entry and shown in the label.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                for (converterParms in converterVM.convertParams) {
                    converterParms.speechRate = progress
                }
                binding.speedValue.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.volumeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Same handling as the speed bar, applied to volume.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                for (converterParms in converterVM.convertParams) {
                    converterParms.volume = progress
                }
                binding.volumeValue.text = progress.toString()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Refreshes the text box and labels from the current params entry. The !! fails if the
        // LiveData ever posts null. An empty emotion name or music name shows the "to set" string
        // instead.
        converterVM.currentConvertParamLiveData.observe(this) {
            // This setText fires the TextWatcher, which copies the same text back into every
            // params entry.
            binding.edit.setText(it!!.text)
            var emo = Tone.getEmoName(it.emo)
            if (emo.isEmpty()) {
                emo = getString(com.priratra.langlibs.R.string.lb_to_set)
            }
            binding.emotionText.text = emo

            var bgmName = it.bgmName
            if (bgmName.isEmpty()) {
                bgmName = getString(com.priratra.langlibs.R.string.lb_to_set)
            }
            binding.bgmName.text = bgmName
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to FilePickerDialog after the default handling.
        FilePickerDialog.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // PermissionTool gets the results before the default handling runs.
        PermissionTool.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTextToAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initData runs first, and initView must run before setListener because the category
        // observer writes to toneAdapter, a lateinit that initView assigns.
        initData()
        initView()
        setClick()
        setListener()
    }

    /**
     * Static forwarders that take the activity as their first argument, so code outside this class
     * can reach its private click and selection handlers.
     */
    companion object {
        @JvmStatic
        fun onBackClick(a: TextToAudioActivity, v: View) {
            a.onBackClick(v)
        }

        @JvmStatic
        fun showEmotionDialog(a: TextToAudioActivity, v: View) {
            a.showEmotionDialog(v)
        }

        @JvmStatic
        fun onPasteClick(a: TextToAudioActivity, v: View) {
            a.onPasteClick(v)
        }

        @JvmStatic
        fun showBgmDialog(a: TextToAudioActivity, v: View) {
            a.showBgmDialog(v)
        }

        @JvmStatic
        fun onSynthesizeClick(a: TextToAudioActivity, v: View) {
            a.onSynthesizeClick(v)
        }

        @JvmStatic
        fun onEmotionSelected(a: TextToAudioActivity, emoBean: EmoBean) {
            a.onEmotionSelected(emoBean)
        }
    }
}
