/*
 * Collects the activity_image_convert layout into final fields: text controls, an image, two
 * ConstraintLayout bars, a FrameLayout under controllerFragment, a status bar view, and two
 * included layouts bound as WidgetSelectedPopupsBinding and WidgetTopBarBinding. The inflate
 * overloads build the tree and hand its root to bind. bind resolves all eleven ids in a fixed
 * order and wraps the two includes. It calls the private constructor only when every lookup
 * succeeds. The first absent view stops bind with a NullPointerException naming its id, so no
 * partly filled binding is ever returned.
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

@SuppressWarnings("ALL")
public final class ActivityImageConvertBinding implements ViewBinding {
    /**
     * The inflated root, private and returned by getRoot. bind casts it to LinearLayout, so the
     * layout root must be of that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView add;

    @NonNull
    public final FrameLayout controllerFragment;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ConstraintLayout mediaBar;

    @NonNull
    public final TextView next;

    @NonNull
    public final TextView processingNumber;

    @NonNull
    public final TextView selectNum;

    @NonNull
    public final ConstraintLayout selectedBar;

    /**
     * The binding of the layout included under the selectedPopups id, not the view itself.
     */
    @NonNull
    public final WidgetSelectedPopupsBinding selectedPopups;

    @NonNull
    public final View statusBar;

    /**
     * The binding of the layout included under the topBar id, built from the view found there.
     */
    @NonNull
    public final WidgetTopBarBinding topBar;

    /**
     * Private, so every instance comes from bind with all twelve references already checked for
     * null.
     */
    private ActivityImageConvertBinding(@NonNull LinearLayout rootView, @NonNull TextView add,
            @NonNull FrameLayout controllerFragment, @NonNull ImageView image,
            @NonNull ConstraintLayout mediaBar, @NonNull TextView next,
            @NonNull TextView processingNumber, @NonNull TextView selectNum,
            @NonNull ConstraintLayout selectedBar, @NonNull WidgetSelectedPopupsBinding selectedPopups,
            @NonNull View statusBar, @NonNull WidgetTopBarBinding topBar) {
        this.rootView = rootView;
        this.add = add;
        this.controllerFragment = controllerFragment;
        this.image = image;
        this.mediaBar = mediaBar;
        this.next = next;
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

    @NonNull
    public static ActivityImageConvertBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the root's layout params are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImageConvertBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater for layout params only. Attaching is left to addView
        // below, so bind gets the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_image_convert, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImageConvertBinding bind(@NonNull View rootView) {
        // Any missing required view breaks out to the exception below.
        int id;
        // The label lets any failed lookup jump past the constructor call. Because id is assigned
        // before each lookup, for example a missing mediaBar after add, controllerFragment and
        // image were found leaves id equal to R.id.mediaBar.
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

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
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
            // Found as a plain View because it roots an included layout. The nested bind runs only
            // after this null check.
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
            // The second included root, handled the same way: a null check first, then
            // WidgetTopBarBinding.bind.
            View topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            WidgetTopBarBinding binding_topBar = WidgetTopBarBinding.bind(topBar);

            // Reached only when all eleven children were found. The cast assumes the layout root
            // is a LinearLayout.
            return new ActivityImageConvertBinding((LinearLayout) rootView, add, controllerFragment,
                    image, mediaBar, next, processingNumber, selectNum, selectedBar,
                    binding_selectedPopups, statusBar, binding_topBar);
        }
        // getResourceName gives a name such as com.priratra.converter:id/mediaBar, so the message
        // names the missing view instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
