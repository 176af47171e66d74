/*
 * Supplies the location services as application-wide singletons. The Play services
 * GeofencingClient is built here and then passed to GeofencingManager, and LocationProvider is
 * bound to its fused implementation.
 */
package pl.talrovo.talrovo.domain.di

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import android.content.Context

import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.LocationServices

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import pl.talrovo.talrovo.domain.geofencing.GeofencingManager
import pl.talrovo.talrovo.domain.location.FusedLocationProvider
import pl.talrovo.talrovo.domain.location.LocationProvider

@Module
@InstallIn(SingletonComponent::class)
class LocationModule {
    /**
     * Built from the application Context, so the one client outlives any screen.
     */
    @Singleton
    @Provides
    fun provideGeofencingClient(@ApplicationContext context: Context): GeofencingClient =
        LocationServices.getGeofencingClient(context)

    /**
     * Receives the singleton client from the method above. The return type is inferred as
     * GeofencingManager.
     */
    @Singleton
    @Provides
    fun provideGeofencingManager(client: GeofencingClient) = GeofencingManager(client)

    /**
     * Binds the LocationProvider interface to FusedLocationProvider, so every LocationProvider
     * injection gets this same instance.
     */
    @Singleton
    @Provides
    fun provideLocationProvider(@ApplicationContext context: Context): LocationProvider =
        FusedLocationProvider(context)
}
