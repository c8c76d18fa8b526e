package app.recording.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the landscape main_audio_last_track: the same card with the same views, so the
 * recording pages that include it cast it to MainAudioLastTrackBinding in either orientation.
 */
public class MainAudioLastTrackLandBinding extends MainAudioLastTrackBinding {

    public MainAudioLastTrackLandBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
