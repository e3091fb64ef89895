/*
 * Builds StartWebSocketRadio objects for Dagger: each get() asks the stored provider for a
 * RepositoryCollection and passes it through newInstance.
 */
package com.velnemex.ethanol.common.usecase.player;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartWebSocketRadio_Factory implements Factory<StartWebSocketRadio> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public StartWebSocketRadio_Factory(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public StartWebSocketRadio get() {
    // No instance is retained here, so every call yields a new one holding a collection fetched at
    // that moment from the provider.
    return newInstance(repositoryCollectionProvider.get());
  }

  public static StartWebSocketRadio_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new StartWebSocketRadio_Factory(repositoryCollectionProvider);
  }

  public static StartWebSocketRadio newInstance(RepositoryCollection repositoryCollection) {
    return new StartWebSocketRadio(repositoryCollection);
  }
}
