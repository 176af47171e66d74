/*
 * Provides one application-wide UserService built from the HrApi client, the
 * GlobalFunctionsWrapper and the Room database.
 */
package pl.talrovo.talrovo.domain.di

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import pl.talrovo.talrovo.domain.db.TalroVoDatabase
import pl.talrovo.talrovo.domain.rest.HrApi
import pl.talrovo.talrovo.domain.util.GlobalFunctionsWrapper

@Module
@InstallIn(SingletonComponent::class)
class UserModule {
    /**
     * This HrApi is built with a Provider of this very UserService. That is why RestApiModule must
     * not request UserService directly.
     */
    @Singleton
    @Provides
    fun getUserService(
        api: HrApi,
        global: GlobalFunctionsWrapper,
        db: TalroVoDatabase,
    ): UserService =
        UserService(
            api = api,
            global = global,
            db = db,
        )
}
