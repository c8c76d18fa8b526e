package newsletter.api

import Ug.f_2
import Ug.t_2
import sd.b_2

/**
 * Both calls identify the recipient by email; subscribe sends a fixed opt-in process ID and source
 * label by default.
 */
interface NewsletterApi {

    /**
     * @param processId The ID of the process where the recipient will subscribe.
     */
    @f_2("/http/form/FORM_ID/subscribe")
    fun subscribe(
        @t_2("bmRecipientId") email: String,
        @t_2("bmOptInId") processId: Long = 258785018228,
        @t_2("bmOptinSource") source: String = "In-app Android",
    ): b_2

    /**
     * This function changes the email that was subscribed to the newsletter from [oldEmail] to [newEmail].
     */
    @f_2("/http/form/FORM_ID/updatefields")
    fun updateFields(
        @t_2("bmRecipientId") oldEmail: String,
        @t_2("bmNewRecipientId") newEmail: String,
    ): b_2
}
