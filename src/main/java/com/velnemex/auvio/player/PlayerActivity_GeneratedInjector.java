/*
 * Declares the call a dependency component uses to inject a PlayerActivity.
 */
package com.velnemex.auvio.player;

public interface PlayerActivity_GeneratedInjector {
    void injectPlayerActivity(PlayerActivity playerActivity);
}
