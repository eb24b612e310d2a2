/*
 * Gives typed access to the views of the fragment_video_to_gif layout, whose root is a
 * LinearLayout with twenty required children: ten TextView, four ImageView, five ParamView and one
 * TrimView. inflate creates the tree from the layout resource and passes it to bind. bind checks
 * each id in the same order as the constructor parameters and stops at the first missing one. A
 * binding exists only when all twenty views were found, so its public fields never hold null. The
 * root goes out through getRoot for attaching or returning to the framework.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.ParamView;
import com.priratra.converter.ui.widget.TrimView;

/**
 * Final class that implements ViewBinding; getRoot narrows the return type to LinearLayout.
 */
public final class FragmentVideoToGifBinding implements ViewBinding {
    /**
     * Private so the root is reached only through getRoot. Its LinearLayout type comes from the
     * cast in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Public final fields let callers read each view directly without another lookup. They are
     * assigned once, in the constructor.
     */
    @NonNull
    public final TextView currentTime;

    @NonNull
    public final TextView duration;

    /**
     * The start and end times each have three separate TextView fields, for minute, seconds and
     * ms. bind looks up each one on its own, so all six must be present in the layout.
     */
    @NonNull
    public final TextView endTimeMinute;

    @NonNull
    public final TextView endTimeMs;

    @NonNull
    public final TextView endTimeSeconds;

    @NonNull
    public final ImageView fastForward;

    /**
     * The five ParamView fields are fileName, frameRate, loop, resolution and speed. Each is cast
     * from the generic lookup result, so a view of another type with the same id throws
     * ClassCastException.
     */
    @NonNull
    public final ParamView fileName;

    @NonNull
    public final ParamView frameRate;

    @NonNull
    public final ParamView loop;

    @NonNull
    public final ImageView pause;

    @NonNull
    public final ImageView play;

    @NonNull
    public final ParamView resolution;

    @NonNull
    public final ImageView rewind;

    @NonNull
    public final ParamView speed;

    @NonNull
    public final TextView startTimeMinute;

    @NonNull
    public final TextView startTimeMs;

    @NonNull
    public final TextView startTimeSeconds;

    @NonNull
    public final TextView stepLength;

    @NonNull
    public final TextView timeSeparator;

    /**
     * trimView is the last id checked, so it appears in the error message only when all nineteen
     * earlier lookups succeeded.
     */
    @NonNull
    public final TrimView trimView;

    /**
     * Reachable only from bind, which passes the twenty views in field order after confirming none
     * is null.
     */
    private FragmentVideoToGifBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView currentTime,
        @NonNull TextView duration,
        @NonNull TextView endTimeMinute,
        @NonNull TextView endTimeMs,
        @NonNull TextView endTimeSeconds,
        @NonNull ImageView fastForward,
        @NonNull ParamView fileName,
        @NonNull ParamView frameRate,
        @NonNull ParamView loop,
        @NonNull ImageView pause,
        @NonNull ImageView play,
        @NonNull ParamView resolution,
        @NonNull ImageView rewind,
        @NonNull ParamView speed,
        @NonNull TextView startTimeMinute,
        @NonNull TextView startTimeMs,
        @NonNull TextView startTimeSeconds,
        @NonNull TextView stepLength,
        @NonNull TextView timeSeparator,
        @NonNull TrimView trimView
    ) {
        // Assignment order has no effect; each line only copies a reference.
        this.rootView = rootView;
        this.currentTime = currentTime;
        this.duration = duration;
        this.endTimeMinute = endTimeMinute;
        this.endTimeMs = endTimeMs;
        this.endTimeSeconds = endTimeSeconds;
        this.fastForward = fastForward;
        this.fileName = fileName;
        this.frameRate = frameRate;
        this.loop = loop;
        this.pause = pause;
        this.play = play;
        this.resolution = resolution;
        this.rewind = rewind;
        this.speed = speed;
        this.startTimeMinute = startTimeMinute;
        this.startTimeMs = startTimeMs;
        this.startTimeSeconds = startTimeSeconds;
        this.stepLength = stepLength;
        this.timeSeparator = timeSeparator;
        this.trimView = trimView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout given to bind, unchanged for the life of the binding.
        return rootView;
    }

    @NonNull
    public static FragmentVideoToGifBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and attaching by hand means the returned root is the layout's LinearLayout
        // even when parent is non-null. Passing true to the inflater would make it return parent
        // instead.
        View root = inflater.inflate(R.layout.fragment_video_to_gif, parent, false);
        // With attachToParent true, parent must not be null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind, not inflate, does all the checking, so inflating and binding an existing view
        // report missing ids the same way.
        return bind(root);
    }

    @NonNull
    public static FragmentVideoToGifBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        // Order matters for the error message. If both pause and trimView are absent, id holds
        // R.id.pause when the break runs, because pause is the tenth check and trimView the
        // twentieth.
        missingId: {
            id = R.id.currentTime;
            // A null result means no view with this id was found under rootView. If rootView
            // itself has no children, the first lookup already fails and currentTime is reported.
            TextView currentTime = ViewBindings.findChildViewById(rootView, id);
            if (currentTime == null) {
                break missingId;
            }

            id = R.id.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.endTimeMinute;
            TextView endTimeMinute = ViewBindings.findChildViewById(rootView, id);
            if (endTimeMinute == null) {
                break missingId;
            }

            id = R.id.endTimeMs;
            TextView endTimeMs = ViewBindings.findChildViewById(rootView, id);
            if (endTimeMs == null) {
                break missingId;
            }

            id = R.id.endTimeSeconds;
            TextView endTimeSeconds = ViewBindings.findChildViewById(rootView, id);
            if (endTimeSeconds == null) {
                break missingId;
            }

            id = R.id.fastForward;
            ImageView fastForward = ViewBindings.findChildViewById(rootView, id);
            if (fastForward == null) {
                break missingId;
            }

            id = R.id.fileName;
            ParamView fileName = ViewBindings.findChildViewById(rootView, id);
            if (fileName == null) {
                break missingId;
            }

            id = R.id.frameRate;
            ParamView frameRate = ViewBindings.findChildViewById(rootView, id);
            if (frameRate == null) {
                break missingId;
            }

            id = R.id.loop;
            ParamView loop = ViewBindings.findChildViewById(rootView, id);
            if (loop == null) {
                break missingId;
            }

            id = R.id.pause;
            ImageView pause = ViewBindings.findChildViewById(rootView, id);
            if (pause == null) {
                break missingId;
            }

            id = R.id.play;
            ImageView play = ViewBindings.findChildViewById(rootView, id);
            if (play == null) {
                break missingId;
            }

            id = R.id.resolution;
            ParamView resolution = ViewBindings.findChildViewById(rootView, id);
            if (resolution == null) {
                break missingId;
            }

            id = R.id.rewind;
            ImageView rewind = ViewBindings.findChildViewById(rootView, id);
            if (rewind == null) {
                break missingId;
            }

            id = R.id.speed;
            ParamView speed = ViewBindings.findChildViewById(rootView, id);
            if (speed == null) {
                break missingId;
            }

            id = R.id.startTimeMinute;
            TextView startTimeMinute = ViewBindings.findChildViewById(rootView, id);
            if (startTimeMinute == null) {
                break missingId;
            }

            id = R.id.startTimeMs;
            TextView startTimeMs = ViewBindings.findChildViewById(rootView, id);
            if (startTimeMs == null) {
                break missingId;
            }

            id = R.id.startTimeSeconds;
            TextView startTimeSeconds = ViewBindings.findChildViewById(rootView, id);
            if (startTimeSeconds == null) {
                break missingId;
            }

            id = R.id.stepLength;
            TextView stepLength = ViewBindings.findChildViewById(rootView, id);
            if (stepLength == null) {
                break missingId;
            }

            id = R.id.timeSeparator;
            TextView timeSeparator = ViewBindings.findChildViewById(rootView, id);
            if (timeSeparator == null) {
                break missingId;
            }

            id = R.id.trimView;
            TrimView trimView = ViewBindings.findChildViewById(rootView, id);
            if (trimView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after every child lookup has passed, so a
            // wrongly typed root surfaces here as ClassCastException, not as a missing id.
            return new FragmentVideoToGifBinding((LinearLayout) rootView, currentTime, duration,
                    endTimeMinute, endTimeMs, endTimeSeconds, fastForward, fileName, frameRate,
                    loop, pause, play, resolution, rewind, speed, startTimeMinute, startTimeMs,
                    startTimeSeconds, stepLength, timeSeparator, trimView);
        }
        // If loop is the first missing view in the order, the message ends with
        // "com.priratra.converter:id/loop". Missing ids further down are not reported.
        String missingId = rootView.getResources().getResourceName(id);
        // concat joins the fixed prefix with the resolved resource name to form the exception
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
