/*
 * Models seven sound profiles, each subclass fixing a profile name plus drawable, title,
 * description and content-description resource ids. Each subclass is a data class whose only own
 * state is selected and intensity, which it forwards to the base constructor. Factory turns a name
 * back into a default instance, and isAvailable checks that round trip.
 */
package app.trackdetails

import app.fragment.DrawableRes
import app.fragment.StringResources

/**
 * The sound profiles, keyed by their profile name. The definitions here are used to obtain
 * information about the profiles that are used in the UI, for example, text translations and
 * drawable resources.
 */
sealed class SoundProfile(
    val profileName: String,
    private val drawableId: Int,
    private val titleId: Int,
    private val description: Int,
    private val contentDescription: Int,
    open val selected: Boolean,
    open val intensity: Int,
) {

    /**
     * Returns the same profileName constructor value under a second property name.
     */
    val getProfileName get() = profileName

    /**
     * The resource ids are private constructor values, so these getters are the only access to
     * them from outside.
     */
    public fun getContentDescriptionId() = contentDescription

    /**
     * For Off this returns 0, because Off passes 0 where a description resource would go.
     */
    public fun getDescriptionId() = description

    public fun getDrawableId() = drawableId

    public fun getTitleId() = titleId
    /**
     * Off defaults intensity to 0, while every other profile defaults to 10. Data-class equality
     * covers only class, selected and intensity, so Off() equals Off(false, 0).
     */
    data class Off(
        override val selected: Boolean = false,
        override val intensity: Int = 0,
    ) : SoundProfile(
        "off",
        DrawableRes.soundProfileOff,
        StringResources.soundProfileOffTitle,
        0,
        StringResources.soundProfileOffContentDescription,
        selected,
        intensity
    )

    /**
     * Standard uses "auto", and Factory also returns Standard for any name it does not recognise.
     */
    data class Standard(
      override val selected: Boolean = false,
      override val intensity: Int = 10,
    ) : SoundProfile(
        "auto",
        drawableId = DrawableRes.soundProfileStandard,
        StringResources.soundProfileStandardTitle,
        StringResources.soundProfileStandardDescription,
        StringResources.soundProfileStandardContentDescription,
        selected,
        intensity
    )

    /**
     * Amped uses "happy" and Natural uses "smiley"; Factory lists these two in the opposite order
     * but still pairs each name with its own class.
     */
    data class Amped(
      override val selected: Boolean = false,
      override val intensity: Int = 10,
    ) : SoundProfile(
        "happy",
        DrawableRes.soundProfileAmped,
        StringResources.soundProfileAmpedTitle,
        StringResources.soundProfileAmpedDescription,
        StringResources.soundProfileAmpedContentDescription,
        selected,
        intensity
    )

    data class Natural(
      override val selected: Boolean = false,
      override val intensity: Int = 10,
    ) : SoundProfile(
        "smiley",
        drawableId = DrawableRes.soundProfileNatural,
        titleId = StringResources.soundProfileNaturalTitle,
        StringResources.soundProfileNaturalDescription,
        StringResources.soundProfileNaturalContentDescription,
        selected,
        intensity
    )

    data class Lyric(
      override val selected: Boolean = false,
      override val intensity: Int = 10,
    ) : SoundProfile(
        "presence",
        drawableId = DrawableRes.soundProfileLyric,
        StringResources.soundProfileLyricTitle,
        StringResources.soundProfileLyricDescription,
        StringResources.soundProfileLyricContentDescription,
        selected,
        intensity
    )

    data class Thump(
      override val selected: Boolean = false,
      override val intensity: Int = 10,
    ) : SoundProfile(
        "club",
        drawableId = DrawableRes.soundProfileThump,
        StringResources.soundProfileThumpTitle,
        StringResources.soundProfileThumpDescription,
        StringResources.soundProfileThumpContentDescription,
        selected,
        intensity
    )

    /**
     * A subclass added after Deep also needs a case in Factory; without one its name resolves to
     * Standard and its isAvailable becomes false.
     */
    data class Deep(
      override val selected: Boolean = false,
      override val intensity: Int = 10,
    ) : SoundProfile(
        "tunz",
        drawableId = DrawableRes.soundProfileDeep,
        StringResources.soundProfileDeepTitle,
        StringResources.soundProfileDeepDescription,
        StringResources.soundProfileDeepContentDescription,
        selected,
        intensity
    )

    /**
     * Builds an instance with default values, so selected is false and intensity is the subclass
     * default; for example, "club" gives Thump(false, 10).
     */
    companion object Factory {
      // Unknown profile names fall back to the standard profile.
      fun fromProfileName(artemisProfile: String): SoundProfile {
        // Matching is exact and case-sensitive, so "Club" falls through to else and yields
        // Standard().
        return when (artemisProfile) {
          "off" -> Off()
          "auto" -> Standard()
          "smiley" -> Natural()

          "happy" -> Amped()
          "presence" -> Lyric()
          "club" -> Thump()
          "tunz" -> Deep()

          else -> Standard()
        }
      }
    }

    /** True when the profile survives a round trip through its engine name (see Factory). */
    val isAvailable: Boolean get() = fromProfileName(profileName)::class == this::class
}
