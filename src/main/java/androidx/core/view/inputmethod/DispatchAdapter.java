package androidx.core.view.inputmethod;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.os.CancellationSignal;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.fragment.app.SpecialEffectsController;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.ReorderingSeiMessageQueue;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.preload.BasePreloadManager;
import androidx.media3.exoplayer.source.preload.PreloadException;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;
import androidx.media3.exoplayer.trackselection.RandomTrackSelection;
import androidx.media3.exoplayer.trackselection.TrackSelectionUtil;
import androidx.media3.extractor.BinarySearchSeeker;
import androidx.media3.extractor.FlacStreamMetadata;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.media3.extractor.ts.SeiReader;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.canvas.CanvasCompat;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.common.collect.ImmutableList;
import com.priratra.converter.listener.ItemClickListener;
import com.priratra.converter.ui.fragment.BgmFragment;
import com.priratra.converter.ui.fragment.RatioFragment;
import com.priratra.converter.ui.fragment.VideoMergeFragment;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.file.FilePickListener;
import com.priratra.globallibs.listener.IOpenAdCompleteListener;
import com.priratra.globallibs.permission.PermissionTool;
import com.priratra.globallibs.ui.activities.CustomerServiceActivity;
import com.priratra.globallibs.ui.activities.FeedbackActivity;
import com.priratra.globallibs.ui.adapter.HotIssuesAdapter;

import java.util.List;

import kotlin.Pair;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.internal.Util;

/**
 * One adapter object serves many single-method callbacks, each forwarding to a static helper with
 * the stored target. Methods that switch on kind pick between two helpers. The others ignore kind,
 * so pairing a target with the wrong callback fails with ClassCastException when it fires.
 */
public final class DispatchAdapter implements InputConnectionCompat.OnCommitContentListener, CancellationSignal.OnCancelListener, ListenerSet.Event, DefaultTrackSelector.TrackInfo.Factory, TrackSelectionUtil.AdaptiveTrackSelectionFactory, BinarySearchSeeker.SeekTimestampConverter, ReorderingSeiMessageQueue.SeiConsumer, Consumer, AccessibilityViewCommand, CanvasCompat.CanvasOperation, PermissionTool.RequestListener, ItemClickListener, ActivityResultCallback, IOpenAdCompleteListener, FilePickListener, HotIssuesAdapter.CallBack, EventListener.Factory {
    public final int kind;
    public final Object target;

    /**
     * The kind and target are fixed here. The caller must pass a target whose type matches the
     * callbacks that kind selects.
     */
    public DispatchAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The target must be a CustomerServiceActivity. The text and index pass through unchanged.
     */
    public final void forwardMessage(String str, int i) {
        CustomerServiceActivity.onIssueSelected((CustomerServiceActivity) this.target, str, i);
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // Kind 8 hands each cue to the extractor. Every other kind appends it to a list builder
        // held as the target.
        switch (i) {
            case 8:
                SubtitleExtractor.a((SubtitleExtractor) obj2, (CuesWithTiming) obj);
                return;
            default:
                ((ImmutableList.Builder) obj2).add((CuesWithTiming) obj);
                return;
        }
    }

    @Override // com.google.android.material.canvas.CanvasCompat.CanvasOperation
    public final void b(Canvas canvas) {
        // Kind 12 draws through the maskable layout. Any other kind treats the target as a
        // NavigationView.
        switch (this.kind) {
            case 12:
                MaskableFrameLayout.a((MaskableFrameLayout) this.target, canvas);
                return;
            default:
                NavigationView.a((NavigationView) this.target, canvas);
                return;
        }
    }

    @Override // androidx.media3.container.ReorderingSeiMessageQueue.SeiConsumer
    public final void consume(long j, ParsableByteArray parsableByteArray) {
        int i = this.kind;
        Object obj = this.target;
        // Kind 7 routes the message to the MP4 extractor, any other kind to the SEI reader. The
        // timestamp and buffer are passed on untouched.
        switch (i) {
            case 7:
                FragmentedMp4Extractor.c((FragmentedMp4Extractor) obj, j, parsableByteArray);
                return;
            default:
                SeiReader.a((SeiReader) obj, j, parsableByteArray);
                return;
        }
    }

    @Override // androidx.media3.exoplayer.trackselection.DefaultTrackSelector.TrackInfo.Factory
    public final List create(int i, TrackGroup trackGroup, int[] iArr) {
        // The target here is the selector's parameters, not the selector itself.
        return DefaultTrackSelector.b((DefaultTrackSelector.Parameters) this.target, i, trackGroup, iArr);
    }

    @Override // androidx.media3.exoplayer.trackselection.TrackSelectionUtil.AdaptiveTrackSelectionFactory
    public final ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) this.target, definition);
    }

    @Override // okhttp3.EventListener.Factory
    public final EventListener create(Call call) {
        // Every call gets a listener built from the same stored listener plus the new call.
        return Util.a((EventListener) this.target, call);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        // The target is data and the argument is the listener. Kind 2 reports a preload error. Any
        // other kind treats the target as a media source.
        switch (i) {
            case 2:
                BasePreloadManager.b((PreloadException) obj2, (BasePreloadManager.Listener) obj);
                return;
            default:
                BasePreloadManager.e((MediaSource) obj2, (BasePreloadManager.Listener) obj);
                return;
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        VideoMergeFragment.onAddResult((VideoMergeFragment) this.target, (ActivityResult) obj);
    }

    @Override // com.priratra.globallibs.listener.IOpenAdCompleteListener
    public final void onAdComplete() {
        AppUtil.notifyAdComplete((IOpenAdCompleteListener) this.target);
    }

    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        // Cancelling runs the operation's cancel helper. This callback never checks the kind.
        SpecialEffectsController.Operation.a((SpecialEffectsController.Operation) this.target);
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int i, Bundle bundle) {
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, i, bundle);
    }

    @Override // com.priratra.converter.listener.ItemClickListener
    public final void onItemClick(Object obj) {
        RatioFragment.onRatioSelected((RatioFragment) this.target, (Pair) obj);
    }

    @Override // com.priratra.globallibs.file.FilePickListener
    public final void onOpenFile(List list) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            // Kind 18 re-dispatches the picked files to the stored listener. Any other kind gives
            // them to the feedback screen as attachments.
            case 18:
                BaseActivity.runOpenFileAfterAd((FilePickListener) obj, list);
                return;
            default:
                FeedbackActivity.onAttachListLoaded((FeedbackActivity) obj, list);
                return;
        }
    }

    @Override // com.priratra.globallibs.permission.PermissionTool.RequestListener
    public final void onResult(boolean z) {
        BgmFragment.onPermissionResult((BgmFragment) this.target, z);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView) this.target, view, commandArguments);
    }

    @Override // androidx.media3.extractor.BinarySearchSeeker.SeekTimestampConverter
    public final long timeUsToTargetTime(long j) {
        // Converts a time in microseconds to a sample index. For example, at 44100 Hz, 500000 µs
        // maps to sample 22050.
        return ((FlacStreamMetadata) this.target).getSampleNumber(j);
    }
}
