/*
 * Wires the app's object graph with Dagger and Hilt. A root singleton component creates the app
 * container, the use-case cache, the scheduler, the repository collection and 29 use cases once
 * each, on first request. Nested components reach back into the root through stored references:
 * retained activity, activity, fragment, view, view-with-fragment, view model and service. Every
 * binding here is a SwitchingProvider whose integer id picks a construction method, and
 * DoubleCheck wraps the ones that must keep a single instance. The Builder must receive an
 * ApplicationContextModule before build. Initialize only creates providers, so nothing is built
 * until a get call. Activities, fragments and the service receive the shared container by member
 * injection, and view models are found by class name in a map of providers.
 */
package com.velnemex.ethanol.mobile;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.velnemex.auvio.player.PlayerActivity;
import com.velnemex.auvio.player.PlayerFragment;
import com.velnemex.auvio.player.PlayerFragment_MembersInjector;
import com.velnemex.auvio.player.ui.chromecast.ExpandedControlsActivity;
import com.velnemex.auvio.player.ui.chromecast.ExpandedControlsActivity_MembersInjector;
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel;
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.auvio.player.viewmodel.SocketChannelViewModel;
import com.velnemex.auvio.player.viewmodel.SocketChannelViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.ethanol.common.CommonSharedAppContainer_MembersInjector;
import com.velnemex.ethanol.common.DeviceInfo;
import com.velnemex.ethanol.common.RepositoryCollection;
import com.velnemex.ethanol.common.services.StickyPlayerService;
import com.velnemex.ethanol.common.services.StickyPlayerService_MembersInjector;
import com.velnemex.ethanol.common.usecase.UseCaseCache;
import com.velnemex.ethanol.common.usecase.UseCaseScheduler;
import com.velnemex.ethanol.common.usecase.data.ClickTrackingUseCase;
import com.velnemex.ethanol.common.usecase.data.GetPageUseCase;
import com.velnemex.ethanol.common.usecase.data.GetSearchUseCase;
import com.velnemex.ethanol.common.usecase.data.GetWidgetUseCase;
import com.velnemex.ethanol.common.usecase.favorite.AddFavoriteUseCase;
import com.velnemex.ethanol.common.usecase.favorite.GetAllFavoritesUseCase;
import com.velnemex.ethanol.common.usecase.favorite.GetFavoritesUseCase;
import com.velnemex.ethanol.common.usecase.favorite.RemoveFavoriteUseCase;
import com.velnemex.ethanol.common.usecase.player.GetLiveRadioMetadata;
import com.velnemex.ethanol.common.usecase.player.GetPlayerMetadata;
import com.velnemex.ethanol.common.usecase.player.GetPlayerRecommendation;
import com.velnemex.ethanol.common.usecase.player.GetPlayerSession;
import com.velnemex.ethanol.common.usecase.player.GetRadioLiveMedia;
import com.velnemex.ethanol.common.usecase.player.StartWebSocketRadio;
import com.velnemex.ethanol.common.usecase.player.StopWebSocketRadio;
import com.velnemex.ethanol.common.usecase.playhistory.GetPlayHistoryUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.AutologinUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.ChangePasswordUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.CreatePinCodeUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.GetAccountUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.GetLocationUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.GetPurchasesUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.LogoutUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.RemoveAccountUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.ResendEmailUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.ResetPinCodeUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.SendEmailForForgotPasswordUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.SendPortabilityCodeUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.SetAccountUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.SignUpWithPasswordUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.SocialLoginUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.TemporarilyDisableParentalControlUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.UpdateParentalControlUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.UpdatePinCodeUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.ValidateFormUseCase;
import com.velnemex.ethanol.common.usecase.useraccount.ValidatePortabilityCodeUseCase;
import com.velnemex.ethanol.common.viewmodel.EditAccountViewModel;
import com.velnemex.ethanol.common.viewmodel.EditAccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.common.viewmodel.ExploreViewModel;
import com.velnemex.ethanol.common.viewmodel.ExploreViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.common.viewmodel.FavoriteViewModel;
import com.velnemex.ethanol.common.viewmodel.FavoriteViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.common.viewmodel.LanguagesViewModel;
import com.velnemex.ethanol.common.viewmodel.LanguagesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.common.viewmodel.MenuViewModel;
import com.velnemex.ethanol.common.viewmodel.MenuViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.common.viewmodel.NotificationsViewModel;
import com.velnemex.ethanol.common.viewmodel.NotificationsViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.common.viewmodel.PageViewModel;
import com.velnemex.ethanol.common.viewmodel.PageViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel;
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.common.viewmodel.PlayerPreferencesViewModel;
import com.velnemex.ethanol.common.viewmodel.PlayerPreferencesViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.common.viewmodel.PlayerSessionViewModel;
import com.velnemex.ethanol.common.viewmodel.PlayerSessionViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.common.viewmodel.PortabilityViewModel;
import com.velnemex.ethanol.common.viewmodel.PortabilityViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.common.viewmodel.RemoveAccountViewModel;
import com.velnemex.ethanol.common.viewmodel.RemoveAccountViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.common.viewmodel.StickyPlayerViewModel;
import com.velnemex.ethanol.common.viewmodel.StickyPlayerViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.common.viewmodel.TopBarViewModel;
import com.velnemex.ethanol.common.viewmodel.TopBarViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.mobile.ui.MainActivity;
import com.velnemex.ethanol.mobile.ui.MainActivity_MembersInjector;
import com.velnemex.ethanol.page.ui.PageFragment;
import com.velnemex.ethanol.page.ui.PageFragment_MembersInjector;
import com.velnemex.ethanol.startup.ui.StartupFragment;
import com.velnemex.ethanol.startup.ui.StartupFragment_MembersInjector;
import com.velnemex.ethanol.startup.viewmodel.StartupViewModel;
import com.velnemex.ethanol.startup.viewmodel.StartupViewModelMobile_Factory;
import com.velnemex.ethanol.startup.viewmodel.StartupViewModelMobile_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.startup.viewmodel.StartupViewModelModule;
import com.velnemex.ethanol.startup.viewmodel.StartupViewModelModule_ProvideStartupViewModelFactory;
import com.velnemex.ethanol.startup.viewmodel.StartupViewModelTV_Factory;
import com.velnemex.ethanol.startup.viewmodel.StartupViewModelTV_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.startup.viewmodel.StartupViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.user.ui.CongratulationFragment;
import com.velnemex.ethanol.user.ui.CongratulationFragment_MembersInjector;
import com.velnemex.ethanol.user.ui.EditAccountFragment;
import com.velnemex.ethanol.user.ui.EditAccountFragment_MembersInjector;
import com.velnemex.ethanol.user.ui.LoginFragment;
import com.velnemex.ethanol.user.ui.LoginFragment_MembersInjector;
import com.velnemex.ethanol.user.ui.LogoutFragment;
import com.velnemex.ethanol.user.ui.LogoutFragment_MembersInjector;
import com.velnemex.ethanol.user.ui.MenuProfileFragment;
import com.velnemex.ethanol.user.ui.MenuProfileFragment_MembersInjector;
import com.velnemex.ethanol.user.ui.NotificationsIncentiveFragment;
import com.velnemex.ethanol.user.ui.NotificationsIncentiveFragment_MembersInjector;
import com.velnemex.ethanol.user.ui.NotificationsSettingsFragment;
import com.velnemex.ethanol.user.ui.NotificationsSettingsFragment_MembersInjector;
import com.velnemex.ethanol.user.ui.ParentalControlFragment;
import com.velnemex.ethanol.user.ui.ParentalControlFragment_MembersInjector;
import com.velnemex.ethanol.user.ui.PortabilityFragment;
import com.velnemex.ethanol.user.ui.PortabilityFragment_MembersInjector;
import com.velnemex.ethanol.user.ui.RegisterFragment;
import com.velnemex.ethanol.user.ui.RegisterFragment_MembersInjector;
import com.velnemex.ethanol.user.ui.mobile.InformationsLegalesFragment;
import com.velnemex.ethanol.user.ui.mobile.InformationsLegalesFragment_MembersInjector;
import com.velnemex.ethanol.user.ui.mobile.MenuLanguesSousTitresFragment;
import com.velnemex.ethanol.user.ui.mobile.MenuLanguesSousTitresFragment_MembersInjector;
import com.velnemex.ethanol.user.ui.mobile.ParentalControlActivity;
import com.velnemex.ethanol.user.ui.mobile.PlaybackConfigurationFragment;
import com.velnemex.ethanol.user.ui.mobile.PlaybackConfigurationFragment_MembersInjector;
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel;
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.ethanol.user.ui.tv.LoginCentiveFragment;
import com.velnemex.ethanol.user.ui.tv.LoginCentiveFragment_MembersInjector;
import com.velnemex.ethanol.user.ui.tv.LoginEmailFragment;
import com.velnemex.ethanol.user.ui.tv.LoginEmailFragment_MembersInjector;
import com.velnemex.ethanol.user.viewmodel.LoginViewModel;
import com.velnemex.ethanol.user.viewmodel.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import com.velnemex.farkit.usecase.IUseCaseScheduler;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The root component behind the app. The unchecked and rawtypes warnings are suppressed because
 * the SwitchingProvider casts produce (T) from concrete objects, and the view-model map casts
 * typed providers to raw Provider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerEthanolApplication_HiltComponents_SingletonC extends EthanolApplication_HiltComponents.SingletonC {
  // Kept because the application Context is not stored. Each use calls
  // ApplicationContextModule_ProvideContextFactory.provideContext on this module, both here and
  // from the view-model SwitchingProvider for PageViewModel and StickyPlayerViewModel.
  private final ApplicationContextModule applicationContextModule;

  // Never null once the component exists, because Builder.build substitutes a new DeviceModule
  // when none was given. It is read only by deviceInfo.
  private final DeviceModule deviceModule;

  // A self-reference handed to the static nested SwitchingProvider and child builder classes. They
  // have no implicit outer instance, so this is their only route to the singleton providers and
  // modules.
  private final DaggerEthanolApplication_HiltComponents_SingletonC singletonC = this;

  // Holds one UseCaseCache per component after DoubleCheck wrapping. That same cache reaches
  // UseCaseScheduler, SharedAppContainer (as both a constructor argument and an injected field),
  // UpdateLoggedUserUseCase and LogoutUseCase.
  private Provider<UseCaseCache> useCaseCacheProvider;

  // The single RepositoryCollection, which most use cases below take as their only constructor
  // argument. Building it the first time also calls deviceInfo once.
  private Provider<RepositoryCollection> repositoryCollectionProvider;

  // Shared by the container, several use cases, nearly every view model and the sticky player
  // service. All of them therefore schedule through one UseCaseScheduler over one UseCaseCache.
  private Provider<UseCaseScheduler> useCaseSchedulerProvider;

  // Typed as SharedAppContainer, but the public appContainer accessor returns it as
  // CommonSharedAppContainer. The two activity and 18 fragment injectors here, plus the service
  // injector, all receive this same instance.
  private Provider<SharedAppContainer> sharedAppContainerProvider;

  // Each of the use-case provider fields from here through removeAccountUseCaseProvider is wrapped
  // by DoubleCheck in initialize. Every consumer in this component, including every view model,
  // therefore shares one instance of each use case.
  private Provider<ResetPinCodeUseCase> resetPinCodeUseCaseProvider;

  private Provider<GetAllFavoritesUseCase> getAllFavoritesUseCaseProvider;

  private Provider<UpdateLoggedUserUseCase> updateLoggedUserUseCaseProvider;

  private Provider<GetAccountUseCase> getAccountUseCaseProvider;

  private Provider<SetAccountUseCase> setAccountUseCaseProvider;

  private Provider<GetSearchUseCase> getSearchUseCaseProvider;

  private Provider<AddFavoriteUseCase> addFavoriteUseCaseProvider;

  private Provider<GetFavoritesUseCase> getFavoritesUseCaseProvider;

  private Provider<RemoveFavoriteUseCase> removeFavoriteUseCaseProvider;

  private Provider<LoginWithPasswordUseCase> loginWithPasswordUseCaseProvider;

  private Provider<SocialLoginUseCase> socialLoginUseCaseProvider;

  private Provider<GetPageUseCase> getPageUseCaseProvider;

  private Provider<GetWidgetUseCase> getWidgetUseCaseProvider;

  private Provider<GetPlayHistoryUseCase> getPlayHistoryUseCaseProvider;

  private Provider<GetPurchasesUseCase> getPurchasesUseCaseProvider;

  private Provider<CreatePinCodeUseCase> createPinCodeUseCaseProvider;

  private Provider<UpdatePinCodeUseCase> updatePinCodeUseCaseProvider;

  private Provider<UpdateParentalControlUseCase> updateParentalControlUseCaseProvider;

  private Provider<TemporarilyDisableParentalControlUseCase> temporarilyDisableParentalControlUseCaseProvider;

  private Provider<GetLocationUseCase> getLocationUseCaseProvider;

  private Provider<ClickTrackingUseCase> clickTrackingUseCaseProvider;

  private Provider<ValidatePortabilityCodeUseCase> validatePortabilityCodeUseCaseProvider;

  private Provider<SendPortabilityCodeUseCase> sendPortabilityCodeUseCaseProvider;

  private Provider<SendEmailForForgotPasswordUseCase> sendEmailForForgotPasswordUseCaseProvider;

  private Provider<SignUpWithPasswordUseCase> signUpWithPasswordUseCaseProvider;

  private Provider<ResendEmailUseCase> resendEmailUseCaseProvider;

  private Provider<LogoutUseCase> logoutUseCaseProvider;

  private Provider<ChangePasswordUseCase> changePasswordUseCaseProvider;

  private Provider<RemoveAccountUseCase> removeAccountUseCaseProvider;

  // Unlike the fields above, this provider is not wrapped in DoubleCheck, so each get builds a new
  // StartupViewModel. The view-model map uses it for the StartupViewModel key.
  private Provider<StartupViewModel> provideStartupViewModelProvider;

  // Private so that instances come only from Builder.build, which has already checked the context
  // module and filled in a DeviceModule. The modules are stored before initialize runs, though
  // initialize only creates providers and never reads them.
  private DaggerEthanolApplication_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam,
      DeviceModule deviceModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.deviceModule = deviceModuleParam;
    initialize(applicationContextModuleParam, deviceModuleParam);

  }

  // Entry point for creating the component. Call applicationContextModule on the returned builder
  // before build, or build fails.
  public static Builder builder() {
    return new Builder();
  }

  // Nothing here caches the result, so each call runs the module's provideDeviceInfo again. It is
  // called once while building RepositoryCollection and once while injecting SharedAppContainer,
  // and whether those two see the same DeviceInfo object depends on DeviceModule.
  private DeviceInfo deviceInfo() {
    return DeviceModule_ProvideDeviceInfoFactory.provideDeviceInfo(deviceModule, ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
  }

  // Called only from SwitchingProvider id 2, which DoubleCheck guards, so it runs at most once per
  // component. The public repositoryCollection accessor returns the cached result instead of
  // calling this.
  private RepositoryCollection repositoryCollection2() {
    return new RepositoryCollection(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), deviceInfo());
  }

  // Calling useCaseCacheProvider.get here builds the cache (id 1) if nothing has yet. This keeps
  // the scheduler and every other cache consumer on the same instance.
  private UseCaseScheduler useCaseScheduler2() {
    return new UseCaseScheduler(useCaseCacheProvider.get());
  }

  // Construction happens in two stages: the factory creates the object with the Context and the
  // cache, then injectSharedAppContainer fills its fields. Tracing the first request: id 0 reaches
  // here, id 1 makes the cache, and injection triggers id 2 (repository collection, which calls
  // deviceInfo), then id 3 (scheduler, reusing the cache). The cached cache is read again, and
  // finally a fresh deviceInfo is made.
  private SharedAppContainer sharedAppContainer() {
    return injectSharedAppContainer(SharedAppContainer_Factory.newInstance(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule), useCaseCacheProvider.get()));
  }

  // Kept apart from the public resetPinCodeUseCase accessor, which returns the DoubleCheck-cached
  // instance instead of constructing a new one.
  private ResetPinCodeUseCase resetPinCodeUseCase2() {
    return new ResetPinCodeUseCase(sharedAppContainerProvider.get(), repositoryCollectionProvider.get());
  }

  // DoubleCheck caches this instance. UpdateLoggedUserUseCase, GetFavoritesUseCase,
  // RemoveFavoriteUseCase and GetWidgetUseCase therefore all hold the same GetAllFavoritesUseCase.
  private GetAllFavoritesUseCase getAllFavoritesUseCase() {
    return new GetAllFavoritesUseCase(repositoryCollectionProvider.get());
  }

  // Requesting this one can build a large part of the graph. It pulls the container (with its own
  // chain), the cache, the scheduler and the favourites use case, each through its cached
  // provider.
  private UpdateLoggedUserUseCase updateLoggedUserUseCase() {
    return new UpdateLoggedUserUseCase(sharedAppContainerProvider.get(), useCaseCacheProvider.get(), useCaseSchedulerProvider.get(), getAllFavoritesUseCaseProvider.get());
  }

  // This and the other methods that pass only repositoryCollectionProvider.get() create a use case
  // over the shared RepositoryCollection. Each runs once per component because its provider is
  // DoubleCheck-wrapped.
  private GetAccountUseCase getAccountUseCase() {
    return new GetAccountUseCase(repositoryCollectionProvider.get());
  }

  private SetAccountUseCase setAccountUseCase() {
    return new SetAccountUseCase(repositoryCollectionProvider.get());
  }

  private GetSearchUseCase getSearchUseCase() {
    return new GetSearchUseCase(repositoryCollectionProvider.get());
  }

  private AddFavoriteUseCase addFavoriteUseCase() {
    return new AddFavoriteUseCase(repositoryCollectionProvider.get());
  }

  // Takes no RepositoryCollection directly. It gets its data through the shared
  // GetAllFavoritesUseCase and runs work on the shared scheduler.
  private GetFavoritesUseCase getFavoritesUseCase() {
    return new GetFavoritesUseCase(useCaseSchedulerProvider.get(), getAllFavoritesUseCaseProvider.get());
  }

  // Combines direct repository access with the shared GetAllFavoritesUseCase. Both favourites use
  // cases that hold it therefore work against the same instance.
  private RemoveFavoriteUseCase removeFavoriteUseCase() {
    return new RemoveFavoriteUseCase(repositoryCollectionProvider.get(), useCaseSchedulerProvider.get(), getAllFavoritesUseCaseProvider.get());
  }

  private LoginWithPasswordUseCase loginWithPasswordUseCase() {
    return new LoginWithPasswordUseCase(repositoryCollectionProvider.get());
  }

  private SocialLoginUseCase socialLoginUseCase() {
    return new SocialLoginUseCase(repositoryCollectionProvider.get());
  }

  private GetPageUseCase getPageUseCase() {
    return new GetPageUseCase(repositoryCollectionProvider.get());
  }

  // Uses the same three dependencies as RemoveFavoriteUseCase: the repository collection, the
  // scheduler and the shared favourites use case.
  private GetWidgetUseCase getWidgetUseCase() {
    return new GetWidgetUseCase(repositoryCollectionProvider.get(), useCaseSchedulerProvider.get(), getAllFavoritesUseCaseProvider.get());
  }

  private GetPlayHistoryUseCase getPlayHistoryUseCase() {
    return new GetPlayHistoryUseCase(repositoryCollectionProvider.get());
  }

  private GetPurchasesUseCase getPurchasesUseCase() {
    return new GetPurchasesUseCase(repositoryCollectionProvider.get());
  }

  // This and the pin-code and parental-control use cases below take the container as well as the
  // repository collection. Requesting one of them first builds the container and its injected
  // fields.
  private CreatePinCodeUseCase createPinCodeUseCase() {
    return new CreatePinCodeUseCase(sharedAppContainerProvider.get(), repositoryCollectionProvider.get());
  }

  private UpdatePinCodeUseCase updatePinCodeUseCase() {
    return new UpdatePinCodeUseCase(sharedAppContainerProvider.get(), repositoryCollectionProvider.get());
  }

  private UpdateParentalControlUseCase updateParentalControlUseCase() {
    return new UpdateParentalControlUseCase(sharedAppContainerProvider.get(), repositoryCollectionProvider.get());
  }

  private TemporarilyDisableParentalControlUseCase temporarilyDisableParentalControlUseCase() {
    return new TemporarilyDisableParentalControlUseCase(sharedAppContainerProvider.get(), repositoryCollectionProvider.get());
  }

  private GetLocationUseCase getLocationUseCase() {
    return new GetLocationUseCase(repositoryCollectionProvider.get());
  }

  private ClickTrackingUseCase clickTrackingUseCase() {
    return new ClickTrackingUseCase(repositoryCollectionProvider.get());
  }

  private ValidatePortabilityCodeUseCase validatePortabilityCodeUseCase() {
    return new ValidatePortabilityCodeUseCase(repositoryCollectionProvider.get());
  }

  private SendPortabilityCodeUseCase sendPortabilityCodeUseCase() {
    return new SendPortabilityCodeUseCase(repositoryCollectionProvider.get());
  }

  private SendEmailForForgotPasswordUseCase sendEmailForForgotPasswordUseCase() {
    return new SendEmailForForgotPasswordUseCase(repositoryCollectionProvider.get());
  }

  private SignUpWithPasswordUseCase signUpWithPasswordUseCase() {
    return new SignUpWithPasswordUseCase(repositoryCollectionProvider.get());
  }

  private ResendEmailUseCase resendEmailUseCase() {
    return new ResendEmailUseCase(repositoryCollectionProvider.get());
  }

  // Besides the container and repository collection, it receives the shared UseCaseCache, the same
  // instance the scheduler and container hold.
  private LogoutUseCase logoutUseCase() {
    return new LogoutUseCase(sharedAppContainerProvider.get(), repositoryCollectionProvider.get(), useCaseCacheProvider.get());
  }

  private ChangePasswordUseCase changePasswordUseCase() {
    return new ChangePasswordUseCase(sharedAppContainerProvider.get(), repositoryCollectionProvider.get());
  }

  private RemoveAccountUseCase removeAccountUseCase() {
    return new RemoveAccountUseCase(repositoryCollectionProvider.get());
  }

  // Delegates to the static provideStartupViewModel factory rather than calling a constructor, so
  // no StartupViewModelModule instance is needed. Because its provider is unscoped, each call
  // builds a new view model over the three shared singletons.
  private StartupViewModel startupViewModel() {
    return StartupViewModelModule_ProvideStartupViewModelFactory.provideStartupViewModel(sharedAppContainerProvider.get(), useCaseSchedulerProvider.get(), loginWithPasswordUseCaseProvider.get());
  }

  // Only creates providers and calls no get, so the order of assignment is not a build order. For
  // example, sharedAppContainer has id 0 but is assigned fourth, and getAllFavorites (id 6)
  // precedes updateLoggedUser (id 5). What matters is that every field is assigned before the
  // constructor returns, since any get may read any of them.
  private void initialize(final ApplicationContextModule applicationContextModuleParam,
      final DeviceModule deviceModuleParam) {
    // DoubleCheck.provider memoizes the first value, with locking, so every later get returns that
    // same object. Removing the wrapper from a line here would make that binding build a new
    // instance on each request.
    this.useCaseCacheProvider = DoubleCheck.provider(new SwitchingProvider<UseCaseCache>(singletonC, 1));
    this.repositoryCollectionProvider = DoubleCheck.provider(new SwitchingProvider<RepositoryCollection>(singletonC, 2));
    this.useCaseSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<UseCaseScheduler>(singletonC, 3));
    this.sharedAppContainerProvider = DoubleCheck.provider(new SwitchingProvider<SharedAppContainer>(singletonC, 0));
    this.resetPinCodeUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ResetPinCodeUseCase>(singletonC, 4));
    this.getAllFavoritesUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetAllFavoritesUseCase>(singletonC, 6));
    this.updateLoggedUserUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<UpdateLoggedUserUseCase>(singletonC, 5));
    this.getAccountUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetAccountUseCase>(singletonC, 7));
    this.setAccountUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SetAccountUseCase>(singletonC, 8));
    this.getSearchUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetSearchUseCase>(singletonC, 9));
    this.addFavoriteUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<AddFavoriteUseCase>(singletonC, 10));
    this.getFavoritesUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetFavoritesUseCase>(singletonC, 11));
    this.removeFavoriteUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<RemoveFavoriteUseCase>(singletonC, 12));
    this.loginWithPasswordUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<LoginWithPasswordUseCase>(singletonC, 13));
    this.socialLoginUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SocialLoginUseCase>(singletonC, 14));
    this.getPageUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetPageUseCase>(singletonC, 15));
    this.getWidgetUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetWidgetUseCase>(singletonC, 16));
    this.getPlayHistoryUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetPlayHistoryUseCase>(singletonC, 17));
    this.getPurchasesUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetPurchasesUseCase>(singletonC, 18));
    this.createPinCodeUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<CreatePinCodeUseCase>(singletonC, 19));
    this.updatePinCodeUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<UpdatePinCodeUseCase>(singletonC, 20));
    this.updateParentalControlUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<UpdateParentalControlUseCase>(singletonC, 21));
    this.temporarilyDisableParentalControlUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<TemporarilyDisableParentalControlUseCase>(singletonC, 22));
    this.getLocationUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<GetLocationUseCase>(singletonC, 23));
    this.clickTrackingUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ClickTrackingUseCase>(singletonC, 24));
    this.validatePortabilityCodeUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ValidatePortabilityCodeUseCase>(singletonC, 25));
    this.sendPortabilityCodeUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SendPortabilityCodeUseCase>(singletonC, 26));
    this.sendEmailForForgotPasswordUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SendEmailForForgotPasswordUseCase>(singletonC, 27));
    this.signUpWithPasswordUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<SignUpWithPasswordUseCase>(singletonC, 28));
    this.resendEmailUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ResendEmailUseCase>(singletonC, 29));
    this.logoutUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<LogoutUseCase>(singletonC, 30));
    this.changePasswordUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<ChangePasswordUseCase>(singletonC, 31));
    this.removeAccountUseCaseProvider = DoubleCheck.provider(new SwitchingProvider<RemoveAccountUseCase>(singletonC, 32));
    // Left unwrapped so each request yields a new StartupViewModel. This matches how the other
    // view models in the map are built.
    this.provideStartupViewModelProvider = new SwitchingProvider<StartupViewModel>(singletonC, 33);
  }

  // The application class receives no injected members from this component. The method only
  // satisfies the interface.
  @Override
  public void injectEthanolApplication(EthanolApplication ethanolApplication) {
  }

  // The first call here can trigger the whole chain described at sharedAppContainer. Later calls
  // return the cached instance.
  @Override
  public CommonSharedAppContainer appContainer() {
    return sharedAppContainerProvider.get();
  }

  // Returns the shared scheduler, building it and the cache on first use.
  @Override
  public UseCaseScheduler useCaseScheduler() {
    return useCaseSchedulerProvider.get();
  }

  // Exposes the cached pin-reset use case to callers outside the component.
  @Override
  public ResetPinCodeUseCase resetPinCodeUseCase() {
    return resetPinCodeUseCaseProvider.get();
  }

  // Returns the cached RepositoryCollection. The first call runs deviceInfo once through
  // repositoryCollection2.
  @Override
  public RepositoryCollection repositoryCollection() {
    return repositoryCollectionProvider.get();
  }

  // Returns a fresh builder on every call. Each build then creates a separate
  // ActivityRetainedCImpl with its own lifecycle provider, sharing only the singleton bindings.
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  // Returns a fresh builder, so each service gets its own ServiceCImpl.
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  // Fills the container's fields from the shared providers, in the order repository collection,
  // scheduler, cache, device info. The cache injected here is the same object passed to the
  // factory, because both come from the DoubleCheck-wrapped provider.
  private SharedAppContainer injectSharedAppContainer(SharedAppContainer instance) {
    CommonSharedAppContainer_MembersInjector.injectRepositoryCollection(instance, repositoryCollectionProvider.get());
    CommonSharedAppContainer_MembersInjector.injectUseCaseScheduler(instance, useCaseSchedulerProvider.get());
    CommonSharedAppContainer_MembersInjector.injectUseCaseCache(instance, useCaseCacheProvider.get());
    CommonSharedAppContainer_MembersInjector.injectDeviceInfo(instance, deviceInfo());
    return instance;
  }

  // One class serves all 34 singleton bindings. The id chosen in initialize must match a case
  // label below, or get throws AssertionError.
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerEthanolApplication_HiltComponents_SingletonC singletonC;

    private final int id;

    SwitchingProvider(DaggerEthanolApplication_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Each case calls a construction method on the component, and that method requests its
      // dependencies through other cached providers. For example, id 11 calls getFavoritesUseCase,
      // which reads id 3 (scheduler) and id 6 (all favourites), building either one only if it is
      // still missing.
      switch (id) {
        case 0: // com.velnemex.ethanol.mobile.SharedAppContainer 
        return (T) singletonC.sharedAppContainer();

        case 1: // com.velnemex.ethanol.common.usecase.UseCaseCache 
        // UseCaseCache has no dependencies here, so it is constructed directly. The DoubleCheck
        // around id 1 ensures only one exists.
        return (T) new UseCaseCache();

        case 2: // com.velnemex.ethanol.common.RepositoryCollection 
        return (T) singletonC.repositoryCollection2();

        case 3: // com.velnemex.ethanol.common.usecase.UseCaseScheduler 
        return (T) singletonC.useCaseScheduler2();

        case 4: // com.velnemex.ethanol.common.usecase.useraccount.ResetPinCodeUseCase 
        return (T) singletonC.resetPinCodeUseCase2();

        case 5: // com.velnemex.ethanol.common.usecase.useraccount.UpdateLoggedUserUseCase 
        return (T) singletonC.updateLoggedUserUseCase();

        case 6: // com.velnemex.ethanol.common.usecase.favorite.GetAllFavoritesUseCase 
        return (T) singletonC.getAllFavoritesUseCase();

        case 7: // com.velnemex.ethanol.common.usecase.useraccount.GetAccountUseCase 
        return (T) singletonC.getAccountUseCase();

        case 8: // com.velnemex.ethanol.common.usecase.useraccount.SetAccountUseCase 
        return (T) singletonC.setAccountUseCase();

        case 9: // com.velnemex.ethanol.common.usecase.data.GetSearchUseCase 
        return (T) singletonC.getSearchUseCase();

        case 10: // com.velnemex.ethanol.common.usecase.favorite.AddFavoriteUseCase 
        return (T) singletonC.addFavoriteUseCase();

        case 11: // com.velnemex.ethanol.common.usecase.favorite.GetFavoritesUseCase 
        return (T) singletonC.getFavoritesUseCase();

        case 12: // com.velnemex.ethanol.common.usecase.favorite.RemoveFavoriteUseCase 
        return (T) singletonC.removeFavoriteUseCase();

        case 13: // com.velnemex.ethanol.common.usecase.useraccount.LoginWithPasswordUseCase 
        return (T) singletonC.loginWithPasswordUseCase();

        case 14: // com.velnemex.ethanol.common.usecase.useraccount.SocialLoginUseCase 
        return (T) singletonC.socialLoginUseCase();

        case 15: // com.velnemex.ethanol.common.usecase.data.GetPageUseCase 
        return (T) singletonC.getPageUseCase();

        case 16: // com.velnemex.ethanol.common.usecase.data.GetWidgetUseCase 
        return (T) singletonC.getWidgetUseCase();

        case 17: // com.velnemex.ethanol.common.usecase.playhistory.GetPlayHistoryUseCase 
        return (T) singletonC.getPlayHistoryUseCase();

        case 18: // com.velnemex.ethanol.common.usecase.useraccount.GetPurchasesUseCase 
        return (T) singletonC.getPurchasesUseCase();

        case 19: // com.velnemex.ethanol.common.usecase.useraccount.CreatePinCodeUseCase 
        return (T) singletonC.createPinCodeUseCase();

        case 20: // com.velnemex.ethanol.common.usecase.useraccount.UpdatePinCodeUseCase 
        return (T) singletonC.updatePinCodeUseCase();

        case 21: // com.velnemex.ethanol.common.usecase.useraccount.UpdateParentalControlUseCase 
        return (T) singletonC.updateParentalControlUseCase();

        case 22: // com.velnemex.ethanol.common.usecase.useraccount.TemporarilyDisableParentalControlUseCase 
        return (T) singletonC.temporarilyDisableParentalControlUseCase();

        case 23: // com.velnemex.ethanol.common.usecase.useraccount.GetLocationUseCase 
        return (T) singletonC.getLocationUseCase();

        case 24: // com.velnemex.ethanol.common.usecase.data.ClickTrackingUseCase 
        return (T) singletonC.clickTrackingUseCase();

        case 25: // com.velnemex.ethanol.common.usecase.useraccount.ValidatePortabilityCodeUseCase 
        return (T) singletonC.validatePortabilityCodeUseCase();

        case 26: // com.velnemex.ethanol.common.usecase.useraccount.SendPortabilityCodeUseCase 
        return (T) singletonC.sendPortabilityCodeUseCase();

        case 27: // com.velnemex.ethanol.common.usecase.useraccount.SendEmailForForgotPasswordUseCase 
        return (T) singletonC.sendEmailForForgotPasswordUseCase();

        case 28: // com.velnemex.ethanol.common.usecase.useraccount.SignUpWithPasswordUseCase 
        return (T) singletonC.signUpWithPasswordUseCase();

        case 29: // com.velnemex.ethanol.common.usecase.useraccount.ResendEmailUseCase 
        return (T) singletonC.resendEmailUseCase();

        case 30: // com.velnemex.ethanol.common.usecase.useraccount.LogoutUseCase 
        return (T) singletonC.logoutUseCase();

        case 31: // com.velnemex.ethanol.common.usecase.useraccount.ChangePasswordUseCase 
        return (T) singletonC.changePasswordUseCase();

        case 32: // com.velnemex.ethanol.common.usecase.useraccount.RemoveAccountUseCase 
        return (T) singletonC.removeAccountUseCase();

        case 33: // com.velnemex.ethanol.startup.viewmodel.StartupViewModel 
        return (T) singletonC.startupViewModel();

        // Reached only if a provider was created with an id that has no case. The AssertionError
        // carries that id.
        default: throw new AssertionError(id);
      }
    }
  }

  // Needs no inputs, so build can never fail a requirement check. Each build returns a new
  // retained component tied to this singleton.
  private static final class ActivityRetainedCBuilder implements EthanolApplication_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerEthanolApplication_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerEthanolApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public EthanolApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  // Builds one ActivityC per activity under an existing retained component. The activity setter
  // throws NullPointerException on null, and build throws IllegalStateException if the setter was
  // never called.
  private static final class ActivityCBuilder implements EthanolApplication_HiltComponents.ActivityC.Builder {
    private final DaggerEthanolApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerEthanolApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public EthanolApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  // Same pattern as the activity builder but for a View. Both the null check on the setter and the
  // requirement check in build apply.
  private static final class ViewCBuilder implements EthanolApplication_HiltComponents.ViewC.Builder {
    private final DaggerEthanolApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerEthanolApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public EthanolApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Created by ActivityCImpl for Hilt's view-model factory. Each built ViewModelCImpl shares the
  // retained component passed in here.
  private static final class ViewModelCBuilder implements EthanolApplication_HiltComponents.ViewModelC.Builder {
    private final DaggerEthanolApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(DaggerEthanolApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public EthanolApplication_HiltComponents.ViewModelC build() {
      // Only the saved-state handle is checked and passed on. A builder that never received
      // viewModelLifecycle still builds.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  // Builds a view component nested under a specific fragment component. It carries the full chain
  // of parent references down to the new component.
  private static final class ViewWithFragmentCBuilder implements EthanolApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerEthanolApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(DaggerEthanolApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public EthanolApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builds one FragmentC per fragment under the activity's component. The fragment setter rejects
  // null, and build rejects a fragment that was never set.
  private static final class FragmentCBuilder implements EthanolApplication_HiltComponents.FragmentC.Builder {
    private final DaggerEthanolApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerEthanolApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public EthanolApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Holds its parent components but adds no bindings or injection methods of its own.
  private static final class ViewWithFragmentCImpl extends EthanolApplication_HiltComponents.ViewWithFragmentC {
    private final DaggerEthanolApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerEthanolApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Adds no providers of its own. Every injection method here writes the singleton shared
  // container into the fragment.
  private static final class FragmentCImpl extends EthanolApplication_HiltComponents.FragmentC {
    private final DaggerEthanolApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerEthanolApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity component, so a fragment's view-model factory uses the same key
     * set as its activity. Each call still produces a new factory object with a new
     * ViewModelCBuilder.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Passes this fragment component down so views created inside the fragment nest under it.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * This and the other public inject methods of this class each forward to a private helper that
     * returns the instance. The helper's return value is ignored here.
     */
    @Override
    public void injectPlayerFragment(PlayerFragment playerFragment) {
      injectPlayerFragment2(playerFragment);
    }

    @Override
    public void injectPageFragment(PageFragment pageFragment) {
      injectPageFragment2(pageFragment);
    }

    @Override
    public void injectStartupFragment(StartupFragment startupFragment) {
      injectStartupFragment2(startupFragment);
    }

    @Override
    public void injectCongratulationFragment(CongratulationFragment congratulationFragment) {
      injectCongratulationFragment2(congratulationFragment);
    }

    @Override
    public void injectEditAccountFragment(EditAccountFragment editAccountFragment) {
      injectEditAccountFragment2(editAccountFragment);
    }

    @Override
    public void injectLoginFragment(LoginFragment loginFragment) {
      injectLoginFragment2(loginFragment);
    }

    @Override
    public void injectLogoutFragment(LogoutFragment logoutFragment) {
      injectLogoutFragment2(logoutFragment);
    }

    @Override
    public void injectMenuProfileFragment(MenuProfileFragment menuProfileFragment) {
      injectMenuProfileFragment2(menuProfileFragment);
    }

    @Override
    public void injectNotificationsIncentiveFragment(
        NotificationsIncentiveFragment notificationsIncentiveFragment) {
      injectNotificationsIncentiveFragment2(notificationsIncentiveFragment);
    }

    @Override
    public void injectNotificationsSettingsFragment(
        NotificationsSettingsFragment notificationsSettingsFragment) {
      injectNotificationsSettingsFragment2(notificationsSettingsFragment);
    }

    @Override
    public void injectParentalControlFragment(ParentalControlFragment parentalControlFragment) {
      injectParentalControlFragment2(parentalControlFragment);
    }

    @Override
    public void injectPortabilityFragment(PortabilityFragment portabilityFragment) {
      injectPortabilityFragment2(portabilityFragment);
    }

    @Override
    public void injectRegisterFragment(RegisterFragment registerFragment) {
      injectRegisterFragment2(registerFragment);
    }

    @Override
    public void injectInformationsLegalesFragment(
        InformationsLegalesFragment informationsLegalesFragment) {
      injectInformationsLegalesFragment2(informationsLegalesFragment);
    }

    @Override
    public void injectMenuLanguesSousTitresFragment(
        MenuLanguesSousTitresFragment menuLanguesSousTitresFragment) {
      injectMenuLanguesSousTitresFragment2(menuLanguesSousTitresFragment);
    }

    @Override
    public void injectPlaybackConfigurationFragment(
        PlaybackConfigurationFragment playbackConfigurationFragment) {
      injectPlaybackConfigurationFragment2(playbackConfigurationFragment);
    }

    @Override
    public void injectLoginCentiveFragment(LoginCentiveFragment loginCentiveFragment) {
      injectLoginCentiveFragment2(loginCentiveFragment);
    }

    @Override
    public void injectLoginEmailFragment(LoginEmailFragment loginEmailFragment) {
      injectLoginEmailFragment2(loginEmailFragment);
    }

    /**
     * Like the other 17 fragment helpers below, it injects only the app container, taken from the
     * singleton's cached provider. All fragments therefore share one container object.
     */
    private PlayerFragment injectPlayerFragment2(PlayerFragment instance) {
      PlayerFragment_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }

    private PageFragment injectPageFragment2(PageFragment instance) {
      PageFragment_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }

    private StartupFragment injectStartupFragment2(StartupFragment instance) {
      StartupFragment_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }

    private CongratulationFragment injectCongratulationFragment2(CongratulationFragment instance) {
      CongratulationFragment_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }

    private EditAccountFragment injectEditAccountFragment2(EditAccountFragment instance) {
      EditAccountFragment_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }

    /**
     * The login fragment gets only the container. The login use cases reach it through
     * LoginViewModel, which is built from the view-model map.
     */
    private LoginFragment injectLoginFragment2(LoginFragment instance) {
      LoginFragment_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }

    private LogoutFragment injectLogoutFragment2(LogoutFragment instance) {
      LogoutFragment_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }

    private MenuProfileFragment injectMenuProfileFragment2(MenuProfileFragment instance) {
      MenuProfileFragment_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }

    private NotificationsIncentiveFragment injectNotificationsIncentiveFragment2(
        NotificationsIncentiveFragment instance) {
      NotificationsIncentiveFragment_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }

    private NotificationsSettingsFragment injectNotificationsSettingsFragment2(
        NotificationsSettingsFragment instance) {
      NotificationsSettingsFragment_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }

    private ParentalControlFragment injectParentalControlFragment2(ParentalControlFragment instance) {
      ParentalControlFragment_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }

    private PortabilityFragment injectPortabilityFragment2(PortabilityFragment instance) {
      PortabilityFragment_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }

    /**
     * Register flows get their many use cases through RegisterViewModel, not through this
     * injector, which sets only the container.
     */
    private RegisterFragment injectRegisterFragment2(RegisterFragment instance) {
      RegisterFragment_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }

    private InformationsLegalesFragment injectInformationsLegalesFragment2(
        InformationsLegalesFragment instance) {
      InformationsLegalesFragment_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }

    private MenuLanguesSousTitresFragment injectMenuLanguesSousTitresFragment2(
        MenuLanguesSousTitresFragment instance) {
      MenuLanguesSousTitresFragment_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }

    private PlaybackConfigurationFragment injectPlaybackConfigurationFragment2(
        PlaybackConfigurationFragment instance) {
      PlaybackConfigurationFragment_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }

    private LoginCentiveFragment injectLoginCentiveFragment2(LoginCentiveFragment instance) {
      LoginCentiveFragment_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }

    /**
     * The TV login email fragment is injected the same way as the mobile fragments, with the
     * shared container.
     */
    private LoginEmailFragment injectLoginEmailFragment2(LoginEmailFragment instance) {
      LoginEmailFragment_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }
  }

  // A view component that holds its parents and provides nothing of its own.
  private static final class ViewCImpl extends EthanolApplication_HiltComponents.ViewC {
    private final DaggerEthanolApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(DaggerEthanolApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Injects the shared container into two activity types. It also supplies the view-model
  // machinery that its fragments reuse through FragmentCImpl.
  private static final class ActivityCImpl extends EthanolApplication_HiltComponents.ActivityC {
    private final DaggerEthanolApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerEthanolApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public void injectExpandedControlsActivity(ExpandedControlsActivity expandedControlsActivity) {
      injectExpandedControlsActivity2(expandedControlsActivity);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * ParentalControlActivity and PlayerActivity below receive no injected members from this
     * component, unlike ExpandedControlsActivity and MainActivity.
     */
    @Override
    public void injectParentalControlActivity(ParentalControlActivity parentalControlActivity) {
    }

    @Override
    public void injectPlayerActivity(PlayerActivity playerActivity) {
    }

    /**
     * Pairs the 21 view-model keys with a new ViewModelCBuilder bound to this activity's retained
     * component. Every view-model component created through the returned factory therefore hangs
     * off that retained component.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    /**
     * Lists the same 21 class names that getHiltViewModelMap uses as keys. When adding or removing
     * a view model, change both lists together; ImmutableSet.of would silently drop a duplicate
     * here.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return ImmutableSet.<String>of(EditAccountViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ExploreViewModel_HiltModules_KeyModule_ProvideFactory.provide(), FavoriteViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LanguagesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MenuViewModel_HiltModules_KeyModule_ProvideFactory.provide(), NotificationsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ParentalControlViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PlayerPreferencesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PlayerSessionViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PlayerStateViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PortabilityViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RegisterViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RemoveAccountViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SocketChannelViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StartupViewModelMobile_HiltModules_KeyModule_ProvideFactory.provide(), StartupViewModelTV_HiltModules_KeyModule_ProvideFactory.provide(), StartupViewModel_HiltModules_KeyModule_ProvideFactory.provide(), StickyPlayerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TopBarViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    /**
     * Hands out a new builder bound to the same retained component that
     * getHiltInternalFactoryFactory uses.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    /**
     * Creates a builder whose fragments nest under this activity component and its retained
     * component.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Creates a builder for views attached directly to the activity, not to a fragment.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Gives the expanded-controls activity the same cached container that fragments receive.
     */
    private ExpandedControlsActivity injectExpandedControlsActivity2(
        ExpandedControlsActivity instance) {
      ExpandedControlsActivity_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }

    /**
     * MainActivity gets only the container here. Anything else it uses must come from that
     * container or from view models.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }
  }

  // Created once per view-model component. Its providers are unscoped, so every get builds a new
  // view model, and helper use cases such as AutologinUseCase are made per call.
  private static final class ViewModelCImpl extends EthanolApplication_HiltComponents.ViewModelC {
    private final DaggerEthanolApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * These fields are filled in initialize with SwitchingProviders ids 0 through 19, in the same
     * order as the case labels below.
     */
    private Provider<EditAccountViewModel> editAccountViewModelProvider;

    private Provider<ExploreViewModel> exploreViewModelProvider;

    private Provider<FavoriteViewModel> favoriteViewModelProvider;

    private Provider<LanguagesViewModel> languagesViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MenuViewModel> menuViewModelProvider;

    private Provider<NotificationsViewModel> notificationsViewModelProvider;

    private Provider<PageViewModel> pageViewModelProvider;

    private Provider<ParentalControlViewModel> parentalControlViewModelProvider;

    private Provider<PlayerPreferencesViewModel> playerPreferencesViewModelProvider;

    private Provider<PlayerSessionViewModel> playerSessionViewModelProvider;

    private Provider<PlayerStateViewModel> playerStateViewModelProvider;

    private Provider<PortabilityViewModel> portabilityViewModelProvider;

    private Provider<RegisterViewModel> registerViewModelProvider;

    private Provider<RemoveAccountViewModel> removeAccountViewModelProvider;

    private Provider<SocketChannelViewModel> socketChannelViewModelProvider;

    /**
     * Raw Provider types, because startupViewModelMobile and startupViewModelTV are declared to
     * return Object. The map cast treats them like the others.
     */
    private Provider startupViewModelMobileProvider;

    private Provider startupViewModelTVProvider;

    private Provider<StickyPlayerViewModel> stickyPlayerViewModelProvider;

    private Provider<TopBarViewModel> topBarViewModelProvider;

    /**
     * The saved-state handle is passed on to initialize, which builds the providers.
     */
    private ViewModelCImpl(DaggerEthanolApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam);

    }

    /**
     * Unscoped, so EditAccountViewModel and RegisterViewModel each receive their own
     * AutologinUseCase. Both wrap the shared RepositoryCollection.
     */
    private AutologinUseCase autologinUseCase() {
      return new AutologinUseCase(singletonC.repositoryCollectionProvider.get());
    }

    /**
     * A new instance per call: PageViewModel and PlayerSessionViewModel each get a separate
     * GetPlayerSession over the same repository collection.
     */
    private GetPlayerSession getPlayerSession() {
      return new GetPlayerSession(singletonC.repositoryCollectionProvider.get());
    }

    /**
     * This and the other player helpers below are built fresh for each PlayerSessionViewModel or
     * SocketChannelViewModel, not cached.
     */
    private GetPlayerMetadata getPlayerMetadata() {
      return new GetPlayerMetadata(singletonC.repositoryCollectionProvider.get());
    }

    /**
     * ServiceCImpl builds its own GetLiveRadioMetadata the same way. The service and view models
     * never share one.
     */
    private GetLiveRadioMetadata getLiveRadioMetadata() {
      return new GetLiveRadioMetadata(singletonC.repositoryCollectionProvider.get());
    }

    private GetPlayerRecommendation getPlayerRecommendation() {
      return new GetPlayerRecommendation(singletonC.repositoryCollectionProvider.get());
    }

    private GetRadioLiveMedia getRadioLiveMedia() {
      return new GetRadioLiveMedia(singletonC.repositoryCollectionProvider.get());
    }

    /**
     * Paired with stopWebSocketRadio when constructing SocketChannelViewModel. Each view model
     * gets its own start and stop use cases.
     */
    private StartWebSocketRadio startWebSocketRadio() {
      return new StartWebSocketRadio(singletonC.repositoryCollectionProvider.get());
    }

    private StopWebSocketRadio stopWebSocketRadio() {
      return new StopWebSocketRadio(singletonC.repositoryCollectionProvider.get());
    }

    /**
     * Built through the static factory with the shared container only. Nothing caches the result.
     */
    private Object startupViewModelMobile() {
      return StartupViewModelMobile_Factory.newInstance(singletonC.sharedAppContainerProvider.get());
    }

    /**
     * Takes the same three singletons as the module-provided StartupViewModel: the container, the
     * scheduler and the password-login use case.
     */
    private Object startupViewModelTV() {
      return StartupViewModelTV_Factory.newInstance(singletonC.sharedAppContainerProvider.get(), singletonC.useCaseSchedulerProvider.get(), singletonC.loginWithPasswordUseCaseProvider.get());
    }

    /**
     * Only creates providers, so no view model is built until the map entry's get is called.
     */
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.editAccountViewModelProvider = new SwitchingProvider<EditAccountViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 0);
      this.exploreViewModelProvider = new SwitchingProvider<ExploreViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
      this.favoriteViewModelProvider = new SwitchingProvider<FavoriteViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 2);
      this.languagesViewModelProvider = new SwitchingProvider<LanguagesViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 3);
      this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 4);
      this.menuViewModelProvider = new SwitchingProvider<MenuViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 5);
      this.notificationsViewModelProvider = new SwitchingProvider<NotificationsViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 6);
      this.pageViewModelProvider = new SwitchingProvider<PageViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 7);
      this.parentalControlViewModelProvider = new SwitchingProvider<ParentalControlViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 8);
      this.playerPreferencesViewModelProvider = new SwitchingProvider<PlayerPreferencesViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 9);
      this.playerSessionViewModelProvider = new SwitchingProvider<PlayerSessionViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 10);
      this.playerStateViewModelProvider = new SwitchingProvider<PlayerStateViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 11);
      this.portabilityViewModelProvider = new SwitchingProvider<PortabilityViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 12);
      this.registerViewModelProvider = new SwitchingProvider<RegisterViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 13);
      this.removeAccountViewModelProvider = new SwitchingProvider<RemoveAccountViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 14);
      this.socketChannelViewModelProvider = new SwitchingProvider<SocketChannelViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 15);
      this.startupViewModelMobileProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 16);
      this.startupViewModelTVProvider = new SwitchingProvider<>(singletonC, activityRetainedCImpl, viewModelCImpl, 17);
      this.stickyPlayerViewModelProvider = new SwitchingProvider<StickyPlayerViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 18);
      this.topBarViewModelProvider = new SwitchingProvider<TopBarViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 19);
    }

    /**
     * Builds a new ImmutableMap on every call with 21 entries, keyed by fully qualified class
     * names. Twenty entries come from this component; the StartupViewModel entry uses the
     * singleton's unscoped provider. A repeated key would make build throw.
     */
    @Override
    public Map<String, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return ImmutableMap.<String, javax.inject.Provider<ViewModel>>builderWithExpectedSize(21).put("com.velnemex.ethanol.common.viewmodel.EditAccountViewModel", ((Provider) editAccountViewModelProvider)).put("com.velnemex.ethanol.common.viewmodel.ExploreViewModel", ((Provider) exploreViewModelProvider)).put("com.velnemex.ethanol.common.viewmodel.FavoriteViewModel", ((Provider) favoriteViewModelProvider)).put("com.velnemex.ethanol.common.viewmodel.LanguagesViewModel", ((Provider) languagesViewModelProvider)).put("com.velnemex.ethanol.user.viewmodel.LoginViewModel", ((Provider) loginViewModelProvider)).put("com.velnemex.ethanol.common.viewmodel.MenuViewModel", ((Provider) menuViewModelProvider)).put("com.velnemex.ethanol.common.viewmodel.NotificationsViewModel", ((Provider) notificationsViewModelProvider)).put("com.velnemex.ethanol.common.viewmodel.PageViewModel", ((Provider) pageViewModelProvider)).put("com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel", ((Provider) parentalControlViewModelProvider)).put("com.velnemex.ethanol.common.viewmodel.PlayerPreferencesViewModel", ((Provider) playerPreferencesViewModelProvider)).put("com.velnemex.ethanol.common.viewmodel.PlayerSessionViewModel", ((Provider) playerSessionViewModelProvider)).put("com.velnemex.auvio.player.viewmodel.PlayerStateViewModel", ((Provider) playerStateViewModelProvider)).put("com.velnemex.ethanol.common.viewmodel.PortabilityViewModel", ((Provider) portabilityViewModelProvider)).put("com.velnemex.ethanol.user.ui.mobile.RegisterViewModel", ((Provider) registerViewModelProvider)).put("com.velnemex.ethanol.common.viewmodel.RemoveAccountViewModel", ((Provider) removeAccountViewModelProvider)).put("com.velnemex.auvio.player.viewmodel.SocketChannelViewModel", ((Provider) socketChannelViewModelProvider)).put("com.velnemex.ethanol.startup.viewmodel.StartupViewModelMobile", ((Provider) startupViewModelMobileProvider)).put("com.velnemex.ethanol.startup.viewmodel.StartupViewModelTV", ((Provider) startupViewModelTVProvider)).put("com.velnemex.ethanol.startup.viewmodel.StartupViewModel", ((Provider) singletonC.provideStartupViewModelProvider)).put("com.velnemex.ethanol.common.viewmodel.StickyPlayerViewModel", ((Provider) stickyPlayerViewModelProvider)).put("com.velnemex.ethanol.common.viewmodel.TopBarViewModel", ((Provider) topBarViewModelProvider)).build();
    }

    /**
     * Serves ids 0 through 19 for this view-model component. Without a DoubleCheck wrapper, each
     * get constructs anew.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerEthanolApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(DaggerEthanolApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case mixes cached singleton use cases with helpers from viewModelCImpl that are
        // made per call. An id with no case falls to the AssertionError at the end.
        switch (id) {
          case 0: // com.velnemex.ethanol.common.viewmodel.EditAccountViewModel 
          // Gets the shared scheduler, account use cases and container, plus a fresh
          // AutologinUseCase from this view-model component.
          return (T) new EditAccountViewModel(singletonC.useCaseSchedulerProvider.get(), singletonC.updateLoggedUserUseCaseProvider.get(), singletonC.getAccountUseCaseProvider.get(), singletonC.setAccountUseCaseProvider.get(), viewModelCImpl.autologinUseCase(), singletonC.sharedAppContainerProvider.get());

          case 1: // com.velnemex.ethanol.common.viewmodel.ExploreViewModel 
          return (T) new ExploreViewModel(singletonC.useCaseSchedulerProvider.get(), singletonC.getSearchUseCaseProvider.get());

          case 2: // com.velnemex.ethanol.common.viewmodel.FavoriteViewModel 
          return (T) new FavoriteViewModel(singletonC.useCaseSchedulerProvider.get(), singletonC.addFavoriteUseCaseProvider.get(), singletonC.getFavoritesUseCaseProvider.get(), singletonC.removeFavoriteUseCaseProvider.get());

          case 3: // com.velnemex.ethanol.common.viewmodel.LanguagesViewModel 
          return (T) new LanguagesViewModel(singletonC.sharedAppContainerProvider.get());

          case 4: // com.velnemex.ethanol.user.viewmodel.LoginViewModel 
          // Takes six singletons. The login use cases it holds are the same objects
          // RegisterViewModel and StartupViewModelTV receive.
          return (T) new LoginViewModel(singletonC.useCaseSchedulerProvider.get(), singletonC.loginWithPasswordUseCaseProvider.get(), singletonC.updateLoggedUserUseCaseProvider.get(), singletonC.socialLoginUseCaseProvider.get(), singletonC.getAccountUseCaseProvider.get(), singletonC.setAccountUseCaseProvider.get());

          case 5: // com.velnemex.ethanol.common.viewmodel.MenuViewModel 
          return (T) new MenuViewModel();

          case 6: // com.velnemex.ethanol.common.viewmodel.NotificationsViewModel 
          return (T) new NotificationsViewModel(singletonC.useCaseSchedulerProvider.get(), singletonC.sharedAppContainerProvider.get());

          case 7: // com.velnemex.ethanol.common.viewmodel.PageViewModel 
          // The only view-model case besides StickyPlayerViewModel that receives the application
          // Context, taken fresh from the context module. GetPlayerSession is a per-call helper;
          // the other use cases are cached singletons.
          return (T) new PageViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.sharedAppContainerProvider.get(), singletonC.useCaseSchedulerProvider.get(), singletonC.getPageUseCaseProvider.get(), singletonC.getWidgetUseCaseProvider.get(), viewModelCImpl.getPlayerSession(), singletonC.getPlayHistoryUseCaseProvider.get(), singletonC.getPurchasesUseCaseProvider.get());

          case 8: // com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel 
          // Receives all five pin and parental-control use cases. Each of them also holds the
          // shared container.
          return (T) new ParentalControlViewModel(singletonC.sharedAppContainerProvider.get(), singletonC.useCaseSchedulerProvider.get(), singletonC.createPinCodeUseCaseProvider.get(), singletonC.updatePinCodeUseCaseProvider.get(), singletonC.updateParentalControlUseCaseProvider.get(), singletonC.resetPinCodeUseCaseProvider.get(), singletonC.temporarilyDisableParentalControlUseCaseProvider.get());

          case 9: // com.velnemex.ethanol.common.viewmodel.PlayerPreferencesViewModel 
          return (T) new PlayerPreferencesViewModel(singletonC.sharedAppContainerProvider.get());

          case 10: // com.velnemex.ethanol.common.viewmodel.PlayerSessionViewModel 
          // Five of its use cases are per-call helpers built just for this view model; only the
          // scheduler and GetLocationUseCase are shared.
          return (T) new PlayerSessionViewModel(singletonC.useCaseSchedulerProvider.get(), viewModelCImpl.getPlayerSession(), viewModelCImpl.getPlayerMetadata(), viewModelCImpl.getLiveRadioMetadata(), viewModelCImpl.getPlayerRecommendation(), viewModelCImpl.getRadioLiveMedia(), singletonC.getLocationUseCaseProvider.get());

          case 11: // com.velnemex.auvio.player.viewmodel.PlayerStateViewModel 
          return (T) new PlayerStateViewModel(singletonC.sharedAppContainerProvider.get(), singletonC.useCaseSchedulerProvider.get(), singletonC.clickTrackingUseCaseProvider.get());

          case 12: // com.velnemex.ethanol.common.viewmodel.PortabilityViewModel 
          return (T) new PortabilityViewModel(singletonC.useCaseSchedulerProvider.get(), singletonC.updateLoggedUserUseCaseProvider.get(), singletonC.getAccountUseCaseProvider.get(), singletonC.setAccountUseCaseProvider.get(), singletonC.validatePortabilityCodeUseCaseProvider.get(), singletonC.sendPortabilityCodeUseCaseProvider.get());

          case 13: // com.velnemex.ethanol.user.ui.mobile.RegisterViewModel 
          // The largest constructor here, with thirteen arguments. ValidateFormUseCase is created
          // inline with no dependencies, and AutologinUseCase is a fresh helper; the rest are
          // cached singletons.
          return (T) new RegisterViewModel(singletonC.useCaseSchedulerProvider.get(), singletonC.sendEmailForForgotPasswordUseCaseProvider.get(), singletonC.signUpWithPasswordUseCaseProvider.get(), singletonC.resendEmailUseCaseProvider.get(), singletonC.logoutUseCaseProvider.get(), singletonC.loginWithPasswordUseCaseProvider.get(), singletonC.updateLoggedUserUseCaseProvider.get(), new ValidateFormUseCase(), singletonC.socialLoginUseCaseProvider.get(), singletonC.changePasswordUseCaseProvider.get(), singletonC.removeAccountUseCaseProvider.get(), viewModelCImpl.autologinUseCase(), singletonC.sharedAppContainerProvider.get());

          case 14: // com.velnemex.ethanol.common.viewmodel.RemoveAccountViewModel 
          return (T) new RemoveAccountViewModel(singletonC.useCaseSchedulerProvider.get(), singletonC.updateLoggedUserUseCaseProvider.get(), singletonC.logoutUseCaseProvider.get(), singletonC.removeAccountUseCaseProvider.get());

          case 15: // com.velnemex.auvio.player.viewmodel.SocketChannelViewModel 
          // Gets its own start and stop socket use cases, built per call over the shared
          // repository collection.
          return (T) new SocketChannelViewModel(singletonC.useCaseSchedulerProvider.get(), viewModelCImpl.startWebSocketRadio(), viewModelCImpl.stopWebSocketRadio());

          case 16: // com.velnemex.ethanol.startup.viewmodel.StartupViewModelMobile 
          // The helper returns Object, and the unchecked cast is what lets it pass as T.
          return (T) viewModelCImpl.startupViewModelMobile();

          case 17: // com.velnemex.ethanol.startup.viewmodel.StartupViewModelTV 
          return (T) viewModelCImpl.startupViewModelTV();

          case 18: // com.velnemex.ethanol.common.viewmodel.StickyPlayerViewModel 
          // Reads the Context through the context module, as PageViewModel does, together with the
          // shared container.
          return (T) new StickyPlayerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonC.applicationContextModule), singletonC.sharedAppContainerProvider.get());

          case 19: // com.velnemex.ethanol.common.viewmodel.TopBarViewModel 
          return (T) new TopBarViewModel();

          // Reached only for an id outside 0 to 19, which initialize never assigns.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // One instance per retainedComponentBuilder().build(). It provides a single
  // ActivityRetainedLifecycle and is the parent of activity and view-model components.
  private static final class ActivityRetainedCImpl extends EthanolApplication_HiltComponents.ActivityRetainedC {
    private final DaggerEthanolApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so every call to getActivityRetainedLifecycle on this component
     * returns the same lifecycle object.
     */
    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(DaggerEthanolApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;

      initialize();

    }

    /**
     * Creates the provider without building the lifecycle. The first getActivityRetainedLifecycle
     * call builds it.
     */
    private void initialize() {
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonC, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each activity gets a new builder bound to this retained component, so activities under it
      // share its lifecycle.
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }

    /**
     * Has a single binding, id 0, for the retained lifecycle. Any other id throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerEthanolApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(DaggerEthanolApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // Calls the library's static provideActivityRetainedLifecycle factory. The DoubleCheck
          // in initialize makes sure it runs once per retained component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Requires a non-null Service, checked both in the setter and again in build.
  private static final class ServiceCBuilder implements EthanolApplication_HiltComponents.ServiceC.Builder {
    private final DaggerEthanolApplication_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerEthanolApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public EthanolApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  // Holds only the singleton reference; its one injection method pulls everything from there,
  // apart from a fresh metadata use case.
  private static final class ServiceCImpl extends EthanolApplication_HiltComponents.ServiceC {
    private final DaggerEthanolApplication_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerEthanolApplication_HiltComponents_SingletonC singletonC,
        Service serviceParam) {
      this.singletonC = singletonC;


    }

    @Override
    public void injectStickyPlayerService(StickyPlayerService stickyPlayerService) {
      // Forwards to the helper and ignores the instance it returns.
      injectStickyPlayerService2(stickyPlayerService);
    }

    /**
     * Made per call rather than cached. Each service injection gets its own GetLiveRadioMetadata
     * over the shared repository collection.
     */
    private GetLiveRadioMetadata getLiveRadioMetadata() {
      return new GetLiveRadioMetadata(singletonC.repositoryCollectionProvider.get());
    }

    /**
     * Injects the shared scheduler, a fresh live-radio metadata use case and the shared container,
     * in that order.
     */
    private StickyPlayerService injectStickyPlayerService2(StickyPlayerService instance) {
      StickyPlayerService_MembersInjector.injectUseCaseScheduler(instance, singletonC.useCaseSchedulerProvider.get());
      StickyPlayerService_MembersInjector.injectGetLiveRadioMetadata(instance, getLiveRadioMetadata());
      StickyPlayerService_MembersInjector.injectAppContainer(instance, singletonC.sharedAppContainerProvider.get());
      return instance;
    }
  }

  // The only way to create the root component. Setters return the builder for chaining, and build
  // validates what was set.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private DeviceModule deviceModule;

    private Builder() {
    }

    /**
     * Mandatory: build fails with IllegalStateException if this was never called, and passing null
     * here throws NullPointerException.
     */
    public Builder applicationContextModule(
        ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModuleParam);
      return this;
    }

    /**
     * Optional: if never called, build supplies a new DeviceModule. Passing null still throws.
     */
    public Builder deviceModule(DeviceModule deviceModuleParam) {
      this.deviceModule = Preconditions.checkNotNull(deviceModuleParam);
      return this;
    }

    /**

     @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder startupViewModelModule(StartupViewModelModule startupViewModelModule) {
      // Even though the module is ignored, a null argument still throws NullPointerException here.
      Preconditions.checkNotNull(startupViewModelModule);
      return this;
    }

    /**
     * Checks the context module, fills in a default DeviceModule when needed, and then constructs
     * the component, which runs initialize before returning.
     */
    public EthanolApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Makes DeviceModule optional for callers, relying on its no-argument constructor.
      if (deviceModule == null) {
        this.deviceModule = new DeviceModule();
      }
      return new DaggerEthanolApplication_HiltComponents_SingletonC(applicationContextModule, deviceModule);
    }
  }
}
