/*
 * Injects the one SharedAppContainer dependency into MainActivity. injectMembers asks the provider
 * for a container on every call and delegates to the static injectAppContainer, which writes the
 * activity's appContainer field directly.
 */
package com.velnemex.ethanol.mobile.ui;

import com.velnemex.ethanol.mobile.SharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<SharedAppContainer> appContainerProvider;

  public MainActivity_MembersInjector(Provider<SharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<SharedAppContainer> appContainerProvider) {
    return new MainActivity_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectAppContainer(instance, appContainerProvider.get());
  }

  /**
   * Being static, this can assign the field without any injector instance. It requires
   * appContainer to be non-private and reachable from this package.
   */
  public static void injectAppContainer(MainActivity instance, SharedAppContainer appContainer) {
    instance.appContainer = appContainer;
  }
}
