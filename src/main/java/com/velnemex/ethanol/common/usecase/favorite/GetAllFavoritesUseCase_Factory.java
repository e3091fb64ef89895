/*
 * Creates GetAllFavoritesUseCase objects for Dagger: get() asks the stored provider for a
 * RepositoryCollection and builds the use case with it through newInstance.
 */
package com.velnemex.ethanol.common.usecase.favorite;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAllFavoritesUseCase_Factory implements Factory<GetAllFavoritesUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public GetAllFavoritesUseCase_Factory(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public GetAllFavoritesUseCase get() {
    // Every call produces a new use case, so the widget, favorites and removal use cases that
    // depend on this type each receive their own instance unless the provider binding shares one.
    return newInstance(repositoryCollectionProvider.get());
  }

  public static GetAllFavoritesUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new GetAllFavoritesUseCase_Factory(repositoryCollectionProvider);
  }

  public static GetAllFavoritesUseCase newInstance(RepositoryCollection repositoryCollection) {
    return new GetAllFavoritesUseCase(repositoryCollection);
  }
}
