/*
 * Supplies one application-wide GlobalFunctionsWrapper, built on the application Context, for Hilt
 * injection.
 */
package pl.talrovo.talrovo.domain.di

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Singleton

import pl.talrovo.talrovo.domain.util.GlobalFunctionsWrapper

@Module
@InstallIn(SingletonComponent::class)
class GlobalFunctionsWrapperModule {
    /**
     * Uses the application Context rather than an Activity one, so the singleton cannot hold a
     * screen alive after it is destroyed.
     */
    @Provides
    @Singleton
    fun provideGlobalFunctionsWrapper(@ApplicationContext context: Context): GlobalFunctionsWrapper =
        GlobalFunctionsWrapper(context)
}
