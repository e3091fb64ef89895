/*
 * Builds ExploreViewModel objects from two providers, one for the use case scheduler and one for
 * the search use case. Each get() call reads both providers and passes the values, scheduler
 * first, to newInstance, which makes a new view model every time.
 */
package com.velnemex.ethanol.common.viewmodel;

import com.velnemex.ethanol.common.usecase.data.GetSearchUseCase;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExploreViewModel_Factory implements Factory<ExploreViewModel> {
  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<GetSearchUseCase> getSearchUseCaseProvider;

  public ExploreViewModel_Factory(Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<GetSearchUseCase> getSearchUseCaseProvider) {
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.getSearchUseCaseProvider = getSearchUseCaseProvider;
  }

  @Override
  public ExploreViewModel get() {
    // Both providers are queried on every call. Each view model gets whatever instances the
    // providers hand out at that moment.
    return newInstance(useCaseSchedulerProvider.get(), getSearchUseCaseProvider.get());
  }

  public static ExploreViewModel_Factory create(
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<GetSearchUseCase> getSearchUseCaseProvider) {
    return new ExploreViewModel_Factory(useCaseSchedulerProvider, getSearchUseCaseProvider);
  }

  /**
   * Builds directly from ready dependencies without the providers.
   */
  public static ExploreViewModel newInstance(IUseCaseScheduler useCaseScheduler,
      GetSearchUseCase getSearchUseCase) {
    return new ExploreViewModel(useCaseScheduler, getSearchUseCase);
  }
}
