/*
 * Gives typed access to the views of the fragment_video_param layout, whose root is a ScrollView
 * with sixteen required children: fifteen ParamView instances and one TextView. inflate builds the
 * view tree from the layout resource and passes it to bind. bind looks up each child id in a fixed
 * order and either builds the binding or throws NullPointerException for the first id it cannot
 * find. The constructor is private, so every instance comes from bind and every public field
 * points at a view that was found.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.ParamView;

/**
 * Implementing ViewBinding lets generic code call getRoot without knowing which layout this is.
 */
public final class FragmentVideoParamBinding implements ViewBinding {
    /**
     * Kept private and typed as ScrollView, so getRoot can return ScrollView instead of the plain
     * View that ViewBinding declares.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Like every public field here, this is final and set once in the constructor, so a binding
     * never switches to other views after bind returns.
     */
    @NonNull
    public final ParamView bitrate;

    @NonNull
    public final ParamView codec;

    @NonNull
    public final ParamView colorFilter;

    @NonNull
    public final ParamView crf;

    @NonNull
    public final ParamView deinterlace;

    @NonNull
    public final ParamView fileName;

    @NonNull
    public final ParamView flipH;

    @NonNull
    public final ParamView flipV;

    @NonNull
    public final ParamView format;

    @NonNull
    public final ParamView frameRate;

    @NonNull
    public final ParamView keyFrameInterval;

    /**
     * This is the only child field that is a plain TextView rather than a ParamView. bind casts
     * the found view to TextView, so the layout must use a TextView or a subclass for this id.
     */
    @NonNull
    public final TextView moreTitle;

    @NonNull
    public final ParamView pixelFormat;

    @NonNull
    public final ParamView resolution;

    @NonNull
    public final ParamView sizeLimit;

    @NonNull
    public final ParamView videoRotate;

    /**
     * Private, so only bind can create an instance, and only after every lookup has succeeded. The
     * arguments follow the same order as the fields.
     */
    private FragmentVideoParamBinding(
        @NonNull ScrollView rootView,
        @NonNull ParamView bitrate,
        @NonNull ParamView codec,
        @NonNull ParamView colorFilter,
        @NonNull ParamView crf,
        @NonNull ParamView deinterlace,
        @NonNull ParamView fileName,
        @NonNull ParamView flipH,
        @NonNull ParamView flipV,
        @NonNull ParamView format,
        @NonNull ParamView frameRate,
        @NonNull ParamView keyFrameInterval,
        @NonNull TextView moreTitle,
        @NonNull ParamView pixelFormat,
        @NonNull ParamView resolution,
        @NonNull ParamView sizeLimit,
        @NonNull ParamView videoRotate
    ) {
        // Only stores references; no view state is read or changed here.
        this.rootView = rootView;
        this.bitrate = bitrate;
        this.codec = codec;
        this.colorFilter = colorFilter;
        this.crf = crf;
        this.deinterlace = deinterlace;
        this.fileName = fileName;
        this.flipH = flipH;
        this.flipV = flipV;
        this.format = format;
        this.frameRate = frameRate;
        this.keyFrameInterval = keyFrameInterval;
        this.moreTitle = moreTitle;
        this.pixelFormat = pixelFormat;
        this.resolution = resolution;
        this.sizeLimit = sizeLimit;
        this.videoRotate = videoRotate;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the same ScrollView that was passed to bind, so repeated calls give the
        // identical object.
        return rootView;
    }

    @NonNull
    public static FragmentVideoParamBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root rather
        // than parent. parent, if given, still supplies that root's layout parameters, and
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_video_param, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly. With false, parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if a child is missing, the exception comes
        // after the root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentVideoParamBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        // Each failed lookup jumps past the return to the error path below with id still holding
        // the failing resource id. The block's last statement returns, so control never falls out
        // of it any other way.
        missingId: {
            id = R.id.bitrate;
            // findChildViewById is generic, so its result is cast to ParamView on assignment. A
            // view with this id but another type throws ClassCastException here and never reaches
            // the missing-id path.
            ParamView bitrate = ViewBindings.findChildViewById(rootView, id);
            if (bitrate == null) {
                break missingId;
            }

            id = R.id.codec;
            ParamView codec = ViewBindings.findChildViewById(rootView, id);
            if (codec == null) {
                break missingId;
            }

            id = R.id.colorFilter;
            ParamView colorFilter = ViewBindings.findChildViewById(rootView, id);
            if (colorFilter == null) {
                break missingId;
            }

            id = R.id.crf;
            ParamView crf = ViewBindings.findChildViewById(rootView, id);
            if (crf == null) {
                break missingId;
            }

            id = R.id.deinterlace;
            ParamView deinterlace = ViewBindings.findChildViewById(rootView, id);
            if (deinterlace == null) {
                break missingId;
            }

            id = R.id.fileName;
            ParamView fileName = ViewBindings.findChildViewById(rootView, id);
            if (fileName == null) {
                break missingId;
            }

            id = R.id.flipH;
            ParamView flipH = ViewBindings.findChildViewById(rootView, id);
            if (flipH == null) {
                break missingId;
            }

            id = R.id.flipV;
            ParamView flipV = ViewBindings.findChildViewById(rootView, id);
            if (flipV == null) {
                break missingId;
            }

            id = R.id.format;
            ParamView format = ViewBindings.findChildViewById(rootView, id);
            if (format == null) {
                break missingId;
            }

            id = R.id.frameRate;
            ParamView frameRate = ViewBindings.findChildViewById(rootView, id);
            if (frameRate == null) {
                break missingId;
            }

            id = R.id.keyFrameInterval;
            ParamView keyFrameInterval = ViewBindings.findChildViewById(rootView, id);
            if (keyFrameInterval == null) {
                break missingId;
            }

            id = R.id.moreTitle;
            TextView moreTitle = ViewBindings.findChildViewById(rootView, id);
            if (moreTitle == null) {
                break missingId;
            }

            id = R.id.pixelFormat;
            ParamView pixelFormat = ViewBindings.findChildViewById(rootView, id);
            if (pixelFormat == null) {
                break missingId;
            }

            id = R.id.resolution;
            ParamView resolution = ViewBindings.findChildViewById(rootView, id);
            if (resolution == null) {
                break missingId;
            }

            id = R.id.sizeLimit;
            ParamView sizeLimit = ViewBindings.findChildViewById(rootView, id);
            if (sizeLimit == null) {
                break missingId;
            }

            id = R.id.videoRotate;
            ParamView videoRotate = ViewBindings.findChildViewById(rootView, id);
            if (videoRotate == null) {
                break missingId;
            }

            // The root is cast to ScrollView only after all sixteen lookups succeed, so a root of
            // another type fails here with ClassCastException.
            return new FragmentVideoParamBinding((ScrollView) rootView, bitrate, codec, colorFilter,
                    crf, deinterlace, fileName, flipH, flipV, format, frameRate, keyFrameInterval,
                    moreTitle, pixelFormat, resolution, sizeLimit, videoRotate);
        }
        // getResourceName gives package:type/entry. If crf is the first missing view, this reports
        // "com.priratra.converter:id/crf". Views missing later in the order are not reported.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as an unchecked NullPointerException, so callers of bind and
        // inflate need no throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
