/*
 * Makes LoginWithPasswordUseCase objects for Dagger. The constructor stores a RepositoryCollection
 * provider, and every get() call resolves it and builds a fresh use case through newInstance.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginWithPasswordUseCase_Factory implements Factory<LoginWithPasswordUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  /**
   * Only keeps the reference; the provider is not queried until get() runs.
   */
  public LoginWithPasswordUseCase_Factory(Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public LoginWithPasswordUseCase get() {
    return newInstance(repositoryCollectionProvider.get());
  }

  public static LoginWithPasswordUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new LoginWithPasswordUseCase_Factory(repositoryCollectionProvider);
  }

  public static LoginWithPasswordUseCase newInstance(RepositoryCollection repositoryCollection) {
    return new LoginWithPasswordUseCase(repositoryCollection);
  }
}
