/*
 * Builds FavoriteViewModel objects for the Dagger graph from four providers: the use case
 * scheduler plus use cases for adding, listing and removing favorites. The constructor stores the
 * providers. Each get() call takes one value from every provider and passes them in constructor
 * order to newInstance, so a new view model is created per call.
 */
package com.velnemex.ethanol.common.viewmodel;

import com.velnemex.ethanol.common.usecase.favorite.AddFavoriteUseCase;
import com.velnemex.ethanol.common.usecase.favorite.GetFavoritesUseCase;
import com.velnemex.ethanol.common.usecase.favorite.RemoveFavoriteUseCase;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FavoriteViewModel_Factory implements Factory<FavoriteViewModel> {
  /**
   * Scheduler the view model uses to run its favorite use cases.
   */
  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<AddFavoriteUseCase> addFavoriteUseCaseProvider;

  private final Provider<GetFavoritesUseCase> getFavoritesUseCaseProvider;

  private final Provider<RemoveFavoriteUseCase> removeFavoriteUseCaseProvider;

  public FavoriteViewModel_Factory(Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<AddFavoriteUseCase> addFavoriteUseCaseProvider,
      Provider<GetFavoritesUseCase> getFavoritesUseCaseProvider,
      Provider<RemoveFavoriteUseCase> removeFavoriteUseCaseProvider) {
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.addFavoriteUseCaseProvider = addFavoriteUseCaseProvider;
    this.getFavoritesUseCaseProvider = getFavoritesUseCaseProvider;
    this.removeFavoriteUseCaseProvider = removeFavoriteUseCaseProvider;
  }

  @Override
  public FavoriteViewModel get() {
    // Argument order must match the FavoriteViewModel constructor. If any provider throws, nothing
    // is built.
    return newInstance(useCaseSchedulerProvider.get(), addFavoriteUseCaseProvider.get(), getFavoritesUseCaseProvider.get(), removeFavoriteUseCaseProvider.get());
  }

  public static FavoriteViewModel_Factory create(
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<AddFavoriteUseCase> addFavoriteUseCaseProvider,
      Provider<GetFavoritesUseCase> getFavoritesUseCaseProvider,
      Provider<RemoveFavoriteUseCase> removeFavoriteUseCaseProvider) {
    // Each call wraps the given providers in a new factory; no instance is shared.
    return new FavoriteViewModel_Factory(useCaseSchedulerProvider, addFavoriteUseCaseProvider, getFavoritesUseCaseProvider, removeFavoriteUseCaseProvider);
  }

  /**
   * Direct construction path for callers already holding the dependencies.
   */
  public static FavoriteViewModel newInstance(IUseCaseScheduler useCaseScheduler,
      AddFavoriteUseCase addFavoriteUseCase, GetFavoritesUseCase getFavoritesUseCase,
      RemoveFavoriteUseCase removeFavoriteUseCase) {
    return new FavoriteViewModel(useCaseScheduler, addFavoriteUseCase, getFavoritesUseCase, removeFavoriteUseCase);
  }
}
