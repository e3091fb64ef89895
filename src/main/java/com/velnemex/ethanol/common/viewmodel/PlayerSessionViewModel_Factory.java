/*
 * Builds PlayerSessionViewModel instances for Dagger from an IUseCaseScheduler and six use cases
 * for the player session, player metadata, live radio metadata, recommendations, live radio media
 * and location. create wraps the providers in a factory, get resolves each one and passes the
 * values to newInstance, and newInstance calls the constructor directly. Unlike the page and
 * parental-control factories, it needs neither a Context nor the shared app container, so the view
 * model depends only on the scheduler and these use cases.
 */
package com.velnemex.ethanol.common.viewmodel;

import com.velnemex.ethanol.common.usecase.player.GetLiveRadioMetadata;
import com.velnemex.ethanol.common.usecase.player.GetPlayerMetadata;
import com.velnemex.ethanol.common.usecase.player.GetPlayerRecommendation;
import com.velnemex.ethanol.common.usecase.player.GetPlayerSession;
import com.velnemex.ethanol.common.usecase.player.GetRadioLiveMedia;
import com.velnemex.ethanol.common.usecase.useraccount.GetLocationUseCase;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerSessionViewModel_Factory implements Factory<PlayerSessionViewModel> {
  /**
   * Providers are held unresolved; constructing the factory triggers no use case creation.
   */
  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<GetPlayerSession> getPlayerSessionProvider;

  private final Provider<GetPlayerMetadata> getPlayerMetadataProvider;

  private final Provider<GetLiveRadioMetadata> getLiveRadioMetadataProvider;

  private final Provider<GetPlayerRecommendation> getPlayerRecommendationProvider;

  private final Provider<GetRadioLiveMedia> getRadioLiveMediaProvider;

  private final Provider<GetLocationUseCase> getLocationUseCaseProvider;

  /**
   * Assigns the seven providers without validation; a null provider surfaces as a
   * NullPointerException on the first get.
   */
  public PlayerSessionViewModel_Factory(Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<GetPlayerSession> getPlayerSessionProvider,
      Provider<GetPlayerMetadata> getPlayerMetadataProvider,
      Provider<GetLiveRadioMetadata> getLiveRadioMetadataProvider,
      Provider<GetPlayerRecommendation> getPlayerRecommendationProvider,
      Provider<GetRadioLiveMedia> getRadioLiveMediaProvider,
      Provider<GetLocationUseCase> getLocationUseCaseProvider) {
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.getPlayerSessionProvider = getPlayerSessionProvider;
    this.getPlayerMetadataProvider = getPlayerMetadataProvider;
    this.getLiveRadioMetadataProvider = getLiveRadioMetadataProvider;
    this.getPlayerRecommendationProvider = getPlayerRecommendationProvider;
    this.getRadioLiveMediaProvider = getRadioLiveMediaProvider;
    this.getLocationUseCaseProvider = getLocationUseCaseProvider;
  }

  @Override
  public PlayerSessionViewModel get() {
    // Resolves every provider on each call, scheduler first and location last, and always returns
    // a new view model; any provider exception aborts before construction.
    return newInstance(useCaseSchedulerProvider.get(), getPlayerSessionProvider.get(), getPlayerMetadataProvider.get(), getLiveRadioMetadataProvider.get(), getPlayerRecommendationProvider.get(), getRadioLiveMediaProvider.get(), getLocationUseCaseProvider.get());
  }

  /**
   * Returns a new factory per call, with providers in constructor order.
   */
  public static PlayerSessionViewModel_Factory create(
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<GetPlayerSession> getPlayerSessionProvider,
      Provider<GetPlayerMetadata> getPlayerMetadataProvider,
      Provider<GetLiveRadioMetadata> getLiveRadioMetadataProvider,
      Provider<GetPlayerRecommendation> getPlayerRecommendationProvider,
      Provider<GetRadioLiveMedia> getRadioLiveMediaProvider,
      Provider<GetLocationUseCase> getLocationUseCaseProvider) {
    return new PlayerSessionViewModel_Factory(useCaseSchedulerProvider, getPlayerSessionProvider, getPlayerMetadataProvider, getLiveRadioMetadataProvider, getPlayerRecommendationProvider, getRadioLiveMediaProvider, getLocationUseCaseProvider);
  }

  /**
   * Builds the view model from already resolved dependencies; argument order must match the
   * PlayerSessionViewModel constructor.
   */
  public static PlayerSessionViewModel newInstance(IUseCaseScheduler useCaseScheduler,
      GetPlayerSession getPlayerSession, GetPlayerMetadata getPlayerMetadata,
      GetLiveRadioMetadata getLiveRadioMetadata, GetPlayerRecommendation getPlayerRecommendation,
      GetRadioLiveMedia getRadioLiveMedia, GetLocationUseCase getLocationUseCase) {
    return new PlayerSessionViewModel(useCaseScheduler, getPlayerSession, getPlayerMetadata, getLiveRadioMetadata, getPlayerRecommendation, getRadioLiveMedia, getLocationUseCase);
  }
}
