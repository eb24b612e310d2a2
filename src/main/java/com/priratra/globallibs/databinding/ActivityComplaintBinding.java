/*
 * Binds the views of the complaint screen's layout to typed fields. Both inflate overloads inflate
 * the layout and pass the root to bind, which looks up every required child by id in a fixed
 * order. The first missing view stops the lookup and becomes a NullPointerException naming its
 * resource, so a binding is built only when all eighteen views exist.
 */
package com.priratra.globallibs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.globallibs.R;

/**
 * Typed references to the views of R.layout.activity_complaint. Every field is non-null once bind
 * returns.
 */
public final class ActivityComplaintBinding implements ViewBinding {
  /**
   * The root itself is not looked up. bind casts the view it is given, so the layout's root must
   * be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the five LinearLayouts (adverse, other, pron, violate and violent) has a matching View
   * field whose name adds the Sel suffix.
   */
  @NonNull
  public final LinearLayout adverse;

  @NonNull
  public final View adverseSel;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View bar;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final EditText contact;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final LinearLayout other;

  @NonNull
  public final View otherSel;

  @NonNull
  public final EditText particulars;

  @NonNull
  public final TextView particularsText;

  @NonNull
  public final LinearLayout pron;

  @NonNull
  public final View pronSel;

  @NonNull
  public final TextView submit;

  @NonNull
  public final LinearLayout violate;

  @NonNull
  public final View violateSel;

  @NonNull
  public final LinearLayout violent;

  @NonNull
  public final View violentSel;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private ActivityComplaintBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adverse,
      @NonNull View adverseSel, @NonNull ImageView back, @NonNull View bar,
      @NonNull TextView cancel, @NonNull EditText contact, @NonNull TextView contactText,
      @NonNull LinearLayout other, @NonNull View otherSel, @NonNull EditText particulars,
      @NonNull TextView particularsText, @NonNull LinearLayout pron, @NonNull View pronSel,
      @NonNull TextView submit, @NonNull LinearLayout violate, @NonNull View violateSel,
      @NonNull LinearLayout violent, @NonNull View violentSel) {
    this.rootView = rootView;
    this.adverse = adverse;
    this.adverseSel = adverseSel;
    this.back = back;
    this.bar = bar;
    this.cancel = cancel;
    this.contact = contact;
    this.contactText = contactText;
    this.other = other;
    this.otherSel = otherSel;
    this.particulars = particulars;
    this.particularsText = particularsText;
    this.pron = pron;
    this.pronSel = pronSel;
    this.submit = submit;
    this.violate = violate;
    this.violateSel = violateSel;
    this.violent = violent;
    this.violentSel = violentSel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have no parent to build layout params from,
    // and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching, then added with addView,
    // while the parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_complaint, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so when a lookup fails and the block is
    // left, it names the missing view.
    int id;
    // Each break leaves the labelled block and skips the constructor call, falling through to the
    // error below.
    missingId: {
      id = R.id.adverse;
      // ViewBindings.findChildViewById searches through rootView's children, so the root's own id
      // never matches.
      LinearLayout adverse = ViewBindings.findChildViewById(rootView, id);
      if (adverse == null) {
        break missingId;
      }

      id = R.id.adverse_sel;
      View adverseSel = ViewBindings.findChildViewById(rootView, id);
      if (adverseSel == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.contact;
      EditText contact = ViewBindings.findChildViewById(rootView, id);
      if (contact == null) {
        break missingId;
      }

      id = R.id.contact_text;
      TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.other;
      LinearLayout other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.other_sel;
      View otherSel = ViewBindings.findChildViewById(rootView, id);
      if (otherSel == null) {
        break missingId;
      }

      id = R.id.particulars;
      EditText particulars = ViewBindings.findChildViewById(rootView, id);
      if (particulars == null) {
        break missingId;
      }

      id = R.id.particulars_text;
      TextView particularsText = ViewBindings.findChildViewById(rootView, id);
      if (particularsText == null) {
        break missingId;
      }

      id = R.id.pron;
      LinearLayout pron = ViewBindings.findChildViewById(rootView, id);
      if (pron == null) {
        break missingId;
      }

      id = R.id.pron_sel;
      View pronSel = ViewBindings.findChildViewById(rootView, id);
      if (pronSel == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.violate;
      LinearLayout violate = ViewBindings.findChildViewById(rootView, id);
      if (violate == null) {
        break missingId;
      }

      id = R.id.violate_sel;
      View violateSel = ViewBindings.findChildViewById(rootView, id);
      if (violateSel == null) {
        break missingId;
      }

      id = R.id.violent;
      LinearLayout violent = ViewBindings.findChildViewById(rootView, id);
      if (violent == null) {
        break missingId;
      }

      id = R.id.violent_sel;
      View violentSel = ViewBindings.findChildViewById(rootView, id);
      if (violentSel == null) {
        break missingId;
      }

      // This is reached only when all eighteen lookups found a view. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityComplaintBinding((LinearLayout) rootView, adverse, adverseSel, back, bar,
          cancel, contact, contactText, other, otherSel, particulars, particularsText, pron,
          pronSel, submit, violate, violateSel, violent, violentSel);
    }
    // getResourceName turns the int id into its full resource name, in the form package:id/name,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without R.id.back fails after adverse and adverseSel were found, with
    // id still set to R.id.back, so the message names back.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
