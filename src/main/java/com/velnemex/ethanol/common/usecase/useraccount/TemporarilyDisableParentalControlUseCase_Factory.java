/*
 * Creates TemporarilyDisableParentalControlUseCase instances for Dagger from two dependencies, the
 * shared app container and the repository collection. The constructor saves both providers, and
 * each get() resolves them. They are then passed to newInstance, which calls the use case
 * constructor in the same order.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TemporarilyDisableParentalControlUseCase_Factory implements Factory<TemporarilyDisableParentalControlUseCase> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public TemporarilyDisableParentalControlUseCase_Factory(
      Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.appContainerProvider = appContainerProvider;
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public TemporarilyDisableParentalControlUseCase get() {
    // The container provider is queried first, then the repository provider, since Java evaluates
    // arguments left to right.
    return newInstance(appContainerProvider.get(), repositoryCollectionProvider.get());
  }

  public static TemporarilyDisableParentalControlUseCase_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new TemporarilyDisableParentalControlUseCase_Factory(appContainerProvider, repositoryCollectionProvider);
  }

  /**
   * Builds the use case from dependencies the caller has already resolved, without needing a
   * factory.
   */
  public static TemporarilyDisableParentalControlUseCase newInstance(
      CommonSharedAppContainer appContainer, RepositoryCollection repositoryCollection) {
    return new TemporarilyDisableParentalControlUseCase(appContainer, repositoryCollection);
  }
}
