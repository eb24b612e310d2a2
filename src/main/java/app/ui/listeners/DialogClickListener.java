/*
 * Serves as one shared click listener for many adapters, fragments and dialogs. Each instance
 * carries a kind and two untyped objects, and onClick casts them to the types that kind requires
 * before calling the matching static handler with the clicked view. Nothing is checked at
 * construction, so a mismatch between kind and object types only surfaces as a ClassCastException
 * when the view is clicked. Kind 15 and any value outside 0 to 14 reach GlobalUpdater.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priratra.converter.data.bean.Tool;
import com.priratra.converter.ui.activity.TestActivity;
import com.priratra.converter.ui.adapter.ColorAdapter;
import com.priratra.converter.ui.adapter.MergeAdapter;
import com.priratra.converter.ui.adapter.PdfPreviewAdapter;
import com.priratra.converter.ui.adapter.SingleChoiceAdapter;
import com.priratra.converter.ui.adapter.ToolsAdapter;
import com.priratra.converter.ui.adapter.ToolsNavAdapter;
import com.priratra.converter.ui.dialog.AudioBitrateDialog;
import com.priratra.converter.ui.dialog.AudioCodecDialog;
import com.priratra.converter.ui.dialog.AudioFormatDialog;
import com.priratra.converter.ui.dialog.AudioSamplingRateDialog;
import com.priratra.converter.ui.dialog.VideoCodecDialog;
import com.priratra.converter.ui.dialog.VideoFormatDialog;
import com.priratra.converter.ui.fragment.AudioOutputSettingFragment;
import com.priratra.converter.ui.fragment.VideoOutputSettingFragment;
import com.priratra.globallibs.listener.ISelectListener;
import com.priratra.globallibs.ui.dialog.InputDialog;
import com.priratra.globallibs.ui.dialog.PhoneBindDialog;
import com.priratra.globallibs.updater.GlobalUpdater;

import java.util.List;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Second object passed to the handler. Depending on the kind, it is a List, a String, a view
     * holder, a fragment, an ISelectListener or an Activity.
     */
    public final Object extra;
    public final int kind;
    /**
     * First object passed to the handler. For kinds 0 to 6 it is the activity or adapter that owns
     * the handler, for kinds 7 to 12 a settings dialog, for 13 an AlertDialog.
     */
    public final Object target;

    /**
     * Argument order is kind, target, extra. For example, new DialogClickListener(1, colorAdapter,
     * colorValue) makes a click call ColorAdapter.onColorClick(colorAdapter, colorValue, view).
     */
    public DialogClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TestActivity.dispatchTestClick((TestActivity) this.target, (List) this.extra, view);
                return;
            case 1:
                ColorAdapter.onColorClick((ColorAdapter) this.target, (String) this.extra, view);
                return;
            case 2:
                MergeAdapter.onRemoveClick((MergeAdapter) this.target, (MergeAdapter.VideoMergeViewHolder) this.extra, view);
                return;
            case 3:
                PdfPreviewAdapter.toggleSelection((PdfPreviewAdapter) this.target, (PdfPreviewAdapter.ViewHolder) this.extra, view);
                return;
            case 4:
                SingleChoiceAdapter.onViewClick((SingleChoiceAdapter) this.target, (RecyclerView.ViewHolder) this.extra, view);
                return;
            case 5:
                ToolsAdapter.onToolClick((ToolsAdapter) this.target, (Tool) this.extra, view);
                return;
            case 6:
                ToolsNavAdapter.onItemViewClick((ToolsNavAdapter) this.target, (ToolsNavAdapter.ViewHolder) this.extra, view);
                return;
            case 7:
                // In cases 7 to 12 the roles swap relative to the adapter cases. The dialog is
                // passed first and the fragment that owns the handler second, so the listener must
                // be built in that order.
                AudioOutputSettingFragment.onFormatClick((AudioFormatDialog) this.target, (AudioOutputSettingFragment) this.extra, view);
                return;
            case 8:
                AudioOutputSettingFragment.onCodecClick((AudioCodecDialog) this.target, (AudioOutputSettingFragment) this.extra, view);
                return;
            case 9:
                AudioOutputSettingFragment.onSampleRateClick((AudioSamplingRateDialog) this.target, (AudioOutputSettingFragment) this.extra, view);
                return;
            case 10:
                AudioOutputSettingFragment.onBitrateClick((AudioBitrateDialog) this.target, (AudioOutputSettingFragment) this.extra, view);
                return;
            case 11:
                VideoOutputSettingFragment.showFormatDialog((VideoFormatDialog) this.target, (VideoOutputSettingFragment) this.extra, view);
                return;
            case 12:
                VideoOutputSettingFragment.showCodecDialog((VideoCodecDialog) this.target, (VideoOutputSettingFragment) this.extra, view);
                return;
            case 13:
                // Case 13 pairs an AlertDialog with an ISelectListener. Cases 14 and the default
                // each pair their owner with an Activity, which the handler receives as its second
                // argument.
                InputDialog.onCancelClick((AlertDialog) this.target, (ISelectListener) this.extra, view);
                return;
            case 14:
                PhoneBindDialog.onGetCodeClicked((PhoneBindDialog) this.target, (Activity) this.extra, view);
                return;
            default:
                GlobalUpdater.onUpdateConfirmClick((GlobalUpdater) this.target, (Activity) this.extra, view);
                return;
        }
    }
}
