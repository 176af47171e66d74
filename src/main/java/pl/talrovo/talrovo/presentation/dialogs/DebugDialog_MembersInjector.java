package pl.talrovo.talrovo.presentation.dialogs;

import dagger.MembersInjector;

import javax.inject.Provider;

import pl.talrovo.talrovo.domain.location.LocationProvider;

public final class DebugDialog_MembersInjector implements MembersInjector<DebugDialog> {
    private final Provider<LocationProvider> locationProvider;

    public DebugDialog_MembersInjector(Provider<LocationProvider> locationProvider) {
        this.locationProvider = locationProvider;
    }

    public static MembersInjector<DebugDialog> create(
            Provider<LocationProvider> locationProvider) {
        return new pl.talrovo.talrovo.presentation.dialogs.DebugDialog_MembersInjector(locationProvider);
    }

    @Override
    public void injectMembers(DebugDialog instance) {
        injectLocationProvider(instance, locationProvider.get());
    }

    public static void injectLocationProvider(DebugDialog instance,
                                               LocationProvider locationProvider) {
        instance.locationProvider = locationProvider;
    }
}
