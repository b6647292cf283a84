/*
 * Image kinds, of which ImageAsset.getUrl resolves only tile and bg; backdrop and person give
 * null.
 */
package de.velrinex.player.data.models

enum class ImageAssetType {
    tile, backdrop, bg, person
}
