/*
 * Defines the Hilt component tree for the application. SingletonC is the root, and each builder
 * module a component installs makes that component the parent of one subcomponent. SingletonC
 * parents ActivityRetainedC and ServiceC, and ActivityRetainedC parents ActivityC and ViewModelC.
 * ActivityC parents FragmentC and ViewC, and FragmentC parents ViewWithFragmentC. Each component
 * implements the injector interfaces of the Android classes it injects, so those classes receive
 * bindings from that component and its ancestors.
 */
package com.velnemex.ethanol.mobile;

import com.velnemex.auvio.player.PlayerActivity_GeneratedInjector;
import com.velnemex.auvio.player.PlayerFragment_GeneratedInjector;
import com.velnemex.auvio.player.ui.chromecast.ExpandedControlsActivity_GeneratedInjector;
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel_HiltModules;
import com.velnemex.auvio.player.viewmodel.SocketChannelViewModel_HiltModules;
import com.velnemex.ethanol.common.di.CommonSharedAppContainerEntryPoint;
import com.velnemex.ethanol.common.di.HiltWrapper_UseCaseEntryPoint;
import com.velnemex.ethanol.common.di.Modules;
import com.velnemex.ethanol.common.di.RepositoryCollectionEntryPoint;
import com.velnemex.ethanol.common.services.StickyPlayerService_GeneratedInjector;
import com.velnemex.ethanol.common.viewmodel.EditAccountViewModel_HiltModules;
import com.velnemex.ethanol.common.viewmodel.ExploreViewModel_HiltModules;
import com.velnemex.ethanol.common.viewmodel.FavoriteViewModel_HiltModules;
import com.velnemex.ethanol.common.viewmodel.LanguagesViewModel_HiltModules;
import com.velnemex.ethanol.common.viewmodel.MenuViewModel_HiltModules;
import com.velnemex.ethanol.common.viewmodel.NotificationsViewModel_HiltModules;
import com.velnemex.ethanol.common.viewmodel.PageViewModel_HiltModules;
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel_HiltModules;
import com.velnemex.ethanol.common.viewmodel.PlayerPreferencesViewModel_HiltModules;
import com.velnemex.ethanol.common.viewmodel.PlayerSessionViewModel_HiltModules;
import com.velnemex.ethanol.common.viewmodel.PortabilityViewModel_HiltModules;
import com.velnemex.ethanol.common.viewmodel.RemoveAccountViewModel_HiltModules;
import com.velnemex.ethanol.common.viewmodel.StickyPlayerViewModel_HiltModules;
import com.velnemex.ethanol.common.viewmodel.TopBarViewModel_HiltModules;
import com.velnemex.ethanol.mobile.ui.MainActivity_GeneratedInjector;
import com.velnemex.ethanol.page.ui.PageFragment_GeneratedInjector;
import com.velnemex.ethanol.startup.ui.StartupFragment_GeneratedInjector;
import com.velnemex.ethanol.startup.viewmodel.StartupViewModelMobile_HiltModules;
import com.velnemex.ethanol.startup.viewmodel.StartupViewModelModule;
import com.velnemex.ethanol.startup.viewmodel.StartupViewModelTV_HiltModules;
import com.velnemex.ethanol.startup.viewmodel.StartupViewModel_HiltModules;
import com.velnemex.ethanol.user.ui.CongratulationFragment_GeneratedInjector;
import com.velnemex.ethanol.user.ui.EditAccountFragment_GeneratedInjector;
import com.velnemex.ethanol.user.ui.LoginFragment_GeneratedInjector;
import com.velnemex.ethanol.user.ui.LogoutFragment_GeneratedInjector;
import com.velnemex.ethanol.user.ui.MenuProfileFragment_GeneratedInjector;
import com.velnemex.ethanol.user.ui.NotificationsIncentiveFragment_GeneratedInjector;
import com.velnemex.ethanol.user.ui.NotificationsSettingsFragment_GeneratedInjector;
import com.velnemex.ethanol.user.ui.ParentalControlFragment_GeneratedInjector;
import com.velnemex.ethanol.user.ui.PortabilityFragment_GeneratedInjector;
import com.velnemex.ethanol.user.ui.RegisterFragment_GeneratedInjector;
import com.velnemex.ethanol.user.ui.mobile.InformationsLegalesFragment_GeneratedInjector;
import com.velnemex.ethanol.user.ui.mobile.MenuLanguesSousTitresFragment_GeneratedInjector;
import com.velnemex.ethanol.user.ui.mobile.ParentalControlActivity_GeneratedInjector;
import com.velnemex.ethanol.user.ui.mobile.PlaybackConfigurationFragment_GeneratedInjector;
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel_HiltModules;
import com.velnemex.ethanol.user.ui.tv.LoginCentiveFragment_GeneratedInjector;
import com.velnemex.ethanol.user.ui.tv.LoginEmailFragment_GeneratedInjector;
import com.velnemex.ethanol.user.viewmodel.LoginViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Serves only as a namespace for the nested components and modules; Dagger reads the annotations
 * on these members.
 */
public final class EthanolApplication_HiltComponents {
  /**
   * The private constructor keeps this holder from being instantiated.
   */
  private EthanolApplication_HiltComponents() {}

  /**
   * A child of FragmentC through ViewWithFragmentCBuilderModule. It installs no modules and
   * implements no injectors, so it only exposes bindings from FragmentC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * ViewWithFragmentCBuilderModule binds this builder to ViewWithFragmentComponentBuilder, and
     * that binding is what the view-with-fragment builder entry point on FragmentC returns.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A child of ActivityC that installs ViewWithFragmentCBuilderModule to parent ViewWithFragmentC.
   * Each *_GeneratedInjector it implements adds the inject method for one fragment type across the
   * player, page, startup and user screens. A fragment is injectable through this component only
   * if its injector interface is listed. FragmentEntryPoint lets fragments obtain the default view
   * model factories.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements PlayerFragment_GeneratedInjector,
      PageFragment_GeneratedInjector,
      StartupFragment_GeneratedInjector,
      CongratulationFragment_GeneratedInjector,
      EditAccountFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      LogoutFragment_GeneratedInjector,
      MenuProfileFragment_GeneratedInjector,
      NotificationsIncentiveFragment_GeneratedInjector,
      NotificationsSettingsFragment_GeneratedInjector,
      ParentalControlFragment_GeneratedInjector,
      PortabilityFragment_GeneratedInjector,
      RegisterFragment_GeneratedInjector,
      InformationsLegalesFragment_GeneratedInjector,
      MenuLanguesSousTitresFragment_GeneratedInjector,
      PlaybackConfigurationFragment_GeneratedInjector,
      LoginCentiveFragment_GeneratedInjector,
      LoginEmailFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * FragmentCBuilderModule, which ActivityC installs, binds this builder to
     * FragmentComponentBuilder, so the fragment builder entry point on ActivityC yields it.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A child of ActivityC through ViewCBuilderModule. Like ViewWithFragmentC, it adds no modules or
   * injectors of its own.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * ViewCBuilderModule binds this builder to ViewComponentBuilder, and ActivityC exposes it
     * through its view builder entry point.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * A child of ActivityRetainedC through ViewModelCBuilderModule. Each BindsModule supplies the
   * binding for one view model. Every view model listed here also has its KeyModule listed in
   * ActivityRetainedC, and the two lists name the same view models, so they change together.
   */
  @Subcomponent(
      modules = {
          EditAccountViewModel_HiltModules.BindsModule.class,
          ExploreViewModel_HiltModules.BindsModule.class,
          FavoriteViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LanguagesViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MenuViewModel_HiltModules.BindsModule.class,
          NotificationsViewModel_HiltModules.BindsModule.class,
          PageViewModel_HiltModules.BindsModule.class,
          ParentalControlViewModel_HiltModules.BindsModule.class,
          PlayerPreferencesViewModel_HiltModules.BindsModule.class,
          PlayerSessionViewModel_HiltModules.BindsModule.class,
          PlayerStateViewModel_HiltModules.BindsModule.class,
          PortabilityViewModel_HiltModules.BindsModule.class,
          RegisterViewModel_HiltModules.BindsModule.class,
          RemoveAccountViewModel_HiltModules.BindsModule.class,
          SocketChannelViewModel_HiltModules.BindsModule.class,
          StartupViewModelMobile_HiltModules.BindsModule.class,
          StartupViewModelTV_HiltModules.BindsModule.class,
          StartupViewModel_HiltModules.BindsModule.class,
          StickyPlayerViewModel_HiltModules.BindsModule.class,
          TopBarViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // ViewModelCBuilderModule binds this builder to ViewModelComponentBuilder. ActivityRetainedC
    // installs that module, so each view model component hangs off the retained component rather
    // than off an activity.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * A child of ActivityRetainedC that installs the builder modules for FragmentC and ViewC, so
   * fragment and view components nest under their activity's component. Its injectors cover
   * PlayerActivity, ExpandedControlsActivity, MainActivity and ParentalControlActivity. Its entry
   * points expose the default view model factories and the fragment and view builders.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements PlayerActivity_GeneratedInjector,
      ExpandedControlsActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      ParentalControlActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityCBuilderModule binds this builder to ActivityComponentBuilder, and ActivityRetainedC
    // exposes it through its activity builder entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Bindings with the ActivityRetainedScoped scope yield one instance per retained component, and
   * that instance is shared by the ActivityC and ViewModelC components built beneath it. This
   * component installs the KeyModule of each view model bound in ViewModelC, the lifecycle module,
   * and the builder modules that make ActivityC and ViewModelC its children.
   */
  @Subcomponent(
      modules = {
          EditAccountViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          ExploreViewModel_HiltModules.KeyModule.class,
          FavoriteViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          LanguagesViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MenuViewModel_HiltModules.KeyModule.class,
          NotificationsViewModel_HiltModules.KeyModule.class,
          PageViewModel_HiltModules.KeyModule.class,
          ParentalControlViewModel_HiltModules.KeyModule.class,
          PlayerPreferencesViewModel_HiltModules.KeyModule.class,
          PlayerSessionViewModel_HiltModules.KeyModule.class,
          PlayerStateViewModel_HiltModules.KeyModule.class,
          PortabilityViewModel_HiltModules.KeyModule.class,
          RegisterViewModel_HiltModules.KeyModule.class,
          RemoveAccountViewModel_HiltModules.KeyModule.class,
          SocketChannelViewModel_HiltModules.KeyModule.class,
          StartupViewModelMobile_HiltModules.KeyModule.class,
          StartupViewModelTV_HiltModules.KeyModule.class,
          StartupViewModel_HiltModules.KeyModule.class,
          StickyPlayerViewModel_HiltModules.KeyModule.class,
          TopBarViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // ActivityRetainedCBuilderModule, installed on SingletonC, binds this builder to
    // ActivityRetainedComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A direct child of SingletonC, not of any activity component. StickyPlayerService is the one
   * class it injects, and because ServiceC installs no modules, that service gets only SingletonC
   * bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements StickyPlayerService_GeneratedInjector,
      ServiceComponent,
      GeneratedComponent {
    /**
     * ServiceCBuilderModule binds this builder to ServiceComponentBuilder, and SingletonC exposes
     * it through its service builder entry point.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * The Singleton-scoped root holds application-wide bindings: the application Context,
   * DeviceModule, Modules, SharedAppContainerModule and StartupViewModelModule. DeviceModule's
   * provideDeviceInfo is the method DeviceModule_ProvideDeviceInfoFactory calls. The root also
   * injects EthanolApplication and exposes the shared container, use case and repository
   * collection entry points.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          DeviceModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          Modules.class,
          SharedAppContainerModule.class,
          StartupViewModelModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements CommonSharedAppContainerEntryPoint,
      HiltWrapper_UseCaseEntryPoint,
      RepositoryCollectionEntryPoint,
      EthanolApplication_GeneratedInjector,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Makes ViewWithFragmentC a subcomponent of whichever component installs this module, which here
   * is FragmentC.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Code that requests the library's ViewWithFragmentComponentBuilder type receives
     * ViewWithFragmentC.Builder.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, making FragmentC its subcomponent.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Exposes FragmentC.Builder under the library's FragmentComponentBuilder type.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, making ViewC its subcomponent.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Exposes ViewC.Builder as ViewComponentBuilder.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so view model components hang off the retained component
   * rather than off an activity.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Exposes ViewModelC.Builder as ViewModelComponentBuilder.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, making ActivityC its subcomponent.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Exposes ActivityC.Builder as ActivityComponentBuilder.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, making ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Exposes ActivityRetainedC.Builder as ActivityRetainedComponentBuilder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, making ServiceC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Exposes ServiceC.Builder as ServiceComponentBuilder. Without this binding, the service
     * builder entry point on SingletonC would have nothing to return.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
