package app.feedback.api

import com.zalsalin.sessions.common.navigation.dialog.container.AlertDialogAction
import io.reactivex.Single

/** The in-app feedback request: whether to ask for feedback, and the user's answer to it. */
interface FeedbackApi {
    /** Handles the user's choice in the feedback dialog. */
    fun handleAction(action: AlertDialogAction)

    /** Emits whether the feedback request should be shown now. */
    fun shouldShowFeedback(): Single<Boolean>
}
