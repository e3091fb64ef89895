/*
 * Creates AddFavoriteUseCase objects for Dagger by drawing a RepositoryCollection from a stored
 * provider and giving it to the use case's constructor.
 */
package com.velnemex.ethanol.common.usecase.favorite;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddFavoriteUseCase_Factory implements Factory<AddFavoriteUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public AddFavoriteUseCase_Factory(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public AddFavoriteUseCase get() {
    // The provider is read on every call, so each new use case gets whatever collection the
    // provider returns right then.
    return newInstance(repositoryCollectionProvider.get());
  }

  public static AddFavoriteUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new AddFavoriteUseCase_Factory(repositoryCollectionProvider);
  }

  public static AddFavoriteUseCase newInstance(RepositoryCollection repositoryCollection) {
    return new AddFavoriteUseCase(repositoryCollection);
  }
}
