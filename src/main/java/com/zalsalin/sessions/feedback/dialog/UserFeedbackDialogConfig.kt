/*
 * Fixed alert dialog for user feedback. The positive button is labelled with the cancel string,
 * and the feedback action sits on the negative button, with a third, neutral button.
 */
package com.zalsalin.sessions.feedback.dialog

import com.zalsalin.sessions.common.navigation.dialog.AlertDialogConfig
import resources.R

object UserFeedbackDialogConfig : AlertDialogConfig(
    title = R.string.user_feedback_title,
    messageResId = R.string.user_feedback_description,
    positiveButtonTextResId = R.string.cancel,
    negativeButtonResId = R.string.user_feedback_button_text,
    neutralButtonRes = R.string.user_feedback_neutral_button_text
)
