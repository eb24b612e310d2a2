/*
 * Gives typed access to the views of the fragment_video_trim layout, whose root is a LinearLayout
 * with twenty-four required children: seventeen TextView, five ImageView, one ConstraintLayout and
 * one TrimView. inflate creates the tree from the layout resource and always ends by calling bind,
 * so both entry points share one set of checks. bind resolves the ids one after another in a fixed
 * order. If any lookup returns null, it throws NullPointerException naming that id and builds no
 * binding. Otherwise it casts the root and hands all twenty-four views to the private constructor,
 * and they stay fixed in public final fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.TrimView;

/**
 * Every instance holds references to views inside one inflated tree, and getRoot returns the top
 * of that tree.
 */
public final class FragmentVideoTrimBinding implements ViewBinding {
    /**
     * Declared as LinearLayout so getRoot can return that type directly. bind supplies it by
     * casting the view it was given.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * arrow is one of five ImageView fields, with fastForward, pause, play and rewind. Each has
     * its type enforced by the cast on assignment in bind.
     */
    @NonNull
    public final ImageView arrow;

    @NonNull
    public final TextView currentPosition;

    @NonNull
    public final TextView currentTime;

    @NonNull
    public final TextView duration;

    @NonNull
    public final TextView endTimeMinute;

    @NonNull
    public final TextView endTimeMs;

    @NonNull
    public final TextView endTimeSeconds;

    @NonNull
    public final ImageView fastForward;

    /**
     * name is looked up ninth, before outputSettings, so it is reported first when both are
     * missing.
     */
    @NonNull
    public final TextView name;

    /**
     * outputSettings is the only child typed as ConstraintLayout. The layout must give this id a
     * ConstraintLayout or subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout outputSettings;

    @NonNull
    public final ImageView pause;

    @NonNull
    public final ImageView play;

    @NonNull
    public final ImageView rewind;

    /**
     * setAsEnd comes before setAsStart in both the field and lookup order. If both are missing,
     * the error names setAsEnd.
     */
    @NonNull
    public final TextView setAsEnd;

    @NonNull
    public final TextView setAsStart;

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
     * trimBothEnds and trimMiddle are separate TextView fields, each looked up and checked for
     * null on its own.
     */
    @NonNull
    public final TextView trimBothEnds;

    @NonNull
    public final TextView trimMiddle;

    /**
     * trimView is the only custom-widget child in this binding. Its lookup result is cast to
     * TrimView, the same as any other typed child.
     */
    @NonNull
    public final TrimView trimView;

    /**
     * value is the last id checked, so an error naming it means all twenty-three earlier lookups
     * succeeded.
     */
    @NonNull
    public final TextView value;

    /**
     * Takes twenty-five arguments, the root plus twenty-four children, in field order. It is
     * private so that no instance can hold a null view.
     */
    private FragmentVideoTrimBinding(
        @NonNull LinearLayout rootView,
        @NonNull ImageView arrow,
        @NonNull TextView currentPosition,
        @NonNull TextView currentTime,
        @NonNull TextView duration,
        @NonNull TextView endTimeMinute,
        @NonNull TextView endTimeMs,
        @NonNull TextView endTimeSeconds,
        @NonNull ImageView fastForward,
        @NonNull TextView name,
        @NonNull ConstraintLayout outputSettings,
        @NonNull ImageView pause,
        @NonNull ImageView play,
        @NonNull ImageView rewind,
        @NonNull TextView setAsEnd,
        @NonNull TextView setAsStart,
        @NonNull TextView startTimeMinute,
        @NonNull TextView startTimeMs,
        @NonNull TextView startTimeSeconds,
        @NonNull TextView stepLength,
        @NonNull TextView timeSeparator,
        @NonNull TextView trimBothEnds,
        @NonNull TextView trimMiddle,
        @NonNull TrimView trimView,
        @NonNull TextView value
    ) {
        // Plain reference assignments. Nothing is validated here because bind has already rejected
        // null for every argument.
        this.rootView = rootView;
        this.arrow = arrow;
        this.currentPosition = currentPosition;
        this.currentTime = currentTime;
        this.duration = duration;
        this.endTimeMinute = endTimeMinute;
        this.endTimeMs = endTimeMs;
        this.endTimeSeconds = endTimeSeconds;
        this.fastForward = fastForward;
        this.name = name;
        this.outputSettings = outputSettings;
        this.pause = pause;
        this.play = play;
        this.rewind = rewind;
        this.setAsEnd = setAsEnd;
        this.setAsStart = setAsStart;
        this.startTimeMinute = startTimeMinute;
        this.startTimeMs = startTimeMs;
        this.startTimeSeconds = startTimeSeconds;
        this.stepLength = stepLength;
        this.timeSeparator = timeSeparator;
        this.trimBothEnds = trimBothEnds;
        this.trimMiddle = trimMiddle;
        this.trimView = trimView;
        this.value = value;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the LinearLayout fixed at construction. It never changes after bind returns.
        return rootView;
    }

    @NonNull
    public static FragmentVideoTrimBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag makes inflate return the layout's own root rather than parent. Layout
        // parameters are still taken from parent when it is non-null.
        View root = inflater.inflate(R.layout.fragment_video_trim, parent, false);
        // attachToParent true with a null parent fails at addView with NullPointerException,
        // before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        // When attachToParent is true, the root is already in parent before bind checks the
        // children, and it stays there if bind then throws.
        return bind(root);
    }

    @NonNull
    public static FragmentVideoTrimBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        // Each check writes id before looking up the view, so the break always leaves the id of
        // the view that failed. For example, if only outputSettings is absent, nine lookups
        // succeed and id is R.id.outputSettings at the tenth.
        missingId: {
            id = R.id.arrow;
            // A view present under this id but of another type throws ClassCastException on this
            // assignment, since the generic result is cast to ImageView.
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.currentPosition;
            TextView currentPosition = ViewBindings.findChildViewById(rootView, id);
            if (currentPosition == null) {
                break missingId;
            }

            id = R.id.currentTime;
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

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.outputSettings;
            // The lookup is generic, so the same call returns a ConstraintLayout here that
            // elsewhere returns a TextView or ImageView. The variable's declared type sets the
            // cast.
            ConstraintLayout outputSettings = ViewBindings.findChildViewById(rootView, id);
            if (outputSettings == null) {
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

            id = R.id.rewind;
            ImageView rewind = ViewBindings.findChildViewById(rootView, id);
            if (rewind == null) {
                break missingId;
            }

            id = R.id.setAsEnd;
            TextView setAsEnd = ViewBindings.findChildViewById(rootView, id);
            if (setAsEnd == null) {
                break missingId;
            }

            id = R.id.setAsStart;
            TextView setAsStart = ViewBindings.findChildViewById(rootView, id);
            if (setAsStart == null) {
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

            id = R.id.trimBothEnds;
            TextView trimBothEnds = ViewBindings.findChildViewById(rootView, id);
            if (trimBothEnds == null) {
                break missingId;
            }

            id = R.id.trimMiddle;
            TextView trimMiddle = ViewBindings.findChildViewById(rootView, id);
            if (trimMiddle == null) {
                break missingId;
            }

            id = R.id.trimView;
            TrimView trimView = ViewBindings.findChildViewById(rootView, id);
            if (trimView == null) {
                break missingId;
            }

            id = R.id.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }

            // The cast to LinearLayout runs only after all twenty-four children are found, so a
            // root of another type is caught here, not earlier.
            return new FragmentVideoTrimBinding((LinearLayout) rootView, arrow, currentPosition,
                    currentTime, duration, endTimeMinute, endTimeMs, endTimeSeconds, fastForward,
                    name, outputSettings, pause, play, rewind, setAsEnd, setAsStart,
                    startTimeMinute, startTimeMs, startTimeSeconds, stepLength, timeSeparator,
                    trimBothEnds, trimMiddle, trimView, value);
        }
        // The message names only the first missing id in the order. For example, if name and value
        // are both absent, it reports "com.priratra.converter:id/name".
        String missingId = rootView.getResources().getResourceName(id);
        // Turns a missing view into an unchecked exception, so bind has no error return value and
        // callers need no throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
