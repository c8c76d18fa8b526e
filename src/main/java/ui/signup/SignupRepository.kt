/*
 * Keeps the current GDPR popup step in memory only. Onboarding flags, the mailing-list email and
 * birth data go to ConfigPrefs, and subscription requests go through the newsletter API.
 */
package ui.signup

import app.track.dao.ConfigPrefs
import consent.popup.GdprPopupConfig
import io.reactivex.Completable
import newsletter.api.NewsletterApi

/**
 * Repository for signup data
 */
class SignupRepository(
    private val configDao: ConfigPrefs,
    private val epiService: NewsletterApi
) {

    /**
     * Null until set; unlike the popup state in ConfigPrefs, it lives only as long as this
     * instance.
     */
    private var gdprConfig: GdprPopupConfig? = null

    fun getGdprConfig(): GdprPopupConfig? = gdprConfig
    
    fun setGdprConfig(config: GdprPopupConfig?) {
        gdprConfig = config
    }
      
    /**
     * The first-time flag and popup state are written only on the first pass; the age flag and
     * birth date are cleared on every call.
     */
    open fun markOnboardingShown() {
        if (!configDao.isPassedGdprForFirstTime()) {
            configDao.setPassedGdprForFirstTime(true)
            configDao.setGdprLastPopupState(GdprPopupConfig.EmailFieldPopup.popupType)
        }
        configDao.setUserUnderAgeThreshold(false)
        configDao.setBirthDate(null)
    }

    fun subscribeEmail(email: String): Completable {
        return epiService.subscribe(email)
    }

    fun saveMailingList(mailingListEmail: String) {
        configDao.setMailingListJoined(mailingListEmail)
    }
}
