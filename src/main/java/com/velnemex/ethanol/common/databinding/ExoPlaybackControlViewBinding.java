/*
 * Binds the exo_playback_control_view layout, a LinearLayout root holding play and pause buttons,
 * a time bar, a progress row and two text views. The inflate overloads create the view tree and
 * pass its root to bind. Bind looks up each required child by id in a fixed order and stops at the
 * first one it cannot find. On success, each found view is stored in a public final field for
 * direct access.
 */
package com.velnemex.ethanol.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnemex.ethanol.common.R;
import com.lanrerix.enigma.exoplayerintegration.ui.ExoButton;
import com.lanrerix.enigma.exoplayerintegration.ui.ExoTimebar;

/**
 * All six child fields are non-null once built, because bind throws rather than construct the
 * wrapper with any child missing.
 */
public final class ExoPlaybackControlViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ExoButton exoPause;

  @NonNull
  public final ExoButton exoPlay;

  @NonNull
  public final LinearLayout exoPlayerProgressLayout;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final ExoTimebar exoProgress;

  private ExoPlaybackControlViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exoDuration, @NonNull ExoButton exoPause, @NonNull ExoButton exoPlay,
      @NonNull LinearLayout exoPlayerProgressLayout, @NonNull TextView exoPosition,
      @NonNull ExoTimebar exoProgress) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPlayerProgressLayout = exoPlayerProgressLayout;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoPlaybackControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout params from that
    // container; parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.exo_playback_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoPlaybackControlViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error can name the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so control falls
    // through to the error path below.
    missingId: {
      id = R.id.exo_duration;
      // findChildViewById returns null when no child under rootView carries the id, which triggers
      // the break.
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_pause;
      ExoButton exoPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ExoButton exoPlay = ViewBindings.findChildViewById(rootView, id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_player_progress_layout;
      LinearLayout exoPlayerProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayerProgressLayout == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      ExoTimebar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root is cast to LinearLayout, so a root of
      // another type throws ClassCastException.
      return new ExoPlaybackControlViewBinding((LinearLayout) rootView, exoDuration, exoPause,
          exoPlay, exoPlayerProgressLayout, exoPosition, exoProgress);
    }
    // Example: if exo_duration and exo_pause are found but exo_play is not, id still equals
    // R.id.exo_play, and getResourceName turns it into its full package, type and entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
