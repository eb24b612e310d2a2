/*
 * Collects the views of the activity_directory layout into final fields: a back button, a title
 * and toolbar, two RecyclerViews, a status bar view, and two included layouts. inflate builds the
 * tree and passes its root to bind. bind resolves each id in turn and wraps the included layouts
 * in LayoutEmptyBinding and LayoutNoPermissionsBinding. It calls the private constructor only when
 * all eight lookups succeed. A missing view ends bind with a NullPointerException that names that
 * view's id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

@SuppressWarnings("ALL")
public final class ActivityDirectoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView back;

    /**
     * A binding of the layout included under the empty id, not a plain view, so its children are
     * reached through this object.
     */
    @NonNull
    public final LayoutEmptyBinding empty;

    /**
     * fileManagement and filePath share the RecyclerView type, so swapping their ids in bind would
     * still compile and would attach each field to the other list.
     */
    @NonNull
    public final RecyclerView fileManagement;

    @NonNull
    public final RecyclerView filePath;

    /**
     * A binding of the layout included under the noPermissions id, created in bind from that
     * included root.
     */
    @NonNull
    public final LayoutNoPermissionsBinding noPermissions;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout toolBar;

    /**
     * Private, so every instance comes from bind with all lookups already checked.
     */
    private ActivityDirectoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
            @NonNull LayoutEmptyBinding empty, @NonNull RecyclerView fileManagement,
            @NonNull RecyclerView filePath, @NonNull LayoutNoPermissionsBinding noPermissions,
            @NonNull View statusBar, @NonNull TextView title,
            @NonNull ConstraintLayout toolBar) {
        this.rootView = rootView;
        this.back = back;
        this.empty = empty;
        this.fileManagement = fileManagement;
        this.filePath = filePath;
        this.noPermissions = noPermissions;
        this.statusBar = statusBar;
        this.title = title;
        this.toolBar = toolBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDirectoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false and adds the root afterwards, so bind always gets the
     * layout root even when a parent is supplied. A true attachToParent with a null parent fails
     * at addView.
     */
    @NonNull
    public static ActivityDirectoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_directory, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDirectoryBinding bind(@NonNull View rootView) {
        // Any missing required view breaks out to the exception below.
        int id;
        // The id is assigned before each lookup. For example, if back and empty resolve but
        // fileManagement does not, id is R.id.fileManagement at the break, and the message names
        // fileManagement.
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.empty;
            View empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }
            // Built as soon as its root is found, before the later lookups run. If a later view is
            // missing, this nested binding is dropped along with the exception.
            LayoutEmptyBinding binding_empty = LayoutEmptyBinding.bind(empty);

            id = R.id.fileManagement;
            RecyclerView fileManagement = ViewBindings.findChildViewById(rootView, id);
            if (fileManagement == null) {
                break missingId;
            }

            id = R.id.filePath;
            RecyclerView filePath = ViewBindings.findChildViewById(rootView, id);
            if (filePath == null) {
                break missingId;
            }

            id = R.id.noPermissions;
            View noPermissions = ViewBindings.findChildViewById(rootView, id);
            if (noPermissions == null) {
                break missingId;
            }
            // Created only after the null check above, so LayoutNoPermissionsBinding.bind is
            // always handed a found view.
            LayoutNoPermissionsBinding binding_noPermissions = LayoutNoPermissionsBinding.bind(noPermissions);

            id = R.id.statusBar;
            View statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolBar;
            ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            // The root cast here means the layout's root must be a LinearLayout. Otherwise a
            // ClassCastException replaces the missing-view message.
            return new ActivityDirectoryBinding((LinearLayout) rootView, back, binding_empty,
                    fileManagement, filePath, binding_noPermissions, statusBar, title, toolBar);
        }
        // Converts the failing id to its full resource name so the message points at a named view
        // instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
