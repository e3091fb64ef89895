/*
 * Builds a RegisterViewModel from thirteen dependencies: a use-case scheduler, eleven use cases
 * from the useraccount package and the shared app container. The constructor and the static create
 * keep one Provider for each. get() draws a value from every provider and forwards them all to
 * newInstance, which calls the view model constructor. Nothing is cached here, so each get()
 * yields a new view model and queries every provider once.
 */
package com.velnemex.ethanol.user.ui.mobile;

import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.ethanol.common.usecase.useraccount.AutologinUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.ChangePasswordUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.LogoutUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.RemoveAccountUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.ResendEmailUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.SendEmailForForgotPasswordUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.SignUpWithPasswordUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.SocialLoginUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.ValidateFormUseCase;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterViewModel_Factory implements Factory<RegisterViewModel> {
  /**
   * These fields hold one Provider per view model dependency instead of resolved values, so
   * nothing is fetched until get() runs. Their order matches the parameter lists of create,
   * newInstance and the RegisterViewModel constructor call, which keeps the four lists easy to
   * compare when a dependency is added or removed.
   */
  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<SendEmailForForgotPasswordUseCase> sendEmailForForgotPasswordUseCaseProvider;

  private final Provider<SignUpWithPasswordUseCase> signUpWithPasswordUseCaseProvider;

  private final Provider<ResendEmailUseCase> resendEmailUseCaseProvider;

  private final Provider<LogoutUseCase> logoutUseCaseProvider;

  private final Provider<LoginWithPasswordUseCase> loginWithPasswordUseCaseProvider;

  private final Provider<UpdateLoggedUserUseCase> updateLoggedUserUseCaseProvider;

  private final Provider<ValidateFormUseCase> validateFormUseCaseProvider;

  private final Provider<SocialLoginUseCase> socialLoginUseCaseProvider;

  private final Provider<ChangePasswordUseCase> changePasswordUseCaseProvider;

  private final Provider<RemoveAccountUseCase> removeAccountUseCaseProvider;

  private final Provider<AutologinUseCase> doAutologinUseCaseProvider;

  private final Provider<CommonSharedAppContainer> commonAppContainerProvider;

  /**
   * Only stores the providers and never calls them, so building the factory triggers no use case
   * creation; that waits for get().
   */
  public RegisterViewModel_Factory(Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<SendEmailForForgotPasswordUseCase> sendEmailForForgotPasswordUseCaseProvider,
      Provider<SignUpWithPasswordUseCase> signUpWithPasswordUseCaseProvider,
      Provider<ResendEmailUseCase> resendEmailUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<LoginWithPasswordUseCase> loginWithPasswordUseCaseProvider,
      Provider<UpdateLoggedUserUseCase> updateLoggedUserUseCaseProvider,
      Provider<ValidateFormUseCase> validateFormUseCaseProvider,
      Provider<SocialLoginUseCase> socialLoginUseCaseProvider,
      Provider<ChangePasswordUseCase> changePasswordUseCaseProvider,
      Provider<RemoveAccountUseCase> removeAccountUseCaseProvider,
      Provider<AutologinUseCase> doAutologinUseCaseProvider,
      Provider<CommonSharedAppContainer> commonAppContainerProvider) {
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.sendEmailForForgotPasswordUseCaseProvider = sendEmailForForgotPasswordUseCaseProvider;
    this.signUpWithPasswordUseCaseProvider = signUpWithPasswordUseCaseProvider;
    this.resendEmailUseCaseProvider = resendEmailUseCaseProvider;
    this.logoutUseCaseProvider = logoutUseCaseProvider;
    this.loginWithPasswordUseCaseProvider = loginWithPasswordUseCaseProvider;
    this.updateLoggedUserUseCaseProvider = updateLoggedUserUseCaseProvider;
    this.validateFormUseCaseProvider = validateFormUseCaseProvider;
    this.socialLoginUseCaseProvider = socialLoginUseCaseProvider;
    this.changePasswordUseCaseProvider = changePasswordUseCaseProvider;
    this.removeAccountUseCaseProvider = removeAccountUseCaseProvider;
    this.doAutologinUseCaseProvider = doAutologinUseCaseProvider;
    this.commonAppContainerProvider = commonAppContainerProvider;
  }

  @Override
  public RegisterViewModel get() {
    // Java evaluates these arguments left to right, so the providers are asked in field order,
    // scheduler first and container last. If any get() throws, the later providers are not called
    // and no view model is built. Every call makes thirteen provider calls, so building two view
    // models costs twenty-six.
    return newInstance(useCaseSchedulerProvider.get(), sendEmailForForgotPasswordUseCaseProvider.get(), signUpWithPasswordUseCaseProvider.get(), resendEmailUseCaseProvider.get(), logoutUseCaseProvider.get(), loginWithPasswordUseCaseProvider.get(), updateLoggedUserUseCaseProvider.get(), validateFormUseCaseProvider.get(), socialLoginUseCaseProvider.get(), changePasswordUseCaseProvider.get(), removeAccountUseCaseProvider.get(), doAutologinUseCaseProvider.get(), commonAppContainerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, with the same argument order. All thirteen
   * Provider types differ, so a provider passed in the wrong slot fails to compile rather than
   * binding silently to another dependency.
   */
  public static RegisterViewModel_Factory create(
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<SendEmailForForgotPasswordUseCase> sendEmailForForgotPasswordUseCaseProvider,
      Provider<SignUpWithPasswordUseCase> signUpWithPasswordUseCaseProvider,
      Provider<ResendEmailUseCase> resendEmailUseCaseProvider,
      Provider<LogoutUseCase> logoutUseCaseProvider,
      Provider<LoginWithPasswordUseCase> loginWithPasswordUseCaseProvider,
      Provider<UpdateLoggedUserUseCase> updateLoggedUserUseCaseProvider,
      Provider<ValidateFormUseCase> validateFormUseCaseProvider,
      Provider<SocialLoginUseCase> socialLoginUseCaseProvider,
      Provider<ChangePasswordUseCase> changePasswordUseCaseProvider,
      Provider<RemoveAccountUseCase> removeAccountUseCaseProvider,
      Provider<AutologinUseCase> doAutologinUseCaseProvider,
      Provider<CommonSharedAppContainer> commonAppContainerProvider) {
    return new RegisterViewModel_Factory(useCaseSchedulerProvider, sendEmailForForgotPasswordUseCaseProvider, signUpWithPasswordUseCaseProvider, resendEmailUseCaseProvider, logoutUseCaseProvider, loginWithPasswordUseCaseProvider, updateLoggedUserUseCaseProvider, validateFormUseCaseProvider, socialLoginUseCaseProvider, changePasswordUseCaseProvider, removeAccountUseCaseProvider, doAutologinUseCaseProvider, commonAppContainerProvider);
  }

  /**
   * Builds the view model from already-resolved values, with no providers involved. A change to
   * RegisterViewModel's constructor must be mirrored here and in create, the constructor, the
   * fields and get().
   */
  public static RegisterViewModel newInstance(IUseCaseScheduler useCaseScheduler,
      SendEmailForForgotPasswordUseCase sendEmailForForgotPasswordUseCase,
      SignUpWithPasswordUseCase signUpWithPasswordUseCase,
      ResendEmailUseCase resendEmailUseCase, LogoutUseCase logoutUseCase,
      LoginWithPasswordUseCase loginWithPasswordUseCase,
      UpdateLoggedUserUseCase updateLoggedUserUseCase, ValidateFormUseCase validateFormUseCase,
      SocialLoginUseCase socialLoginUseCase, ChangePasswordUseCase changePasswordUseCase,
      RemoveAccountUseCase removeAccountUseCase, AutologinUseCase doAutologinUseCase,
      CommonSharedAppContainer commonAppContainer) {
    return new RegisterViewModel(useCaseScheduler, sendEmailForForgotPasswordUseCase, signUpWithPasswordUseCase, resendEmailUseCase, logoutUseCase, loginWithPasswordUseCase, updateLoggedUserUseCase, validateFormUseCase, socialLoginUseCase, changePasswordUseCase, removeAccountUseCase, doAutologinUseCase, commonAppContainer);
  }
}
