/*
 * Builds PortabilityViewModel instances for Dagger. The constructor or create stores six
 * providers. Every get call pulls one value from each provider and passes them to newInstance,
 * which calls the view model constructor. The factory keeps no instance of its own, so whether the
 * scheduler and use cases are shared between view models depends on how each provider is scoped.
 */
package com.velnemex.ethanol.common.viewmodel;

import com.velnemex.ethanol.common.usecase.useraccount.GetAccountUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.SendPortabilityCodeUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.SetAccountUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.ValidatePortabilityCodeUseCase;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PortabilityViewModel_Factory implements Factory<PortabilityViewModel> {
  /**
   * Providers are held instead of resolved values so that each get call resolves its dependencies
   * at that moment rather than when the factory is built.
   */
  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<UpdateLoggedUserUseCase> updateLoggedUserUseCaseProvider;

  private final Provider<GetAccountUseCase> getAccountUseCaseProvider;

  private final Provider<SetAccountUseCase> setAccountUseCaseProvider;

  private final Provider<ValidatePortabilityCodeUseCase> validatePortabilityCodeUseCaseProvider;

  private final Provider<SendPortabilityCodeUseCase> sendPortabilityCodeUseCaseProvider;

  /**
   * Stores the providers without checking them; a null provider surfaces only when get calls it,
   * as a NullPointerException.
   */
  public PortabilityViewModel_Factory(Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<UpdateLoggedUserUseCase> updateLoggedUserUseCaseProvider,
      Provider<GetAccountUseCase> getAccountUseCaseProvider,
      Provider<SetAccountUseCase> setAccountUseCaseProvider,
      Provider<ValidatePortabilityCodeUseCase> validatePortabilityCodeUseCaseProvider,
      Provider<SendPortabilityCodeUseCase> sendPortabilityCodeUseCaseProvider) {
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.updateLoggedUserUseCaseProvider = updateLoggedUserUseCaseProvider;
    this.getAccountUseCaseProvider = getAccountUseCaseProvider;
    this.setAccountUseCaseProvider = setAccountUseCaseProvider;
    this.validatePortabilityCodeUseCaseProvider = validatePortabilityCodeUseCaseProvider;
    this.sendPortabilityCodeUseCaseProvider = sendPortabilityCodeUseCaseProvider;
  }

  @Override
  public PortabilityViewModel get() {
    // Arguments follow newInstance's parameter order, and all six parameter types differ, so
    // reordering them here would fail to compile rather than quietly mis-wire a dependency.
    return newInstance(useCaseSchedulerProvider.get(), updateLoggedUserUseCaseProvider.get(), getAccountUseCaseProvider.get(), setAccountUseCaseProvider.get(), validatePortabilityCodeUseCaseProvider.get(), sendPortabilityCodeUseCaseProvider.get());
  }

  public static PortabilityViewModel_Factory create(
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<UpdateLoggedUserUseCase> updateLoggedUserUseCaseProvider,
      Provider<GetAccountUseCase> getAccountUseCaseProvider,
      Provider<SetAccountUseCase> setAccountUseCaseProvider,
      Provider<ValidatePortabilityCodeUseCase> validatePortabilityCodeUseCaseProvider,
      Provider<SendPortabilityCodeUseCase> sendPortabilityCodeUseCaseProvider) {
    // Gives the same result as calling the public constructor with the same six providers.
    return new PortabilityViewModel_Factory(useCaseSchedulerProvider, updateLoggedUserUseCaseProvider, getAccountUseCaseProvider, setAccountUseCaseProvider, validatePortabilityCodeUseCaseProvider, sendPortabilityCodeUseCaseProvider);
  }

  /**
   * Constructs the view model directly with no provider lookups, for callers that already hold all
   * six dependencies.
   */
  public static PortabilityViewModel newInstance(IUseCaseScheduler useCaseScheduler,
      UpdateLoggedUserUseCase updateLoggedUserUseCase, GetAccountUseCase getAccountUseCase,
      SetAccountUseCase setAccountUseCase,
      ValidatePortabilityCodeUseCase validatePortabilityCodeUseCase,
      SendPortabilityCodeUseCase sendPortabilityCodeUseCase) {
    return new PortabilityViewModel(useCaseScheduler, updateLoggedUserUseCase, getAccountUseCase, setAccountUseCase, validatePortabilityCodeUseCase, sendPortabilityCodeUseCase);
  }
}
