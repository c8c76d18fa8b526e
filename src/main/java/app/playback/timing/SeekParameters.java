/*
 * Describes how far a seek may land from the requested position, as a tolerance before and after
 * it, and uses those tolerances to choose between two candidate sync positions. The four presets
 * cover exact seeking, earlier only, later only and either side. Equality and hashing depend only
 * on the two tolerances.
 */
package app.playback.timing;

import androidx.media3.common.util.Util;
import androidx.media3.common.util.Assertions;


public final class SeekParameters {
    public static final SeekParameters EXACT;
    public static final SeekParameters CLOSEST_SYNC;
    public static final SeekParameters PREVIOUS_SYNC;
    public static final SeekParameters NEXT_SYNC;
    public static final SeekParameters DEFAULT;
    public final long toleranceBeforeUs;
    public final long toleranceAfterUs;

    public SeekParameters(long toleranceBeforeUs, long toleranceAfterUs) {
        // Negative tolerances are rejected with IllegalArgumentException; zero is allowed.
        Assertions.checkArgument(toleranceBeforeUs >= 0);
        Assertions.checkArgument(toleranceAfterUs >= 0);
        this.toleranceBeforeUs = toleranceBeforeUs;
        this.toleranceAfterUs = toleranceAfterUs;
    }

    public long resolveSyncPosition(long positionUs, long firstSyncUs, long secondSyncUs) {
        long toleranceBefore = this.toleranceBeforeUs;
        if (toleranceBefore == 0 && this.toleranceAfterUs == 0) {
            // With both tolerances at zero, no candidate is considered, so EXACT and DEFAULT
            // return the requested position.
            return positionUs;
        }
        // The bounds saturate instead of wrapping. For example, CLOSEST_SYNC at position 10,000
        // gets Long.MAX_VALUE as its upper bound rather than a negative number.
        long minPositionUs = Util.subtractWithOverflowDefault(positionUs, toleranceBefore, Long.MIN_VALUE);
        long maxPositionUs = Util.addWithOverflowDefault(positionUs, this.toleranceAfterUs, Long.MAX_VALUE);
        boolean secondInRange = true;
        boolean firstInRange = minPositionUs <= firstSyncUs && firstSyncUs <= maxPositionUs;
        if (minPositionUs > secondSyncUs || secondSyncUs > maxPositionUs) {
            secondInRange = false;
        }
        if (firstInRange && secondInRange) {
            // When both candidates are in range, the nearer one wins and a tie goes to
            // firstSyncUs. For example, position 10,000 with candidates 8,000 and 11,000 under
            // CLOSEST_SYNC gives 11,000.
            return Math.abs(firstSyncUs - positionUs) <= Math.abs(secondSyncUs - positionUs) ? firstSyncUs : secondSyncUs;
        }
        if (firstInRange) {
            return firstSyncUs;
        }
        if (secondInRange) {
            return secondSyncUs;
        }
        // When neither candidate falls in the window, the result is the window's lower bound, not
        // positionUs.
        return minPositionUs;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || SeekParameters.class != obj.getClass()) {
            return false;
        }
        SeekParameters seekParameters = (SeekParameters) obj;
        return this.toleranceBeforeUs == seekParameters.toleranceBeforeUs && this.toleranceAfterUs == seekParameters.toleranceAfterUs;
    }

    @Override
    public int hashCode() {
        // Each tolerance is cut to an int before mixing, so values that differ only in their high
        // bits hash alike; equals still tells them apart.
        return (((int) this.toleranceBeforeUs) * 31) + ((int) this.toleranceAfterUs);
    }

    static {
        // EXACT and DEFAULT share this one instance, so they are also equal by reference.
        SeekParameters seekParameters = new SeekParameters(0L, 0L);
        EXACT = seekParameters;
        CLOSEST_SYNC = new SeekParameters(Long.MAX_VALUE, Long.MAX_VALUE);
        PREVIOUS_SYNC = new SeekParameters(Long.MAX_VALUE, 0L);
        NEXT_SYNC = new SeekParameters(0L, Long.MAX_VALUE);
        DEFAULT = seekParameters;
    }
}
