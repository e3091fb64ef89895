/*
 * Supplies SendPortabilityCodeUseCase to Dagger. get() pulls a RepositoryCollection from the
 * stored provider and hands it to newInstance, which calls the use case constructor.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendPortabilityCodeUseCase_Factory implements Factory<SendPortabilityCodeUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public SendPortabilityCodeUseCase_Factory(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public SendPortabilityCodeUseCase get() {
    // No instance is kept between calls, so each call builds a separate use case.
    return newInstance(repositoryCollectionProvider.get());
  }

  public static SendPortabilityCodeUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new SendPortabilityCodeUseCase_Factory(repositoryCollectionProvider);
  }

  public static SendPortabilityCodeUseCase newInstance(RepositoryCollection repositoryCollection) {
    return new SendPortabilityCodeUseCase(repositoryCollection);
  }
}
