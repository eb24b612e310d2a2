/*
 * Builds an agreement row made of a checkbox image and four text views inflated from a layout. It
 * tracks whether the user has agreed and can open agreement and privacy pages through H5Dialog.
 * init attaches a click listener to the whole row, then calls setText with default strings, which
 * attaches separate listeners to the second and fourth texts. Outside listeners reach the private
 * toggle and dialog actions through the static handle methods. The agreed state is held in isAgree
 * and mirrored into the checkbox's selected state by setAgree.
 */
package com.priratra.globallibs.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratra.globallibs.R;
import com.priratra.globallibs.ui.dialog.H5Dialog;

import agreement.AgreementClickListener;

public class AgreeUserAgreement extends LinearLayout {

    private ImageView checkbox;
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    private TextView mTextView4;

    /**
     * Starts false and changes only through setAgree, which keeps it in step with the checkbox
     * image.
     */
    private boolean isAgree = false;

    public AgreeUserAgreement(Context context) {
        super(context);
        init(context);
    }

    public AgreeUserAgreement(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Inflating with attachToRoot true makes this layout the parent, so the findViewById
        // lookups below can only run after this call.
        LayoutInflater.from(context).inflate(R.layout.agree_agreement_view, this, true);

        mTextView1 = findViewById(R.id.custom_text_view1);
        mTextView2 = findViewById(R.id.custom_text_view2);
        mTextView3 = findViewById(R.id.custom_text_view3);
        mTextView4 = findViewById(R.id.custom_text_view4);
        checkbox = findViewById(R.id.checkbox);
        // Listener for the row itself, given index 0, apart from the index 1 and 2 listeners that
        // setText puts on the link texts.
        setOnClickListener(new AgreementClickListener(this, 0));

        // Default strings come from resources. Calling setText here also wires the link listeners,
        // so a new view has clickable links even if callers never call setText.
        setText(
                getContext().getString(R.string.i_accept),
                getContext().getString(R.string.privacy_user_agreement_link),
                getContext().getString(R.string.and),
                getContext().getString(R.string.privacy_policy_link));
    }

    /**
     * Static forwarders take the view as an argument so an outside listener object can trigger the
     * private actions.
     */
    public static void handleFirstClick(AgreeUserAgreement agreement, View v) {
        agreement.onToggleClick(v);
    }

    public static void handleSecondClick(AgreeUserAgreement agreement, View v) {
        agreement.showAgreementDialog(v);
    }

    public static void handleThirdClick(AgreeUserAgreement agreement, View v) {
        agreement.showPrivacyDialog(v);
    }

    private void onToggleClick(View v) {
        setAgree(!isAgree);
    }

    private void showAgreementDialog(View v) {
        // The cast requires the view to have been inflated with an Activity context; with any
        // other context it throws ClassCastException.
        H5Dialog.getInstance().showAgreement((Activity) this.getContext());
    }

    private void showPrivacyDialog(View v) {
        H5Dialog.getInstance().showPrivacy((Activity) this.getContext());
    }

    public boolean isAgree() {
        return isAgree;
    }

    /**
     * Setting the checkbox and the flag together keeps the image and isAgree matching; passing the
     * current value changes nothing visible.
     */
    public void setAgree(boolean agree) {
        checkbox.setSelected(agree);
        isAgree = agree;
    }

    /**
     * Pads the pieces so they read apart when shown side by side, for example "A","B","C","D"
     * become " A"," B ","C"," D". Each call creates new listeners for the second and fourth texts,
     * replacing the earlier ones.
     */
    public void setText(String text1, String text2, String text3, String text4) {
        text1 = " " + text1;
        text2 = " " + text2 + " ";
        text4 = " " + text4;

        mTextView1.setText(text1);
        mTextView2.setText(text2);
        mTextView3.setText(text3);
        mTextView4.setText(text4);

        mTextView2.setOnClickListener(new AgreementClickListener(this, 1));
        mTextView4.setOnClickListener(new AgreementClickListener(this, 2));
    }

    /**
     * Takes a dimension resource id, not a size. getDimension already returns pixels, so
     * COMPLEX_UNIT_PX keeps the value from being scaled again as sp.
     */
    public void setTextSize(int dimensionResId) {
        mTextView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimensionResId));
        mTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimensionResId));
        mTextView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimensionResId));
        mTextView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimensionResId));
    }
}
