/*
 * Supplies LoginViewModel instances to Dagger from six providers: a use-case scheduler and five
 * use cases. The constructor only stores the providers, and nothing is resolved until get runs.
 * get then asks each provider for a value and passes all six to newInstance, which calls
 * LoginViewModel's constructor. Code that already holds resolved values can call newInstance
 * directly and skip the providers.
 */
package com.velnemex.ethanol.user.viewmodel;

import com.velnemex.ethanol.common.usecase.useraccount.GetAccountUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.SetAccountUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.SocialLoginUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * Each field holds a provider, not a value, so the dependency is looked up again on every get.
   */
  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<LoginWithPasswordUseCase> loginWithPasswordUseCaseProvider;

  private final Provider<UpdateLoggedUserUseCase> updateLoggedUserUseCaseProvider;

  private final Provider<SocialLoginUseCase> socialLoginUseCaseProvider;

  private final Provider<GetAccountUseCase> getAccountUseCaseProvider;

  private final Provider<SetAccountUseCase> setAccountUseCaseProvider;

  /**
   * Stores the providers only; a provider that is broken or null here fails later, when get first
   * calls it.
   */
  public LoginViewModel_Factory(Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<LoginWithPasswordUseCase> loginWithPasswordUseCaseProvider,
      Provider<UpdateLoggedUserUseCase> updateLoggedUserUseCaseProvider,
      Provider<SocialLoginUseCase> socialLoginUseCaseProvider,
      Provider<GetAccountUseCase> getAccountUseCaseProvider,
      Provider<SetAccountUseCase> setAccountUseCaseProvider) {
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.loginWithPasswordUseCaseProvider = loginWithPasswordUseCaseProvider;
    this.updateLoggedUserUseCaseProvider = updateLoggedUserUseCaseProvider;
    this.socialLoginUseCaseProvider = socialLoginUseCaseProvider;
    this.getAccountUseCaseProvider = getAccountUseCaseProvider;
    this.setAccountUseCaseProvider = setAccountUseCaseProvider;
  }

  @Override
  public LoginViewModel get() {
    // Each call builds a new LoginViewModel. Java evaluates the arguments left to right, so if a
    // provider throws, the providers after it are never asked and no view model is built.
    return newInstance(useCaseSchedulerProvider.get(), loginWithPasswordUseCaseProvider.get(), updateLoggedUserUseCaseProvider.get(), socialLoginUseCaseProvider.get(), getAccountUseCaseProvider.get(), setAccountUseCaseProvider.get());
  }

  /**
   * Static counterpart of the constructor; it takes the six providers in the same order as the
   * fields they fill.
   */
  public static LoginViewModel_Factory create(
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<LoginWithPasswordUseCase> loginWithPasswordUseCaseProvider,
      Provider<UpdateLoggedUserUseCase> updateLoggedUserUseCaseProvider,
      Provider<SocialLoginUseCase> socialLoginUseCaseProvider,
      Provider<GetAccountUseCase> getAccountUseCaseProvider,
      Provider<SetAccountUseCase> setAccountUseCaseProvider) {
    return new LoginViewModel_Factory(useCaseSchedulerProvider, loginWithPasswordUseCaseProvider, updateLoggedUserUseCaseProvider, socialLoginUseCaseProvider, getAccountUseCaseProvider, setAccountUseCaseProvider);
  }

  /**
   * Builds a LoginViewModel from values that are already resolved, with no providers involved; the
   * argument order matches LoginViewModel's constructor.
   */
  public static LoginViewModel newInstance(IUseCaseScheduler useCaseScheduler,
      LoginWithPasswordUseCase loginWithPasswordUseCase,
      UpdateLoggedUserUseCase updateLoggedUserUseCase, SocialLoginUseCase socialLoginUseCase,
      GetAccountUseCase getAccountUseCase, SetAccountUseCase setAccountUseCase) {
    return new LoginViewModel(useCaseScheduler, loginWithPasswordUseCase, updateLoggedUserUseCase, socialLoginUseCase, getAccountUseCase, setAccountUseCase);
  }
}
