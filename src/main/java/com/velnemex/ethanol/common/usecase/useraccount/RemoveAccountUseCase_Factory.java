/*
 * Produces RemoveAccountUseCase objects for Dagger. On each get() call it resolves a stored
 * RepositoryCollection provider and hands the result to the use case constructor through
 * newInstance.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveAccountUseCase_Factory implements Factory<RemoveAccountUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public RemoveAccountUseCase_Factory(Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public RemoveAccountUseCase get() {
    return newInstance(repositoryCollectionProvider.get());
  }

  /**
   * Static form of the constructor, returning a factory bound to the given provider.
   */
  public static RemoveAccountUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new RemoveAccountUseCase_Factory(repositoryCollectionProvider);
  }

  public static RemoveAccountUseCase newInstance(RepositoryCollection repositoryCollection) {
    return new RemoveAccountUseCase(repositoryCollection);
  }
}
