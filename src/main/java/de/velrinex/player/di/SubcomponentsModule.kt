/*
 * Declares PlayerComponent and LoginComponent as children of any component including this module,
 * which then generates their factories.
 */
package de.velrinex.player.di

import dagger.Module

import de.velrinex.player.ui.login.LoginComponent
import de.velrinex.player.ui.player.PlayerComponent

@Module(
    subcomponents = [
        PlayerComponent::class,
        LoginComponent::class
    ]
)
object SubcomponentsModule
