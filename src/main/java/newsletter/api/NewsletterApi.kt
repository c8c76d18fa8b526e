package newsletter.api

import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Completable


/**
 * Both calls identify the recipient by email; subscribe sends a fixed opt-in process ID and source
 * label by default.
 */
interface NewsletterApi {

    /**
     * @param processId The ID of the process where the recipient will subscribe.
     */
    @GET("/http/form/FORM_ID/subscribe")
    fun subscribe(
        @Query("bmRecipientId") email: String,
        @Query("bmOptInId") processId: Long = 258785018228,
        @Query("bmOptinSource") source: String = "In-app Android",
    ): Completable

    /**
     * This function changes the email that was subscribed to the newsletter from [oldEmail] to [newEmail].
     */
    @GET("/http/form/FORM_ID/updatefields")
    fun updateFields(
        @Query("bmRecipientId") oldEmail: String,
        @Query("bmNewRecipientId") newEmail: String,
    ): Completable
}
