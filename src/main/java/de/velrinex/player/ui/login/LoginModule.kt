/*
 * Binds LoginViewModel into the ViewModel map keyed by its class, where a factory reading that map
 * can find it.
 */
package de.velrinex.player.ui.login

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import de.velrinex.player.di.ViewModelKey

@Module
abstract class LoginModule {

    @Binds
    @IntoMap
    @ViewModelKey(LoginViewModel::class)
    abstract fun bindLoginViewModel(viewModel: LoginViewModel): ViewModel
}
