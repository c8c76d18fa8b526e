/*
 * Supplies a media position that, while started, equals the stored base position plus the real
 * time elapsed since startTimeMs, scaled by the playback speed. setPositionUs, stop and
 * setPlaybackParameters fold elapsed time into positionUs or reset startTimeMs, so that the base
 * position and the start time describe the same moment.
 */
package app.playback.timing;

import androidx.media3.common.PlaybackParameters;

import androidx.media3.common.util.Util;
import androidx.media3.common.util.Clock;

import androidx.media3.exoplayer.MediaClock;




/**
 * The position advances with elapsed clock time only while started. When stopped, getPositionUs() returns
 * positionUs unchanged.
 */
public final class PlaybackClock implements MediaClock {
    private boolean started;
    private final Clock clock;
    private PlaybackParameters playbackParameters;
    private long positionUs;
    private long startTimeMs;

    public PlaybackClock(Clock clock) {
        this.clock = clock;
        this.playbackParameters = PlaybackParameters.DEFAULT;
    }

    @Override
    public long getPositionUs() {
        long positionUs = this.positionUs;
        if (!this.started) {
            return positionUs;
        }
        long elapsedMs = this.clock.elapsedRealtime() - this.startTimeMs;
        PlaybackParameters playbackParameters = this.playbackParameters;
        // At normal speed the elapsed time converts directly, otherwise the parameters scale it
        if (playbackParameters.speed != 1.0f) {
            // Example: with a base of 1,000,000 us and 500 ms elapsed, speed 2.0 gives 1,000,000 +
            // 1,000,000 = 2,000,000 us, while at speed 1.0 the branch below gives 1,500,000 us.
            return positionUs + playbackParameters.getMediaTimeUsForPlayoutTimeMs(elapsedMs);
        }
        return positionUs + Util.msToUs(elapsedMs);
    }

    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
        if (this.started) {
            // Restarting the elapsed time from now keeps time from before this call from being
            // added on top of the new position.
            this.startTimeMs = this.clock.elapsedRealtime();
        }
    }

    public void start() {
        if (this.started) {
            return;
        }
        this.startTimeMs = this.clock.elapsedRealtime();
        this.started = true;
    }

    public void stop() {
        if (this.started) {
            // Elapsed time must be folded into positionUs while started is still true. Otherwise
            // getPositionUs would return the old base and that time would be lost.
            setPositionUs(getPositionUs());
            this.started = false;
        }
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        if (this.started) {
            // Time elapsed so far is banked at the old speed before the new parameters apply, so
            // the new speed scales only time that passes after this call.
            setPositionUs(getPositionUs());
        }
        this.playbackParameters = playbackParameters;
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return this.playbackParameters;
    }
}
