/*
 * Connects the stored mailing-list preference to the newsletter API: savedEmail and saveEmail read
 * and write the preference, while subscribe and changeEmail call the API and return its result.
 */
package app.email

import app.track.dao.ConfigPrefs
import newsletter.api.NewsletterApi
import io.reactivex.Completable

/**
 * The gateway to interact with email signing up.
 */
class MailingListRepository internal constructor(
        private val configDao: ConfigPrefs,
        private val epiService: NewsletterApi
) {
    /**
     * Returns stored mailing email.
     */
    fun savedEmail(): String = configDao.getMailingListJoined()

    fun subscribe(email: String) = epiService.subscribe(email)

    /**
     * Passes the currently stored preference value, not the new email, as the first argument to
     * updateFields.
     */
    fun changeEmail(
        newEmail: String): Completable =
            configDao.getMailingListJoined().let { mailingListId ->
                epiService.updateFields(mailingListId,
                        newEmail)
            }

    fun saveEmail(mailingListEmail: String) {
        configDao.setMailingListJoined(mailingListEmail)
    }
}
