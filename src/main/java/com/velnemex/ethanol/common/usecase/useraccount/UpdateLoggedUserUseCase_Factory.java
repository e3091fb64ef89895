/*
 * Builds UpdateLoggedUserUseCase for Dagger from four dependencies: the shared app container, the
 * use-case cache, a use-case scheduler and a GetAllFavoritesUseCase. It takes no
 * RepositoryCollection. The constructor stores the four providers, and each get() resolves them
 * and passes them to newInstance in constructor order.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.ethanol.common.usecase.UseCaseCache;
import com.velnemex.ethanol.common.usecase.UseCaseScheduler;
import com.velnemex.ethanol.common.usecase.favorite.GetAllFavoritesUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateLoggedUserUseCase_Factory implements Factory<UpdateLoggedUserUseCase> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  private final Provider<UseCaseCache> useCaseCacheProvider;

  private final Provider<UseCaseScheduler> useCaseSchedulerProvider;

  /**
   * The dependency here is another use case, so each get() on this factory also resolves a
   * GetAllFavoritesUseCase through its own provider.
   */
  private final Provider<GetAllFavoritesUseCase> getAllFavoritesUseCaseProvider;

  public UpdateLoggedUserUseCase_Factory(Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<UseCaseCache> useCaseCacheProvider,
      Provider<UseCaseScheduler> useCaseSchedulerProvider,
      Provider<GetAllFavoritesUseCase> getAllFavoritesUseCaseProvider) {
    this.appContainerProvider = appContainerProvider;
    this.useCaseCacheProvider = useCaseCacheProvider;
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.getAllFavoritesUseCaseProvider = getAllFavoritesUseCaseProvider;
  }

  @Override
  public UpdateLoggedUserUseCase get() {
    // Providers are queried left to right in field order, and every call yields a new
    // UpdateLoggedUserUseCase.
    return newInstance(appContainerProvider.get(), useCaseCacheProvider.get(), useCaseSchedulerProvider.get(), getAllFavoritesUseCaseProvider.get());
  }

  public static UpdateLoggedUserUseCase_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<UseCaseCache> useCaseCacheProvider,
      Provider<UseCaseScheduler> useCaseSchedulerProvider,
      Provider<GetAllFavoritesUseCase> getAllFavoritesUseCaseProvider) {
    return new UpdateLoggedUserUseCase_Factory(appContainerProvider, useCaseCacheProvider, useCaseSchedulerProvider, getAllFavoritesUseCaseProvider);
  }

  public static UpdateLoggedUserUseCase newInstance(CommonSharedAppContainer appContainer,
      UseCaseCache useCaseCache, UseCaseScheduler useCaseScheduler,
      GetAllFavoritesUseCase getAllFavoritesUseCase) {
    // Argument order matches the use case constructor: container, cache, scheduler, then the
    // favorites use case.
    return new UpdateLoggedUserUseCase(appContainer, useCaseCache, useCaseScheduler, getAllFavoritesUseCase);
  }
}
