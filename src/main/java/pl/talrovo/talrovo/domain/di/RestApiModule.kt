/*
 * Builds the shared Gson and the Retrofit HrApi client. A request passes through the server
 * interceptor, then the auth interceptor, then BASIC logging before it reaches the network. The
 * same Gson instance is used to parse responses and is injected elsewhere.
 */
package pl.talrovo.talrovo.domain.di

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Provider
import javax.inject.Singleton

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import pl.talrovo.talrovo.Cfg
import pl.talrovo.talrovo.domain.rest.HrApi
import pl.talrovo.talrovo.domain.rest.interceptor.AuthInterceptor
import pl.talrovo.talrovo.domain.rest.interceptor.ServerInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create

@Module
@InstallIn(SingletonComponent::class)
class RestApiModule {
    @Provides
    @Singleton
    fun provideGson(): Gson = Gson()

    /**
     * UserService arrives as a Provider because UserModule needs HrApi to build UserService, and
     * HrApi needs UserService for its interceptor. The Provider defers the lookup so this cycle
     * can be resolved.
     */
    @Provides
    @Singleton
    fun provideApi(gson: Gson, userService: Provider<UserService>): HrApi {
        // Keeps up to 10 idle connections for 30 seconds each. Logging is added last, so it
        // records requests as already changed by the first two interceptors.
        val client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .connectionPool(ConnectionPool(10, 30, TimeUnit.SECONDS))
            .addInterceptor(ServerInterceptor())
            .addInterceptor(AuthInterceptor(userService))
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            .build()

        // Retrofit rejects a base URL that does not end in '/'. The reified create() takes HrApi
        // from the return type.
        return Retrofit.Builder()
            .baseUrl(Cfg.serverTemplate)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create()
    }
}
