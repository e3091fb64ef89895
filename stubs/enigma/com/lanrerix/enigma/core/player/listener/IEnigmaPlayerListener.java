// Stand-in for the Enigma player SDK: the player's listener (Java: the app overrides it with nullable and
// non-null parameters alike).
package com.lanrerix.enigma.core.player.listener;

import com.lanrerix.enigma.core.error.EnigmaError;
import com.lanrerix.enigma.core.playbacksession.IPlaybackSession;
import com.lanrerix.enigma.core.player.EnigmaPlayerState;

public interface IEnigmaPlayerListener {
    void onStateChanged(EnigmaPlayerState from, EnigmaPlayerState to);

    void onPlaybackError(EnigmaError error);

    void onPlaybackSessionChanged(IPlaybackSession from, IPlaybackSession to);
}
