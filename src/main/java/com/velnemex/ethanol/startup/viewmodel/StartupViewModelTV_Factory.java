/*
 * Builds StartupViewModelTV objects for Dagger by constructor injection. It holds providers for
 * the shared app container, a use-case scheduler and a LoginWithPasswordUseCase. Each get()
 * resolves all three and passes them to a new view model, so every call returns a separate
 * instance.
 */
package com.velnemex.ethanol.startup.viewmodel;

import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartupViewModelTV_Factory implements Factory<StartupViewModelTV> {
  /**
   * Each of the three providers is kept as given and is only resolved inside get(). Building the
   * factory therefore creates none of its dependencies.
   */
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<LoginWithPasswordUseCase> loginWithPasswordUseCaseProvider;

  public StartupViewModelTV_Factory(Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<LoginWithPasswordUseCase> loginWithPasswordUseCaseProvider) {
    this.appContainerProvider = appContainerProvider;
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.loginWithPasswordUseCaseProvider = loginWithPasswordUseCaseProvider;
  }

  @Override
  public StartupViewModelTV get() {
    // Arguments are fetched left to right, each provider once per call. Their order must match the
    // constructor's parameter order in newInstance.
    return newInstance(appContainerProvider.get(), useCaseSchedulerProvider.get(), loginWithPasswordUseCaseProvider.get());
  }

  public static StartupViewModelTV_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<LoginWithPasswordUseCase> loginWithPasswordUseCaseProvider) {
    return new StartupViewModelTV_Factory(appContainerProvider, useCaseSchedulerProvider, loginWithPasswordUseCaseProvider);
  }

  /**
   * Static path for callers that already hold the three dependencies. It skips the providers and
   * calls the constructor directly.
   */
  public static StartupViewModelTV newInstance(CommonSharedAppContainer appContainer,
      IUseCaseScheduler useCaseScheduler, LoginWithPasswordUseCase loginWithPasswordUseCase) {
    return new StartupViewModelTV(appContainer, useCaseScheduler, loginWithPasswordUseCase);
  }
}
