/*
 * Binds one track's export row. From the TrackItem it sets the share icon for the export state,
 * the progress percent and visibility, the thumbnail in the action icon and the title text. There
 * are no observable fields, so the row refreshes only when setItem is called again or the binding
 * is invalidated. executeBindings copies and clears the bits 0x1 (new item) and 0x2 (full
 * invalidation), reads the track and state, and adds local bit 0x4 or 0x8 to record whether the
 * state is idle. Bit 0x8 gates the failed check that decides whether progress shows.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import adapters.BindingAdapters;
import app.audio.model.Track;
import com.zalsalin.ap3.share.progress.bulkexport.ExportState;
import com.zalsalin.ap3.share.progress.bulkexport.TrackItem;
import com.zalsalin.sessions.common.com.dolby.sessions.common.widget.ShareHorizontalProgressView;
import export.ExportStateBindingAdapter;
import app.share.progress.ExportProgressBinder;
import app.ids2.BR;
import app.ids2.ViewIds;
import app.ui.binding2.ViewUtils;
import app.ui.view.ViewExtensionsKt;

public class ShareProgressItemBindingImpl extends ShareProgressItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The guidelines, subtitle and status icon are located by id in slots 5 to 8 and are never
        // bound.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.topGuideline, 5);
        sViewsWithIds.put(ViewIds.bottomGuideline, 6);
        sViewsWithIds.put(ViewIds.subtitleText, 7);
        sViewsWithIds.put(ViewIds.statusIcon, 8);
    }
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public ShareProgressItemBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        // Nine slots: root 0, title 1, action icon 2, progress 3, share icon 4, then the id-only
        // views 5 to 8.
        this(_bindingComponent, _root, mapBindings(_bindingComponent, _root, 9, sIncludes, sViewsWithIds));
    }
    private ShareProgressItemBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
        super(_bindingComponent, _root, 0
            , (Guideline) _bindings[5]
            , (Guideline) _bindings[6]
            , (ImageView) _bindings[8]
            , (ImageView) _bindings[4]
            , (ShareHorizontalProgressView) _bindings[3]
            , (TextView) _bindings[7]
            , (ImageView) _bindings[2]
            , (TextView) _bindings[1]
            );
        this.rootLayout = (ConstraintLayout) _bindings[0];
        this.rootLayout.setTag(null);
        this.shareIcon.setTag(null);
        this.progressView.setTag(null);
        this.actionIcon.setTag(null);
        this.titleText.setTag(null);
        setRootTag(_root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2. That value falls inside the 0x3 mask, so every
                // bound view is refreshed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int bindingVarId) {
        // The local field count is 0, so no field can report a change.
        return false;
    }

    @Override
    public void setItem(TrackItem Item) {
        // Bit 0x1 is enough to rebind every view, because the item's fields are read fresh in
        // executeBindings.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean itemTrackExportStateNotIdle = false;
        boolean itemTrackExportStateNotFailed = false;
        boolean progressVisible = false;
        String itemTrackThumbnailPath = null;
        ExportState itemTrackExportState = null;
        String itemTrackTitle = null;
        TrackItem item = mItem;
        Track itemTrack = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                // read item.track
                itemTrack = item.getTrack();
                // read item.exportState
                itemTrackExportState = item.getExportState();
            }
            if (itemTrack != null) {
                // read item.track.thumbnailPath
                itemTrackThumbnailPath = itemTrack.getThumbnailPath();
                // read item.track.title
                itemTrackTitle = itemTrack.getTitle();
            }

            // Compares by identity with the Idle singleton, so a null state (no item) counts as
            // not idle.
            itemTrackExportStateNotIdle = itemTrackExportState != ExportState.Idle.INSTANCE;
            if((dirtyFlags & 0x3L) != 0) {
                if(itemTrackExportStateNotIdle) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // The Failed test runs only when 0x8 was set, so an idle state gives false without it.
        // Example: Failed gives not idle, then 0x8, then not-failed false, so progress is hidden.
        // Any other non-idle state gives true and progress is shown. With no item the state is
        // null, which is neither idle nor Failed, so progress is shown.
        itemTrackExportStateNotFailed = ((dirtyFlags & 0x8L) != 0) ? (!(itemTrackExportState instanceof ExportState.Failed)) : false;
        // progress is shown while an export is neither idle nor failed
        progressVisible = ((dirtyFlags & 0x3L) != 0 && itemTrackExportStateNotIdle) ? itemTrackExportStateNotFailed : false;
        if ((dirtyFlags & 0x3L) != 0) {
            // setExportState receives the state even when it is null, and the progress binder
            // receives the whole item, which may be null.
            ExportStateBindingAdapter.setExportState(this.shareIcon, itemTrackExportState);
            ExportProgressBinder.setExportProgressPercent(this.progressView, item);
            ViewExtensionsKt.setVisibleOrInvisible(this.progressView, progressVisible);
            ViewUtils.loadImage(this.actionIcon, itemTrackThumbnailPath);
            BindingAdapters.setText(this.titleText, itemTrackTitle);
        }
    }
}
