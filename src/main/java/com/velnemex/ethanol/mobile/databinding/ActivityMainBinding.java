/*
 * Gives typed access to the views of the activity_main layout: a ConstraintLayout root holding
 * five ComposeView slots for the bottom menu, top bar, popup container, sticky player and
 * fullscreen player. Callers can inflate the layout, which always ends in bind, or bind a view
 * tree that is already inflated. bind looks up each child by ID and fails at the first one
 * missing, naming its resource. So a binding it returns never holds a null view field.
 */
package com.velnemex.ethanol.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnemex.ethanol.mobile.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView bottomMenu;

  @NonNull
  public final ConstraintLayout drawerLayout;

  @NonNull
  public final ComposeView fullscreenPlayer;

  @NonNull
  public final ComposeView popupContainer;

  @NonNull
  public final ComposeView stickyPlayer;

  @NonNull
  public final ComposeView topBar;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ComposeView bottomMenu,
      @NonNull ConstraintLayout drawerLayout, @NonNull ComposeView fullscreenPlayer,
      @NonNull ComposeView popupContainer, @NonNull ComposeView stickyPlayer,
      @NonNull ComposeView topBar) {
    this.rootView = rootView;
    this.bottomMenu = bottomMenu;
    this.drawerLayout = drawerLayout;
    this.fullscreenPlayer = fullscreenPlayer;
    this.popupContainer = popupContainer;
    this.stickyPlayer = stickyPlayer;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not resolved against any container and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching happens just below. This way bind receives the
    // layout's own root rather than the parent, which LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Passing attachToParent true requires a non-null parent; with a null parent this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup exit with id still holding the ID that was not
    // found, so the code after the block can report it.
    missingId: {
      id = R.id.bottom_menu;
      ComposeView bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      // drawerLayout is the root itself, cast rather than looked up. So the root must be a
      // ConstraintLayout, or this throws ClassCastException.
      ConstraintLayout drawerLayout = (ConstraintLayout) rootView;

      id = R.id.fullscreen_player;
      ComposeView fullscreenPlayer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenPlayer == null) {
        break missingId;
      }

      id = R.id.popup_container;
      ComposeView popupContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupContainer == null) {
        break missingId;
      }

      id = R.id.sticky_player;
      ComposeView stickyPlayer = ViewBindings.findChildViewById(rootView, id);
      if (stickyPlayer == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ComposeView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root is stored twice: as rootView and as
      // the public drawerLayout field.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomMenu, drawerLayout,
          fullscreenPlayer, popupContainer, stickyPlayer, topBar);
    }
    // getResourceName turns the numeric ID into its full resource name. For example, a missing top
    // bar is reported with its top_bar name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
