/*
 * Creates ClickTrackingUseCase objects for Dagger by asking a stored provider for a
 * RepositoryCollection and passing it to the use case's constructor.
 */
package com.velnemex.ethanol.common.usecase.data;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClickTrackingUseCase_Factory implements Factory<ClickTrackingUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public ClickTrackingUseCase_Factory(Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public ClickTrackingUseCase get() {
    // The provider is consulted on each get() rather than once up front, so each new use case
    // receives whatever collection the provider returns at that moment.
    return newInstance(repositoryCollectionProvider.get());
  }

  public static ClickTrackingUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new ClickTrackingUseCase_Factory(repositoryCollectionProvider);
  }

  public static ClickTrackingUseCase newInstance(RepositoryCollection repositoryCollection) {
    return new ClickTrackingUseCase(repositoryCollection);
  }
}
