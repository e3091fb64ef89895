/*
 * Creates GetLocationUseCase objects on request from Dagger. It resolves its single
 * RepositoryCollection provider on each get() and passes the collection to the use case
 * constructor through newInstance.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetLocationUseCase_Factory implements Factory<GetLocationUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public GetLocationUseCase_Factory(Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public GetLocationUseCase get() {
    // Nothing is cached, so two calls give two separate use case instances.
    return newInstance(repositoryCollectionProvider.get());
  }

  public static GetLocationUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new GetLocationUseCase_Factory(repositoryCollectionProvider);
  }

  public static GetLocationUseCase newInstance(RepositoryCollection repositoryCollection) {
    return new GetLocationUseCase(repositoryCollection);
  }
}
