/*
 * A help-center screen that lists hot questions fetched as JSON, shows answers in a dialog, and
 * links to online chat, feedback and the product manual. IssuesViewModel starts the download when
 * it is created and posts either the hot array or the failure reason to LiveData. The activity
 * observes that LiveData to fill HotIssuesAdapter or show an error tip. Choosing a question
 * fetches its answer text by number and pops it in IssueDetailsDialog behind a loading indicator.
 * The static flags needHelp and needAIBeian, read in onCreate, decide whether the manual entry and
 * model filing text appear. open sends Google builds to FeedbackActivity instead.
 */
package com.priratra.globallibs.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.HttpRes;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.AccountMgr;
import com.priratra.globallibs.databinding.ActivityCustomerServiceBinding;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.adapter.HotIssuesAdapter;
import com.priratra.globallibs.ui.dialog.H5Dialog;
import com.priratra.globallibs.ui.dialog.IssueDetailsDialog;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.Tips;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerServiceActivity extends BaseActivity {
    /**
     * Read only in onCreate, so changing it affects screens created afterwards.
     */
    public static boolean needHelp = true;

    /**
     * Also read only in onCreate; when false the filing text view is hidden.
     */
    public static boolean needAIBeian = false;

    private ActivityCustomerServiceBinding binding;
    private IssuesViewModel issuesViewModel;
    private HotIssuesAdapter adapter;

    /**
     * Static entry point that forwards to the private showIssueDetail on the given activity.
     */
    public static void onIssueSelected(CustomerServiceActivity activity, String title, int file) {
        activity.showIssueDetail(title, file);
    }

    /**
     * 显示问题答案。
     */
    private void showIssueDetail(String title, int file) {
        // The loading indicator is shown with a 3000 ms duration, and both callbacks hide it. The
        // number becomes the answer path; for example, 12 fetches kf/12.txt.
        Loading.showWithDuration(this, 3000);
        // 获取问题答案
        getIssuesAnswer(file + "", new IGetDataListener<String>() {
            @Override
            public void onFailure(Object reasonObj) {
                Loading.hide();
            }

            @Override
            public void onSuccess(String ret) {
                Loading.hide();
                // The dialog receives the question title and the fetched text as its body.
                IssueDetailsDialog.newInstance(title, ret)
                        .pop(CustomerServiceActivity.this);
            }
        });
    }

    /**
     * 点击在线客服
     */
    private void openOnlineService(View v) {
        ChatActivity.open(this);
    }

    /**
     * 点击在线客服背景按钮
     */
    private void openOnlineServiceBg(View v) {
        ChatActivity.open(this);
    }

    /**
     * 点击反馈
     */
    private void openFeedback(View v) {
        FeedBackV2Activity.open(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityCustomerServiceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, binding.bar);
        // ViewModelProvider returns the same IssuesViewModel across configuration changes. Because
        // the fetch happens in its constructor, the list is requested once rather than on every
        // recreation.
        issuesViewModel = new ViewModelProvider(this).get(IssuesViewModel.class);

        if (needHelp) {
            binding.productManual.setVisibility(View.VISIBLE);
        } else {
            binding.productManual.setVisibility(View.GONE);
        }

        binding.versionName.setText(AccountMgr.getInstance().getBottomVersion());

        if (needAIBeian) {
            // The filing text is a fixed string; when the flag is off, the view is hidden instead.
            binding.aiBeian.setText("模型名称: 文心大模型算法-2\n备案号: 网信算备110108645502801230043号");
        } else {
            binding.aiBeian.setVisibility(View.GONE);
        }

        // The adapter must exist before setListener, since a value the ViewModel already holds may
        // be delivered to updateIssues once observation begins.
        initRecycler();
        setClick();
        setListener();
    }

    /**
     * 关闭本窗口
     */
    private void closeActivity(View v) {
        finish();
    }

    /**
     * 初始化问题列表
     */
    private void initRecycler() {
        binding.issuesRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty array until updateIssues fills it. Tapping a row calls
        // showIssueDetail with that question's title and number.
        adapter = new HotIssuesAdapter(new JSONArray(), this::showIssueDetail);
        binding.issuesRecycler.setAdapter(adapter);
    }


    /**
     * 打开操作手册
     */
    private void openProductManual(View v) {
        H5Dialog.getInstance().showProductManual(this);
    }

    /**
     * 更新问题列表
     */
    private void updateIssues(JSONArray ret) {
        adapter.setData(ret);
    }

    /**
     * 提示加载失败
     */
    private void showReasonError(Object error) {
        Tips.tipSysErr(this, error);
    }

    private void setClick() {
        // Both the background button and the label open the same chat screen.
        binding.onlineServiceBgbtn.setOnClickListener(this::openOnlineServiceBg);
        binding.onlineService.setOnClickListener(this::openOnlineService);
        binding.feedback.setOnClickListener(this::openFeedback);
        binding.back.setOnClickListener(this::closeActivity);
        binding.productManual.setOnClickListener(this::openProductManual);
    }

    /**
     * 页面数据状态观察。
     */
    private void setListener() {
        // Observers are tied to this activity's lifecycle, so values posted from the network
        // callbacks reach the views only while the screen is active.
        issuesViewModel.issuesLiveDate.observe(this, this::updateIssues);
        issuesViewModel.reasonObjLiveDate.observe(this, this::showReasonError);
    }


    public static class IssuesViewModel extends ViewModel {
        /**
         * A MediatorLiveData held as MutableLiveData. The callbacks use postValue, which is valid
         * from any thread.
         */
        public MutableLiveData<JSONArray> issuesLiveDate = new MediatorLiveData<JSONArray>();
        public MutableLiveData<Object> reasonObjLiveDate = new MutableLiveData<Object>();

        public IssuesViewModel() {
            // Fetching begins in the constructor, so the first ViewModelProvider get triggers the
            // request.
            getIssues();
        }

        /**
         * 获取常见问题。
         */
        public void getIssues() {
            // A null response, or one without a hot array, posts nothing. In that case the list
            // stays empty and no error tip is shown.
            HttpRes.getJson("kf/" + AppInfo.ISSUES_JSON_FILE, new IGetDataListener<JSONObject>() {
                @Override
                public void onFailure(Object reasonObj) {
                    reasonObjLiveDate.postValue(reasonObj);
                }

                @Override
                public void onSuccess(JSONObject ret) {
                    if (ret == null) {
                        return;
                    }
                    JSONArray hots = ret.optJSONArray("hot");
                    if (hots == null) {
                        return;
                    }
                    // 推送问题列表
                    issuesLiveDate.postValue(hots);
                }
            });
        }
    }

    /**
     * 获取问题答案
     */
    public static void getIssuesAnswer(String path, IGetDataListener<String> listener) {
        // path is a bare name; the kf/ prefix and .txt suffix are added here, so 7 becomes
        // kf/7.txt.
        HttpRes.getTxt("kf/" + path + ".txt", listener);
    }

    public static void open(Context act) {
        // Google builds never reach this screen and are sent to FeedbackActivity instead.
        if (AppUtil.isGoogle()) {
            FeedbackActivity.open(act);
        } else {
            Intent it = new Intent(act, CustomerServiceActivity.class);
            act.startActivity(it);
        }
    }
}
