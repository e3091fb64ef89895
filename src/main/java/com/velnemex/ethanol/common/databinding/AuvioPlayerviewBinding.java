/*
 * Wraps the auvio_playerview layout, whose root view is itself the PlayerView, so getRoot and the
 * playerView field hand back the same object. Both inflate overloads create the view tree and then
 * pass its root to bind, which builds the wrapper.
 */
package com.velnemex.ethanol.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnemex.ethanol.common.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class AuvioPlayerviewBinding implements ViewBinding {
  @NonNull
  private final PlayerView rootView;

  @NonNull
  public final PlayerView playerView;

  private AuvioPlayerviewBinding(@NonNull PlayerView rootView, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public PlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AuvioPlayerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuvioPlayerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for that container, while false defers
    // adding it until the next step. If attachToParent is true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.auvio_playerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuvioPlayerviewBinding bind(@NonNull View rootView) {
    // Runtime check that still runs when a caller ignores the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the player view itself, so no child lookup is needed; a root of any other type
    // fails here with ClassCastException.
    PlayerView playerView = (PlayerView) rootView;

    return new AuvioPlayerviewBinding((PlayerView) rootView, playerView);
  }
}
