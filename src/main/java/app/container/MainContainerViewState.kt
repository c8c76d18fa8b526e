/*
 * Immutable MVI state for the container: the selected carousel source, which starts at
 * RECORD_AUDIO.
 */
package app.container

data class MainContainerViewState(
        val carouselState: RecordingSource,
    ) {
  companion object {
    val initialState: MainContainerViewState = MainContainerViewState(RecordingSource.RECORD_AUDIO)
  }
}
