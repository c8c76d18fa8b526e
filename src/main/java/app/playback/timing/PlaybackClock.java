package app.playback.timing;

import o0.L_2;

import r0.O_2;
import r0.d_2;

import app.playback.timing.u_2;

/**
 * The position advances with elapsed clock time only while started. When stopped, A() returns
 * positionUs unchanged.
 */
public final class PlaybackClock implements u_2 {
    private boolean started;
    private final d_2 clock;
    private L_2 playbackParameters;
    private long positionUs;
    private long startTimeMs;

    public PlaybackClock(d_2 clock) {
        this.clock = clock;
        this.playbackParameters = L_2.d;
    }

    @Override
    public long A() {
        long positionUs = this.positionUs;
        if (!this.started) {
            return positionUs;
        }
        long elapsedMs = this.clock.c() - this.startTimeMs;
        L_2 playbackParameters = this.playbackParameters;
        // At normal speed the elapsed time converts directly, otherwise the parameters scale it
        if (playbackParameters.a != 1.0f) {
            return positionUs + playbackParameters.b(elapsedMs);
        }
        return positionUs + O_2.U0(elapsedMs);
    }

    public void setPositionUs(long positionUs) {
        this.positionUs = positionUs;
        if (this.started) {
            // Rebasing startTimeMs while running stops time that passed before the new position
            // from being added to it.
            this.startTimeMs = this.clock.c();
        }
    }

    public void start() {
        if (this.started) {
            // A second start leaves startTimeMs untouched, so no elapsed time is lost.
            return;
        }
        this.startTimeMs = this.clock.c();
        this.started = true;
    }

    public void stop() {
        if (this.started) {
            // Elapsed time is folded into positionUs before started is cleared, so the stopped
            // clock keeps its reading.
            setPositionUs(A());
            this.started = false;
        }
    }

    @Override
    public void i(L_2 playbackParameters) {
        if (this.started) {
            // Time already elapsed is banked at the old speed before the new parameters apply;
            // otherwise it would be rescaled after the fact.
            setPositionUs(A());
        }
        this.playbackParameters = playbackParameters;
    }

    @Override
    public L_2 k() {
        return this.playbackParameters;
    }
}
