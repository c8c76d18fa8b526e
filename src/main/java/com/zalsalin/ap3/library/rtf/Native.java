/*
 * Declares the Java side of a JNI binding: it loads the native library, reads its constants once,
 * and groups the native entry points into nested classes for profiles, analysis, mastering and WAV
 * file reading and writing. Each native object is held as a ByteBuffer handle that a create method
 * returns; that handle is passed back into every later call on the object until dispose is called.
 * The analysisData buffer that Analyzer.finish fills is what Mastering.create and the Analyzer
 * result queries take.
 */
package com.zalsalin.ap3.library.rtf;

import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

public class Native {
    private static final String RTF_LIBRARY_NAME = "rtf-jni";
    static {
        System.loadLibrary(RTF_LIBRARY_NAME);
    }

    /**
     * Fetched once when the class initializes and shared by all callers; its fields are final, so
     * the values cannot change afterwards.
     */
    public static final Constant C = Constant.nativeConstants();

    /**
     * Instances are built by native code through the package-private constructor, so the
     * constructor's parameter list must keep matching what the native side passes.
     */
    static class Constant {
        private static native Constant nativeConstants();

        /* package */ Constant(final String version,
                               final int sampleRate,
                               final int maxNumChannels,
                               final int framesPerBlock,
                               final int framesInNoiseCheck,
                               final long noiseDurationSeconds,
                               final int analysisDataSize,
                               final int maxNumProfiles,
                               final String autoProfile,
                               final String offProfile) {
            this.version = version;
            this.sampleRate = sampleRate;
            this.maxNumChannels = maxNumChannels;
            this.framesPerBlock = framesPerBlock;
            this.framesInNoiseCheck = framesInNoiseCheck;
            // This is the only value converted instead of stored as given: seconds become
            // microseconds, so 3 seconds gives 3,000,000. TimeUnit saturates at Long.MAX_VALUE
            // instead of overflowing.
            noiseDurationUs = TimeUnit.SECONDS.toMicros(noiseDurationSeconds);
            this.analysisDataSize = analysisDataSize;
            this.maxNumProfiles = maxNumProfiles;
            this.autoProfile = autoProfile;
            this.offProfile = offProfile;
        }

        public final String version;
        public final int sampleRate;
        public final int maxNumChannels;
        public final int framesPerBlock;
        public final int framesInNoiseCheck;
        public final long noiseDurationUs;
        public final int analysisDataSize;
        public final int maxNumProfiles;
        public final String autoProfile;
        public final String offProfile;
    }

    static class Profiles {
        static native String[] list();
        /**
         * Takes the profile data as a ByteBuffer and reports success as a boolean.
         */
        static native boolean register(final String name, final ByteBuffer profile);
        static native void remove(final String name);
    }

    static class Analyzer {
        /**
         * Returns the handle that process and finish take, and that must later be released with
         * dispose.
         */
        static native ByteBuffer create(
                final int sampleRate,
                final int numChannels,
                final int framesPerBlock,
                final boolean fullAnalysis);
        static native void dispose(final ByteBuffer analyzer);

        /**
         * The endOfStream flag lets the caller tell the native side which block of samples is the
         * last one.
         */
        static native void process(final ByteBuffer analyzer, final ByteBuffer samples,
                                   final boolean endOfStream);

        /**
         * Writes the analysis into the caller's analysisData buffer; the two result methods below
         * read from that same buffer.
         */
        static native void finish(final ByteBuffer analyzer, final ByteBuffer analysisData);

        static native boolean resultEnableNoiseReduction(final ByteBuffer analysisData);
        static native String resultRecommendedProfile(final ByteBuffer analysisData);
    }

    static class Mastering {
        /**
         * The analysisData argument connects this stage to an earlier Analyzer.finish call.
         */
        static native ByteBuffer create(
                final Mastering.Mode mode,
                final ByteBuffer analysisData,
                final boolean pauseAudioAfterPreviousCall,
                final boolean bypassEnable,
                final int sampleRate,
                final int numChannels);

        static native void dispose(final ByteBuffer mastering);

        static native int numLatencyFrames(final ByteBuffer mastering);

        /**
         * Writes into outputSamples and returns a boolean.
         */
        static native boolean flush(final ByteBuffer mastering, final ByteBuffer outputSamples);

        static native void process(
                final ByteBuffer mastering,
                final ByteBuffer inputSamples,
                final ByteBuffer outputSamples);

        static native void setIntensity(final ByteBuffer mastering, final float intensity);
        static native void setBass_dB(final ByteBuffer mastering, float adjust);
        static native void setMids_dB(final ByteBuffer mastering, float adjust);
        static native void setTreble_dB(final ByteBuffer mastering, float adjust);
        static native void setLoudness_dB(final ByteBuffer mastering, float adjust);
        static native void setNoiseReductionEnable(final ByteBuffer mastering, final boolean enable);
        static native void setNoiseScale(final ByteBuffer mastering, final float scale);
        static native void setProfile(final ByteBuffer mastering, final String profileId);
        static native void setMute(final ByteBuffer mastering, final boolean mute);
        static native void setBypassEnable(final ByteBuffer mastering, final boolean bypassEnable);
        static native void setSourceDiscontinued(final ByteBuffer mastering, final boolean sourceDiscontinued);

        enum Mode {
            /**
             * The integer for each mode is set explicitly, so reordering these constants would not
             * change the value the native library reads.
             */
            INSTANT(0), FULL(1), ONESPOT(2), INSTANT_ADAPTIVE(3);

            private Mode(int nativeValue) {
                this.nativeValue = nativeValue;
            }

            // Read by the native library.
            private final int nativeValue;
        }
    }

    static class WaveFileWriter {
        /**
         * The file size, channel count, bytes per sample and chunk count are given up front, when
         * the writer is created.
         */
        static native ByteBuffer create(final String filePath, final long fileSizeBytes, final short numChannelsInFile,
                                        final short bytesPerSample, final short chunkCount);

        static native void dispose(final ByteBuffer writer);
        static native long getFileSize(final ByteBuffer writer);

        /**
         * Returns an int from each call, alongside the requested numSamples.
         */
        static native int write(final ByteBuffer writer, final ByteBuffer buffer, final int numSamples);
    }

    static class WaveFileReader {
        static native ByteBuffer create(final String filePath);
        static native void dispose(final ByteBuffer reader);
        static native long getFileSize(final ByteBuffer reader);
        /**
         * The seek position is given in microseconds, the same unit as noiseDurationUs.
         */
        static native void seek(final ByteBuffer reader, final long timeUs);

        static native int getSampleRate(final ByteBuffer reader);
        static native int getChannelCount(final ByteBuffer reader);
        static native int getBytesPerSample(final ByteBuffer reader);
        static native int getFormat(final ByteBuffer reader);
        static native int read(final ByteBuffer reader, final ByteBuffer buffer, final int numSamples);
    }
}
