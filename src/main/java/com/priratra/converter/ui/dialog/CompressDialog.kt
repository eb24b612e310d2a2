/*
 * A bottom-sheet dialog lets the user pick an archive format, a compression level and an optional
 * password. It then turns the files already chosen in the activity-scoped SelectFileViewModel into
 * a Task, hands that Task to the host activity and closes. Clicks and switch changes go to
 * listener objects built with this dialog. The companion's static handlers write three LiveData
 * fields, and observers registered in onViewCreated restyle the views from them. The host must
 * implement ToolsListener, and the binding is usable only between onCreateView and onDestroyView.
 */
package com.priratra.converter.ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.priratra.converter.R
import com.priratra.converter.data.bean.Task
import com.priratra.converter.data.model.SelectFileViewModel
import com.priratra.converter.data.model.ToolsViewModel
import com.priratra.converter.databinding.DialogCompressBinding
import com.priratra.converter.listener.ToolsListener
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.TimeUtils
import com.priratra.converter.utils.close
import com.priratra.converter.utils.show
import com.priratra.globallibs.ui.dialog.Tips
import app.ui.click.CompressDialogClickListener
import app.ui.click.DialogEventListener
import com.suke.widget.SwitchButton

class CompressDialog : BaseBottomDialogFragment() {
    companion object {
        fun newInstance(): CompressDialog {
            val fragment = CompressDialog()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun onZipClick(d: CompressDialog, v: View) {
            with(d) {
                // Codes 0 to 3 stand for zip, 7z, tar and gz, the same order that onFinishClick
                // maps to file extensions.
                compressType.value = 0
            }
        }

        @JvmStatic
        fun onZ7Click(d: CompressDialog, v: View) {
            with(d) {
                compressType.value = 1
            }
        }

        @JvmStatic
        fun onTarClick(d: CompressDialog, v: View) {
            with(d) {
                compressType.value = 2
            }
        }

        @JvmStatic
        fun onGzClick(d: CompressDialog, v: View) {
            with(d) {
                compressType.value = 3
            }
        }

        @JvmStatic
        fun onCompressModelClick(d: CompressDialog, v: View) {
            with(d) {
                // Passes the LiveData object itself rather than its current value.
                compressModelDialog.setModel(compressModel)
                compressModelDialog.show(childFragmentManager)
            }
        }

        @JvmStatic
        fun onCancelClick(d: CompressDialog, v: View) {
            with(d) {
                close()
            }
        }

        @JvmStatic
        fun onFinishClick(d: CompressDialog, v: View) {
            with(d) {
                val selected = selectFileViewModel.selected
                // With nothing selected, a tip is shown and the dialog stays open, because close()
                // is skipped.
                if (selected.isEmpty()) {
                    Tips.tip(com.priratra.langlibs.R.string.lb_select_file)
                    return@with
                }

                // Any code outside 0 to 3, including a null value, falls back to zip.
                val type = when (compressType.value) {
                    0 -> "zip"
                    1 -> "7z"
                    2 -> "tar"
                    3 -> "gz"
                    else -> "zip"
                }

                // The pattern gives eight date digits, an underscore and six time digits, so the
                // base name becomes the tool's name, an underscore and that stamp, filtered, with
                // the chosen extension added by getOutPath.
                val dateStr = TimeUtils.getTimeString(System.currentTimeMillis(), "yyyyMMdd_HHmmss")
                val outPath = FileUtils.getOutPath(
                    FileUtils.filterFileName("${ToolsViewModel.compress.name}_${dateStr}"), type
                )

                val pwd = binding.passwordEdit.text.toString()
                // The password is only used when encryption is on and one was entered
                val password =
                    if (encryption.value == true && (!pwd.isNullOrEmpty())
                    ) pwd else null

                // The compression level goes into type, while the format reaches the Task only
                // through the extension in outPath. A null level becomes 0.
                val task = Task(
                    toolId = ToolsViewModel.compress.id,
                    inList = selected,
                    outPath = outPath,
                    type = compressModel.value ?: 0,
                    pwd = password
                )
                toolsListener?.addTask(task)
                close()
            }
        }

        @JvmStatic
        fun onEncryptionChanged(d: CompressDialog, view: SwitchButton, isChecked: Boolean) {
            with(d) {
                encryption.value = isChecked
            }
        }
    }

    private var _binding: DialogCompressBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears _binding.
     */
    private val binding get() = _binding!!

    private lateinit var selectFileViewModel: SelectFileViewModel

    private var toolsListener: ToolsListener? = null
    /**
     * Starts at 0, so zip is selected by default.
     */
    private val compressType = MutableLiveData<Int>(0)
    /**
     * Starts at 0, which the observer shows as the store-only label.
     */
    private val compressModel = MutableLiveData<Int>(0)
    /**
     * Starts false, so the password bar and tip begin hidden.
     */
    private val encryption = MutableLiveData<Boolean>(false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the host context does not implement ToolsListener.
        toolsListener = context as ToolsListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogCompressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so the selection is shared with other fragments of the same
        // activity.
        selectFileViewModel =
            ViewModelProvider(requireActivity()).get(SelectFileViewModel::class.java)
        initView()
        setClick()
        setListener()
    }

    private fun initView() {
        // Fills the message's placeholder with the range text "4-15".
        binding.passwordTip.text =
            getString(R.string.msg_limited_digits, "4-15")
    }

    private fun setClick() {
        binding.zip.setOnClickListener(CompressDialogClickListener(this, 0))
        binding.z7.setOnClickListener(CompressDialogClickListener(this, 1))
        binding.tar.setOnClickListener(CompressDialogClickListener(this, 2))
        binding.gz.setOnClickListener(CompressDialogClickListener(this, 3))
        binding.compressModel.setOnClickListener(CompressDialogClickListener(this, 4))
        binding.encryptionSwitch.setOnCheckedChangeListener(DialogEventListener(this))
        binding.cancel.setOnClickListener(CompressDialogClickListener(this, 5))
        binding.finish.setOnClickListener(CompressDialogClickListener(this, 6))
    }

    private fun setListener() {
        // Because the observers are bound to viewLifecycleOwner, they stop before _binding is
        // cleared. The initial values are delivered once the view starts, which marks zip as
        // selected.
        compressType.observe(viewLifecycleOwner) {
            binding.zip.isSelected = compressType.value == 0
            binding.z7.isSelected = compressType.value == 1
            binding.tar.isSelected = compressType.value == 2
            binding.gz.isSelected = compressType.value == 3
        }
        encryption.observe(viewLifecycleOwner) {
            if (it) {
                binding.passwordBar.visibility = View.VISIBLE
                binding.passwordTip.visibility = View.VISIBLE
            } else {
                binding.passwordBar.visibility = View.GONE
                binding.passwordTip.visibility = View.GONE
            }
        }
        compressModel.observe(viewLifecycleOwner) {
            // Levels 0, 1 and 2 map to labels, and any other value throws RuntimeException.
            val lbId = when (it) {
                0 -> {
                    R.string.lb_store_only
                }

                1 -> {
                    R.string.lb_standard
                }

                2 -> {
                    R.string.lb_bset
                }

                else -> {
                    throw RuntimeException()
                }
            }
            binding.compressModel.setValue(lbId)
        }
    }
    
    /**
     * Created lazily on the first compression-level click and reused on every later click.
     */
    private val compressModelDialog by lazy { CompressModelDialog.newInstance() }
}
