/*
 * Maps each data-layer interface to its implementation for the root component. Every entry is a
 * @Binds method, so Dagger builds the Impl class through its own injectable constructor and
 * returns it under the interface type with no wrapper code. @Singleton on each binding makes one
 * instance per component, shared by all sites that inject the interface.
 */
package de.velrinex.player.di

import dagger.Binds
import dagger.Module

import de.velrinex.player.data.AssetsRepository
import de.velrinex.player.data.AssetsRepositoryImpl
import de.velrinex.player.data.ChannelsRepository
import de.velrinex.player.data.ChannelsRepositoryImpl
import de.velrinex.player.data.EpgRepository
import de.velrinex.player.data.EpgRepositoryImpl
import de.velrinex.player.data.EventManager
import de.velrinex.player.data.EventManagerImpl
import de.velrinex.player.data.PlayerConfig
import de.velrinex.player.data.PlayerConfigImpl
import de.velrinex.player.data.PlayerManager
import de.velrinex.player.data.PlayerManagerImpl
import de.velrinex.player.data.SessionManager
import de.velrinex.player.data.SessionManagerImpl
import de.velrinex.player.data.ThemeManager
import de.velrinex.player.data.ThemeManagerImpl
import de.velrinex.player.data.TickHandler
import de.velrinex.player.data.TickHandlerImpl
import de.velrinex.player.data.source.ChannelsDataSource
import de.velrinex.player.data.source.ChannelsDataSourceImpl
import de.velrinex.player.data.source.ConfigDataSource
import de.velrinex.player.data.source.ConfigDataSourceImpl
import de.velrinex.player.data.source.UserDataSource
import de.velrinex.player.data.source.UserDataSourceImpl

import javax.inject.Singleton

@Module
abstract class PlayerServicesModuleBinds {
    /**
     * The scope sits on the interface binding. Injecting TickHandlerImpl directly would give a
     * separate instance unless the Impl class is scoped itself, and the same holds for each
     * binding below.
     */
    @Singleton
    @Binds
    abstract fun bindTickHandler(config: TickHandlerImpl): TickHandler

    @Singleton
    @Binds
    abstract fun bindUserDatasource(repo: UserDataSourceImpl): UserDataSource

    @Singleton
    @Binds
    abstract fun bindPlayerConfig(config: PlayerConfigImpl): PlayerConfig

    /**
     * This single SessionManager is also the one handed to TokenInterceptor and TokenAuthenticator
     * when the "AuthClient" is built.
     */
    @Singleton
    @Binds
    abstract fun bindSessionManager(manager: SessionManagerImpl): SessionManager

    @Singleton
    @Binds
    abstract fun bindPlayerManager(manager: PlayerManagerImpl): PlayerManager

    @Singleton
    @Binds
    abstract fun bindConfigDatasource(repo: ConfigDataSourceImpl): ConfigDataSource

    @Singleton
    @Binds
    abstract fun bindThemeManager(manager: ThemeManagerImpl): ThemeManager

    /**
     * The EventManager bound here is the same instance that PlayerServicesModule passes to
     * ApiManager and TokenAuthenticator.
     */
    @Singleton
    @Binds
    abstract fun bindEventManager(manager: EventManagerImpl): EventManager

    @Singleton
    @Binds
    abstract fun bindChannelsDatasource(repo: ChannelsDataSourceImpl): ChannelsDataSource

    @Singleton
    @Binds
    abstract fun bindChannelsRepository(repo: ChannelsRepositoryImpl): ChannelsRepository

    @Singleton
    @Binds
    abstract fun bindEpgRepository(repo: EpgRepositoryImpl): EpgRepository

    @Singleton
    @Binds
    abstract fun bindAssetsRepository(repo: AssetsRepositoryImpl): AssetsRepository
}
