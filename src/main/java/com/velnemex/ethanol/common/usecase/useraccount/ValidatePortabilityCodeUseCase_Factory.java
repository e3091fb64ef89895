/*
 * Supplies ValidatePortabilityCodeUseCase objects, whose only dependency is the repository
 * collection. get() reads that collection from the stored provider and passes it to newInstance,
 * which builds a new use case on each call.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ValidatePortabilityCodeUseCase_Factory implements Factory<ValidatePortabilityCodeUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public ValidatePortabilityCodeUseCase_Factory(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public ValidatePortabilityCodeUseCase get() {
    // The provider is consulted per call, so no collection is cached in this factory.
    return newInstance(repositoryCollectionProvider.get());
  }

  public static ValidatePortabilityCodeUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new ValidatePortabilityCodeUseCase_Factory(repositoryCollectionProvider);
  }

  /**
   * Builds directly from an existing collection without going through a provider.
   */
  public static ValidatePortabilityCodeUseCase newInstance(
      RepositoryCollection repositoryCollection) {
    return new ValidatePortabilityCodeUseCase(repositoryCollection);
  }
}
