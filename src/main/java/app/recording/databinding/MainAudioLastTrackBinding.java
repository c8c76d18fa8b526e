package app.recording.databinding;

import android.view.View;
import java.util.Locale;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.audio.model.Track;
import app.ids2.BR;
import app.ui.binding2.ViewUtils;

/**
 * Binding of main_audio_last_track, the card of the last recorded track that the recording pages
 * include: its thumbnail, title and duration. The three views are found by their tags
 * binding_1 to binding_3.
 */
public class MainAudioLastTrackBinding extends ViewDataBinding {

    public final ImageView thumbnailImage;
    public final TextView titleText;
    public final TextView durationText;

    @Nullable
    protected Track item;
    private long dirtyFlags = -1L;

    public MainAudioLastTrackBinding(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, null));
    }

    private MainAudioLastTrackBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root, 0);
        thumbnailImage = (ImageView) views[1];
        titleText = (TextView) views[2];
        durationText = (TextView) views[3];
        ((View) views[0]).setTag(null);
        thumbnailImage.setTag(null);
        titleText.setTag(null);
        durationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(@Nullable Track item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemModel);
        super.requestRebind();
    }

    @Nullable
    public Track getItem() {
        return item;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == BR.itemModel) {
            setItem((Track) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x1L) != 0) {
            Track track = item;
            TextViewBindingAdapter.setText(titleText, track != null ? track.getTitle() : null);
            long seconds = track != null ? track.getDurationUs() / 1_000_000L : 0L;
            TextViewBindingAdapter.setText(durationText,
                    track != null ? String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60) : null);
            ViewUtils.loadImage(thumbnailImage, track != null ? track.getThumbnailPath() : null);
        }
    }
}
