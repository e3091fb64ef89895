/*
 * Binds the fullscreen player layout, whose root is itself an ExoPlayer PlayerView, and exposes
 * that view both as the root and as the playerView field.
 */
package com.velnemex.auvio.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.velnemex.auvio.player.R;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.Objects;

public final class AuvioFullscreenPlayerviewBinding implements ViewBinding {
    private final PlayerView rootView;
    public final PlayerView playerView;

    /**
     * bind passes the same PlayerView instance as both arguments, so rootView and playerView
     * always point at one object.
     */
    private AuvioFullscreenPlayerviewBinding(PlayerView playerView, PlayerView playerView2) {
        this.rootView = playerView;
        this.playerView = playerView2;
    }

    @Override // androidx.viewbinding.ViewBinding
    public PlayerView getRoot() {
        return this.rootView;
    }

    public static AuvioFullscreenPlayerviewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AuvioFullscreenPlayerviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Uses the same inflate-then-add order as the other bindings, so the layout root comes
        // back even when it is attached to a parent.
        View inflate = layoutInflater.inflate(R.layout.auvio_fullscreen_playerview, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static AuvioFullscreenPlayerviewBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        // A root of any other type makes this cast throw ClassCastException instead of the null
        // check's exception.
        PlayerView playerView = (PlayerView) view;
        return new AuvioFullscreenPlayerviewBinding(playerView, playerView);
    }
}
