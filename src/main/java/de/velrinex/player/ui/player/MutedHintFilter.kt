package de.velrinex.player.ui.player

/**
 * Adapter: `{ isMuted, shouldHide -> if (shouldHide) false else isMuted }`.
 */
class MutedHintFilter {

    /**
     * shouldHide overrides isMuted: when true, the hint is hidden whatever the mute state.
     */
    suspend operator fun invoke(
        isMuted: Boolean,
        shouldHide: Boolean,
    ): Boolean = if (shouldHide) false else isMuted
}
