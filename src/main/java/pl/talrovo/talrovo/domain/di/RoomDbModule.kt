/*
 * Provides the single Room database and its WorkJournalDao to the rest of the app.
 */
package pl.talrovo.talrovo.domain.di

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import android.content.Context

import androidx.room.Room

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import pl.talrovo.talrovo.domain.db.TalroVoDatabase
import pl.talrovo.talrovo.domain.db.WorkJournalDao

@Module
@InstallIn(SingletonComponent::class)
class RoomDbModule {
    /**
     * With destructive fallback, a schema version change that has no migration drops and recreates
     * the tables, so locally stored data is lost instead of the app crashing.
     */
    @Provides
    @Singleton
    fun provideRoomDb(@ApplicationContext context: Context): TalroVoDatabase = Room
        .databaseBuilder(context, TalroVoDatabase::class.java, TalroVoDatabase.NAME)
        .fallbackToDestructiveMigration()
        .build()

    /**
     * Taken from the singleton database, so every holder of the DAO shares that database's
     * connection.
     */
    @Provides
    @Singleton
    fun provideWorkJournalDao(talroVoDatabase: TalroVoDatabase): WorkJournalDao = talroVoDatabase.workJournalDao
}
