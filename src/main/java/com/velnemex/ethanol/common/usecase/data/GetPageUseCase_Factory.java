/*
 * Produces GetPageUseCase objects for Dagger: each get() fetches a RepositoryCollection from the
 * stored provider and hands it to newInstance.
 */
package com.velnemex.ethanol.common.usecase.data;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPageUseCase_Factory implements Factory<GetPageUseCase> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public GetPageUseCase_Factory(Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public GetPageUseCase get() {
    // The collection is obtained per call, not cached in this factory, so repeated get() calls can
    // yield use cases sharing one collection or holding different ones, depending on the provider.
    return newInstance(repositoryCollectionProvider.get());
  }

  public static GetPageUseCase_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new GetPageUseCase_Factory(repositoryCollectionProvider);
  }

  public static GetPageUseCase newInstance(RepositoryCollection repositoryCollection) {
    return new GetPageUseCase(repositoryCollection);
  }
}
