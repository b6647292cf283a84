/*
 * Open application class overriding the cast app id inherited from PlayerApplication.
 */
package de.velrinex.rnplayer

import de.velrinex.player.PlayerApplication

open class TvGuidePlayerApplication : PlayerApplication() {
    override var castAppId: String = "YOUR_CAST_APP_ID"
}
