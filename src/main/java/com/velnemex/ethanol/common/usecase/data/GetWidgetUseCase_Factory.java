/*
 * Assembles GetWidgetUseCase objects for Dagger from three providers, a RepositoryCollection, a
 * UseCaseScheduler and a GetAllFavoritesUseCase. Each get() pulls one value from every provider
 * and passes all three to newInstance, which calls the constructor in the same order. The factory
 * keeps no built objects, so each call yields a fresh use case.
 */
package com.velnemex.ethanol.common.usecase.data;

import com.velnemex.ethanol.common.RepositoryCollection;
import com.velnemex.ethanol.common.usecase.UseCaseScheduler;
import com.velnemex.ethanol.common.usecase.favorite.GetAllFavoritesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetWidgetUseCase_Factory implements Factory<GetWidgetUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  private final Provider<UseCaseScheduler> useCaseSchedulerProvider;

  /**
   * Yields a GetAllFavoritesUseCase, which the widget use case receives already built instead of
   * creating one itself.
   */
  private final Provider<GetAllFavoritesUseCase> getAllFavoritesUseCaseProvider;

  public GetWidgetUseCase_Factory(Provider<RepositoryCollection> repositoryCollectionProvider,
      Provider<UseCaseScheduler> useCaseSchedulerProvider,
      Provider<GetAllFavoritesUseCase> getAllFavoritesUseCaseProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.getAllFavoritesUseCaseProvider = getAllFavoritesUseCaseProvider;
  }

  @Override
  public GetWidgetUseCase get() {
    // Java evaluates these arguments left to right, so the repository collection is requested
    // first, then the scheduler, then the favorites use case; a provider that builds its value on
    // demand does that work here.
    return newInstance(repositoryCollectionProvider.get(), useCaseSchedulerProvider.get(), getAllFavoritesUseCaseProvider.get());
  }

  public static GetWidgetUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider,
      Provider<UseCaseScheduler> useCaseSchedulerProvider,
      Provider<GetAllFavoritesUseCase> getAllFavoritesUseCaseProvider) {
    return new GetWidgetUseCase_Factory(repositoryCollectionProvider, useCaseSchedulerProvider, getAllFavoritesUseCaseProvider);
  }

  /**
   * Parameter order must match the GetWidgetUseCase constructor, because the values are forwarded
   * positionally.
   */
  public static GetWidgetUseCase newInstance(RepositoryCollection repositoryCollection,
      UseCaseScheduler useCaseScheduler, GetAllFavoritesUseCase getAllFavoritesUseCase) {
    return new GetWidgetUseCase(repositoryCollection, useCaseScheduler, getAllFavoritesUseCase);
  }
}
