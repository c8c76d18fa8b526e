package app.fragment;

/**
 * GLSL sources of the audio meter and the noise particles.
 */
public final class ShaderResources {
    public static final int audioVertex = R.raw.audio_vertex;
    public static final int audioFragment = R.raw.audio_fragment;
    public static final int noiseVertex = R.raw.noise_vertex;
    public static final int noiseFragment = R.raw.noise_fragment;
}
