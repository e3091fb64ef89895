/*
 * Gives Dagger a way to make GetAccountUseCase. The stored RepositoryCollection provider is
 * resolved on every get() call, and the result goes straight into a new use case via newInstance.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAccountUseCase_Factory implements Factory<GetAccountUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public GetAccountUseCase_Factory(Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public GetAccountUseCase get() {
    return newInstance(repositoryCollectionProvider.get());
  }

  /**
   * Static form of the constructor, returning a factory bound to the given provider.
   */
  public static GetAccountUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new GetAccountUseCase_Factory(repositoryCollectionProvider);
  }

  public static GetAccountUseCase newInstance(RepositoryCollection repositoryCollection) {
    return new GetAccountUseCase(repositoryCollection);
  }
}
