/*
 * Supplies UpdatePinCodeUseCase objects to the Dagger graph. Each get() call reads the app
 * container and repository collection from their providers and hands both, in that order, to
 * newInstance, which builds a new use case every time.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePinCodeUseCase_Factory implements Factory<UpdatePinCodeUseCase> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public UpdatePinCodeUseCase_Factory(Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.appContainerProvider = appContainerProvider;
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public UpdatePinCodeUseCase get() {
    // The providers are queried on every call rather than stored. Each use case sees whatever
    // values the providers return at that moment.
    return newInstance(appContainerProvider.get(), repositoryCollectionProvider.get());
  }

  public static UpdatePinCodeUseCase_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new UpdatePinCodeUseCase_Factory(appContainerProvider, repositoryCollectionProvider);
  }

  /**
   * Builds directly from ready dependencies, bypassing the providers.
   */
  public static UpdatePinCodeUseCase newInstance(CommonSharedAppContainer appContainer,
      RepositoryCollection repositoryCollection) {
    return new UpdatePinCodeUseCase(appContainer, repositoryCollection);
  }
}
