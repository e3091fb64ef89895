/*
 * Creates GetPlayerMetadata objects for Dagger: each get() draws a RepositoryCollection from the
 * held provider and builds the use case through newInstance.
 */
package com.velnemex.ethanol.common.usecase.player;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPlayerMetadata_Factory implements Factory<GetPlayerMetadata> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public GetPlayerMetadata_Factory(Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public GetPlayerMetadata get() {
    // No built object is kept, so repeated calls return distinct instances, each given a
    // collection fetched at that moment.
    return newInstance(repositoryCollectionProvider.get());
  }

  public static GetPlayerMetadata_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new GetPlayerMetadata_Factory(repositoryCollectionProvider);
  }

  public static GetPlayerMetadata newInstance(RepositoryCollection repositoryCollection) {
    return new GetPlayerMetadata(repositoryCollection);
  }
}
