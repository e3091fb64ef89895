/*
 * Builds EditAccountViewModel objects for the Dagger graph from six providers: a use case
 * scheduler, four account-related use cases and the shared app container. The constructor only
 * stores the providers. Each get() call then pulls one value from every provider and forwards them
 * to newInstance, which calls the view model constructor. Keeping the parameter order the same
 * across the constructor, create, get and newInstance matters, because the two use case types are
 * not interchangeable but the arguments are matched by position.
 */
package com.velnemex.ethanol.common.viewmodel;

import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.ethanol.common.usecase.useraccount.AutologinUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.GetAccountUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.SetAccountUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditAccountViewModel_Factory implements Factory<EditAccountViewModel> {
  /**
   * Scheduler handed to the view model to run its use cases.
   */
  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<UpdateLoggedUserUseCase> updateLoggedUserUseCaseProvider;

  private final Provider<GetAccountUseCase> getAccountUseCaseProvider;

  private final Provider<SetAccountUseCase> setAccountUseCaseProvider;

  /**
   * Supplies the AutologinUseCase, stored under the name doAutologin.
   */
  private final Provider<AutologinUseCase> doAutologinUseCaseProvider;

  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public EditAccountViewModel_Factory(Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<UpdateLoggedUserUseCase> updateLoggedUserUseCaseProvider,
      Provider<GetAccountUseCase> getAccountUseCaseProvider,
      Provider<SetAccountUseCase> setAccountUseCaseProvider,
      Provider<AutologinUseCase> doAutologinUseCaseProvider,
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.updateLoggedUserUseCaseProvider = updateLoggedUserUseCaseProvider;
    this.getAccountUseCaseProvider = getAccountUseCaseProvider;
    this.setAccountUseCaseProvider = setAccountUseCaseProvider;
    this.doAutologinUseCaseProvider = doAutologinUseCaseProvider;
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public EditAccountViewModel get() {
    // Providers are read in the exact order of the view model constructor's parameters. An
    // exception from any one of them aborts the build, and the earlier values already obtained are
    // dropped.
    return newInstance(useCaseSchedulerProvider.get(), updateLoggedUserUseCaseProvider.get(), getAccountUseCaseProvider.get(), setAccountUseCaseProvider.get(), doAutologinUseCaseProvider.get(), appContainerProvider.get());
  }

  public static EditAccountViewModel_Factory create(
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<UpdateLoggedUserUseCase> updateLoggedUserUseCaseProvider,
      Provider<GetAccountUseCase> getAccountUseCaseProvider,
      Provider<SetAccountUseCase> setAccountUseCaseProvider,
      Provider<AutologinUseCase> doAutologinUseCaseProvider,
      Provider<CommonSharedAppContainer> appContainerProvider) {
    // Every call returns a new factory wrapping the given providers; unlike the no-argument
    // factories, no shared instance is kept.
    return new EditAccountViewModel_Factory(useCaseSchedulerProvider, updateLoggedUserUseCaseProvider, getAccountUseCaseProvider, setAccountUseCaseProvider, doAutologinUseCaseProvider, appContainerProvider);
  }

  public static EditAccountViewModel newInstance(IUseCaseScheduler useCaseScheduler,
      UpdateLoggedUserUseCase updateLoggedUserUseCase, GetAccountUseCase getAccountUseCase,
      SetAccountUseCase setAccountUseCase, AutologinUseCase doAutologinUseCase,
      CommonSharedAppContainer appContainer) {
    // Direct constructor call for callers that already hold all six dependencies.
    return new EditAccountViewModel(useCaseScheduler, updateLoggedUserUseCase, getAccountUseCase, setAccountUseCase, doAutologinUseCase, appContainer);
  }
}
