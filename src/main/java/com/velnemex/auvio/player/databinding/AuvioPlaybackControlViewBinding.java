/*
 * Binds the playback control layout, a ConstraintLayout holding play, pause, seek, skip, position
 * and duration views plus a time bar, to typed fields. bind looks up each required child by id in
 * a fixed order and builds the binding only when all ten are found. The inflate overloads create
 * the layout and route through bind. A missing child ends the search at once with an exception
 * naming its resource id.
 */
package com.velnemex.auvio.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velnemex.auvio.player.R;
import com.lanrerix.enigma.exoplayerintegration.ui.ExoButton;
import com.lanrerix.enigma.exoplayerintegration.ui.ExoTimebar;

public final class AuvioPlaybackControlViewBinding implements ViewBinding {
    /**
     * Root of the inflated layout and the value getRoot returns; the public fields reference its
     * children.
     */
    private final ConstraintLayout rootView;
    public final TextView exoDuration;
    public final ExoButton exoFfwd;
    public final ExoButton exoNext;
    public final ExoButton exoPause;
    public final ExoButton exoPlay;
    public final LinearLayout exoPlayerProgressLayout;
    public final TextView exoPosition;
    public final ExoButton exoPrev;
    public final ExoTimebar exoProgress;
    public final ExoButton exoRew;

    /**
     * The arguments follow the order used in bind; swapping two ExoButton arguments would still
     * compile but would wire the wrong controls.
     */
    private AuvioPlaybackControlViewBinding(ConstraintLayout constraintLayout, TextView textView, ExoButton exoButton, ExoButton exoButton2, ExoButton exoButton3, ExoButton exoButton4, LinearLayout linearLayout, TextView textView2, ExoButton exoButton5, ExoTimebar exoTimebar, ExoButton exoButton6) {
        this.rootView = constraintLayout;
        this.exoDuration = textView;
        this.exoFfwd = exoButton;
        this.exoNext = exoButton2;
        this.exoPause = exoButton3;
        this.exoPlay = exoButton4;
        this.exoPlayerProgressLayout = linearLayout;
        this.exoPosition = textView2;
        this.exoPrev = exoButton5;
        this.exoProgress = exoTimebar;
        this.exoRew = exoButton6;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static AuvioPlaybackControlViewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static AuvioPlaybackControlViewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated without attaching so the returned view is its own root; the
        // manual addView afterwards needs a non-null viewGroup whenever attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.auvio_playback_control_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static AuvioPlaybackControlViewBinding bind(View view) {
        // missingId is updated before each lookup, so when one fails it still holds that id; for
        // example, if exo_duration and exo_ffwd are found but exo_next is not, the exception names
        // exo_next.
        int missingId = R.id.exo_duration;
        // findChildViewById searches the root's descendants and yields null when the id is absent;
        // a view of the wrong class fails the cast with ClassCastException rather than reaching
        // the nested checks.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, missingId);
        if (textView != null) {
            missingId = R.id.exo_ffwd;
            ExoButton exoButton = (ExoButton) ViewBindings.findChildViewById(view, missingId);
            if (exoButton != null) {
                missingId = R.id.exo_next;
                ExoButton exoButton2 = (ExoButton) ViewBindings.findChildViewById(view, missingId);
                if (exoButton2 != null) {
                    missingId = R.id.exo_pause;
                    ExoButton exoButton3 = (ExoButton) ViewBindings.findChildViewById(view, missingId);
                    if (exoButton3 != null) {
                        missingId = R.id.exo_play;
                        ExoButton exoButton4 = (ExoButton) ViewBindings.findChildViewById(view, missingId);
                        if (exoButton4 != null) {
                            missingId = R.id.exo_player_progress_layout;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, missingId);
                            if (linearLayout != null) {
                                missingId = R.id.exo_position;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, missingId);
                                if (textView2 != null) {
                                    missingId = R.id.exo_prev;
                                    ExoButton exoButton5 = (ExoButton) ViewBindings.findChildViewById(view, missingId);
                                    if (exoButton5 != null) {
                                        missingId = R.id.exo_progress;
                                        ExoTimebar exoTimebar = (ExoTimebar) ViewBindings.findChildViewById(view, missingId);
                                        if (exoTimebar != null) {
                                            missingId = R.id.exo_rew;
                                            ExoButton exoButton6 = (ExoButton) ViewBindings.findChildViewById(view, missingId);
                                            if (exoButton6 != null) {
                                                // Reached only when all ten lookups are non-null;
                                                // the root itself must be a ConstraintLayout or this
                                                // cast throws.
                                                return new AuvioPlaybackControlViewBinding((ConstraintLayout) view, textView, exoButton, exoButton2, exoButton3, exoButton4, linearLayout, textView2, exoButton5, exoTimebar, exoButton6);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id that failed into its full resource name, so the message
        // shows a readable view name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
