/*
 * Assembles RemoveFavoriteUseCase objects for Dagger from three providers, a RepositoryCollection,
 * a UseCaseScheduler and a GetAllFavoritesUseCase. Each get() takes one value from every provider
 * and passes them to newInstance, which forwards them unchanged to the constructor. Nothing is
 * cached in the factory, so every call returns a new use case.
 */
package com.velnemex.ethanol.common.usecase.favorite;

import com.velnemex.ethanol.common.RepositoryCollection;
import com.velnemex.ethanol.common.usecase.UseCaseScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveFavoriteUseCase_Factory implements Factory<RemoveFavoriteUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  private final Provider<UseCaseScheduler> useCaseSchedulerProvider;

  /**
   * Supplies the use case that lists all favorites, handed to the removal use case already built.
   */
  private final Provider<GetAllFavoritesUseCase> getAllFavoritesUseCaseProvider;

  public RemoveFavoriteUseCase_Factory(Provider<RepositoryCollection> repositoryCollectionProvider,
      Provider<UseCaseScheduler> useCaseSchedulerProvider,
      Provider<GetAllFavoritesUseCase> getAllFavoritesUseCaseProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.getAllFavoritesUseCaseProvider = getAllFavoritesUseCaseProvider;
  }

  @Override
  public RemoveFavoriteUseCase get() {
    // Arguments are evaluated left to right: repository collection, then scheduler, then the
    // favorites use case, so any construction those providers do on demand happens in that order.
    return newInstance(repositoryCollectionProvider.get(), useCaseSchedulerProvider.get(), getAllFavoritesUseCaseProvider.get());
  }

  public static RemoveFavoriteUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider,
      Provider<UseCaseScheduler> useCaseSchedulerProvider,
      Provider<GetAllFavoritesUseCase> getAllFavoritesUseCaseProvider) {
    return new RemoveFavoriteUseCase_Factory(repositoryCollectionProvider, useCaseSchedulerProvider, getAllFavoritesUseCaseProvider);
  }

  /**
   * Parameter order mirrors the RemoveFavoriteUseCase constructor; swapping the two providers'
   * values would not compile because their types differ.
   */
  public static RemoveFavoriteUseCase newInstance(RepositoryCollection repositoryCollection,
      UseCaseScheduler useCaseScheduler, GetAllFavoritesUseCase getAllFavoritesUseCase) {
    return new RemoveFavoriteUseCase(repositoryCollection, useCaseScheduler, getAllFavoritesUseCase);
  }
}
