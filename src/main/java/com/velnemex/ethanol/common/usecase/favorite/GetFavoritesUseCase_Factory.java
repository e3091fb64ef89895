/*
 * Builds GetFavoritesUseCase objects for Dagger from a UseCaseScheduler and a
 * GetAllFavoritesUseCase, each drawn from its own provider. Unlike most use-case factories here,
 * this one takes no RepositoryCollection.
 */
package com.velnemex.ethanol.common.usecase.favorite;

import com.velnemex.ethanol.common.usecase.UseCaseScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetFavoritesUseCase_Factory implements Factory<GetFavoritesUseCase> {
  private final Provider<UseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<GetAllFavoritesUseCase> getAllFavoritesUseCaseProvider;

  public GetFavoritesUseCase_Factory(Provider<UseCaseScheduler> useCaseSchedulerProvider,
      Provider<GetAllFavoritesUseCase> getAllFavoritesUseCaseProvider) {
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.getAllFavoritesUseCaseProvider = getAllFavoritesUseCaseProvider;
  }

  @Override
  public GetFavoritesUseCase get() {
    // The scheduler is requested before the favorites use case, since Java evaluates arguments
    // left to right; both are asked for again on every call.
    return newInstance(useCaseSchedulerProvider.get(), getAllFavoritesUseCaseProvider.get());
  }

  public static GetFavoritesUseCase_Factory create(
      Provider<UseCaseScheduler> useCaseSchedulerProvider,
      Provider<GetAllFavoritesUseCase> getAllFavoritesUseCaseProvider) {
    return new GetFavoritesUseCase_Factory(useCaseSchedulerProvider, getAllFavoritesUseCaseProvider);
  }

  /**
   * Arguments are forwarded positionally, so their order must stay aligned with the
   * GetFavoritesUseCase constructor.
   */
  public static GetFavoritesUseCase newInstance(UseCaseScheduler useCaseScheduler,
      GetAllFavoritesUseCase getAllFavoritesUseCase) {
    return new GetFavoritesUseCase(useCaseScheduler, getAllFavoritesUseCase);
  }
}
