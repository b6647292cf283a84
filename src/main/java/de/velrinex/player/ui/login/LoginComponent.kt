/*
 * Dagger subcomponent, scoped with FragmentScope and built from LoginModule, that injects
 * LoginActivity and both login fragments; its factory takes no arguments.
 */
package de.velrinex.player.ui.login

import dagger.Subcomponent
import de.velrinex.player.LoginActivity
import de.velrinex.player.di.FragmentScope

@FragmentScope
@Subcomponent(modules = [LoginModule::class])
interface LoginComponent {
    fun inject(fragment: LoginFragment)
    fun inject(fragment: LoginCatchupFragment)
    fun inject(activity: LoginActivity)

    @Subcomponent.Factory
    interface Factory {
        fun create(): LoginComponent
    }
}
