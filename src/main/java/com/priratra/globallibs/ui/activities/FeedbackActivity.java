/*
 * Feedback page that builds its UI with findViewById and picks the contact section by
 * AppUtil.isGoogle. It offers copy-to-clipboard buttons and an email route, and submits the
 * message, contact and attachments through CommonMgr. A global-layout listener scrolls the content
 * so the submit button stays above the soft keyboard. Attachments arrive through openAllFile or
 * the static onAttachListLoaded and are appended to AttachItemAdapter, which reports add clicks
 * back through onAddClick. Permission results go to PermissionTool before the base class sees
 * them.
 */
package com.priratra.globallibs.ui.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.AppUtil;
import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.AccountMgr;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.file.FileInfo;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.permission.PermissionTool;
import com.priratra.globallibs.ui.UIUtil;
import com.priratra.globallibs.ui.adapter.AttachItemAdapter;
import com.priratra.globallibs.ui.dialog.Loading;
import com.priratra.globallibs.ui.dialog.Tips;

import java.util.HashMap;
import java.util.List;

/**
 * 用户反馈页面
 * 可以包含邮箱 文件
 */
public class FeedbackActivity extends BaseActivity implements AttachItemAdapter.ItemClickListener {
  
  AttachItemAdapter attachAdapter;
  RecyclerView attachContainer;
  
  /**
   * 监听软键盘，使得EditText不会挡住发送按钮
   */
  private void controlKeyboardLayout(final View root, final View scrollToView) {
    // This listener fires on every layout pass of the tree, not only on keyboard changes, so the
    // scroll offset is recomputed each time.
    root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        Rect rect = new Rect();
        // 获取root在窗体的可视区域
        root.getWindowVisibleDisplayFrame(rect);
        // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
        int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
        // 不可视区域高度大于根视图高度的1/4时，认为软键盘处于显示状态
        if (rootInvisibleHeight > root.getRootView().getHeight() / 4) {
          // 获取scrollToView在窗体的坐标
          int[] location = new int[2];
          scrollToView.getLocationInWindow(location);
          // 计算root滚动高度，使scrollToView在可见区域的底部
          int scrollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
          root.scrollTo(0, scrollHeight);
        } else {
          // 键盘隐藏，让view回到原来的位置
          root.scrollTo(0, 0);
        }
      }
    });
  }
  
  // 全局联系方式复制到剪切板
  private void copyToClipboard(String str) {
    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    // The clip label is empty; only the text is used.
    ClipData clip = ClipData.newPlainText("", str);
    clipboard.setPrimaryClip(clip);
    tip(com.priratra.langlibs.R.string.lb_copied);
  }
  
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // PermissionTool handles the result first, and then the base class receives it.
    PermissionTool.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }
  
  /**
   * This static entry lets other code feed a loaded file list into a given instance. The raw List
   * is cast to FileInfo without a check.
   */
  public static void onAttachListLoaded(FeedbackActivity activity, List list) {
    activity.addAttachments((List<FileInfo>) list);
  }

  private void addAttachments(List<FileInfo> listFileInfo) {
    if (listFileInfo == null || listFileInfo.isEmpty()) {
      return;
    }
    for (int i = 0; i < listFileInfo.size(); i++) {
      FileInfo fi = listFileInfo.get(i);
      attachAdapter.addItem(fi);
    }
  }

  public static void open(Context context) {
    context.startActivity(new Intent(context, FeedbackActivity.class));
  }

  private void closeScreen(View view) {
    finish();
  }

  private void handleSubmit(View view) {
    submit();
  }

  private void copyWeChat(View view) {
    // Each copy handler places a fixed string on the clipboard through copyToClipboard, which also
    // shows the copied tip.
    copyToClipboard("support_wechat");
  }

  private void copyPhone(View view) {
    copyToClipboard("10000000000");
  }

  private void copyLine(View view) {
    copyToClipboard("10000000");
  }

  private void copyQq(View view) {
    copyToClipboard("10000000");
  }

  private void emailFeedback(View view) {
    // Any RuntimeException raised while reading the text or launching the email is logged and
    // reported with the operation-failed tip, so it does not crash the page.
    try {
      // 内容
      EditText text_content = findViewById(R.id.edit);
      String text = text_content.getText().toString();
      int uid = AppInfo.getUID();
      // The subject takes the form "Feedback - <app name> - UID(<uid>)", for example "Feedback -
      // Name - UID(42)". The body is the text typed in the content field.
      sendEmail(this, "Feedback - " + AppUtil.getAppName() + " - UID(" + uid + ")", text, "feedback@support.example");
    } catch (RuntimeException e) {
      AppUtil.e(e.getMessage());
      Tips.tip(this, com.priratra.langlibs.R.string.lb_operation_failed);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_feedback);

    initStatusBar(false, findViewById(R.id.statusBar));

    findViewById(R.id.back).setOnClickListener(this::closeScreen);
    findViewById(R.id.button_submit).setOnClickListener(this::handleSubmit);

    // The activity itself is the adapter's ItemClickListener, so add clicks arrive at onAddClick.
    attachAdapter = new AttachItemAdapter(this, this);

    // RecyclerView
    attachContainer = findViewById(R.id.attach_container);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
    attachContainer.setLayoutManager(layoutManager);

    // 设置RecyclerView的Adapter
    attachContainer.setAdapter(attachAdapter);

    // The content view scrolls to keep the submit button visible while the keyboard is open.
    controlKeyboardLayout(findViewById(R.id.content), findViewById(R.id.button_submit));

    // 联系方式：海外为邮箱，国内为手机号
    if (AppUtil.isGoogle()) {
      findViewById(R.id.global_contact).setVisibility(View.VISIBLE);
      findViewById(R.id.time).setVisibility(View.GONE);
      EditText text_contact = findViewById(R.id.contact);
      text_contact.setHint(com.priratra.langlibs.R.string.lb_enter_email);
    } else {
      findViewById(R.id.china_contact).setVisibility(View.VISIBLE);
      findViewById(R.id.time).setVisibility(View.VISIBLE);
      EditText text_contact = findViewById(R.id.contact);
      text_contact.setHint(com.priratra.langlibs.R.string.lb_enter_phone_number);
      // The cap is 11 characters. Combined with the 6-character minimum in submit, a contact on
      // this branch must be 6 to 11 characters long.
      text_contact.setFilters(new InputFilter[]  {new InputFilter.LengthFilter(11) {}});
    }

    // These two info views are hidden on both branches.
    findViewById(R.id.global_info1).setVisibility(View.GONE);
    findViewById(R.id.global_info2).setVisibility(View.GONE);
    
    findViewById(R.id.btn_copy_WX).setOnClickListener(this::copyWeChat);
    
    findViewById(R.id.btn_copy_QQ).setOnClickListener(this::copyQq);

    findViewById(R.id.btn_copy_phone).setOnClickListener(this::copyPhone);

    findViewById(R.id.btn_copy_line).setOnClickListener(this::copyLine);

    findViewById(R.id.btn_copy_email).setOnClickListener(this::emailFeedback);

    TextView version = ((TextView) findViewById(R.id.version_name));
    version.setText(AccountMgr.getInstance().getBottomVersion());
  }

  @Override
  public void onResume() {
    super.onResume();
    EditText et = findViewById(R.id.edit);
    // The content field regains focus on every resume, including the return from the file picker
    // or the mail app.
    UIUtil.focusEditText(et);
  }

  public void insertAttach() {
    openAllFile(data -> addAttachments((List<FileInfo>) data));
  }

  @Override
  public void onAddClick(int viewId) {
    insertAttach();
  }

  public void sendEmail(Context context, String subject, String content, String to) {
    // Subject and body are percent-encoded with Uri.encode so that spaces or '&' cannot break the
    // query. For example, "a&b" becomes "a%26b".
    Uri uri = Uri.parse("mailto:" + to + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(content));

    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);

    // The extras repeat the recipient, subject and body alongside the mailto URI.
    emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    emailIntent.putExtra(Intent.EXTRA_TEXT, content);

    // The chooser lets the user pick which mail app handles the intent, and its title is shown as
    // written.
    context.startActivity(Intent.createChooser(emailIntent, "选择邮箱"));

  }

  public void submit() {
    // 内容
    EditText text_content = findViewById(R.id.edit);
    // 联系方式
    EditText text_contact = findViewById(R.id.contact);
    
    String message = text_content.getText().toString();
    String contact = text_contact.getText().toString();

    // 不允许空
    if (message.isEmpty() || contact.isEmpty()) {
      tip(R.string.tip_fill_out_warn);
      return;
    }

    if (contact.length() < 6) {
      tip(R.string.contact_error);
      return;
    }

    // 文件
    Uri files[] = attachAdapter.getFiles();

    HashMap<String, Object> data = new HashMap<>();
    data.put("content", message);
    data.put("files", files);

    // A loading dialog is shown while the request runs. Both outcomes finish the page, and only
    // success shows the system OK tip.
    Loading.show(this);
    CommonMgr.getInstance().sendFeedback(data, contact, new IGetDataListener<Boolean>() {
      @Override
      public void onFailure(Object ex) {
        finish();
      }

      @Override
      public void onSuccess(Boolean value) {
        tipSysOK();
        finish();
      }
    });
  }
}
