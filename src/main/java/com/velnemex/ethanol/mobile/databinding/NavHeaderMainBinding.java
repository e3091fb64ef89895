/*
 * Binds the nav_header_main layout, a LinearLayout root holding an avatar image and a username
 * text view, to typed fields. inflate creates the view tree and hands it to bind. bind resolves
 * both children by ID and throws, naming the first missing ID, so both fields are non-null in any
 * binding it returns.
 */
package com.velnemex.ethanol.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnemex.ethanol.mobile.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView menuAvatar;

  @NonNull
  public final TextView menuUsername;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView menuAvatar, @NonNull TextView menuUsername) {
    this.rootView = rootView;
    this.menuAvatar = menuAvatar;
    this.menuUsername = menuUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the header's LinearLayout. With
    // attachToParent true it is added to parent afterwards, and parent then must not be null.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    int id;
    // The avatar is looked up first, then the username. If both are absent, only menu_avatar is
    // reported, because the block exits at the first miss.
    missingId: {
      id = R.id.menu_avatar;
      ShapeableImageView menuAvatar = ViewBindings.findChildViewById(rootView, id);
      if (menuAvatar == null) {
        break missingId;
      }

      id = R.id.menu_username;
      TextView menuUsername = ViewBindings.findChildViewById(rootView, id);
      if (menuUsername == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a tree whose root is not a LinearLayout fails
      // with ClassCastException only after both children were found.
      return new NavHeaderMainBinding((LinearLayout) rootView, menuAvatar, menuUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
