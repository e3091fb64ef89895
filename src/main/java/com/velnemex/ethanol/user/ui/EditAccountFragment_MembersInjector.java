/*
 * Assigns the appContainer field of an existing EditAccountFragment. injectMembers reads the
 * provider once per call and delegates to the static injectAppContainer, which the
 * EditAccountFragment factory also calls right after construction.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditAccountFragment_MembersInjector implements MembersInjector<EditAccountFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public EditAccountFragment_MembersInjector(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<EditAccountFragment> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new EditAccountFragment_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(EditAccountFragment instance) {
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(EditAccountFragment instance,
      CommonSharedAppContainer appContainer) {
    // Direct field assignment without a null check; a later call overwrites the earlier container.
    instance.appContainer = appContainer;
  }
}
