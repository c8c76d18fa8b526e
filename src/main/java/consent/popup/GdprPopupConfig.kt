/*
 * Describes the variants of a GDPR consent popup as fixed sealed singletons, each bundling image,
 * title, content and button string resources with two flags. fromIndex turns an integer index into
 * a variant, and popupType maps a variant back to a number. Callers read the resource ids and
 * flags to build the popup.
 */
package consent.popup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.R

/**
 * positiveButtonTextRes and negativeButtonTextRes are nullable; of the four variants, only
 * SimplePopup leaves negativeButtonTextRes null.
 */
sealed class GdprPopupConfig(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val contentRes: Int,
    @StringRes val positiveButtonTextRes: Int?,
    @StringRes val negativeButtonTextRes: Int?,
    val hasPrivacyPolicyLink: Boolean,
    val hasEmailField: Boolean,
) {
    /* Indices 0 and 1 are both mapped to this popup */
    object EmailFieldPopup : GdprPopupConfig(
        imageRes = R.drawable.img_gdpr_consent_no_privacy_policy,
        titleRes = R.string.gdpr_consent_email_and_records_title,
        contentRes = R.string.gdpr_consent_popup_content_12,
        positiveButtonTextRes = R.string.gdpr_consent_popup_positive_button_text,
        negativeButtonTextRes = R.string.gdpr_consent_popup_negative_button_text,
        hasPrivacyPolicyLink = false,
        hasEmailField = true,
    )

    /**
     * This is the only variant with no negative button text and no email field.
     */
    object SimplePopup : GdprPopupConfig(
        imageRes = R.drawable.img_gdpr_consent_simple,
        titleRes = R.string.gdpr_consent_simple_title,
        contentRes = R.string.gdpr_consent_simple_content_1,
        positiveButtonTextRes = R.string.gdpr_consent_simple_positive_button_text,
        negativeButtonTextRes = null,
        hasPrivacyPolicyLink = false,
        hasEmailField = false,
    )

    object SecondaryEmailPopup : GdprPopupConfig(
        imageRes = R.drawable.img_gdpr_consent_no_privacy_policy,
        titleRes = R.string.gdpr_consent_email_and_records_title_2,
        contentRes = R.string.gdpr_consent_popup_content_12,
        positiveButtonTextRes = R.string.gdpr_consent_popup_positive_button_text,
        negativeButtonTextRes = R.string.gdpr_consent_popup_negative_button_text,
        hasPrivacyPolicyLink = false,
        hasEmailField = true,
    )

    /**
     * This is the only variant with hasPrivacyPolicyLink set, paired with its own title and
     * disclaimer content.
     */
    object PrivacyPolicyPopup : GdprPopupConfig(
        imageRes = R.drawable.img_gdpr_consent_3,
        titleRes = R.string.gdpr_consent_title_2,
        contentRes = R.string.gdpr_consent_disclaimer_text,
        positiveButtonTextRes = R.string.gdpr_consent_positive_button_text,
        negativeButtonTextRes = R.string.gdpr_consent_negative_button_text,
        hasPrivacyPolicyLink = true,
        hasEmailField = false,
    )

    /**
     * The when is exhaustive over the sealed subclasses, so a new variant must be added here. The
     * mapping is not the inverse of fromIndex at 0: fromIndex(0).popupType gives 1.
     */
    val popupType: Int
        get() = when (this) {
            is SecondaryEmailPopup -> 4
            is EmailFieldPopup -> 1
            is PrivacyPolicyPopup -> 3
            is SimplePopup -> 2
        }

    companion object Factory {
        /**
         * Indices 0 through 4 map to variants; any other index, e.g. 5 or -1, throws
         * IndexOutOfBoundsException, so the nullable return type never yields null.
         */
        fun fromIndex(index: Int): GdprPopupConfig? = when (index) {
            0, 1 -> EmailFieldPopup
            2 -> SimplePopup
            3 -> PrivacyPolicyPopup
            4 -> SecondaryEmailPopup
            else -> throw IndexOutOfBoundsException("Cannot map $index to GDPRPopupConfig")
        }
    }
}
