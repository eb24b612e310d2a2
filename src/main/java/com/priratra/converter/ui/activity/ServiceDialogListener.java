package com.priratra.converter.ui.activity;

import com.priratra.globallibs.listener.IDialogListener;

/**
 * One dialog listener shared by several activities. kind selects whose handler runs, and activity
 * must be of the type that kind expects.
 */
public final class ServiceDialogListener implements IDialogListener {
    /**
     * Fixed at construction. It only changes behaviour in onOK.
     */
    public final int kind;
    public final BaseServiceActivity activity;

    public ServiceDialogListener(BaseServiceActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kinds 0 to 11 each cast activity to one fixed type, so a kind paired with the wrong activity
     * throws ClassCastException when OK is pressed.
     */
    @Override
    public final void onOK() {
        switch (this.kind) {
            case 0: {
                AudioDenoiseActivity$setListener$2.clearErrorFilesAndFinish((AudioDenoiseActivity) this.activity);
                break;
            }
            case 1: {
                AudioMergeActivity$setListener$2.clearErrorFiles((AudioMergeActivity) this.activity);
                break;
            }
            case 2: {
                AudioSplitActivity$setListener$2.clearErrorFilesOrFinish((AudioSplitActivity) this.activity);
                break;
            }
            case 3: {
                AudioTrimActivity$setListener$2.clearErrorsAndFinishIfEmpty((AudioTrimActivity) this.activity);
                break;
            }
            case 4: {
                AudioVideoSeparationActivity$setListener$2.clearErrorsAndFinish((AudioVideoSeparationActivity) this.activity);
                break;
            }
            case 5: {
                BaseConvertActivity$setListener$3.onErrorsCleared((BaseConvertActivity) this.activity);
                break;
            }
            case 6: {
                BaseImageConvertActivity$setListener$3.clearErrorsAndFinishIfEmpty((BaseImageConvertActivity) this.activity);
                break;
            }
            case 7: {
                ImageCropActivity$setListener$2.clearErrorsAndFinishIfEmpty((ImageCropActivity) this.activity);
                break;
            }
            case 8: {
                ImageOldRepairActivity$setListener$2.onErrorDialogDismissed((ImageOldRepairActivity) this.activity);
                break;
            }
            case 9: {
                ImageRatioActivity$setListener$4.clearErrorsAndFinish((ImageRatioActivity) this.activity);
                break;
            }
            case 10: {
                VideoCropActivity$setListener$2.clearErrorsAndFinish((VideoCropActivity) this.activity);
                break;
            }
            case 11: {
                VideoDeleteWatermarkActivity$setListener$2.clearErrorsAndExitIfEmpty((VideoDeleteWatermarkActivity) this.activity);
                break;
            }
            // Catches every value not listed, including negative numbers and anything above 11.
            // All of them cast to VideoRatioActivity.
            default: {
                VideoRatioActivity$setListener$4.clearErrorFilesAndFinish((VideoRatioActivity) this.activity);
            }
        }
    }

    /**
     * Every branch, including the default, calls the interface's default onCancel. The switch does
     * not change the outcome.
     */
    @Override
    public final void onCancel() {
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

    /**
     * As in onCancel, every branch passes error unchanged to the interface default. Only onOK
     * depends on kind.
     */
    @Override
    public final void onFailed(Object error) {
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
