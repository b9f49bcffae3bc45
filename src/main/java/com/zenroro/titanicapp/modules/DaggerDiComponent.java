/*
 * Builds and holds the app's object graph. A Builder takes the ContextModule, the constructor
 * wires one provider per shared type, and each inject method fills the @Inject fields of an
 * activity, fragment or service from those providers. Every provider except the context one is
 * wrapped in DoubleCheck, so each type is created once per component on its first get(), and every
 * later injection gets that same object. Nothing is created when the component is built; objects
 * appear only when an inject call first asks for them. build() refuses to run without a
 * ContextModule, because every factory depends on the context provider.
 */
package com.zenroro.titanicapp.modules;

import com.zenroro.titanicapp.ChooseImagesActivity;
import com.zenroro.titanicapp.ChooseImagesActivity_MembersInjector;
import com.zenroro.titanicapp.LoginActivity;
import com.zenroro.titanicapp.LoginActivity_MembersInjector;
import com.zenroro.titanicapp.UserProfileActivity;
import com.zenroro.titanicapp.UserProfileActivity_MembersInjector;
import com.zenroro.titanicapp.activities.InterestedUserProfileActivity;
import com.zenroro.titanicapp.activities.InterestedUserProfileActivity_MembersInjector;
import com.zenroro.titanicapp.db.DatabaseInstance;
import com.zenroro.titanicapp.db.DatabaseInstance_Factory;
import com.zenroro.titanicapp.db.TitanicUserStorage;
import com.zenroro.titanicapp.db.TitanicUserStorage_Factory;
import com.zenroro.titanicapp.fragment.BasicInfoFragment;
import com.zenroro.titanicapp.fragment.BasicInfoFragment_MembersInjector;
import com.zenroro.titanicapp.fragment.ChatFragment2;
import com.zenroro.titanicapp.fragment.ChatFragment2_MembersInjector;
import com.zenroro.titanicapp.fragment.HomeFragment;
import com.zenroro.titanicapp.fragment.HomeFragment_MembersInjector;
import com.zenroro.titanicapp.fragment.InboxFragment;
import com.zenroro.titanicapp.fragment.InboxFragment_MembersInjector;
import com.zenroro.titanicapp.fragment.ProfileFragment;
import com.zenroro.titanicapp.fragment.ProfileFragment_MembersInjector;
import com.zenroro.titanicapp.services.AppFCMInstanceIdService;
import com.zenroro.titanicapp.services.AppFCMInstanceIdService_MembersInjector;
import com.zenroro.titanicapp.services.AppFCMService;
import com.zenroro.titanicapp.services.AppFCMService_MembersInjector;
import com.zenroro.titanicapp.services.CacheService;
import com.zenroro.titanicapp.services.CacheService_Factory;
import com.zenroro.titanicapp.services.LocationMonitoringService;
import com.zenroro.titanicapp.services.LocationMonitoringService_MembersInjector;
import com.zenroro.titanicapp.services.PushNotificationHandler;
import com.zenroro.titanicapp.services.PushNotificationHandler_Factory;
import com.zenroro.titanicapp.services.TitanicApi;
import com.zenroro.titanicapp.services.TitanicApi_Factory;
import com.zenroro.titanicapp.services.WebSocketService;
import com.zenroro.titanicapp.services.WebSocketService_MembersInjector;
import com.zenroro.titanicapp.utilities.ChatSync;
import com.zenroro.titanicapp.utilities.ChatSync_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDiComponent implements DiComponent {
  /**
   * Not wrapped in DoubleCheck; it reads from the ContextModule handed to the Builder, whose
   * getContext() always returns the same stored Context.
   */
  private ContextModule_GetContextFactory getContextProvider;

  /**
   * This and the provider fields below are assigned once in initialize and never reassigned, so
   * every inject call shares the same cached singletons.
   */
  private Provider<DatabaseInstance> databaseInstanceProvider;

  private Provider<TitanicUserStorage> titanicUserStorageProvider;

  private Provider<TitanicApi> titanicApiProvider;

  private Provider<CacheService> cacheServiceProvider;

  private Provider<ChatSync> chatSyncProvider;

  private Provider<PushNotificationHandler> pushNotificationHandlerProvider;

  /**
   * Private: instances come only from Builder.build(), which has already checked that the
   * ContextModule is present.
   */
  private DaggerDiComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory is handed the provider fields it depends on, so those fields must
   * already be assigned. Moving the titanicApiProvider assignment above
   * titanicUserStorageProvider, for example, would pass null into TitanicApi_Factory. Only the
   * provider chain is built here; no service object is instantiated.
   */
  private void initialize(final Builder builder) {

    this.getContextProvider = ContextModule_GetContextFactory.create(builder.contextModule);

    // With DoubleCheck the first get() builds the DatabaseInstance and caches it, so
    // LoginActivity, InboxFragment and every other target receive that one object.
    this.databaseInstanceProvider =
        DoubleCheck.provider(DatabaseInstance_Factory.create(getContextProvider));

    this.titanicUserStorageProvider =
        DoubleCheck.provider(TitanicUserStorage_Factory.create(getContextProvider));

    // TitanicApi receives the same cached storage provider that is injected elsewhere, so it and
    // the UI share one TitanicUserStorage.
    this.titanicApiProvider =
        DoubleCheck.provider(TitanicApi_Factory.create(getContextProvider, titanicUserStorageProvider));

    // The dependencies form a chain: storage feeds the API, the API and database feed
    // CacheService, CacheService feeds ChatSync, and ChatSync feeds PushNotificationHandler, with
    // the context passed to every level.
    this.cacheServiceProvider =
        DoubleCheck.provider(
            CacheService_Factory.create(
                getContextProvider, titanicApiProvider, databaseInstanceProvider));

    this.chatSyncProvider =
        DoubleCheck.provider(
            ChatSync_Factory.create(
                getContextProvider, cacheServiceProvider, databaseInstanceProvider));

    this.pushNotificationHandlerProvider =
        DoubleCheck.provider(
            PushNotificationHandler_Factory.create(
                getContextProvider, databaseInstanceProvider, chatSyncProvider));
  }

  /**
   * Each public overload only forwards to its private helper. Java picks the overload from the
   * argument's static type, so an object passed as a different declared type would not reach this
   * method.
   */
  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(UserProfileActivity userProfileActivity) {
    injectUserProfileActivity(userProfileActivity);
  }

  @Override
  public void inject(InterestedUserProfileActivity interestedUserProfileActivity) {
    injectInterestedUserProfileActivity(interestedUserProfileActivity);
  }

  @Override
  public void inject(ChooseImagesActivity chooseImagesActivity) {
    injectChooseImagesActivity(chooseImagesActivity);
  }

  @Override
  public void inject(WebSocketService webSocketService) {
    injectWebSocketService(webSocketService);
  }

  @Override
  public void inject(AppFCMService appFCMService) {
    injectAppFCMService(appFCMService);
  }

  @Override
  public void inject(ProfileFragment profileFragment) {
    injectProfileFragment(profileFragment);
  }

  @Override
  public void inject(InboxFragment inboxFragment) {
    injectInboxFragment(inboxFragment);
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    injectHomeFragment(homeFragment);
  }

  @Override
  public void inject(ChatFragment2 chatFragment2) {
    injectChatFragment2(chatFragment2);
  }

  @Override
  public void inject(BasicInfoFragment basicInfoFragment) {
    injectBasicInfoFragment(basicInfoFragment);
  }

  @Override
  public void inject(LocationMonitoringService locationMonitoringService) {
    injectLocationMonitoringService(locationMonitoringService);
  }

  @Override
  public void inject(AppFCMInstanceIdService appFCMInstanceIdService) {
    injectAppFCMInstanceIdService(appFCMInstanceIdService);
  }

  /**
   * The get() calls run in this order, so on a first injection the singletons are created in this
   * order too. The returned instance is ignored by the public inject method.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectDatabaseInstance(
        instance, databaseInstanceProvider.get());
    LoginActivity_MembersInjector.injectTitanicApi(instance, titanicApiProvider.get());
    LoginActivity_MembersInjector.injectChatSync(instance, chatSyncProvider.get());
    LoginActivity_MembersInjector.injectUserStorage(instance, titanicUserStorageProvider.get());
    return instance;
  }

  private UserProfileActivity injectUserProfileActivity(UserProfileActivity instance) {
    UserProfileActivity_MembersInjector.injectTitanicApi(instance, titanicApiProvider.get());
    return instance;
  }

  private InterestedUserProfileActivity injectInterestedUserProfileActivity(
      InterestedUserProfileActivity instance) {
    InterestedUserProfileActivity_MembersInjector.injectTitanicApi(
        instance, titanicApiProvider.get());
    InterestedUserProfileActivity_MembersInjector.injectDatabaseInstance(
        instance, databaseInstanceProvider.get());
    return instance;
  }

  private ChooseImagesActivity injectChooseImagesActivity(ChooseImagesActivity instance) {
    ChooseImagesActivity_MembersInjector.injectTitanicApi(instance, titanicApiProvider.get());
    ChooseImagesActivity_MembersInjector.injectUserStorage(instance, titanicUserStorageProvider.get());
    ChooseImagesActivity_MembersInjector.injectDatabaseInstance(
        instance, databaseInstanceProvider.get());
    return instance;
  }

  /**
   * The push handler sits at the end of the dependency chain, so injecting this service first can
   * instantiate every singleton in the graph.
   */
  private WebSocketService injectWebSocketService(WebSocketService instance) {
    WebSocketService_MembersInjector.injectUserStorage(instance, titanicUserStorageProvider.get());
    WebSocketService_MembersInjector.injectChatSync(instance, chatSyncProvider.get());
    WebSocketService_MembersInjector.injectDatabaseInstance(instance, databaseInstanceProvider.get());
    WebSocketService_MembersInjector.injectPushHandler(instance, pushNotificationHandlerProvider.get());
    return instance;
  }

  /**
   * Even this single field reaches through ChatSync, CacheService, TitanicApi and the database, so
   * this service alone can bring up most of the graph.
   */
  private AppFCMService injectAppFCMService(AppFCMService instance) {
    AppFCMService_MembersInjector.injectNotificationHandler(
        instance, pushNotificationHandlerProvider.get());
    return instance;
  }

  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    ProfileFragment_MembersInjector.injectUserStorage(instance, titanicUserStorageProvider.get());
    ProfileFragment_MembersInjector.injectTitanicApi(instance, titanicApiProvider.get());
    ProfileFragment_MembersInjector.injectDatabaseInstance(instance, databaseInstanceProvider.get());
    return instance;
  }

  private InboxFragment injectInboxFragment(InboxFragment instance) {
    InboxFragment_MembersInjector.injectUserStorage(instance, titanicUserStorageProvider.get());
    InboxFragment_MembersInjector.injectTitanicApi(instance, titanicApiProvider.get());
    InboxFragment_MembersInjector.injectDatabaseInstance(instance, databaseInstanceProvider.get());
    InboxFragment_MembersInjector.injectChatSync(instance, chatSyncProvider.get());
    InboxFragment_MembersInjector.injectCacheService(instance, cacheServiceProvider.get());
    return instance;
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragment_MembersInjector.injectTitanicApi(instance, titanicApiProvider.get());
    return instance;
  }

  private ChatFragment2 injectChatFragment2(ChatFragment2 instance) {
    ChatFragment2_MembersInjector.injectChatSync(instance, chatSyncProvider.get());
    ChatFragment2_MembersInjector.injectTitanicApi(instance, titanicApiProvider.get());
    ChatFragment2_MembersInjector.injectCacheService(instance, cacheServiceProvider.get());
    ChatFragment2_MembersInjector.injectDatabaseInstance(instance, databaseInstanceProvider.get());
    ChatFragment2_MembersInjector.injectUserStorage(instance, titanicUserStorageProvider.get());
    return instance;
  }

  private BasicInfoFragment injectBasicInfoFragment(BasicInfoFragment instance) {
    BasicInfoFragment_MembersInjector.injectUserStorage(instance, titanicUserStorageProvider.get());
    BasicInfoFragment_MembersInjector.injectTitanicApi(instance, titanicApiProvider.get());
    BasicInfoFragment_MembersInjector.injectDatabaseInstance(instance, databaseInstanceProvider.get());
    BasicInfoFragment_MembersInjector.injectChatSync(instance, chatSyncProvider.get());
    return instance;
  }

  private LocationMonitoringService injectLocationMonitoringService(
      LocationMonitoringService instance) {
    LocationMonitoringService_MembersInjector.injectTitanicApi(instance, titanicApiProvider.get());
    LocationMonitoringService_MembersInjector.injectUserStorage(
        instance, titanicUserStorageProvider.get());
    return instance;
  }

  private AppFCMInstanceIdService injectAppFCMInstanceIdService(AppFCMInstanceIdService instance) {
    AppFCMInstanceIdService_MembersInjector.injectTitanicApi(instance, titanicApiProvider.get());
    return instance;
  }

  /**
   * Collects the single module this component needs; the context module is its only input.
   */
  public static final class Builder {
    private ContextModule contextModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when contextModule(...) was never called, so a missing module
     * is caught here and not later as a null.
     */
    public DiComponent build() {
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDiComponent(this);
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull; calling it again replaces the
     * earlier module.
     */
    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }
  }
}
