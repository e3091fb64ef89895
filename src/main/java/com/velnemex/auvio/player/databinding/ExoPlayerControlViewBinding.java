/*
 * Binds a LinearLayout-rooted player control layout with play and pause buttons, position and
 * duration text, a progress container and a time bar. bind checks the six children one by one in a
 * fixed order and creates the binding only if every one is present. Otherwise it throws with the
 * name of the first missing id.
 */
package com.velnemex.auvio.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnemex.auvio.player.R;
import com.lanrerix.enigma.exoplayerintegration.ui.ExoButton;
import com.lanrerix.enigma.exoplayerintegration.ui.ExoTimebar;

public final class ExoPlayerControlViewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView exoDuration;
    public final ExoButton exoPause;
    public final ExoButton exoPlay;
    public final LinearLayout exoPlayerProgressLayout;
    public final TextView exoPosition;
    public final ExoTimebar exoProgress;

    private ExoPlayerControlViewBinding(LinearLayout linearLayout, TextView textView, ExoButton exoButton, ExoButton exoButton2, LinearLayout linearLayout2, TextView textView2, ExoTimebar exoTimebar) {
        this.rootView = linearLayout;
        this.exoDuration = textView;
        this.exoPause = exoButton;
        this.exoPlay = exoButton2;
        this.exoPlayerProgressLayout = linearLayout2;
        this.exoPosition = textView2;
        this.exoProgress = exoTimebar;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ExoPlayerControlViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ExoPlayerControlViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself, which bind needs; with
        // attachToParent true, viewGroup must be non-null for the addView call.
        View inflate = layoutInflater.inflate(R.layout.exo_player_control_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static ExoPlayerControlViewBinding bind(View view) {
        // missingId always holds the id of the lookup in progress; if, say, exo_play is absent
        // after exo_duration and exo_pause were found, the message names exo_play.
        int missingId = R.id.exo_duration;
        // An absent id gives null and ends the chain; a child of another class throws
        // ClassCastException at its cast instead.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, missingId);
        if (textView != null) {
            missingId = R.id.exo_pause;
            ExoButton exoButton = (ExoButton) ViewBindings.findChildViewById(view, missingId);
            if (exoButton != null) {
                missingId = R.id.exo_play;
                ExoButton exoButton2 = (ExoButton) ViewBindings.findChildViewById(view, missingId);
                if (exoButton2 != null) {
                    missingId = R.id.exo_player_progress_layout;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                    if (linearLayout != null) {
                        missingId = R.id.exo_position;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, missingId);
                        if (textView2 != null) {
                            missingId = R.id.exo_progress;
                            ExoTimebar exoTimebar = (ExoTimebar) ViewBindings.findChildViewById(view, missingId);
                            if (exoTimebar != null) {
                                // The root view must be a LinearLayout here, or the cast throws
                                // after all lookups have passed.
                                return new ExoPlayerControlViewBinding((LinearLayout) view, textView, exoButton, exoButton2, linearLayout, textView2, exoTimebar);
                            }
                        }
                    }
                }
            }
        }
        // The message carries the resource name of the failed id, looked up through the root's
        // Resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
