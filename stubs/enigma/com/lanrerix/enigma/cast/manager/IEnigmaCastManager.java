// Stand-in for the Enigma player SDK: the cast manager (Java, so that Kotlin callers may write both isConnected
// and isConnected()). Implemented by EnigmaCastManager.
package com.lanrerix.enigma.cast.manager;

import com.lanrerix.enigma.cast.listeners.BaseEnigmaCastListener;
import com.lanrerix.enigma.cast.listeners.BaseEnigmaCastManagerListener;

public interface IEnigmaCastManager {
    boolean isConnected();

    void addListener(BaseEnigmaCastManagerListener listener);

    void removeListener(BaseEnigmaCastManagerListener listener);

    void addCastListener(BaseEnigmaCastListener listener);

    void removeCastListener(BaseEnigmaCastListener listener);
}
