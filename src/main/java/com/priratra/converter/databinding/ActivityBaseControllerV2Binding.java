/*
 * Collects the views of the activity_base_controller_v2 layout into final fields so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds each required child by id, wraps the two included layouts
 * (selectedPopups and topBar) in their own binding classes, and passes everything to the private
 * constructor. An instance exists only after every lookup succeeds; otherwise bind throws before
 * any object is created. getRoot returns the LinearLayout under which every other field's view was
 * found.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.CustomGSYVideoPlayer;

@SuppressWarnings("ALL")
public final class ActivityBaseControllerV2Binding implements ViewBinding {
    /**
     * The root of the inflated tree, kept private and exposed through getRoot. bind casts the root
     * to LinearLayout, so a layout with a different root type fails there with a
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView add;

    @NonNull
    public final FrameLayout controllerFragment;

    @NonNull
    public final ImageView disc;

    @NonNull
    public final ConstraintLayout mediaBar;

    @NonNull
    public final TextView next;

    @NonNull
    public final CustomGSYVideoPlayer playView;

    @NonNull
    public final TextView processingNumber;

    @NonNull
    public final TextView selectNum;

    @NonNull
    public final ConstraintLayout selectedBar;

    /**
     * Holds a binding of an included layout rather than a view. Its root was found under the
     * selectedPopups id and passed to WidgetSelectedPopupsBinding.bind.
     */
    @NonNull
    public final WidgetSelectedPopupsBinding selectedPopups;

    @NonNull
    public final View statusBar;

    /**
     * Like selectedPopups, this is the binding of an included layout, built from the view found
     * under the topBar id.
     */
    @NonNull
    public final WidgetTopBarBinding topBar;

    /**
     * Private, so instances come only from bind, after every argument has passed its null check.
     */
    private ActivityBaseControllerV2Binding(@NonNull LinearLayout rootView, @NonNull TextView add,
            @NonNull FrameLayout controllerFragment, @NonNull ImageView disc,
            @NonNull ConstraintLayout mediaBar, @NonNull TextView next,
            @NonNull CustomGSYVideoPlayer playView, @NonNull TextView processingNumber,
            @NonNull TextView selectNum, @NonNull ConstraintLayout selectedBar,
            @NonNull WidgetSelectedPopupsBinding selectedPopups, @NonNull View statusBar,
            @NonNull WidgetTopBarBinding topBar) {
        this.rootView = rootView;
        this.add = add;
        this.controllerFragment = controllerFragment;
        this.disc = disc;
        this.mediaBar = mediaBar;
        this.next = next;
        this.playView = playView;
        this.processingNumber = processingNumber;
        this.selectNum = selectNum;
        this.selectedBar = selectedBar;
        this.selectedPopups = selectedPopups;
        this.statusBar = statusBar;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout params are not resolved
     * against any container.
     */
    @NonNull
    public static ActivityBaseControllerV2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to LayoutInflater with attach set to false. The inflater can then build
     * layout params suited to that parent and still return the layout's own root instead of the
     * parent, which is the view bind needs.
     */
    @NonNull
    public static ActivityBaseControllerV2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_base_controller_v2, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly. The view is added only after inflation, so the returned binding still
        // describes the inflated root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the required views in a fixed order and stops at the first one that is absent, so
     * only that one is reported.
     */
    @NonNull
    public static ActivityBaseControllerV2Binding bind(@NonNull View rootView) {
        // Any missing required view breaks out to the exception below.
        int id;
        // Each step stores the id before its lookup, so after a break the variable still holds the
        // id that failed. Example: if add and controllerFragment are found but disc is not, id
        // equals R.id.disc when the block is left, and the message ends with a name like
        // com.priratra.converter:id/disc.
        missingId: {
            id = R.id.add;
            TextView add = ViewBindings.findChildViewById(rootView, id);
            if (add == null) {
                break missingId;
            }

            id = R.id.controllerFragment;
            FrameLayout controllerFragment = ViewBindings.findChildViewById(rootView, id);
            if (controllerFragment == null) {
                break missingId;
            }

            id = R.id.disc;
            ImageView disc = ViewBindings.findChildViewById(rootView, id);
            if (disc == null) {
                break missingId;
            }

            id = R.id.mediaBar;
            ConstraintLayout mediaBar = ViewBindings.findChildViewById(rootView, id);
            if (mediaBar == null) {
                break missingId;
            }

            id = R.id.next;
            TextView next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.playView;
            CustomGSYVideoPlayer playView = ViewBindings.findChildViewById(rootView, id);
            if (playView == null) {
                break missingId;
            }

            id = R.id.processingNumber;
            TextView processingNumber = ViewBindings.findChildViewById(rootView, id);
            if (processingNumber == null) {
                break missingId;
            }

            id = R.id.selectNum;
            TextView selectNum = ViewBindings.findChildViewById(rootView, id);
            if (selectNum == null) {
                break missingId;
            }

            id = R.id.selectedBar;
            ConstraintLayout selectedBar = ViewBindings.findChildViewById(rootView, id);
            if (selectedBar == null) {
                break missingId;
            }

            id = R.id.selectedPopups;
            // Looked up as a plain View because it is the root of an included layout. The nested
            // binding is created only after the null check, so its bind never receives null.
            View selectedPopups = ViewBindings.findChildViewById(rootView, id);
            if (selectedPopups == null) {
                break missingId;
            }
            WidgetSelectedPopupsBinding binding_selectedPopups = WidgetSelectedPopupsBinding.bind(selectedPopups);

            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.topBar;
            View topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            WidgetTopBarBinding binding_topBar = WidgetTopBarBinding.bind(topBar);

            // Reached only when all twelve lookups succeeded. The same root cast is also applied
            // in the other binding methods.
            return new ActivityBaseControllerV2Binding((LinearLayout) rootView, add,
                    controllerFragment, disc, mediaBar, next, playView, processingNumber,
                    selectNum, selectedBar, binding_selectedPopups, statusBar, binding_topBar);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the exception
        // message names the view instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
