/*
 * Provides one application-wide WorkJournalManager built from the database, the REST API and the
 * location provider.
 */
package pl.talrovo.talrovo.domain.di

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import pl.talrovo.talrovo.domain.db.TalroVoDatabase
import pl.talrovo.talrovo.domain.location.LocationProvider
import pl.talrovo.talrovo.domain.rest.HrApi
import pl.talrovo.talrovo.domain.workjournal.WorkJournalManager

@Module
@InstallIn(SingletonComponent::class)
class WorkJournalManagerModule {
    /**
     * LocationProvider resolves to the FusedLocationProvider bound in LocationModule.
     */
    @Provides
    @Singleton
    fun provideWorkJournalManager(db: TalroVoDatabase, apiDao: HrApi, locationRetriever: LocationProvider): WorkJournalManager =
        WorkJournalManager(db, apiDao, locationRetriever)
}
