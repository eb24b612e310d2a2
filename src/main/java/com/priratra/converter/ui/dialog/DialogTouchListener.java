package com.priratra.converter.ui.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.drake.brv.BindingAdapter;

/**
 * Forwards a touch on a dialog list item to the dialog handler selected by {@code kind}.
 */
public final class DialogTouchListener implements View.OnTouchListener {
    public final int kind;
    public final BindingAdapter adapter;
    public final BindingAdapter.BindingViewHolder holder;

    public DialogTouchListener(BindingAdapter bindingAdapter, BindingAdapter.BindingViewHolder bindingViewHolder, int kind) {
        this.kind = kind;
        this.adapter = bindingAdapter;
        this.holder = bindingViewHolder;
    }

    /**
     * The handler's result goes back to the view; true means the touch was consumed.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // kind picks the dialog handler. Cases 1 and 2 both go to ResolutionDialog
        // but to different methods. Any kind other than 0 to 3 goes to
        // VideoFrameRateDialog.
        switch (this.kind) {
            case 0: return AudioBitrateDialog.onEditTouch(adapter, holder, view, motionEvent);
            case 1: return ResolutionDialog.onItemTouchCopy(adapter, holder, view, motionEvent);
            case 2: return ResolutionDialog.onItemTouch(adapter, holder, view, motionEvent);
            case 3: return VideoBitrateDialog.onItemTouch(adapter, holder, view, motionEvent);
            default: return VideoFrameRateDialog.onItemTouch(adapter, holder, view, motionEvent);
        }
    }
}
