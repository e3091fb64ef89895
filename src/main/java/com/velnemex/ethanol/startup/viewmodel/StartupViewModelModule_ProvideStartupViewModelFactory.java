/*
 * Supplies a StartupViewModel by calling provideStartupViewModel on
 * StartupViewModelModule.INSTANCE instead of calling a constructor. The factory keeps three
 * providers: the shared app container, a use-case scheduler and a LoginWithPasswordUseCase. Each
 * get() resolves all three and passes them to the module method.
 */
package com.velnemex.ethanol.startup.viewmodel;

import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StartupViewModelModule_ProvideStartupViewModelFactory implements Factory<StartupViewModel> {
  private final Provider<CommonSharedAppContainer> commonSharedAppContainerProvider;

  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<LoginWithPasswordUseCase> loginWithPasswordUseCaseProvider;

  public StartupViewModelModule_ProvideStartupViewModelFactory(
      Provider<CommonSharedAppContainer> commonSharedAppContainerProvider,
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<LoginWithPasswordUseCase> loginWithPasswordUseCaseProvider) {
    this.commonSharedAppContainerProvider = commonSharedAppContainerProvider;
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.loginWithPasswordUseCaseProvider = loginWithPasswordUseCaseProvider;
  }

  @Override
  public StartupViewModel get() {
    // The providers are queried in argument order, each once per call. Whether a new view model
    // comes back every time depends on the module method, not on this factory.
    return provideStartupViewModel(commonSharedAppContainerProvider.get(), useCaseSchedulerProvider.get(), loginWithPasswordUseCaseProvider.get());
  }

  public static StartupViewModelModule_ProvideStartupViewModelFactory create(
      Provider<CommonSharedAppContainer> commonSharedAppContainerProvider,
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<LoginWithPasswordUseCase> loginWithPasswordUseCaseProvider) {
    return new StartupViewModelModule_ProvideStartupViewModelFactory(commonSharedAppContainerProvider, useCaseSchedulerProvider, loginWithPasswordUseCaseProvider);
  }

  /**
   * Static form usable without providers. Its three arguments are passed to the module method
   * unchanged.
   */
  public static StartupViewModel provideStartupViewModel(
      CommonSharedAppContainer commonSharedAppContainer, IUseCaseScheduler useCaseScheduler,
      LoginWithPasswordUseCase loginWithPasswordUseCase) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // this factory never hands out a null StartupViewModel.
    return Preconditions.checkNotNullFromProvides(StartupViewModelModule.INSTANCE.provideStartupViewModel(commonSharedAppContainer, useCaseScheduler, loginWithPasswordUseCase));
  }
}
