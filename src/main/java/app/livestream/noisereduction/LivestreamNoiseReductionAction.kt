/*
 * One-shot commands the noise reduction screen reacts to: cancel, finish, show a track, or switch
 * fullscreen on or off.
 */
package app.livestream.noisereduction

import app.audio.model.Track

internal sealed class LivestreamNoiseReductionAction {
	object Cancel : LivestreamNoiseReductionAction()

	class ShowTrack(val track: Track) : LivestreamNoiseReductionAction()

	object Done : LivestreamNoiseReductionAction()

	class SetFullscreen(val isFullscreen: Boolean) : LivestreamNoiseReductionAction()
}
