/*
 * Declares an empty Dagger module object that contributes no bindings.
 */
package de.velrinex.rnplayer

import dagger.Module

@Module
object TvGuidePlayerDaggerModule
