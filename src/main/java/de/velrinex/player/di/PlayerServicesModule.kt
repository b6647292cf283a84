/*
 * Supplies the network, storage, serialization and coroutine singletons for the root component.
 * Both OkHttp clients share one cookie jar and a BasicAuthInterceptor. The plain "Client" backs
 * the "Retrofit" instance used by ApiService, while "AuthClient" adds a token header and 401
 * handling and backs the "AuthRetrofit" used by UserApiService. @Named qualifiers separate the two
 * SharedPreferences, the two clients, the two Retrofits and the three dispatchers, so every
 * injection site must name the one it wants.
 */
package de.velrinex.player.di

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import dagger.Module
import dagger.Provides

import de.velrinex.player.api.ApiHelper
import de.velrinex.player.api.ApiHelperImpl
import de.velrinex.player.api.ApiManager
import de.velrinex.player.api.ApiService
import de.velrinex.player.api.BasicAuthInterceptor
import de.velrinex.player.api.PlayerCookieJar
import de.velrinex.player.api.TokenAuthenticator
import de.velrinex.player.api.TokenInterceptor
import de.velrinex.player.api.UserApiService
import de.velrinex.player.data.EventManager
import de.velrinex.player.data.PlayerConfig
import de.velrinex.player.data.SessionManager
import de.velrinex.player.data.models.Access
import de.velrinex.player.data.models.Availability

import javax.inject.Named
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

import okhttp3.CookieJar
import okhttp3.MediaType.Companion.toMediaType

import retrofit2.Retrofit

@Module
object PlayerServicesModule {

    @Provides
    @Singleton
    @Named("encrypted")
    fun provideSecuredPreferences(context: Context): SharedPreferences {
        // getOrCreate creates the AES-256-GCM master key in the Android Keystore on the first call
        // and returns the same alias afterwards, so the encrypted file stays readable across
        // launches.
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        // Preference names are encrypted with deterministic AES-256-SIV, so the same key always
        // maps to the same stored entry and lookups still work. Values use AES-256-GCM.
        return EncryptedSharedPreferences
            .create(
                "RN_ENCRYPTED_STORAGE_SHARED_PREF",
                masterKeyAlias,
                context,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
    }

    @Provides
    @Singleton
    @Named("default")
    fun provideSharedPreferences(context: Context): SharedPreferences = context.getSharedPreferences(
        "PLAYER_PREF", Context.MODE_PRIVATE
    )


    /**
     * Both OkHttp clients receive this single jar instance, so any cookie state it keeps is shared
     * between plain and authenticated calls.
     */
    @Provides
    @Singleton
    fun provideCookieJar(
        context: Context
    ): CookieJar {
        return PlayerCookieJar()
    }

    @Provides
    @Singleton
    @Named("Client")
    fun provideOkHttpClient(
        cookieJar: CookieJar,
        context: Context,
        playerConfig: PlayerConfig
    ): okhttp3.OkHttpClient {
        // Only BasicAuthInterceptor is added, with no token header and no authenticator, so OkHttp
        // hands a 401 back to the caller as is.
        return okhttp3.OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .addInterceptor(BasicAuthInterceptor(context, playerConfig))
            .build()
    }

    /**
     * Interceptors run in the order added: the client headers (BasicAuthInterceptor) first, then
     * the token header. OkHttp asks the authenticator on 401 responses and retries if it returns a
     * new request.
     */
    @Provides
    @Singleton
    @Named("AuthClient")
    fun provideAuthOkHttpClient(
        cookieJar: CookieJar,
        sessionManager: SessionManager,
        eventManager: EventManager,
        context: Context,
        playerConfig: PlayerConfig
    ): okhttp3.OkHttpClient {
        return okhttp3.OkHttpClient.Builder()
            .cookieJar(cookieJar)
            .addInterceptor(BasicAuthInterceptor(context, playerConfig))
            .addInterceptor(TokenInterceptor(sessionManager))
            .authenticator(TokenAuthenticator(sessionManager, eventManager))
            .build()
    }

    @Provides
    @Singleton
    fun provideJson(): Json {
        // ignoreUnknownKeys lets responses carry fields the models lack. An Availability or Access
        // payload whose type discriminator matches no registered subclass decodes to that type's
        // Unknown variant instead of throwing.
        return Json {
            ignoreUnknownKeys = true
            serializersModule = SerializersModule {
                polymorphic(Availability::class) {
                    defaultDeserializer { Availability.Unknown.serializer() }
                }
                polymorphic(Access::class) {
                    defaultDeserializer { Access.Unknown.serializer() }
                }
            }
        }
    }

    @Provides
    @Singleton
    @Named("Retrofit")
    fun provideRetrofit(
        @Named("Client") okHttpClient: okhttp3.OkHttpClient, format: Json
    ): Retrofit {
        // The converter uses the shared Json from provideJson, so ApiService responses get the
        // Unknown fallbacks for Availability and Access.
        return Retrofit.Builder().addConverterFactory(
            format.asConverterFactory(
                "application/json".toMediaType()
            )
        ).baseUrl("https://api.tvservice.example").client(okHttpClient).build()
    }

    @Provides
    @Singleton
    @Named("AuthRetrofit")
    fun provideAuthRetrofit(
        @Named("AuthClient") okHttpClient: okhttp3.OkHttpClient
    ): Retrofit {
        // This Retrofit builds its own Json with only ignoreUnknownKeys set. UserApiService
        // payloads therefore do not get the Availability and Access fallbacks registered in
        // provideJson.
        return Retrofit.Builder().addConverterFactory(
            Json {
                ignoreUnknownKeys = true
            }.asConverterFactory("application/json".toMediaType())
        ).baseUrl("https://api.tvservice.example").client(okHttpClient).build()
    }

    @Provides
    @Singleton
    fun provideApiService(@Named("Retrofit") retrofit: Retrofit): ApiService {
        return retrofit.create(ApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideUserService(@Named("AuthRetrofit") retrofit: Retrofit): UserApiService {
        return retrofit.create(UserApiService::class.java)
    }

    /**
     * Dagger builds ApiHelperImpl from its own bindings and exposes that instance under the
     * ApiHelper type.
     */
    @Provides
    @Singleton
    fun provideApiHelper(apiHelper: ApiHelperImpl): ApiHelper = apiHelper

    /**
     * ApiManager receives the ApiService built on the plain client, so its requests carry the
     * BasicAuthInterceptor headers but no token header.
     */
    @Provides
    @Singleton
    fun provideApiManager(api: ApiService, eventManager: EventManager): ApiManager =
        ApiManager(api, eventManager)

    @Provides
    @Singleton
    @Named("io")
    fun provideIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    @Provides
    @Singleton
    @Named("default")
    fun provideDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    @Provides
    @Singleton
    @Named("ui")
    fun provideUiDispatcher(): MainCoroutineDispatcher = Dispatchers.Main

    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling its siblings or the
     * scope. Launches run on Dispatchers.Default unless they pass another context.
     */
    @Provides
    @Singleton
    fun provideApplicationScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
