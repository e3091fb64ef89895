/*
 * Builds StopWebSocketRadio objects for Dagger by taking a RepositoryCollection from a stored
 * provider and handing it to the constructor.
 */
package com.velnemex.ethanol.common.usecase.player;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StopWebSocketRadio_Factory implements Factory<StopWebSocketRadio> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public StopWebSocketRadio_Factory(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public StopWebSocketRadio get() {
    // The collection is requested on each call, so every new instance receives whatever the
    // provider returns then.
    return newInstance(repositoryCollectionProvider.get());
  }

  public static StopWebSocketRadio_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new StopWebSocketRadio_Factory(repositoryCollectionProvider);
  }

  public static StopWebSocketRadio newInstance(RepositoryCollection repositoryCollection) {
    return new StopWebSocketRadio(repositoryCollection);
  }
}
