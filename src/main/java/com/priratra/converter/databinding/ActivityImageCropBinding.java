/*
 * Collects the activity_image_crop layout into final fields: a CropSelectView, an ImageView, a
 * RecyclerView under ratioList, text views, a ConstraintLayout bar, a FrameLayout under the test
 * id, a status bar view, and one included layout bound as WidgetTopBarBinding. The inflate
 * overloads build the tree and pass its root to bind. bind checks the nine ids in order and wraps
 * the include. It constructs the binding only when every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first absent view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.CropSelectView;

@SuppressWarnings("ALL")
public final class ActivityImageCropBinding implements ViewBinding {
    /**
     * The inflated root, private and returned by getRoot. bind casts it to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the app's CropSelectView, so the view under this id must be that class or a
     * subclass.
     */
    @NonNull
    public final CropSelectView cropSelectView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView next;

    @NonNull
    public final RecyclerView ratioList;

    @NonNull
    public final TextView selectNum;

    @NonNull
    public final ConstraintLayout selectedBar;

    @NonNull
    public final View statusBar;

    @NonNull
    public final FrameLayout test;

    /**
     * A binding of the included layout found under the topBar id, not the raw view.
     */
    @NonNull
    public final WidgetTopBarBinding topBar;

    /**
     * Private, so instances come only from bind once all nine children have been found.
     */
    private ActivityImageCropBinding(@NonNull LinearLayout rootView,
            @NonNull CropSelectView cropSelectView, @NonNull ImageView image, @NonNull TextView next,
            @NonNull RecyclerView ratioList, @NonNull TextView selectNum,
            @NonNull ConstraintLayout selectedBar, @NonNull View statusBar,
            @NonNull FrameLayout test, @NonNull WidgetTopBarBinding topBar) {
        this.rootView = rootView;
        this.cropSelectView = cropSelectView;
        this.image = image;
        this.next = next;
        this.ratioList = ratioList;
        this.selectNum = selectNum;
        this.selectedBar = selectedBar;
        this.statusBar = statusBar;
        this.test = test;
        this.topBar = topBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, leaving the root's layout params unresolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params here. The root is added afterwards if requested, so
        // bind receives the layout root, and a null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImageCropBinding bind(@NonNull View rootView) {
        // Any missing required view breaks out to the exception below.
        int id;
        // Each step stores its id first. For example, if cropSelectView, image and next are found
        // but ratioList is not, id holds R.id.ratioList when the block is left, and that view is
        // the one named.
        missingId: {
            id = R.id.cropSelectView;
            // The lookup result is assigned to CropSelectView without a cast, so the found view's
            // type must be compatible with this field.
            CropSelectView cropSelectView = ViewBindings.findChildViewById(rootView, id);
            if (cropSelectView == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.next;
            TextView next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }

            id = R.id.ratioList;
            RecyclerView ratioList = ViewBindings.findChildViewById(rootView, id);
            if (ratioList == null) {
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

            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.test;
            FrameLayout test = ViewBindings.findChildViewById(rootView, id);
            if (test == null) {
                break missingId;
            }

            id = R.id.topBar;
            // The included layout's root is found as a plain View and bound only after its null
            // check.
            View topBar = ViewBindings.findChildViewById(rootView, id);
            if (topBar == null) {
                break missingId;
            }
            WidgetTopBarBinding binding_topBar = WidgetTopBarBinding.bind(topBar);

            // All nine lookups have succeeded here. The root cast requires a LinearLayout at the
            // top of the layout.
            return new ActivityImageCropBinding((LinearLayout) rootView, cropSelectView, image, next,
                    ratioList, selectNum, selectedBar, statusBar, test, binding_topBar);
        }
        // Converts the failing id into its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
