/*
 * Dagger component in ReactNativeModuleScope that depends on PlayerLibComponent; its factory must
 * receive that built component, and inject fills TvGuidePlayerV2Module's injected members.
 */
package de.velrinex.rnplayer

import dagger.Component

import de.velrinex.player.di.PlayerLibComponent

@ReactNativeModuleScope
@Component(
    dependencies = [PlayerLibComponent::class]
)
interface TvGuidePlayerDaggerComponent {
    @Component.Factory
    interface Factory {
        fun create(playerLibComponent: PlayerLibComponent): TvGuidePlayerDaggerComponent
    }

    fun inject(module: TvGuidePlayerV2Module)
}
