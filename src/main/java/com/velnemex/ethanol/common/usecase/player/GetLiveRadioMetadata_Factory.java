/*
 * Creates GetLiveRadioMetadata objects for Dagger by asking a stored provider for a
 * RepositoryCollection and passing it to the constructor.
 */
package com.velnemex.ethanol.common.usecase.player;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLiveRadioMetadata_Factory implements Factory<GetLiveRadioMetadata> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public GetLiveRadioMetadata_Factory(Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public GetLiveRadioMetadata get() {
    // The provider is queried on each call rather than once, so every new instance receives
    // whatever collection the provider currently returns.
    return newInstance(repositoryCollectionProvider.get());
  }

  public static GetLiveRadioMetadata_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new GetLiveRadioMetadata_Factory(repositoryCollectionProvider);
  }

  public static GetLiveRadioMetadata newInstance(RepositoryCollection repositoryCollection) {
    return new GetLiveRadioMetadata(repositoryCollection);
  }
}
