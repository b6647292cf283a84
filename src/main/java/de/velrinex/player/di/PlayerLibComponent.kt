/*
 * Root Dagger graph, a singleton component built from the service providers, the interface
 * bindings, the ViewModel factory binding and the subcomponent declarations. Callers build it once
 * through the Factory with an application Context. They then pull shared services from its
 * provision methods or open the login and player subcomponents, which can reach every binding held
 * here.
 */
package de.velrinex.player.di

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import de.velrinex.player.LoginActivity
import de.velrinex.player.api.ApiManager
import de.velrinex.player.data.EventManager
import de.velrinex.player.data.PlayerConfig
import de.velrinex.player.data.PlayerManager
import de.velrinex.player.data.SessionManager
import de.velrinex.player.data.ThemeManager
import de.velrinex.player.data.TickHandler
import de.velrinex.player.ui.login.LoginComponent
import de.velrinex.player.ui.player.PlayerComponent

import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json

@Singleton
@Component(
    modules = [
        PlayerServicesModule::class,
        PlayerServicesModuleBinds::class,
        ViewModelBuilderModule::class,
        SubcomponentsModule::class
    ]
)
interface PlayerLibComponent {

    @Component.Factory
    interface Factory {
        // With @BindsInstance, the Context passed in will be available in the graph
        fun create(@BindsInstance applicationContext: Context): PlayerLibComponent
    }

    // Provision methods for required classes/interfaces
    fun eventManager(): EventManager
    fun sessionManager(): SessionManager
    fun apiManager(): ApiManager
    fun playerConfig(): PlayerConfig
    fun jsonFormat(): Json
    fun playerManager(): PlayerManager
    fun themeManager(): ThemeManager
    fun applicationScope(): CoroutineScope

    // Subcomponents
    fun loginComponent(): LoginComponent.Factory
    fun playerComponent(): PlayerComponent.Factory

    fun inject(activity: LoginActivity)

    fun tickerHandler(): TickHandler
}
