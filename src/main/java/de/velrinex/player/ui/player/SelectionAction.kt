/*
 * Lists the two selection actions, EPG and SWIPED.
 */
package de.velrinex.player.ui.player

enum class SelectionAction {
    EPG,
    SWIPED
}
