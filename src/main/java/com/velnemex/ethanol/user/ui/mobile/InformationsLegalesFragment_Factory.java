/*
 * Builds a ready-to-use InformationsLegalesFragment for Dagger. get() creates the fragment with
 * its no-argument constructor, then fills appContainer through the members injector's static
 * helper before returning it, so callers never receive it with that field unset.
 */
package com.velnemex.ethanol.user.ui.mobile;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InformationsLegalesFragment_Factory implements Factory<InformationsLegalesFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public InformationsLegalesFragment_Factory(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public InformationsLegalesFragment get() {
    InformationsLegalesFragment instance = newInstance();
    // newInstance alone skips this step, so a fragment built only that way holds no container
    // until something else injects it.
    InformationsLegalesFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static InformationsLegalesFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new InformationsLegalesFragment_Factory(appContainerProvider);
  }

  public static InformationsLegalesFragment newInstance() {
    return new InformationsLegalesFragment();
  }
}
