package pl.talrovo.talrovo.domain.geofencing;

public interface GeofencingReceiver_GeneratedInjector {
  void injectGeofencingReceiver(GeofencingReceiver geofencingReceiver);
}
