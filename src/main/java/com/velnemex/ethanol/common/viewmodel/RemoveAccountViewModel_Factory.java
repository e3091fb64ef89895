/*
 * Builds RemoveAccountViewModel instances for Dagger. The factory stores four providers, and each
 * get call resolves one value from every provider and passes them to newInstance, which calls the
 * view model constructor. Whether the scheduler and use cases are shared therefore depends on each
 * provider's scoping.
 */
package com.velnemex.ethanol.common.viewmodel;

import com.velnemex.ethanol.common.usecase.useraccount.LogoutUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.RemoveAccountUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoveAccountViewModel_Factory implements Factory<RemoveAccountViewModel> {
  /**
   * Only get reads these providers, so dependencies are resolved per call, not when the factory is
   * constructed.
   */
  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<UpdateLoggedUserUseCase> updateLoggedUserUseCaseProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<RemoveAccountUseCase> removeAccountUseCaseProvider;

  public RemoveAccountViewModel_Factory(Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<UpdateLoggedUserUseCase> updateLoggedUserUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<RemoveAccountUseCase> removeAccountUseCaseProvider) {
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.updateLoggedUserUseCaseProvider = updateLoggedUserUseCaseProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.removeAccountUseCaseProvider = removeAccountUseCaseProvider;
  }

  @Override
  public RemoveAccountViewModel get() {
    // Argument order matches newInstance, and the four parameter types all differ, so reordering
    // them would fail to compile.
    return newInstance(useCaseSchedulerProvider.get(), updateLoggedUserUseCaseProvider.get(), logoutUseCaseProvider.get(), removeAccountUseCaseProvider.get());
  }

  /**
   * Gives the same result as the public constructor; a null provider is accepted here and fails
   * only when get uses it.
   */
  public static RemoveAccountViewModel_Factory create(
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<UpdateLoggedUserUseCase> updateLoggedUserUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<RemoveAccountUseCase> removeAccountUseCaseProvider) {
    return new RemoveAccountViewModel_Factory(useCaseSchedulerProvider, updateLoggedUserUseCaseProvider, logoutUseCaseProvider, removeAccountUseCaseProvider);
  }

  /**
   * Constructs the view model directly, skipping the providers, for callers that already hold the
   * dependencies.
   */
  public static RemoveAccountViewModel newInstance(IUseCaseScheduler useCaseScheduler,
      UpdateLoggedUserUseCase updateLoggedUserUseCase, LogoutUseCase logoutUseCase,
      RemoveAccountUseCase removeAccountUseCase) {
    return new RemoveAccountViewModel(useCaseScheduler, updateLoggedUserUseCase, logoutUseCase, removeAccountUseCase);
  }
}
