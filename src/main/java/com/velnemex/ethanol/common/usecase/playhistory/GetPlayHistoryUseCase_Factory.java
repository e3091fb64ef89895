/*
 * Builds GetPlayHistoryUseCase objects for Dagger. The factory keeps a provider of
 * RepositoryCollection, and each get() call asks that provider for a collection and constructs a
 * new use case from it through newInstance.
 */
package com.velnemex.ethanol.common.usecase.playhistory;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPlayHistoryUseCase_Factory implements Factory<GetPlayHistoryUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public GetPlayHistoryUseCase_Factory(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public GetPlayHistoryUseCase get() {
    // No instance is cached here, so every call returns a new GetPlayHistoryUseCase.
    return newInstance(repositoryCollectionProvider.get());
  }

  public static GetPlayHistoryUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new GetPlayHistoryUseCase_Factory(repositoryCollectionProvider);
  }

  public static GetPlayHistoryUseCase newInstance(RepositoryCollection repositoryCollection) {
    return new GetPlayHistoryUseCase(repositoryCollection);
  }
}
