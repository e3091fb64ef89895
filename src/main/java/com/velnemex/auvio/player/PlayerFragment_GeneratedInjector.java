/*
 * Declares the call a dependency component uses to inject a PlayerFragment.
 */
package com.velnemex.auvio.player;

public interface PlayerFragment_GeneratedInjector {
    void injectPlayerFragment(PlayerFragment playerFragment);
}
