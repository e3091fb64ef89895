/*
 * Builds ParentalControlViewModel instances for Dagger from the shared app container, a use-case
 * scheduler and five PIN and parental-control use cases: create, update and reset of the PIN code,
 * an update of the parental control setting and a temporary disable. create wraps the seven
 * providers in a factory, get resolves each one and forwards the values to newInstance, and
 * newInstance calls the constructor. The scheduler provider is typed on the concrete
 * UseCaseScheduler class rather than the IUseCaseScheduler interface used by the other factories
 * here, so the graph must supply a binding for that exact class.
 */
package com.velnemex.ethanol.common.viewmodel;

import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.ethanol.common.usecase.UseCaseScheduler;
import com.velnemex.ethanol.common.usecase.useraccount.CreatePinCodeUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.ResetPinCodeUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.TemporarilyDisableParentalControlUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.UpdateParentalControlUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.UpdatePinCodeUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentalControlViewModel_Factory implements Factory<ParentalControlViewModel> {
  /**
   * Each field holds a provider, not a value, so nothing is resolved while the factory is being
   * built.
   */
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  private final Provider<UseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<CreatePinCodeUseCase> createPinCodeUseCaseProvider;

  private final Provider<UpdatePinCodeUseCase> updatePinCodeUseCaseProvider;

  private final Provider<UpdateParentalControlUseCase> updateParentalControlUseCaseProvider;

  private final Provider<ResetPinCodeUseCase> resetPinCodeUseCaseProvider;

  /**
   * The temporary-disable use case is resolved like the others, once per get, with no special
   * ordering.
   */
  private final Provider<TemporarilyDisableParentalControlUseCase> temporarilyDisableParentalControlUseCaseProvider;

  /**
   * Stores the seven providers as given; a null one is not caught here and surfaces as a
   * NullPointerException once get calls it.
   */
  public ParentalControlViewModel_Factory(
      Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<UseCaseScheduler> useCaseSchedulerProvider,
      Provider<CreatePinCodeUseCase> createPinCodeUseCaseProvider,
      Provider<UpdatePinCodeUseCase> updatePinCodeUseCaseProvider,
      Provider<UpdateParentalControlUseCase> updateParentalControlUseCaseProvider,
      Provider<ResetPinCodeUseCase> resetPinCodeUseCaseProvider,
      Provider<TemporarilyDisableParentalControlUseCase> temporarilyDisableParentalControlUseCaseProvider) {
    this.appContainerProvider = appContainerProvider;
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.createPinCodeUseCaseProvider = createPinCodeUseCaseProvider;
    this.updatePinCodeUseCaseProvider = updatePinCodeUseCaseProvider;
    this.updateParentalControlUseCaseProvider = updateParentalControlUseCaseProvider;
    this.resetPinCodeUseCaseProvider = resetPinCodeUseCaseProvider;
    this.temporarilyDisableParentalControlUseCaseProvider = temporarilyDisableParentalControlUseCaseProvider;
  }

  @Override
  public ParentalControlViewModel get() {
    // Calls get on each provider in constructor order, app container first and temporary-disable
    // last, every time; the result is always a new view model, and any provider failure propagates
    // before it is built.
    return newInstance(appContainerProvider.get(), useCaseSchedulerProvider.get(), createPinCodeUseCaseProvider.get(), updatePinCodeUseCaseProvider.get(), updateParentalControlUseCaseProvider.get(), resetPinCodeUseCaseProvider.get(), temporarilyDisableParentalControlUseCaseProvider.get());
  }

  /**
   * Returns a fresh factory per call, taking the providers in the same order as the constructor.
   */
  public static ParentalControlViewModel_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<UseCaseScheduler> useCaseSchedulerProvider,
      Provider<CreatePinCodeUseCase> createPinCodeUseCaseProvider,
      Provider<UpdatePinCodeUseCase> updatePinCodeUseCaseProvider,
      Provider<UpdateParentalControlUseCase> updateParentalControlUseCaseProvider,
      Provider<ResetPinCodeUseCase> resetPinCodeUseCaseProvider,
      Provider<TemporarilyDisableParentalControlUseCase> temporarilyDisableParentalControlUseCaseProvider) {
    return new ParentalControlViewModel_Factory(appContainerProvider, useCaseSchedulerProvider, createPinCodeUseCaseProvider, updatePinCodeUseCaseProvider, updateParentalControlUseCaseProvider, resetPinCodeUseCaseProvider, temporarilyDisableParentalControlUseCaseProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the view model without providers;
   * parameter order must track the ParentalControlViewModel constructor.
   */
  public static ParentalControlViewModel newInstance(CommonSharedAppContainer appContainer,
      UseCaseScheduler useCaseScheduler, CreatePinCodeUseCase createPinCodeUseCase,
      UpdatePinCodeUseCase updatePinCodeUseCase,
      UpdateParentalControlUseCase updateParentalControlUseCase,
      ResetPinCodeUseCase resetPinCodeUseCase,
      TemporarilyDisableParentalControlUseCase temporarilyDisableParentalControlUseCase) {
    return new ParentalControlViewModel(appContainer, useCaseScheduler, createPinCodeUseCase, updatePinCodeUseCase, updateParentalControlUseCase, resetPinCodeUseCase, temporarilyDisableParentalControlUseCase);
  }
}
