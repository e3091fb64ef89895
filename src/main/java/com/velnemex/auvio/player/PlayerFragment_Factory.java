/*
 * Builds PlayerFragment instances for Dagger with their container filled in.
 */
package com.velnemex.auvio.player;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerFragment_Factory implements Factory<PlayerFragment> {
    private final Provider<CommonSharedAppContainer> appContainerProvider;

    public PlayerFragment_Factory(Provider<CommonSharedAppContainer> provider) {
        this.appContainerProvider = provider;
    }

    @Override // javax.inject.Provider
    public PlayerFragment get() {
        // Each get makes a new fragment with the no-argument constructor, then sets appContainer
        // through the members injector, asking the provider once per call; newInstance alone skips
        // that injection.
        PlayerFragment newInstance = newInstance();
        PlayerFragment_MembersInjector.injectAppContainer(newInstance, this.appContainerProvider.get());
        return newInstance;
    }

    public static PlayerFragment_Factory create(Provider<CommonSharedAppContainer> provider) {
        return new PlayerFragment_Factory(provider);
    }

    public static PlayerFragment newInstance() {
        return new PlayerFragment();
    }
}
