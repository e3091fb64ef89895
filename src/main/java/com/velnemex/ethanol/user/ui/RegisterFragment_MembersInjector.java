/*
 * Supplies a RegisterFragment with the shared app container through Dagger member injection:
 * injectMembers takes one container from the provider and passes it to the static
 * injectAppContainer, which writes the fragment's field.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterFragment_MembersInjector implements MembersInjector<RegisterFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public RegisterFragment_MembersInjector(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<RegisterFragment> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new RegisterFragment_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(RegisterFragment instance) {
    // The provider is asked again on every injection, so the binding's scope decides whether
    // fragments share one container.
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(RegisterFragment instance,
      CommonSharedAppContainer appContainer) {
    // This writes the field directly, so appContainer in RegisterFragment cannot be private and
    // must stay visible within this package.
    instance.appContainer = appContainer;
  }
}
