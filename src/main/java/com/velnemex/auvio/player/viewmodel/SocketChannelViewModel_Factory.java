/*
 * Builds SocketChannelViewModel instances from three providers kept by create. Each get() asks
 * every provider once, in the order scheduler, StartWebSocketRadio, StopWebSocketRadio, and hands
 * the values to newInstance, which runs the constructor. Nothing is cached, so every get() returns
 * a new view model.
 */
package com.velnemex.auvio.player.viewmodel;

import com.velnemex.ethanol.common.usecase.player.StartWebSocketRadio;
import com.velnemex.ethanol.common.usecase.player.StopWebSocketRadio;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocketChannelViewModel_Factory implements Factory<SocketChannelViewModel> {
  /**
   * Typed to the IUseCaseScheduler interface, whereas the PlayerStateViewModel factory takes the
   * concrete UseCaseScheduler.
   */
  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<StartWebSocketRadio> startWebSocketRadioProvider;

  private final Provider<StopWebSocketRadio> stopWebSocketRadioProvider;

  public SocketChannelViewModel_Factory(Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<StartWebSocketRadio> startWebSocketRadioProvider,
      Provider<StopWebSocketRadio> stopWebSocketRadioProvider) {
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.startWebSocketRadioProvider = startWebSocketRadioProvider;
    this.stopWebSocketRadioProvider = stopWebSocketRadioProvider;
  }

  @Override
  public SocketChannelViewModel get() {
    // Provider calls run left to right, so if one fails, the later providers are not asked and no
    // view model is built.
    return newInstance(useCaseSchedulerProvider.get(), startWebSocketRadioProvider.get(), stopWebSocketRadioProvider.get());
  }

  public static SocketChannelViewModel_Factory create(
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<StartWebSocketRadio> startWebSocketRadioProvider,
      Provider<StopWebSocketRadio> stopWebSocketRadioProvider) {
    return new SocketChannelViewModel_Factory(useCaseSchedulerProvider, startWebSocketRadioProvider, stopWebSocketRadioProvider);
  }

  /**
   * Static so code holding the three dependencies can construct the view model without providers.
   */
  public static SocketChannelViewModel newInstance(IUseCaseScheduler useCaseScheduler,
      StartWebSocketRadio startWebSocketRadio, StopWebSocketRadio stopWebSocketRadio) {
    return new SocketChannelViewModel(useCaseScheduler, startWebSocketRadio, stopWebSocketRadio);
  }
}
