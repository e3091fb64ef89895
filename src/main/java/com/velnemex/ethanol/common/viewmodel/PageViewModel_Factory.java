/*
 * Builds PageViewModel instances for Dagger from eight providers: a Context, the shared app
 * container, the use-case scheduler and five use cases covering pages, widgets, player session,
 * play history and purchases. create wraps the providers in a factory, get pulls one value from
 * each provider and hands them to newInstance, and newInstance calls the constructor directly. The
 * factory keeps no state beyond the providers, so every get yields a new PageViewModel, while
 * whether its dependencies are new or shared depends on how each provider is bound.
 */
package com.velnemex.ethanol.common.viewmodel;

import android.content.Context;

import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.ethanol.common.usecase.data.GetPageUseCase;
import com.velnemex.ethanol.common.usecase.data.GetWidgetUseCase;
import com.velnemex.ethanol.common.usecase.player.GetPlayerSession;
import com.velnemex.ethanol.common.usecase.playhistory.GetPlayHistoryUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.GetPurchasesUseCase;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageViewModel_Factory implements Factory<PageViewModel> {
  /**
   * Providers are kept unresolved, so building the factory fetches nothing and no use case is
   * created until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CommonSharedAppContainer> appContainerProvider;

  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<GetPageUseCase> getPageUseCaseProvider;

  private final Provider<GetWidgetUseCase> getWidgetUseCaseProvider;

  private final Provider<GetPlayerSession> getPlayerSessionProvider;

  private final Provider<GetPlayHistoryUseCase> getPlayHistoryUseCaseProvider;

  private final Provider<GetPurchasesUseCase> getPurchasesUseCaseProvider;

  /**
   * Only stores the references without checking them; a null provider passes here and fails with a
   * NullPointerException on the first get.
   */
  public PageViewModel_Factory(Provider<Context> contextProvider,
      Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<GetPageUseCase> getPageUseCaseProvider,
      Provider<GetWidgetUseCase> getWidgetUseCaseProvider,
      Provider<GetPlayerSession> getPlayerSessionProvider,
      Provider<GetPlayHistoryUseCase> getPlayHistoryUseCaseProvider,
      Provider<GetPurchasesUseCase> getPurchasesUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.appContainerProvider = appContainerProvider;
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.getPageUseCaseProvider = getPageUseCaseProvider;
    this.getWidgetUseCaseProvider = getWidgetUseCaseProvider;
    this.getPlayerSessionProvider = getPlayerSessionProvider;
    this.getPlayHistoryUseCaseProvider = getPlayHistoryUseCaseProvider;
    this.getPurchasesUseCaseProvider = getPurchasesUseCaseProvider;
  }

  @Override
  public PageViewModel get() {
    // Resolves every provider again on each call, in argument order from context to purchases; an
    // exception from any provider stops the call before the view model exists.
    return newInstance(contextProvider.get(), appContainerProvider.get(), useCaseSchedulerProvider.get(), getPageUseCaseProvider.get(), getWidgetUseCaseProvider.get(), getPlayerSessionProvider.get(), getPlayHistoryUseCaseProvider.get(), getPurchasesUseCaseProvider.get());
  }

  /**
   * Static twin of the constructor; it returns a new factory on every call rather than a shared
   * one.
   */
  public static PageViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<GetPageUseCase> getPageUseCaseProvider,
      Provider<GetWidgetUseCase> getWidgetUseCaseProvider,
      Provider<GetPlayerSession> getPlayerSessionProvider,
      Provider<GetPlayHistoryUseCase> getPlayHistoryUseCaseProvider,
      Provider<GetPurchasesUseCase> getPurchasesUseCaseProvider) {
    return new PageViewModel_Factory(contextProvider, appContainerProvider, useCaseSchedulerProvider, getPageUseCaseProvider, getWidgetUseCaseProvider, getPlayerSessionProvider, getPlayHistoryUseCaseProvider, getPurchasesUseCaseProvider);
  }

  /**
   * Skips the providers, so callers already holding all eight dependencies can build the view
   * model; argument order must match the PageViewModel constructor.
   */
  public static PageViewModel newInstance(Context context, CommonSharedAppContainer appContainer,
      IUseCaseScheduler useCaseScheduler, GetPageUseCase getPageUseCase,
      GetWidgetUseCase getWidgetUseCase, GetPlayerSession getPlayerSession,
      GetPlayHistoryUseCase getPlayHistoryUseCase, GetPurchasesUseCase getPurchasesUseCase) {
    return new PageViewModel(context, appContainer, useCaseScheduler, getPageUseCase, getWidgetUseCase, getPlayerSession, getPlayHistoryUseCase, getPurchasesUseCase);
  }
}
