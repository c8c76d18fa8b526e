/*
 * Data binding for a recorded-track card. mapBindings collects the card's 11 views into an array,
 * and the private constructor casts them into the public fields. setItem stores a Track, sets
 * dirty bit 0x1 and requests a rebind. Later, executeBindings takes and clears the flags under the
 * lock. When bit 0x1 was set, it writes the track's title, its duration as minutes:seconds and its
 * thumbnail into the views. A null track blanks both texts and passes a null path to
 * ViewUtils.loadImage.
 */
package app.recording.databinding;

import android.util.SparseIntArray;
import android.view.View;
import java.util.Locale;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.audio.model.Track;
import com.daimajia.swipe.SwipeLayout;
import com.zalsalin.sessions.R;
import app.ids2.BR;
import app.ui.binding2.ViewUtils;

/**
 * Binding of main_audio_last_track, the card of the last recorded track that the recording pages
 * include: its thumbnail, title and duration, found by their tags binding_1 to binding_3, in a
 * swipe row whose actions (rename, share, delete), favourite, size and sound mark views are found
 * by id.
 */
public class MainAudioLastTrackBinding extends ViewDataBinding {

    public final ImageView thumbnailImage;
    public final TextView titleText;
    public final TextView durationText;
    public final SwipeLayout swipeLayout;
    public final View lastTrackItem;
    public final ImageView favoriteImageView;
    public final ImageView menuImageView;
    public final ImageView soundMarkImageView;
    public final ImageView swipeActionRename;
    public final ImageView swipeActionShare;
    public final ImageView swipeActionDelete;

    /**
     * Gives each view found by id its slot in the array that mapBindings fills. Slots 0 to 3 hold
     * the root and the three tagged views, so the id slots start at 4.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.last_track_item, 4);
        VIEWS_WITH_IDS.put(R.id.last_track_favorite, 5);
        VIEWS_WITH_IDS.put(R.id.last_track_menu, 6);
        VIEWS_WITH_IDS.put(R.id.last_track_sound_mark, 7);
        VIEWS_WITH_IDS.put(R.id.last_track_rename, 8);
        VIEWS_WITH_IDS.put(R.id.last_track_share, 9);
        VIEWS_WITH_IDS.put(R.id.last_track_delete, 10);
    }

    @Nullable
    protected Track item;
    /**
     * Bit 0x1 means the item changed and the views need rebinding. The constructor's invalidateAll
     * leaves it at exactly 0x1.
     */
    private long dirtyFlags = -1L;

    public MainAudioLastTrackBinding(DataBindingComponent component, View root) {
        // 11 is the size of the view array: the root, three tagged views and seven views found by
        // id.
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, null, VIEWS_WITH_IDS));
    }

    private MainAudioLastTrackBinding(DataBindingComponent component, View root, Object[] views) {
        // The 0 is the number of observed fields, which is why onFieldChange has nothing to react
        // to.
        super(component, root, 0);
        thumbnailImage = (ImageView) views[1];
        titleText = (TextView) views[2];
        durationText = (TextView) views[3];
        swipeLayout = (SwipeLayout) views[0];
        lastTrackItem = (View) views[4];
        favoriteImageView = (ImageView) views[5];
        menuImageView = (ImageView) views[6];
        soundMarkImageView = (ImageView) views[7];
        swipeActionRename = (ImageView) views[8];
        swipeActionShare = (ImageView) views[9];
        swipeActionDelete = (ImageView) views[10];
        ((View) views[0]).setTag(null);
        thumbnailImage.setTag(null);
        titleText.setTag(null);
        durationText.setTag(null);
        // Links the root view to this binding so the binding can later be fetched from the view.
        setRootTag(root);
        // Marks the item dirty so the first pass binds the empty state even if setItem is never
        // called.
        invalidateAll();
    }

    public void setItem(@Nullable Track item) {
        this.item = item;
        // The field is written outside the lock and only the dirty bit inside it, so
        // executeBindings binds whatever item is current when it runs.
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of the itemModel variable; requestRebind then schedules
        // executeBindings rather than binding at once.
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
        // Only BR.itemModel is handled, and a value that is not a Track fails at the cast. Other
        // ids return false so the caller can see the variable does not belong here.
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
        // Reading and clearing the flags together under the lock means a setItem that runs during
        // binding leaves its bit set for the next pass instead of losing it.
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        if ((flags & 0x1L) != 0) {
            Track track = item;
            TextViewBindingAdapter.setText(titleText, track != null ? track.getTitle() : null);
            // Integer division drops the fraction, so 125_400_000 µs gives 125 seconds.
            long seconds = track != null ? track.getDurationUs() / 1_000_000L : 0L;
            // 125 seconds prints as 2:05. Locale.US keeps the digits ASCII on any device locale.
            TextViewBindingAdapter.setText(durationText,
                    track != null ? String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60) : null);
            ViewUtils.loadImage(thumbnailImage, track != null ? track.getThumbnailPath() : null);
        }
    }
}
