/*
 * Lets Dagger build SocialLoginUseCase. Each get() asks the stored RepositoryCollection provider
 * for a value and passes it to newInstance, which runs the use case constructor.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SocialLoginUseCase_Factory implements Factory<SocialLoginUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public SocialLoginUseCase_Factory(Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public SocialLoginUseCase get() {
    // Every call returns a new use case, since nothing is cached in this class.
    return newInstance(repositoryCollectionProvider.get());
  }

  public static SocialLoginUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new SocialLoginUseCase_Factory(repositoryCollectionProvider);
  }

  public static SocialLoginUseCase newInstance(RepositoryCollection repositoryCollection) {
    return new SocialLoginUseCase(repositoryCollection);
  }
}
