package de.velrinex.player.ui.player

import de.velrinex.player.data.models.Track

sealed class OptionUi {
    data object Off : OptionUi()
    data class Value(val name: String, val track: Track) : OptionUi() {

        // Options are equal when their tracks share language code and type
        override fun equals(other: Any?): Boolean =
            other is Value && OptionUiEssential(this) == OptionUiEssential(other)

        /**
         * Uses the same language-and-type key as equals, so the name never affects equality or
         * hashing.
         */
        override fun hashCode(): Int = OptionUiEssential(this).hashCode()
    }
}
