/*
 * Lets Dagger create ResendEmailUseCase. get() asks the held RepositoryCollection provider for a
 * collection and passes it to newInstance, which calls the use case constructor.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResendEmailUseCase_Factory implements Factory<ResendEmailUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public ResendEmailUseCase_Factory(Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public ResendEmailUseCase get() {
    // The provider is queried on every call, and a new use case is returned each time.
    return newInstance(repositoryCollectionProvider.get());
  }

  public static ResendEmailUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new ResendEmailUseCase_Factory(repositoryCollectionProvider);
  }

  public static ResendEmailUseCase newInstance(RepositoryCollection repositoryCollection) {
    return new ResendEmailUseCase(repositoryCollection);
  }
}
