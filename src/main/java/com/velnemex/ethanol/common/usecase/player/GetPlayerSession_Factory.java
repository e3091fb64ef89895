/*
 * Produces GetPlayerSession objects for Dagger: get() takes a RepositoryCollection from the held
 * provider and hands it to newInstance.
 */
package com.velnemex.ethanol.common.usecase.player;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPlayerSession_Factory implements Factory<GetPlayerSession> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public GetPlayerSession_Factory(Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public GetPlayerSession get() {
    // Each call builds a new instance and requests its collection afresh from the provider.
    return newInstance(repositoryCollectionProvider.get());
  }

  public static GetPlayerSession_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new GetPlayerSession_Factory(repositoryCollectionProvider);
  }

  public static GetPlayerSession newInstance(RepositoryCollection repositoryCollection) {
    return new GetPlayerSession(repositoryCollection);
  }
}
