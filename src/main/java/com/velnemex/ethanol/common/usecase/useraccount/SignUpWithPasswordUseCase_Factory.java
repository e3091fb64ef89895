/*
 * Produces SignUpWithPasswordUseCase for Dagger. The constructor only stores a
 * RepositoryCollection provider; get() resolves it and builds a new use case through newInstance.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpWithPasswordUseCase_Factory implements Factory<SignUpWithPasswordUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public SignUpWithPasswordUseCase_Factory(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public SignUpWithPasswordUseCase get() {
    return newInstance(repositoryCollectionProvider.get());
  }

  public static SignUpWithPasswordUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new SignUpWithPasswordUseCase_Factory(repositoryCollectionProvider);
  }

  /**
   * Direct construction path, usable without any provider when a RepositoryCollection is already
   * available.
   */
  public static SignUpWithPasswordUseCase newInstance(RepositoryCollection repositoryCollection) {
    return new SignUpWithPasswordUseCase(repositoryCollection);
  }
}
