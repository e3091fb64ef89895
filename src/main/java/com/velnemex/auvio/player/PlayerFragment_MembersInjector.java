/*
 * Fills a PlayerFragment's appContainer field from a provider, either through an injector instance
 * or through the static helper that the factory also calls.
 */
package com.velnemex.auvio.player;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerFragment_MembersInjector implements MembersInjector<PlayerFragment> {
    private final Provider<CommonSharedAppContainer> appContainerProvider;

    public PlayerFragment_MembersInjector(Provider<CommonSharedAppContainer> provider) {
        this.appContainerProvider = provider;
    }

    public static MembersInjector<PlayerFragment> create(Provider<CommonSharedAppContainer> provider) {
        return new PlayerFragment_MembersInjector(provider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(PlayerFragment playerFragment) {
        injectAppContainer(playerFragment, this.appContainerProvider.get());
    }

    /**
     * Assigns the field directly, so appContainer must stay visible to this package; the value is
     * stored as given, null included.
     */
    public static void injectAppContainer(PlayerFragment playerFragment, CommonSharedAppContainer commonSharedAppContainer) {
        playerFragment.appContainer = commonSharedAppContainer;
    }
}
