/*
 * Runtime-retained Dagger scope: each component carrying it holds one instance of each binding
 * marked with it.
 */
package de.velrinex.player.di

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
