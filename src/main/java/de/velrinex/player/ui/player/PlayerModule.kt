/*
 * Dagger bindings that put both player-screen view models into the ViewModel multibinding map,
 * keyed by their class.
 */
package de.velrinex.player.ui.player

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import de.velrinex.player.di.ViewModelKey

@Module
abstract class PlayerModule {

    @Binds
    @IntoMap
    @ViewModelKey(PlayerViewModel::class)
    abstract fun bindViewModel(viewModel: PlayerViewModel): ViewModel

    /**
     * Each map key must be unique, so another view model needs its own key here.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MediaOptionsViewModel::class)
    abstract fun bindMediaOptionsViewModel(viewModel: MediaOptionsViewModel): ViewModel
}
