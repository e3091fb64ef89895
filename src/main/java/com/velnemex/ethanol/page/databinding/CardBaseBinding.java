/*
 * Wraps the card_base layout, whose FrameLayout root has no child views bound by ID, so the
 * binding exposes only the root. Both inflate overloads end in bind, which checks the view for
 * null and casts it.
 */
package com.velnemex.ethanol.page.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.velnemex.ethanol.page.R;

public final class CardBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CardBaseBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the FrameLayout itself. Attaching afterwards needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.card_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBaseBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this explicit guard is the only check. It reports the problem
    // under the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the given root to be a FrameLayout; any other view type throws
    // ClassCastException.
    return new CardBaseBinding((FrameLayout) rootView);
  }
}
