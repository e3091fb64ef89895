/*
 * Lets Dagger build ChangePasswordUseCase objects from two dependencies, the shared app container
 * and the repository collection. The constructor and create() only store the providers. get()
 * resolves both and hands them to newInstance, which calls the use case constructor in the same
 * order.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChangePasswordUseCase_Factory implements Factory<ChangePasswordUseCase> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public ChangePasswordUseCase_Factory(Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.appContainerProvider = appContainerProvider;
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public ChangePasswordUseCase get() {
    // Java evaluates arguments left to right, so the container provider is queried before the
    // repository provider on each call, and each call yields a new use case.
    return newInstance(appContainerProvider.get(), repositoryCollectionProvider.get());
  }

  public static ChangePasswordUseCase_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new ChangePasswordUseCase_Factory(appContainerProvider, repositoryCollectionProvider);
  }

  public static ChangePasswordUseCase newInstance(CommonSharedAppContainer appContainer,
      RepositoryCollection repositoryCollection) {
    return new ChangePasswordUseCase(appContainer, repositoryCollection);
  }
}
