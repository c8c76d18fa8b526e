package app.trackdetails;

/**
 * The layouts of the track details screen's tool panels.
 */
public final class LayoutIds {
    public static final int boostAudioTool = R.layout.boost_audio_tool;
    public static final int noiseReductionAudioTool = R.layout.noise_reduction_audio_tool;
    public static final int styleIntensity = R.layout.style_intensity_tool;
    public static final int toneTools = R.layout.tone_tools;
    public static final int trackStyle = R.layout.track_style;
    public static final int recyclerPanel = R.layout.recycler_panel;
    public static final int trimTweak = R.layout.trim_tweak;
    public static final int trimTweakView = R.layout.trim_tweak_view;
    public static final int mainPlayer = R.layout.fragment_song_details;
    public static final int styleItem = R.layout.style_item;
    public static final int trackDetailsTopBar = R.layout.track_details_top_bar;
}
