/*
 * Shows a privacy consent page with the app name and logo, a numbered list of permission
 * explanations, links to the privacy policy and user agreement, and agree and disagree buttons.
 * Its content comes from the static fields permissionTextItems and logoRes, which must be set
 * before the activity is created. Agree returns RESULT_OK and closes the page, while disagree or
 * back exits the whole app through ApplicationUtil. Each permission row holds its own nested
 * RecyclerView, fed by PermissionsTxtListAdapter with that item's tip strings.
 */
package com.priratra.globallibs.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.misc.ApplicationUtil;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.fulldialog.PermissionTextItem;

public class PrivacyActivity extends BaseActivity {
    
    // 权限列表
    public static PermissionTextItem[] permissionTextItems;
    
    // 应用Logo
    public static int logoRes;
    
    RecyclerView recyclerView;

    public void initPermission() {
        // 创建布局管理器
        StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // 设置布局管理器
        recyclerView = findViewById(R.id.text_recyclerView);
        recyclerView.setLayoutManager(sgm);
        // 创建适配器
        PermissionsTextAdapter permissionsTextAdapter = new PermissionsTextAdapter(this, permissionTextItems);
        // 设置适配器完成显示
        recyclerView.setAdapter(permissionsTextAdapter);
    }
    
    @Override
    public void onBackPressed() {
        // The base call finishes the activity first, and then the whole app is exited, so going
        // back never skips the consent.
        super.onBackPressed();
        // 返回则强制退出
        ApplicationUtil.exitApp(this);
    }
    
    // 初始化UI
    public void initUI() {
        findViewById(R.id.disagree).setOnClickListener(this::disagree);
        findViewById(R.id.agree).setOnClickListener(this::agree);
        findViewById(R.id.policy_privacy).setOnClickListener(this::showPrivacy);
        findViewById(R.id.user_agreement).setOnClickListener(this::showAgreement);
        
        TextView text = findViewById(R.id.txt_appname);
        ImageView iv = findViewById(R.id.img_logo);
        text.setText(AppUtil.getAppName());
        // The logo comes from the static logoRes, so it shows whatever was set before launch.
        iv.setImageResource(logoRes);
        
        // 初始化权限列表
        initPermission();
    }
    
    private void disagree(View view) {
        // 拒绝则退出
        ApplicationUtil.exitApp(this);
    }
    
    private void agree(View view) {
        // 统一以OK状态关闭
        setResult(RESULT_OK);
        finish();
    }
    
    private void showPrivacy(View view) {
        // 隐私政策
        H5Dialog.getInstance().showPrivacy(PrivacyActivity.this);
    }
    
    private void showAgreement(View view) {
        // 用户协议
        H5Dialog.getInstance().showAgreement(PrivacyActivity.this);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        initStatusBar(true, findViewById(R.id.statusBar));
        initUI();
    }

    public static class PermissionsTextAdapter extends RecyclerView.Adapter {
        /**
         * 项目列表
         */
        private final PermissionTextItem[] permissionItems;
        /**
         * 上下文
         */
        private final Activity activity;


        public PermissionsTextAdapter(Activity activity, PermissionTextItem[] items) {
            this.activity = activity;
            this.permissionItems = items;
        }

        @Override
        public int getItemCount() {
            // A null array yields zero rows, so binding never indexes into it.
            if (permissionItems == null) {
                return 0;
            }
            return permissionItems.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View root = holder.itemView;
            PermissionTextItem item = permissionItems[position];
            // 标题
            TextView titleTextView = root.findViewById(R.id.title);
            // 提示
            StaggeredGridLayoutManager sgm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            RecyclerView tipRecyclerView = root.findViewById(R.id.recyclerView);
            tipRecyclerView.setLayoutManager(sgm);
            // PermissionsTxtListAdapter reads the length of the tip array without a null check, so
            // each item must provide a non-null array.
            PermissionsTxtListAdapter permissionsTxtListAdapter = new PermissionsTxtListAdapter(item.getTip());
            tipRecyclerView.setAdapter(permissionsTxtListAdapter);

            // Numbering starts at 1, so position 0 shows "1." directly followed by the title, with
            // no space.
            titleTextView.setText((position + 1) + "." + item.getTitle());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 给列表项布局文件充气成视图对象
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.privacy_full_dialog_permission_text_item, parent, false);
            // 创建自定义的ViewHolder
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(itemView) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
            return holder;
        }
    }

    public static class PermissionsTxtListAdapter extends RecyclerView.Adapter {
        /**
         * 项目列表
         */
        private final String[] tips;


        public PermissionsTxtListAdapter(String[] tips) {
            this.tips = tips;
        }

        @Override
        public int getItemCount() {
            // The tips array passed to the constructor must not be null, or this length read
            // fails.
            return tips.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View root = holder.itemView;
            // Each tip row's layout must contain a TextView with the id tip, and that view
            // receives the string at this position.
            TextView tip = (TextView) root.findViewById(R.id.tip);
            tip.setText(tips[position]);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 给列表项布局文件充气成视图对象
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.privacy_full_dialog_permission_text_tip_item, parent, false);
            // 创建自定义的ViewHolder
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(itemView) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
            return holder;
        }
    }
}
