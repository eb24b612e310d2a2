/*
 * Shows a dialog that lists files whose import failed, one row per Uri with the file name and an
 * icon. newInstance packs the Uris into the arguments as a parcelable list, and onCreate restores
 * them. initView converts them to strings as list models and parses each back into a Uri when its
 * row binds. Because isCancelable is false, the back key and outside taps do not dismiss the
 * dialog. onRemoveClicked calls onOK on the listener, if one is set, and then closes the dialog.
 */
package com.priratra.converter.ui.dialog

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.priratra.converter.R
import com.priratra.converter.databinding.DialogFileImportFailedBinding
import com.priratra.converter.databinding.ItemFailedImportBinding
import com.priratra.converter.utils.FileUtils
import com.priratra.converter.utils.ViewUtils
import com.priratra.converter.utils.close
import com.priratra.globallibs.listener.IDialogListener
import app.ui.click.DialogChoiceClickListener

class FileImportFailedDialog: BaseDialogFragment() {
    private var _binding: DialogFileImportFailedBinding? = null

    private val binding get() = _binding!!
    /**
     * The list starts empty, so a dialog with no arguments shows no rows instead of failing on
     * null.
     */
    private var uris: List<Uri> = emptyList()

    private var listener: IDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
        arguments?.let {
            // A missing "uris" entry returns null, which falls back to an empty list.
            this.uris = it.getParcelableArrayList<Uri>("uris")?.toList() ?: emptyList()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogFileImportFailedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        setClick()
    }

    private fun initView() {
        binding.list.linear().setup {
            addType<String>(R.layout.item_failed_import)
            onBind {
                val item = getModel<String>()
                // Each row's model is the Uri's string form, and Uri.parse turns it back into a
                // Uri for the name and icon lookups.
                val uri = Uri.parse(item)
                val itemBinding = getBinding<ItemFailedImportBinding>()
                itemBinding.name.text = FileUtils.getFileFullName(uri)
                ViewUtils.setIconByUri(context, uri, itemBinding.icon)
            }
        }.setModels( uris.map { it.toString() } )
    }

    private fun setClick() {
        binding.remove.setOnClickListener(DialogChoiceClickListener(this, 6))
    }

    fun setListener(listener: IDialogListener) {
        this.listener = listener
    }

    companion object {
        fun newInstance(uris: List<Uri>): FileImportFailedDialog {
            val dialog = FileImportFailedDialog()
            val args = Bundle()
            // The list is copied into an ArrayList because putParcelableArrayList accepts only an
            // ArrayList, and the given List may be some other kind.
            args.putParcelableArrayList("uris", ArrayList(uris))
            dialog.arguments = args
            return dialog
        }

        @JvmStatic
        fun onRemoveClicked(d: FileImportFailedDialog, v: View) {
            with(d) {
                // The listener is notified before the dialog closes; when no listener was set, the
                // dialog just closes.
                listener?.onOK()
                close()
            }
        }
    }
}
