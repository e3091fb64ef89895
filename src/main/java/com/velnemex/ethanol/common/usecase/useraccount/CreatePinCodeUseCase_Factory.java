/*
 * Produces CreatePinCodeUseCase instances for Dagger. It stores providers for
 * CommonSharedAppContainer and RepositoryCollection. Each get() call resolves both and forwards
 * them, container first, to newInstance, which runs the use case constructor.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CreatePinCodeUseCase_Factory implements Factory<CreatePinCodeUseCase> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public CreatePinCodeUseCase_Factory(Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.appContainerProvider = appContainerProvider;
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public CreatePinCodeUseCase get() {
    return newInstance(appContainerProvider.get(), repositoryCollectionProvider.get());
  }

  public static CreatePinCodeUseCase_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new CreatePinCodeUseCase_Factory(appContainerProvider, repositoryCollectionProvider);
  }

  /**
   * Direct construction path that needs no providers; argument order matches the use case
   * constructor, container then collection.
   */
  public static CreatePinCodeUseCase newInstance(CommonSharedAppContainer appContainer,
      RepositoryCollection repositoryCollection) {
    return new CreatePinCodeUseCase(appContainer, repositoryCollection);
  }
}
