/*
 * Builds UpdateParentalControlUseCase objects for the Dagger graph from two providers: one for the
 * shared app container and one for the repository collection. Each get() call pulls one value from
 * each provider and passes them to newInstance, so every call makes a fresh use case.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateParentalControlUseCase_Factory implements Factory<UpdateParentalControlUseCase> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public UpdateParentalControlUseCase_Factory(
      Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.appContainerProvider = appContainerProvider;
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public UpdateParentalControlUseCase get() {
    // Both providers are asked for a value on every call, container first. If either provider
    // throws, no use case is built.
    return newInstance(appContainerProvider.get(), repositoryCollectionProvider.get());
  }

  public static UpdateParentalControlUseCase_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new UpdateParentalControlUseCase_Factory(appContainerProvider, repositoryCollectionProvider);
  }

  /**
   * Static entry point that skips the providers. It lets callers that already hold both
   * dependencies build the use case directly.
   */
  public static UpdateParentalControlUseCase newInstance(CommonSharedAppContainer appContainer,
      RepositoryCollection repositoryCollection) {
    return new UpdateParentalControlUseCase(appContainer, repositoryCollection);
  }
}
