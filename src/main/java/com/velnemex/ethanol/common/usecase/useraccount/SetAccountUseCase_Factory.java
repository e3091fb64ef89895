/*
 * Makes SetAccountUseCase objects for Dagger. On every get() it resolves its RepositoryCollection
 * provider and passes the collection to the use case constructor via newInstance.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SetAccountUseCase_Factory implements Factory<SetAccountUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public SetAccountUseCase_Factory(Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public SetAccountUseCase get() {
    return newInstance(repositoryCollectionProvider.get());
  }

  /**
   * Static form of the constructor, returning a factory tied to the given provider.
   */
  public static SetAccountUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new SetAccountUseCase_Factory(repositoryCollectionProvider);
  }

  public static SetAccountUseCase newInstance(RepositoryCollection repositoryCollection) {
    return new SetAccountUseCase(repositoryCollection);
  }
}
