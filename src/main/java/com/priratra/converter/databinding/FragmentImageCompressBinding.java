/*
 * Binds the image compression fragment layout to typed fields: two ParamView widgets, a SeekBar, a
 * divider view and several text views. inflate creates the tree detached, attaches it if asked,
 * and calls bind. bind finds all twelve views in order and only then builds the binding, so each
 * field is non-null. A missing view becomes a NullPointerException carrying its resource name.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.ParamView;

public final class FragmentImageCompressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is named bestQuality, but bind looks it up by R.id.best_quality. Code that refers to
   * the ID must use the underscored form.
   */
  @NonNull
  public final TextView bestQuality;

  @NonNull
  public final TextView bitrateText;

  @NonNull
  public final TextView estimatedSize;

  @NonNull
  public final TextView estimatedText;

  /**
   * bind assigns the lookup straight to a ParamView. findChildViewById is generic, so a view of
   * another class under this ID would fail with ClassCastException inside bind.
   */
  @NonNull
  public final ParamView fileName;

  @NonNull
  public final ParamView format;

  /**
   * Kept as plain View; bind only checks that it is present.
   */
  @NonNull
  public final View middleLine;

  @NonNull
  public final TextView qualityLevel;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView smallest;

  @NonNull
  public final TextView sourceSize;

  @NonNull
  public final TextView sourceText;

  private FragmentImageCompressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bestQuality, @NonNull TextView bitrateText,
      @NonNull TextView estimatedSize, @NonNull TextView estimatedText,
      @NonNull ParamView fileName, @NonNull ParamView format, @NonNull View middleLine,
      @NonNull TextView qualityLevel, @NonNull SeekBar seekBar, @NonNull TextView smallest,
      @NonNull TextView sourceSize, @NonNull TextView sourceText) {
    this.rootView = rootView;
    this.bestQuality = bestQuality;
    this.bitrateText = bitrateText;
    this.estimatedSize = estimatedSize;
    this.estimatedText = estimatedText;
    this.fileName = fileName;
    this.format = format;
    this.middleLine = middleLine;
    this.qualityLevel = qualityLevel;
    this.seekBar = seekBar;
    this.smallest = smallest;
    this.sourceSize = sourceSize;
    this.sourceText = sourceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageCompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that root is its own LinearLayout; the parent is used
    // only for layout parameters. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_image_compress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageCompressBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor with id still holding the failed lookup. If only seekBar were
    // missing, the first eight lookups succeed, id becomes R.id.seekBar, and the message names
    // that ID.
    missingId: {
      id = R.id.best_quality;
      TextView bestQuality = ViewBindings.findChildViewById(rootView, id);
      if (bestQuality == null) {
        break missingId;
      }

      id = R.id.bitrateText;
      TextView bitrateText = ViewBindings.findChildViewById(rootView, id);
      if (bitrateText == null) {
        break missingId;
      }

      id = R.id.estimatedSize;
      TextView estimatedSize = ViewBindings.findChildViewById(rootView, id);
      if (estimatedSize == null) {
        break missingId;
      }

      id = R.id.estimatedText;
      TextView estimatedText = ViewBindings.findChildViewById(rootView, id);
      if (estimatedText == null) {
        break missingId;
      }

      id = R.id.fileName;
      ParamView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.format;
      ParamView format = ViewBindings.findChildViewById(rootView, id);
      if (format == null) {
        break missingId;
      }

      id = R.id.middleLine;
      View middleLine = ViewBindings.findChildViewById(rootView, id);
      if (middleLine == null) {
        break missingId;
      }

      id = R.id.qualityLevel;
      TextView qualityLevel = ViewBindings.findChildViewById(rootView, id);
      if (qualityLevel == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.smallest;
      TextView smallest = ViewBindings.findChildViewById(rootView, id);
      if (smallest == null) {
        break missingId;
      }

      id = R.id.sourceSize;
      TextView sourceSize = ViewBindings.findChildViewById(rootView, id);
      if (sourceSize == null) {
        break missingId;
      }

      id = R.id.sourceText;
      TextView sourceText = ViewBindings.findChildViewById(rootView, id);
      if (sourceText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order. The
      // root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentImageCompressBinding((LinearLayout) rootView, bestQuality, bitrateText,
          estimatedSize, estimatedText, fileName, format, middleLine, qualityLevel, seekBar,
          smallest, sourceSize, sourceText);
    }
    // Converts the ID to a readable name such as com.priratra.converter:id/sourceText before
    // building the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
