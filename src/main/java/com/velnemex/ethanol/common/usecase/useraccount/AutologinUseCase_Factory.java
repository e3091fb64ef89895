/*
 * Supplies AutologinUseCase instances to Dagger by holding a provider of RepositoryCollection. On
 * each get(), it resolves that provider and passes the result to the use case's constructor.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AutologinUseCase_Factory implements Factory<AutologinUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public AutologinUseCase_Factory(Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public AutologinUseCase get() {
    return newInstance(repositoryCollectionProvider.get());
  }

  public static AutologinUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new AutologinUseCase_Factory(repositoryCollectionProvider);
  }

  /**
   * Static entry that skips the provider, so callers or tests can build the use case from a
   * collection they already hold.
   */
  public static AutologinUseCase newInstance(RepositoryCollection repositoryCollection) {
    return new AutologinUseCase(repositoryCollection);
  }
}
