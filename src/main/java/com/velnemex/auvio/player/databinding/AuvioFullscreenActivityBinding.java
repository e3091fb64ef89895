/*
 * Binds the root view of the fullscreen activity layout, which exposes no child views, to a
 * ViewBinding.
 */
package com.velnemex.auvio.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.velnemex.auvio.player.R;

import java.util.Objects;

public final class AuvioFullscreenActivityBinding implements ViewBinding {
    private final View rootView;

    private AuvioFullscreenActivityBinding(View view) {
        this.rootView = view;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    public static AuvioFullscreenActivityBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AuvioFullscreenActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent, and
        // adding it by hand afterwards keeps that root as the binding's; attachToParent true needs
        // a non-null parent.
        View inflate = layoutInflater.inflate(R.layout.auvio_fullscreen_activity, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static AuvioFullscreenActivityBinding bind(View view) {
        // A null view fails here with a NullPointerException whose message is rootView.
        Objects.requireNonNull(view, "rootView");
        return new AuvioFullscreenActivityBinding(view);
    }
}
