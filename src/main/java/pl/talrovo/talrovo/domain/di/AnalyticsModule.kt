package pl.talrovo.talrovo.domain.di

import dagger.Module
import dagger.Provides

import pl.talrovo.talrovo.domain.analytics.Reporter

@Module
class AnalyticsModule {
    @Provides
    fun provideReporter(): Reporter = Reporter()
}
