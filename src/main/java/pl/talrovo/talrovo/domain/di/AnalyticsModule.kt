/*
 * Registers a Hilt binding for Reporter in the application-wide component.
 */
package pl.talrovo.talrovo.domain.di

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Module
import dagger.Provides

import pl.talrovo.talrovo.domain.analytics.Reporter

@Module
@InstallIn(SingletonComponent::class)
class AnalyticsModule {
    /**
     * Unscoped, so each injection point gets a new Reporter.
     */
    @Provides
    fun provideReporter(): Reporter = Reporter()
}
