package onboarding.lobby

sealed class ViewState {
  /**
   * Single shared instance, so it can be matched with is or ==.
   */
  object Empty : ViewState()
}
