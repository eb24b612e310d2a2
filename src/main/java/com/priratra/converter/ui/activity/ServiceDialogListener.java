/*
 * Handles dialog callbacks for many service activities in one class. The int kind chosen at
 * construction decides which activity class the stored activity is cast to, and which static
 * helper on that class runs when the user confirms. Kinds 0 to 11 each name one activity class,
 * and any other value falls through to the video ratio case. Cancel and failure do not depend on
 * kind: every branch defers to the IDialogListener default method. Kind and activity are fixed
 * once set, so one instance serves one activity.
 */
package com.priratra.converter.ui.activity;

import com.priratra.globallibs.listener.IDialogListener;

public final class ServiceDialogListener implements IDialogListener {
    /**
     * Selects the branch in onOK; it must match the runtime class of activity, because each branch
     * casts without checking.
     */
    public final int kind;
    public final BaseServiceActivity activity;

    /**
     * Nothing here ties kind to activity; a mismatch shows up only when onOK runs.
     */
    public ServiceDialogListener(BaseServiceActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onOK() {
        // Each branch casts activity to the class it names and passes it to that class's static
        // method. For example, kind 2 with an AudioSplitActivity calls
        // AudioSplitActivity.clearErrorFilesOrFinish, while kind 2 with any other activity throws
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                AudioDenoiseActivity.clearErrorFilesAndFinish((AudioDenoiseActivity) this.activity);
                break;
            }
            case 1: {
                AudioMergeActivity.clearErrorFiles((AudioMergeActivity) this.activity);
                break;
            }
            case 2: {
                AudioSplitActivity.clearErrorFilesOrFinish((AudioSplitActivity) this.activity);
                break;
            }
            case 3: {
                AudioTrimActivity.clearErrorsAndFinishIfEmpty((AudioTrimActivity) this.activity);
                break;
            }
            case 4: {
                AudioVideoSeparationActivity.clearErrorsAndFinish((AudioVideoSeparationActivity) this.activity);
                break;
            }
            case 5: {
                // Kind 5 casts to BaseConvertActivity, so the cast accepts any subclass of it,
                // such as the convert activities in this package.
                BaseConvertActivity.onErrorsCleared((BaseConvertActivity) this.activity);
                break;
            }
            case 6: {
                // Likewise, kind 6 accepts BaseImageConvertActivity or its subclasses, such as
                // ImageCompressActivity and ImageConvertActivity.
                BaseImageConvertActivity.clearErrorsAndFinishIfEmpty((BaseImageConvertActivity) this.activity);
                break;
            }
            case 7: {
                ImageCropActivity.clearErrorsAndFinishIfEmpty((ImageCropActivity) this.activity);
                break;
            }
            case 8: {
                ImageOldRepairActivity.onErrorDialogDismissed((ImageOldRepairActivity) this.activity);
                break;
            }
            case 9: {
                ImageRatioActivity.clearErrorsAndFinish((ImageRatioActivity) this.activity);
                break;
            }
            case 10: {
                VideoCropActivity.clearErrorsAndFinish((VideoCropActivity) this.activity);
                break;
            }
            case 11: {
                VideoDeleteWatermarkActivity.clearErrorsAndExitIfEmpty((VideoDeleteWatermarkActivity) this.activity);
                break;
            }
            // Every value outside 0 to 11, including negatives and 12 or more, lands here, so an
            // unexpected kind is treated as VideoRatioActivity.
            default: {
                VideoRatioActivity.clearErrorFilesAndFinish((VideoRatioActivity) this.activity);
            }
        }
    }

    @Override
    public final void onCancel() {
        // All thirteen branches make the same call, so cancelling behaves the same for every kind;
        // the switch only mirrors the layout of onOK.
        switch (this.kind) {
            case 0: {
                IDialogListener.super.onCancel();
                break;
            }
            case 1: {
                IDialogListener.super.onCancel();
                break;
            }
            case 2: {
                IDialogListener.super.onCancel();
                break;
            }
            case 3: {
                IDialogListener.super.onCancel();
                break;
            }
            case 4: {
                IDialogListener.super.onCancel();
                break;
            }
            case 5: {
                IDialogListener.super.onCancel();
                break;
            }
            case 6: {
                IDialogListener.super.onCancel();
                break;
            }
            case 7: {
                IDialogListener.super.onCancel();
                break;
            }
            case 8: {
                IDialogListener.super.onCancel();
                break;
            }
            case 9: {
                IDialogListener.super.onCancel();
                break;
            }
            case 10: {
                IDialogListener.super.onCancel();
                break;
            }
            case 11: {
                IDialogListener.super.onCancel();
                break;
            }
            default: {
                IDialogListener.super.onCancel();
            }
        }
    }

    @Override
    public final void onFailed(Object error) {
        // As with onCancel, every kind passes the error object unchanged to the interface's
        // default onFailed.
        switch (this.kind) {
            case 0: {
                IDialogListener.super.onFailed(error);
                break;
            }
            case 1: {
                IDialogListener.super.onFailed(error);
                break;
            }
            case 2: {
                IDialogListener.super.onFailed(error);
                break;
            }
            case 3: {
                IDialogListener.super.onFailed(error);
                break;
            }
            case 4: {
                IDialogListener.super.onFailed(error);
                break;
            }
            case 5: {
                IDialogListener.super.onFailed(error);
                break;
            }
            case 6: {
                IDialogListener.super.onFailed(error);
                break;
            }
            case 7: {
                IDialogListener.super.onFailed(error);
                break;
            }
            case 8: {
                IDialogListener.super.onFailed(error);
                break;
            }
            case 9: {
                IDialogListener.super.onFailed(error);
                break;
            }
            case 10: {
                IDialogListener.super.onFailed(error);
                break;
            }
            case 11: {
                IDialogListener.super.onFailed(error);
                break;
            }
            default: {
                IDialogListener.super.onFailed(error);
            }
        }
    }
}
