/*
 * Supplies LogoutUseCase instances to Dagger from three dependencies: the shared app container,
 * the repository collection and the use-case cache. Providers are stored at construction and
 * resolved together on each get(). They are then passed to newInstance in the order the use case
 * constructor takes them.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.ethanol.common.RepositoryCollection;
import com.velnemex.ethanol.common.usecase.UseCaseCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutUseCase_Factory implements Factory<LogoutUseCase> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  /**
   * Provider for the UseCaseCache handed to the use case as its third argument.
   */
  private final Provider<UseCaseCache> useCaseCacheProvider;

  public LogoutUseCase_Factory(Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<RepositoryCollection> repositoryCollectionProvider,
      Provider<UseCaseCache> useCaseCacheProvider) {
    this.appContainerProvider = appContainerProvider;
    this.repositoryCollectionProvider = repositoryCollectionProvider;
    this.useCaseCacheProvider = useCaseCacheProvider;
  }

  @Override
  public LogoutUseCase get() {
    // Arguments are evaluated left to right, so the three providers are queried in field order; a
    // new LogoutUseCase results from every call.
    return newInstance(appContainerProvider.get(), repositoryCollectionProvider.get(), useCaseCacheProvider.get());
  }

  public static LogoutUseCase_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<RepositoryCollection> repositoryCollectionProvider,
      Provider<UseCaseCache> useCaseCacheProvider) {
    return new LogoutUseCase_Factory(appContainerProvider, repositoryCollectionProvider, useCaseCacheProvider);
  }

  public static LogoutUseCase newInstance(CommonSharedAppContainer appContainer,
      RepositoryCollection repositoryCollection, UseCaseCache useCaseCache) {
    return new LogoutUseCase(appContainer, repositoryCollection, useCaseCache);
  }
}
