/*
 * Creates ResetPinCodeUseCase instances for Dagger. The constructor stores two providers, one for
 * the shared app container and one for the repository collection. get() resolves both, container
 * first, and passes them to newInstance, which invokes the use case constructor.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResetPinCodeUseCase_Factory implements Factory<ResetPinCodeUseCase> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public ResetPinCodeUseCase_Factory(Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.appContainerProvider = appContainerProvider;
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public ResetPinCodeUseCase get() {
    return newInstance(appContainerProvider.get(), repositoryCollectionProvider.get());
  }

  public static ResetPinCodeUseCase_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new ResetPinCodeUseCase_Factory(appContainerProvider, repositoryCollectionProvider);
  }

  /**
   * Builds the use case directly from already resolved dependencies, bypassing the providers.
   */
  public static ResetPinCodeUseCase newInstance(CommonSharedAppContainer appContainer,
      RepositoryCollection repositoryCollection) {
    return new ResetPinCodeUseCase(appContainer, repositoryCollection);
  }
}
