// Stand-in for the Enigma player SDK: a player listener that ignores everything; the app overrides what it needs.
package com.lanrerix.enigma.core.player.listener;

import com.lanrerix.enigma.core.error.EnigmaError;
import com.lanrerix.enigma.core.playbacksession.IPlaybackSession;
import com.lanrerix.enigma.core.player.EnigmaPlayerState;

public class BaseEnigmaPlayerListener implements IEnigmaPlayerListener {
    @Override
    public void onStateChanged(EnigmaPlayerState from, EnigmaPlayerState to) {
    }

    @Override
    public void onPlaybackError(EnigmaError error) {
    }

    @Override
    public void onPlaybackSessionChanged(IPlaybackSession from, IPlaybackSession to) {
    }
}
