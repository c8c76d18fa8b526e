package app.navigation2

import androidx.fragment.app.FragmentManager
import io.reactivex.Observable

/**
 * Subscribers receive actions that are applied to a FragmentManager they supply.
 */
interface FragmentHost {

    fun observeFragmentActions(): Observable<(manager: FragmentManager) -> Unit>

    fun onResume()

    fun onPause()

    fun onDestroy()

    /** Swaps the recording page to audio recording. */
    fun showAudioRecording()

    /** Swaps the recording page to video recording. */
    fun showVideoRecording()

    /** Swaps the recording page to live streaming. */
    fun showLiveStreamRecording()
}
