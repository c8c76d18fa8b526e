/*
 * Defines the nine artwork styles a user can pick. Each style ties together a thumbnail drawable,
 * an animated-artwork resource id, a string resource for its spoken description and the file name
 * of its animation video. The artwork adapter shows the thumbnail and the description, and it
 * lists the styles in its own order rather than the order declared here.
 */
package app.artwork

import app.fragment.DrawableRes
import app.fragment.StringResources
import app.resources2.AnimatedArtworkIds

/**
 * contentDescription is a string resource id that is resolved with getString when a row is bound.
 * animatedArtworkStringId is a plain mp4 file name, not a resource id.
 */
enum class ArtworkStyle(
    val drawableId: Int,

    val animatedArtworkId: Int,

    val contentDescription: Int,

    val animatedArtworkStringId: String
) {

    BLACK_WHITE(
        DrawableRes.artworkBlackWhite,
        AnimatedArtworkIds.blackWhite,
        StringResources.artworkBlackWhiteDescription,
        "bw_artwork_animation.mp4"
    ),

    GREEN(
        DrawableRes.artworkGreen,
        AnimatedArtworkIds.green,
        StringResources.artworkGreenDescription,
        "green_artwork_animation.mp4"
    ),

    MAROON(
        DrawableRes.artworkMaroon,
        AnimatedArtworkIds.maroon,
        StringResources.artworkMaroonDescription,
        "maroon_artwork_animation.mp4"
    ),

    PURPLE_YELLOW(
        DrawableRes.artworkPurpleYellow,
        AnimatedArtworkIds.purpleYellow,
        StringResources.artworkPurpleYellowDescription,
        "purp_yellow_artwork_animation.mp4"
    ),

    PURPLE(
        DrawableRes.artworkPurple,
        AnimatedArtworkIds.purple,
        StringResources.artworkPurpleDescription,
        "purple_artwork_animation.mp4"
    ),

    RED(
        DrawableRes.artworkRed,
        AnimatedArtworkIds.red,
        StringResources.artworkRedDescription,
        "red_artwork_animation.mp4"
    ),

    SEPIA(
        DrawableRes.artworkSepia,
        AnimatedArtworkIds.sepia,
        StringResources.artworkSepiaDescription,
        "sepia_artwork_animation.mp4"
    ),

    TEAL(
        DrawableRes.artworkTeal,
        AnimatedArtworkIds.teal,
        StringResources.artworkTealDescription,
        "teal_artwork_animation.mp4"
    ),

    ULTRA(
        DrawableRes.artworkUltra,
        AnimatedArtworkIds.ultra,
        StringResources.artworkUltraDescription,
        "ultra_artwork_animation.mp4"
    );
}
