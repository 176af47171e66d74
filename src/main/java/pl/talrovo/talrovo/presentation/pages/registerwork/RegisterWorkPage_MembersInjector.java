package pl.talrovo.talrovo.presentation.pages.registerwork;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.talrovo.talrovo.domain.di.UserService;
import pl.talrovo.talrovo.domain.geofencing.GeofencingManager;

public final class RegisterWorkPage_MembersInjector implements MembersInjector<RegisterWorkPage> {
  private final Provider<GeofencingManager> geofencingManagerProvider;

  private final Provider<UserService> userServiceProvider;

  public RegisterWorkPage_MembersInjector(Provider<GeofencingManager> geofencingManagerProvider,
      Provider<UserService> userServiceProvider) {
    this.geofencingManagerProvider = geofencingManagerProvider;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<RegisterWorkPage> create(
      Provider<GeofencingManager> geofencingManagerProvider,
      Provider<UserService> userServiceProvider) {
    return new RegisterWorkPage_MembersInjector(geofencingManagerProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(RegisterWorkPage instance) {
    injectGeofencingManager(instance, geofencingManagerProvider.get());
    injectUserService(instance, userServiceProvider.get());
  }

  public static void injectGeofencingManager(RegisterWorkPage instance,
      GeofencingManager geofencingManager) {
    instance.geofencingManager = geofencingManager;
  }

  public static void injectUserService(RegisterWorkPage instance, UserService userService) {
    instance.userService = userService;
  }
}
