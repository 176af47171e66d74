/*
 * Hilt module that gives the whole app one ConnectivityChecker, built from the application
 * Context.
 */
package pl.talrovo.talrovo.domain.rest

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import pl.talrovo.talrovo.domain.connectivity.ConnectivityChecker
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class ConnectivityCheckerModule {

    @Provides
    @Singleton
    fun provideConnectivityChecker(
        @ApplicationContext context: Context,
    ) = ConnectivityChecker(context)
}
