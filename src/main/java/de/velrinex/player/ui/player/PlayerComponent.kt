/*
 * Dagger subcomponent that injects PlayerActivity and five fragment types using PlayerModule
 * bindings, built through a parameterless Factory; ActivityScope bindings such as
 * MediaOptionsViewModel are shared within one component instance.
 */
package de.velrinex.player.ui.player

import dagger.Subcomponent
import de.velrinex.player.PlayerActivity
import de.velrinex.player.di.ActivityScope

@Subcomponent(modules = [ PlayerModule::class ])
@ActivityScope
interface PlayerComponent {
    fun inject(fragment: PlayerFragment)
    fun inject(fragment: FavoritesFragment)
    fun inject(fragment: ChannelListFragment)
    fun inject(fragment: MediaOptionsFragment)
    fun inject(activity: PlayerActivity)
    fun inject(fragment: LiveModeDialogFragment)

    @Subcomponent.Factory
    interface Factory {
        fun create(): PlayerComponent
    }
}
