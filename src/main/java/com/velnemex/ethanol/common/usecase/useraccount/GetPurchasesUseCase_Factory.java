/*
 * Builds GetPurchasesUseCase for Dagger from one dependency. get() pulls a RepositoryCollection
 * from the stored provider and forwards it to newInstance, which runs the use case constructor.
 */
package com.velnemex.ethanol.common.usecase.useraccount;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPurchasesUseCase_Factory implements Factory<GetPurchasesUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public GetPurchasesUseCase_Factory(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public GetPurchasesUseCase get() {
    return newInstance(repositoryCollectionProvider.get());
  }

  public static GetPurchasesUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new GetPurchasesUseCase_Factory(repositoryCollectionProvider);
  }

  /**
   * Callable without a factory object when a RepositoryCollection is already in hand, for example
   * in a test.
   */
  public static GetPurchasesUseCase newInstance(RepositoryCollection repositoryCollection) {
    return new GetPurchasesUseCase(repositoryCollection);
  }
}
