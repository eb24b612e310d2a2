/*
 * Binds the activity_text_to_audio layout to typed fields: a text editor, speed and volume
 * controls built from seek bars and text labels, two RecyclerViews and several clickable rows and
 * labels. Both inflate overloads route through bind. bind searches for twenty-six children in
 * field order and throws a NullPointerException naming the first missing id. When every lookup
 * succeeds, bind calls the private constructor. The LinearLayout root is stored both as rootView
 * and as main. The binding only finds views: it sets no text, listener, adapter or seek bar range,
 * so all initial state comes from the layout.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;

public final class ActivityTextToAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout bgm;

  @NonNull
  public final TextView bgmName;

  /**
   * The text comes from the layout as-is; the binding attaches no watcher, so anything that tracks
   * its length must be wired up by the caller.
   */
  @NonNull
  public final EditText edit;

  @NonNull
  public final ConstraintLayout emotionBar;

  @NonNull
  public final TextView emotionText;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView paste;

  @NonNull
  public final ConstraintLayout speed;

  /**
   * Found as-is, with the max and progress the layout gives it; the binding does not tie it to
   * speedValue, so both must be kept in step by the caller.
   */
  @NonNull
  public final SeekBar speedSeekBar;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final TextView speedValue;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView synthesize;

  @NonNull
  public final ImageView synthesizeVipTag;

  @NonNull
  public final TextView textTone;

  @NonNull
  public final TextView textTotal;

  @NonNull
  public final TextView toSubscribe;

  /**
   * Has no adapter or layout manager set by the binding, so it shows nothing until the caller
   * supplies them.
   */
  @NonNull
  public final RecyclerView toneList;

  @NonNull
  public final ConstraintLayout trial;

  @NonNull
  public final TextView trialText;

  /**
   * Like toneList, typeList is bare after bind and must be given an adapter before it lists
   * anything.
   */
  @NonNull
  public final RecyclerView typeList;

  @NonNull
  public final ConstraintLayout volume;

  /**
   * The seek bar is returned untouched, and volumeValue is not updated from it by this class.
   */
  @NonNull
  public final SeekBar volumeSeekBar;

  @NonNull
  public final TextView volumeText;

  @NonNull
  public final TextView volumeValue;

  /**
   * The parameters follow field order, rootView first; only bind calls this constructor, and it
   * does so after all twenty-six child lookups have succeeded.
   */
  private ActivityTextToAudioBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout bgm, @NonNull TextView bgmName, @NonNull EditText edit,
      @NonNull ConstraintLayout emotionBar, @NonNull TextView emotionText,
      @NonNull ImageView imageView6, @NonNull LinearLayout main, @NonNull TextView paste,
      @NonNull ConstraintLayout speed, @NonNull SeekBar speedSeekBar, @NonNull TextView speedText,
      @NonNull TextView speedValue, @NonNull View statusBar, @NonNull TextView synthesize,
      @NonNull ImageView synthesizeVipTag, @NonNull TextView textTone, @NonNull TextView textTotal,
      @NonNull TextView toSubscribe, @NonNull RecyclerView toneList,
      @NonNull ConstraintLayout trial, @NonNull TextView trialText,
      @NonNull RecyclerView typeList, @NonNull ConstraintLayout volume,
      @NonNull SeekBar volumeSeekBar, @NonNull TextView volumeText,
      @NonNull TextView volumeValue) {
    this.rootView = rootView;
    this.back = back;
    this.bgm = bgm;
    this.bgmName = bgmName;
    this.edit = edit;
    this.emotionBar = emotionBar;
    this.emotionText = emotionText;
    this.imageView6 = imageView6;
    this.main = main;
    this.paste = paste;
    this.speed = speed;
    this.speedSeekBar = speedSeekBar;
    this.speedText = speedText;
    this.speedValue = speedValue;
    this.statusBar = statusBar;
    this.synthesize = synthesize;
    this.synthesizeVipTag = synthesizeVipTag;
    this.textTone = textTone;
    this.textTotal = textTotal;
    this.toSubscribe = toSubscribe;
    this.toneList = toneList;
    this.trial = trial;
    this.trialText = trialText;
    this.typeList = typeList;
    this.volume = volume;
    this.volumeSeekBar = volumeSeekBar;
    this.volumeText = volumeText;
    this.volumeValue = volumeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextToAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and attached with addView only when attachToParent is set,
    // which then requires a non-null parent; in both cases bind receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_text_to_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextToAudioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookups follow the field order, and each one records its id first, so the first gap in
    // that order is the one reported. For example, if speed, volume and trialText are all missing,
    // the message names speed, because it is searched before trialText and volume.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bgm;
      ConstraintLayout bgm = ViewBindings.findChildViewById(rootView, id);
      if (bgm == null) {
        break missingId;
      }

      id = R.id.bgmName;
      TextView bgmName = ViewBindings.findChildViewById(rootView, id);
      if (bgmName == null) {
        break missingId;
      }

      id = R.id.edit;
      // The generic lookup is assigned to EditText, so a view with this id but a different type
      // raises ClassCastException instead of the missing-view error.
      EditText edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.emotionBar;
      ConstraintLayout emotionBar = ViewBindings.findChildViewById(rootView, id);
      if (emotionBar == null) {
        break missingId;
      }

      id = R.id.emotionText;
      TextView emotionText = ViewBindings.findChildViewById(rootView, id);
      if (emotionText == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      // main is the root, not a child, so it is not searched for; if the root is not a
      // LinearLayout, this cast throws before paste and the later views are checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.paste;
      TextView paste = ViewBindings.findChildViewById(rootView, id);
      if (paste == null) {
        break missingId;
      }

      id = R.id.speed;
      ConstraintLayout speed = ViewBindings.findChildViewById(rootView, id);
      if (speed == null) {
        break missingId;
      }

      id = R.id.speedSeekBar;
      SeekBar speedSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (speedSeekBar == null) {
        break missingId;
      }

      id = R.id.speedText;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.speedValue;
      TextView speedValue = ViewBindings.findChildViewById(rootView, id);
      if (speedValue == null) {
        break missingId;
      }

      id = R.id.statusBar;
      // statusBar is typed as plain View, so any view type in the layout satisfies this lookup;
      // only its absence fails.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.synthesize;
      TextView synthesize = ViewBindings.findChildViewById(rootView, id);
      if (synthesize == null) {
        break missingId;
      }

      id = R.id.synthesizeVipTag;
      // Each ImageView lookup such as this one checks only that a view with the id exists; it
      // checks no drawable or visibility.
      ImageView synthesizeVipTag = ViewBindings.findChildViewById(rootView, id);
      if (synthesizeVipTag == null) {
        break missingId;
      }

      id = R.id.textTone;
      TextView textTone = ViewBindings.findChildViewById(rootView, id);
      if (textTone == null) {
        break missingId;
      }

      id = R.id.textTotal;
      TextView textTotal = ViewBindings.findChildViewById(rootView, id);
      if (textTotal == null) {
        break missingId;
      }

      id = R.id.toSubscribe;
      TextView toSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (toSubscribe == null) {
        break missingId;
      }

      id = R.id.toneList;
      // The two RecyclerView lookups are separate ids, and neither result is configured here.
      RecyclerView toneList = ViewBindings.findChildViewById(rootView, id);
      if (toneList == null) {
        break missingId;
      }

      id = R.id.trial;
      ConstraintLayout trial = ViewBindings.findChildViewById(rootView, id);
      if (trial == null) {
        break missingId;
      }

      id = R.id.trialText;
      TextView trialText = ViewBindings.findChildViewById(rootView, id);
      if (trialText == null) {
        break missingId;
      }

      id = R.id.typeList;
      RecyclerView typeList = ViewBindings.findChildViewById(rootView, id);
      if (typeList == null) {
        break missingId;
      }

      id = R.id.volume;
      ConstraintLayout volume = ViewBindings.findChildViewById(rootView, id);
      if (volume == null) {
        break missingId;
      }

      id = R.id.volumeSeekBar;
      // volumeSeekBar sits next to volumeText and volumeValue in the order, and the three are
      // checked one after another, so a missing label after a found seek bar still aborts the
      // whole bind.
      SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = R.id.volumeText;
      TextView volumeText = ViewBindings.findChildViewById(rootView, id);
      if (volumeText == null) {
        break missingId;
      }

      id = R.id.volumeValue;
      TextView volumeValue = ViewBindings.findChildViewById(rootView, id);
      if (volumeValue == null) {
        break missingId;
      }

      // Every argument was checked non-null above; main and the first argument are the same
      // LinearLayout object.
      return new ActivityTextToAudioBinding((LinearLayout) rootView, back, bgm, bgmName, edit,
          emotionBar, emotionText, imageView6, main, paste, speed, speedSeekBar, speedText,
          speedValue, statusBar, synthesize, synthesizeVipTag, textTone, textTotal, toSubscribe,
          toneList, trial, trialText, typeList, volume, volumeSeekBar, volumeText, volumeValue);
    }
    // getResourceName turns the id of the failed step into its full resource name, and concat
    // joins it to the fixed prefix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
