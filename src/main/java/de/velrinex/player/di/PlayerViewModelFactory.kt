/*
 * ViewModelProvider.Factory that builds view models from a Dagger multibound map keyed by
 * ViewModel class, with entries added through ViewModelKey. The lookup tries the exact class first
 * and then a registered subtype. Every create call invokes the entry's Provider, so whether a view
 * model is reused depends on how its binding is scoped.
 */
package de.velrinex.player.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider

class PlayerViewModelFactory @Inject constructor(
    private val creators: MutableMap<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]
        if (creator == null) {
            // Fall back to the first registered class that is a subtype of the requested one
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }

        val createdViewModel = creator ?: throw IllegalArgumentException("Unknown model class: $modelClass")
        try {
            return createdViewModel.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
