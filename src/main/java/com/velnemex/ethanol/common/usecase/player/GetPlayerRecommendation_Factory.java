/*
 * Produces GetPlayerRecommendation objects for Dagger by fetching a RepositoryCollection from the
 * stored provider and passing it to the constructor.
 */
package com.velnemex.ethanol.common.usecase.player;

import com.velnemex.ethanol.common.RepositoryCollection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetPlayerRecommendation_Factory implements Factory<GetPlayerRecommendation> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  public GetPlayerRecommendation_Factory(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
  }

  @Override
  public GetPlayerRecommendation get() {
    // The collection is asked for per call; whether successive instances share one collection
    // depends only on the provider's binding.
    return newInstance(repositoryCollectionProvider.get());
  }

  public static GetPlayerRecommendation_Factory create(
      Provider<RepositoryCollection> repositoryCollectionProvider) {
    return new GetPlayerRecommendation_Factory(repositoryCollectionProvider);
  }

  public static GetPlayerRecommendation newInstance(RepositoryCollection repositoryCollection) {
    return new GetPlayerRecommendation(repositoryCollection);
  }
}
