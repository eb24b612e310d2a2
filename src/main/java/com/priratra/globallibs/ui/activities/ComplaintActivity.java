/*
 * A content report form. The user picks one of five categories, fills in particulars and a
 * contact, and submits through CommonMgr.sendReport. Each category row's click highlights its own
 * indicator, clears the other four, and stores that category's Chinese label in type. Submission
 * is refused with a tip while any of the three values is empty. On success a confirmation tip is
 * shown and the screen closes; on failure a system error tip appears and the form stays open. Two
 * live counters show the typed length against 300 and 30.
 */
package com.priratra.globallibs.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.priratra.globallibs.R;
import com.priratra.globallibs.base.BaseActivity;
import com.priratra.globallibs.business.CommonMgr;
import com.priratra.globallibs.databinding.ActivityComplaintBinding;
import com.priratra.globallibs.listener.IGetDataListener;
import com.priratra.globallibs.misc.StringUtil;
import com.priratra.globallibs.ui.dialog.Tips;

public class ComplaintActivity extends BaseActivity {
    private ActivityComplaintBinding binding;
    /**
     * Empty until a category is picked, so handleSubmit rejects the form until one is chosen.
     */
    private String type = "";

    /**
     * Resets all five indicators to unselected before marking v, so exactly one shows selected at
     * a time. v is the indicator view, not the clicked row.
     */
    private void checkboxSel(View v) {
        binding.pronSel.setBackgroundResource(R.drawable.unselected);
        binding.violentSel.setBackgroundResource(R.drawable.unselected);
        binding.adverseSel.setBackgroundResource(R.drawable.unselected);
        binding.violateSel.setBackgroundResource(R.drawable.unselected);
        binding.otherSel.setBackgroundResource(R.drawable.unselected);
        v.setBackgroundResource(R.drawable.selected);
    }

    /**
     * The click listener sits on the row binding.pron while the highlight goes to binding.pronSel,
     * so a tap anywhere on the row selects it. type then holds the label sent as the report
     * category; the four handlers below follow the same pattern.
     */
    private void selectPron(View v) {
        checkboxSel(binding.pronSel);
        type = "色情";
    }

    private void selectViolent(View v) {
        checkboxSel(binding.violentSel);
        type = "血腥暴力";
    }

    private void selectAdverse(View v) {
        checkboxSel(binding.adverseSel);
        type = "有害的";
    }

    private void selectViolate(View v) {
        checkboxSel(binding.violateSel);
        type = "侵权";
    }

    private void selectOther(View v) {
        checkboxSel(binding.otherSel);
        type = "其他";
    }

    private void handleBack(View v) {
        finish();
    }

    private void handleCancel(View v) {
        finish();
    }

    private void handleSubmit(View v) {
        String particulars = binding.particulars.getText().toString();
        String contact = binding.contact.getText().toString();

        // One generic tip covers any missing value, so the user is not told which field is empty.
        if (StringUtil.isEmpty(type) || StringUtil.isEmpty(contact) || StringUtil.isEmpty(particulars)) {
            Tips.tipFiledsEmpty();
            return;
        }

        // The stored label is sent as the category. Only the success callback closes the screen,
        // so a failure leaves the entered text in place for another try.
        CommonMgr.getInstance().sendReport(type, particulars, contact, new IGetDataListener<Boolean>() {
            @Override
            public void onFailure(Object reasonObj) {
                Tips.tipSysErr(ComplaintActivity.this, reasonObj);
            }

            @Override
            public void onSuccess(Boolean ret) {
                // The confirmation text comes from the langlibs string resources, and the screen
                // closes right after it is shown.
                tip(com.priratra.langlibs.R.string.lb_complaint_tip);
                finish();
            }
        });
    }

    private void setClick() {
        binding.back.setOnClickListener(this::handleBack);
        binding.pron.setOnClickListener(this::selectPron);
        binding.violent.setOnClickListener(this::selectViolent);
        binding.adverse.setOnClickListener(this::selectAdverse);
        binding.violate.setOnClickListener(this::selectViolate);
        binding.other.setOnClickListener(this::selectOther);
        binding.cancel.setOnClickListener(this::handleCancel);
        binding.submit.setOnClickListener(this::handleSubmit);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityComplaintBinding.inflate(getLayoutInflater());
        // Runs after inflate because it needs binding.bar, and before setContentView attaches the
        // root.
        initStatusBar(true, binding.bar, "#FFFFFFFF");
        setContentView(binding.getRoot());

        // Click handlers and text watchers both need binding, so they are attached only after
        // inflation.
        setClick();

        setListener();
    }

    private void setListener() {
        binding.particulars.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the full current text, so the counter shows its length; for example, 12
                // characters reads 12/300.
                binding.particularsText.setText(s.length() + "/300");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        binding.contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counter for the contact field; for example, 11 characters reads 11/30.
                binding.contactText.setText(s.length() + "/30");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public static void open(Context context) {
        Intent it = new Intent(context, ComplaintActivity.class);
        context.startActivity(it);
    }
}
