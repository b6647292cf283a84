/*
 * Dagger scope annotation, kept at runtime, applied to the player component.
 */
package de.velrinex.rnplayer

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ReactNativeModuleScope
