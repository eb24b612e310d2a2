/*
 * Shows a full-screen first-launch privacy dialog with the app name, a logo and a numbered list of
 * permissions, each with its own nested list of tips. The content comes from the static
 * permissionTextItems and logoRes fields, which the caller sets before showing it. Declining or
 * pressing back exits the app. Accepting closes the dialog and calls the inherited listener's
 * onOK. onCreateView inflates the layout into view, then onViewCreated calls initUI, which wires
 * the buttons and fills the lists.
 */
package com.priratra.globallibs.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseFullFragmentDialog;
import com.priratra.globallibs.misc.ApplicationUtil;
import com.priratra.globallibs.ui.dialog.fulldialog.PermissionTextItem;

public class PrivacyDialog extends BaseFullFragmentDialog {


    /**
     * Static so a caller can supply them before creating the dialog with its no-argument
     * constructor. They stay set across showings until overwritten.
     */
    public static PermissionTextItem[] permissionTextItems;
    public static int logoRes;

    /**
     * The root set in onCreateView. initUI and initPermission read it, so they must run after
     * inflation.
     */
    View view;


    RecyclerView recyclerView;

    /**
     * Inner list of a single permission: one text row per string in the tips array.
     */
    public static class PermissionsTxtListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final String[] tips;

        public PermissionsTxtListAdapter(String[] tips) {
            this.tips = tips;
        }

        @Override
        public int getItemCount() {
            return tips.length;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View itemView = holder.itemView;
            String tip = tips[position];
            TextView title = itemView.findViewById(R.id.tip);
            title.setText(tip);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.privacy_full_dialog_permission_text_tip_item, parent, false);

            return new RecyclerView.ViewHolder(itemView) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }
    }

    /**
     * Outer list with one row per PermissionTextItem. A null array gives zero rows.
     */
    public static class PermissionsTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Activity activity;
        private final PermissionTextItem[] permissionItems;

        public PermissionsTextAdapter(Activity activity, PermissionTextItem[] permissionItems) {
            this.activity = activity;
            this.permissionItems = permissionItems;
        }

        @Override
        public int getItemCount() {
            if (permissionItems == null) {
                return 0;
            }
            return permissionItems.length;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View itemView = holder.itemView;
            PermissionTextItem permissionItem = permissionItems[position];
            TextView title = itemView.findViewById(R.id.title);
            // Each bind creates a new nested layout manager and adapter, so a recycled row shows
            // the tips of the item now bound to it.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(layoutManager);
            PermissionsTxtListAdapter permissionAdapter = new PermissionsTxtListAdapter(permissionItem.getTip());
            recyclerView.setAdapter(permissionAdapter);

            // Numbering starts at 1. For example, the item at position 0 titled "Camera" shows
            // "1.Camera".
            String s = (position + 1) + "." + permissionItem.getTitle();
            title.setText(s);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.privacy_full_dialog_permission_text_item, parent, false);

            return new RecyclerView.ViewHolder(itemView) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
        }
    }


    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The root view is kept in a field for initUI and initPermission, which look up their
        // children from it.
        view = inflater.inflate(R.layout.activity_privacy, container, false);
        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                // Window animations are cleared here and again in onResume, so the dialog appears
                // without a transition each time it is shown.
                getDialog().getWindow().setWindowAnimations(0);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().setWindowAnimations(0);
            }
        }
    }

    public void initPermission() {
        FragmentActivity activity = requireActivity();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView = view.findViewById(R.id.text_recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        // Uses whatever permissionTextItems holds at this moment. If it is null, the list stays
        // empty.
        PermissionsTextAdapter permissionAdapter = new PermissionsTextAdapter(activity, permissionTextItems);
        recyclerView.setAdapter(permissionAdapter);
    }


    public void initUI() {
        FragmentActivity activity = requireActivity();
        // 设置按钮点击事件
        view.findViewById(R.id.disagree).setOnClickListener(button -> ApplicationUtil.exitApp(activity));

        view.findViewById(R.id.agree).setOnClickListener(button -> {
            // Closes the dialog before notifying, so the listener's work starts once the dialog is
            // gone.
            close();
            listener.onOK();
        });
        view.findViewById(R.id.policy_privacy).setOnClickListener(button -> H5Dialog.getInstance().showPrivacy(activity));
        view.findViewById(R.id.user_agreement).setOnClickListener(button -> H5Dialog.getInstance().showAgreement(activity));


        TextView appNameTextView = view.findViewById(R.id.txt_appname);
        ImageView logoImage = view.findViewById(R.id.img_logo);
        // The name comes from AppUtil and the image from the static logoRes given to show().
        appNameTextView.setText(AppUtil.getAppName());
        logoImage.setImageResource(logoRes);

        initPermission();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUI();
    }

    @Override
    public boolean onBackPress() {
        // Back exits the app just as disagree does, then returns the base class result.
        Activity activity = requireActivity();
        ApplicationUtil.exitApp(activity);
        return super.onBackPress();
    }

}
