package pl.talrovo.talrovo.domain.geofencing;

import com.google.android.gms.location.GeofencingClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofencingManager_Factory implements Factory<GeofencingManager> {
  private final Provider<GeofencingClient> clientProvider;

  public GeofencingManager_Factory(Provider<GeofencingClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public GeofencingManager get() {
    return newInstance(clientProvider.get());
  }

  public static GeofencingManager_Factory create(Provider<GeofencingClient> clientProvider) {
    return new GeofencingManager_Factory(clientProvider);
  }

  public static GeofencingManager newInstance(GeofencingClient client) {
    return new GeofencingManager(client);
  }
}
