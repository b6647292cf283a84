/*
 * Serves PlayerViewModelFactory wherever ViewModelProvider.Factory is injected, with no provider
 * method needed.
 */
package de.velrinex.player.di

import androidx.lifecycle.ViewModelProvider

import dagger.Binds
import dagger.Module

@Module
abstract class ViewModelBuilderModule {
    @Binds
    abstract fun bindViewModelFactory(factory: PlayerViewModelFactory): ViewModelProvider.Factory

}
