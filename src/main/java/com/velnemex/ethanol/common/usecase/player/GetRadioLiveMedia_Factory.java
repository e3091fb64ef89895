/*
 * Builds GetRadioLiveMedia objects for Dagger by drawing a RepositoryCollection from a stored
 * provider and giving it to the constructor.
 */
package com.velnemex.ethanol.common.usecase.player;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetRadioLiveMedia_Factory implements Factory<GetRadioLiveMedia> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public GetRadioLiveMedia_Factory(Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public GetRadioLiveMedia get() {
    // The provider is read on every call, so each new instance gets whatever collection the
    // provider returns at that point.
    return newInstance(repositoryCollectionProvider.get());
  }

  public static GetRadioLiveMedia_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new GetRadioLiveMedia_Factory(repositoryCollectionProvider);
  }

  public static GetRadioLiveMedia newInstance(RepositoryCollection repositoryCollection) {
    return new GetRadioLiveMedia(repositoryCollection);
  }
}
