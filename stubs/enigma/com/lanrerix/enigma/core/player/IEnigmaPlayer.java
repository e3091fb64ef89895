// Stand-in for the Enigma player SDK: the player as the app's sticky-player code sees it (Java, so that Kotlin
// callers may write both isStickyPlayer = true and setStickyPlayer(true)). Implemented by EnigmaPlayer.
package com.lanrerix.enigma.core.player;

import android.os.Handler;
import com.lanrerix.enigma.core.player.listener.IEnigmaPlayerListener;

public interface IEnigmaPlayer {
    EnigmaPlayerState getState();

    IEnigmaPlayerControls getControls();

    boolean isStickyPlayer();

    void setStickyPlayer(boolean stickyPlayer);

    void addListener(IEnigmaPlayerListener listener, Handler handler);

    void release();
}
