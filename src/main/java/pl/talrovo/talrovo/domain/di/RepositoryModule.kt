/*
 * Builds the single ProjectRepository from the shared Gson, Room database and HrApi that the other
 * modules provide.
 */
package pl.talrovo.talrovo.domain.di

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import pl.talrovo.talrovo.domain.db.TalroVoDatabase
import pl.talrovo.talrovo.domain.repo.ProjectRepository
import pl.talrovo.talrovo.domain.rest.HrApi

@Module
@InstallIn(SingletonComponent::class)
class RepositoryModule {
    /**
     * Being a singleton, all callers share one repository over the same database and API client.
     */
    @Singleton
    @Provides
    fun provideProjectRepository(
        gson: Gson,
        db: TalroVoDatabase,
        api: HrApi,
    ): ProjectRepository =
        ProjectRepository(gson, db, api)
}
