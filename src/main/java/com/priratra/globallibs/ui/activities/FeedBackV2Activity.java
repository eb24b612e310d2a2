/*
 * Collects a feedback message, a contact string and optional file attachments, sends them through
 * CommonMgr, and then closes. When the adapter's add item is clicked, openAllFile runs, and its
 * callback's list of FileInfo is appended to the adapter one entry at a time. On submit the
 * adapter returns its file URIs. The message is first offered to CommonMgr.debugCommand, which can
 * consume it before any validation. Both the failure and success callbacks hide the loading
 * indicator and finish the page.
 */
package com.priratra.globallibs.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.databinding.ActivityFeedBackV2Binding;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.ui.adapter.AttachItemAdapter;

import java.util.HashMap;
import java.util.List;

public class FeedBackV2Activity extends BaseActivity {

    private AttachItemAdapter attachAdapter;
    private ActivityFeedBackV2Binding binding;

    private void setClick() {
        binding.buttonSubmit.setOnClickListener(this::handleSubmit);

        binding.back.setOnClickListener(this::closeScreen);
    }

    private void closeScreen(View view) {
        finish();
    }

    private void handleSubmit(View view) {
        submit();
    }

    /**
     * The position is ignored, so any add click opens the file picker.
     */
    private void handleAddAttach(int position) {
        insertAttach();
    }

    private void addAttachments(List<FileInfo> listFileInfo) {
        // A null or empty result adds nothing.
        if (listFileInfo == null || listFileInfo.isEmpty()) {
            return;
        }
        for (int i = 0; i < listFileInfo.size(); i++) {
            FileInfo fi = listFileInfo.get(i);
            attachAdapter.addItem(fi);
        }
    }

    private void initAttach() {
        // The adapter's add callback is wired to handleAddAttach, so the picker opens from inside
        // the attachment list itself.
        attachAdapter = new AttachItemAdapter(this, this::handleAddAttach);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the attachments out in a single row.
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.attachContainer.setLayoutManager(layoutManager);

        // 设置RecyclerView的Adapter
        binding.attachContainer.setAdapter(attachAdapter);
    }

    /**
     * 插入附件
     */
    private void insertAttach() {
        // This assumes openAllFile delivers a List of FileInfo, because the data is cast without a
        // check.
        openAllFile(data -> addAttachments((List<FileInfo>) data));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFeedBackV2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initStatusBar(true, binding.statusBar);

        initAttach();
        setClick();
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, FeedBackV2Activity.class));
    }

    /**
     * 提交
     */
    private void submit() {

        // 内容
        EditText text_content = findViewById(R.id.edit);
        // 联系方式 国内邮箱，海外邮箱，电话号码
        EditText text_contact = findViewById(R.id.contact);

        String message = text_content.getText().toString();
        String contact = text_contact.getText().toString();


        // When debugCommand returns true, the text counts as a command, and nothing is validated
        // or sent.
        if (CommonMgr.getInstance().debugCommand(message)) return;

        // 不允许空
        if (message.isEmpty()) {
            tip(R.string.tip_fill_out_warn);
            return;
        }

        if (contact.isEmpty()) {
            tip(R.string.tip_fill_out_warn);
            return;
        }

        // Contacts shorter than 6 characters are rejected. For example, "12345" (length 5) gets
        // the contact_error tip, while "123456" passes.
        if (contact.length() < 6) {
            tip(R.string.contact_error);
            return;
        }

        // 文件
        Uri files[] = attachAdapter.getFiles();


        // The payload holds the message under "content" and the URI array under "files". The
        // contact is passed to sendFeedback separately.
        HashMap<String, Object> data = new HashMap<>();
        data.put("content", message);
        data.put("files", files);

        showLoading();
        CommonMgr.getInstance().sendFeedback(data, contact, new IGetDataListener<Boolean>() {
            @Override
            public void onFailure(Object ex) {
                // Failure also closes the page, and it shows no tip.
                hideLoading();
                finish();
            }

            @Override
            public void onSuccess(Boolean value) {
                hideLoading();
                tipSysOK();
                finish();
            }
        });
    }
}
