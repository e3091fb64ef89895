/*
 * Produces GetSearchUseCase objects for Dagger: get() draws a RepositoryCollection from the held
 * provider and passes it through newInstance to the constructor.
 */
package com.velnemex.ethanol.common.usecase.data;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetSearchUseCase_Factory implements Factory<GetSearchUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public GetSearchUseCase_Factory(Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public GetSearchUseCase get() {
    // No instance is kept here, so every get() builds a new use case and asks the provider for its
    // collection again.
    return newInstance(repositoryCollectionProvider.get());
  }

  public static GetSearchUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new GetSearchUseCase_Factory(repositoryCollectionProvider);
  }

  public static GetSearchUseCase newInstance(RepositoryCollection repositoryCollection) {
    return new GetSearchUseCase(repositoryCollection);
  }
}
