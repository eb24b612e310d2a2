/*
 * Gives typed access to the fragment_audio_info layout, whose root is a NestedScrollView holding
 * six ParamView rows: album, artist, cover, date, genre and title. inflate creates the tree and
 * defers to bind. bind resolves the six ids in order and returns an instance only when all are
 * present. Otherwise it throws with the resource name of the first id that returned null.
 */
package com.priratra.converter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.priratra.converter.R;
import com.priratra.converter.ui.widget.ParamView;

public final class FragmentAudioInfoBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ParamView album;

  @NonNull
  public final ParamView artist;

  @NonNull
  public final ParamView cover;

  @NonNull
  public final ParamView date;

  @NonNull
  public final ParamView genre;

  @NonNull
  public final ParamView title;

  /**
   * Private, so every instance comes from a bind in which all six lookups succeeded.
   */
  private FragmentAudioInfoBinding(@NonNull NestedScrollView rootView, @NonNull ParamView album,
      @NonNull ParamView artist, @NonNull ParamView cover, @NonNull ParamView date,
      @NonNull ParamView genre, @NonNull ParamView title) {
    this.rootView = rootView;
    this.album = album;
    this.artist = artist;
    this.cover = cover;
    this.date = date;
    this.genre = genre;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns NestedScrollView, not LinearLayout as in the other bindings here, because this
    // layout's root is a scroll container.
    return rootView;
  }

  @NonNull
  public static FragmentAudioInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. When attachToParent is true, the parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_audio_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run album, artist, cover, date, genre, title. If cover is the first missing one, the
    // message names cover, and date, genre and title are never looked up.
    missingId: {
      id = R.id.album;
      ParamView album = ViewBindings.findChildViewById(rootView, id);
      if (album == null) {
        break missingId;
      }

      id = R.id.artist;
      ParamView artist = ViewBindings.findChildViewById(rootView, id);
      if (artist == null) {
        break missingId;
      }

      id = R.id.cover;
      ParamView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.date;
      ParamView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.genre;
      ParamView genre = ViewBindings.findChildViewById(rootView, id);
      if (genre == null) {
        break missingId;
      }

      id = R.id.title;
      ParamView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root passed to bind is not a
      // NestedScrollView.
      return new FragmentAudioInfoBinding((NestedScrollView) rootView, album, artist, cover, date,
          genre, title);
    }
    // id holds the last value assigned before the break, so this name matches the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
