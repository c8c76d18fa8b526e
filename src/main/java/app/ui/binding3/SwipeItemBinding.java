/*
 * Binds a Track and a SelectionState onto the views of a swipeable list row through Android data
 * binding. Each setter ORs a bit into a shared dirty mask and requests a rebind. executeBindings
 * later takes and clears that mask under the object's lock, derives drawables, visibility, alpha
 * and a displayed duration, and writes only the views whose inputs were marked. Bits above 0x7 are
 * added inside executeBindings alone, to carry which branch a derived value took during that pass.
 * The constructor ends with invalidateAll, so the first pass writes every view.
 */
package app.ui.binding3;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.daimajia.swipe.SwipeLayout;

import app.audio.model.TimeRange;
import app.audio.model.Track;
import app.audio.model.TrackTweaks;
import org.threeten.bp.OffsetDateTime;
import app.ids2.BR;
import app.fragment.DrawableRes;
import app.resource.ViewIds;
import app.selection.SelectionState;
import app.ui.binding2.ViewUtils;

public class SwipeItemBinding extends PlaylistItemBinding  {

	private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
	private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
	static {
		// Maps layout view ids to slots 9 to 14 of the 15-slot array that mapBindings returns; the
		// constructor casts those slots by the same indexes, so a changed number here needs the
		// matching cast changed too.
		VIEWS_WITH_IDS.put(ViewIds.viewId1, 9);
		VIEWS_WITH_IDS.put(ViewIds.viewId31, 10);
		VIEWS_WITH_IDS.put(ViewIds.viewId30, 11);
		VIEWS_WITH_IDS.put(ViewIds.viewId5, 12);
		VIEWS_WITH_IDS.put(ViewIds.viewId6, 13);
		VIEWS_WITH_IDS.put(ViewIds.viewId4, 14);
	}

	/**
	 * Kept in this class rather than passed to the superclass; it only receives the
	 * selection-driven alpha.
	 */
	private final ImageView alphaView;
	// Dirty bits: 0x1 track, 0x2 selection state, 0x4 everything
	private long dirtyFlags = -1L;

	public SwipeItemBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root,
				mapBindings(bindingComponent, root, 15, INCLUDES, VIEWS_WITH_IDS)
		);
	}

	private SwipeItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
		{
			super(bindingComponent, root, 0
				, (Guideline) bindings[9]
				, (TextView) bindings[3]
				, (ImageView) bindings[14]
				, (Guideline) bindings[12]
				, (Guideline) bindings[13]
				, (ImageView) bindings[6]
				, (ImageView) bindings[2]
				, (ImageView) bindings[7]
				, (ImageView) bindings[11]
				, (ImageView) bindings[10]
				, (ImageView) bindings[1]
				, (SwipeLayout) bindings[0]
				, (TextView) bindings[4]
				, (TextView) bindings[5]
				);
		this.titleView.setTag(null);
		this.leftIcon.setTag(null);
		this.alphaView = (ImageView) bindings[8];
		this.alphaView.setTag(null);
		this.rightIcon.setTag(null);
		this.overflowIcon.setTag(null);
		this.downloadIcon.setTag(null);
		this.swipeLayout.setTag(null);
		this.subtitleView.setTag(null);
		this.durationView.setTag(null);
		setRootTag(root);
		// Marks everything dirty so the first executeBindings writes every view even before any
		// variable has been set.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// Assignment rather than OR is enough because 0x4 reaches every write: each
			// first-level test masks with 0x4 included (0x5, 0x6, 0x7), and those branches add the
			// bits that the 0x4018 test reads.
			dirtyFlags = 0x4L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// True from construction until the first executeBindings clears the mask, and again
			// after any setter or invalidateAll.
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Neither variable is observed for field changes, so new values reach the views only
		// through the setters.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Any other id returns false, telling the caller this layout does not use that variable.
		if (BR.track == variableId) {
			setTrack((Track) variable);
		} else if (BR.playlist == variableId) {
			setPlaylist((SelectionState) variable);
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void setPlaylist(SelectionState Playlist) {
		this.playlist = Playlist;
		synchronized(this) {
			// Bit 0x2 re-runs the selection writes (alpha, rightIcon visibility and image) and
			// leaves the track views untouched.
			dirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.playlist);
		super.requestRebind();
	}
	@Override
	public void setTrack(Track Track) {
		this.track = Track;
		synchronized(this) {
			// Bit 0x1 re-reads the track and also reaches the rightIcon image, because the 0x7
			// test covers both inputs.
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.track);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// Snapshot and reset happen together under the lock, so a setter running during this pass
		// sets its bit in the fresh mask and causes another pass instead of being lost.
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0L;
		}
		final Track track = this.track;
		final SelectionState playlist = this.playlist;
		long trackDirty = dirtyFlags & 0x5L;
		int trimRangeFlag = 1;
		Drawable noDrawable = null;
		int hasTrimRange = 0;
		TrackTweaks trackTweaks;
		boolean isDemoTrack;
		Drawable downloadIconDrawable;
		int hasTrackTweaks;
		Drawable rightIconBackground;
		String trackTitle;
		OffsetDateTime trackDate;
		String trackThumbnailPath;
		boolean isTrackLossless;
		if (trackDirty != 0L) {
			boolean hasDemoIdentifier;
			// A null track yields nulls and false, so every track view is cleared rather than
			// skipped.
			if (track != null) {
				hasDemoIdentifier = track.hasDemoTrackIdentifier();
				trackTitle = track.getTitle();
				trackDate = track.getDate();
				trackTweaks = track.getTrackTweaks();
				trackThumbnailPath = track.getThumbnailPath();
				isTrackLossless = track.isLossless();
				isDemoTrack = track.hasDemoTrackIdentifier();
			} else {
				trackTitle = null;
				trackDate = null;
				trackTweaks = null;
				trackThumbnailPath = null;
				hasDemoIdentifier = false;
				isTrackLossless = false;
				isDemoTrack = false;
			}
			if (trackDirty != 0L) {
				dirtyFlags |= hasDemoIdentifier ? 0x400L : 0x200L;
			}
			if ((dirtyFlags & 0x4000L) != 0L) {
				if (isDemoTrack) {
					dirtyFlags |= 0x40L;
				} else {
					dirtyFlags |= 0x20L;
				}
			}
			if ((dirtyFlags & 0x5L) != 0L) {
				if (isDemoTrack) {
					dirtyFlags |= 0x10000L;
				} else {
					dirtyFlags |= 0x8000L;
				}
			}
			downloadIconDrawable = AppCompatResources.getDrawable(downloadIcon.getContext(),
					hasDemoIdentifier ? DrawableRes.demoTrackIcon : DrawableRes.trackIcon);
			if (trackTweaks != null) {
				hasTrackTweaks = 1;
			} else {
				hasTrackTweaks = 0;
			}
			rightIconBackground = AppCompatResources.getDrawable(rightIcon.getContext(),
					isDemoTrack ? DrawableRes.demoSelectionBackground : DrawableRes.selectionBackground);
			// 0x10 means the track has tweaks and 0x8 means it has none; below, these decide
			// whether the trim range or the raw duration is read.
			if ((dirtyFlags & 0x5L) != 0L) {
				if (hasTrackTweaks != 0) {
					dirtyFlags |= 0x10L;
				} else {
					dirtyFlags |= 0x8L;
				}
			}
		} else {
			downloadIconDrawable = null;
			rightIconBackground = null;
			trackTitle = null;
			trackDate = null;
			trackTweaks = null;
			trackThumbnailPath = null;
			hasTrackTweaks = 0;
			isDemoTrack = false;
			isTrackLossless = false;
		}
		float alpha = 0.0F;
		boolean isSelectable;
		int isSelected;
		if ((dirtyFlags & 0x7L) != 0L) {
			long selectionDirty = dirtyFlags & 0x6L;
			if (selectionDirty != 0L) {
				SelectionState notSelectable = SelectionState.NOT_SELECTABLE;
				// A null playlist counts as selectable, since only NOT_SELECTABLE makes this
				// false.
				isSelectable = playlist != notSelectable;
				int isNotSelectable;
				if (playlist == notSelectable) {
					isNotSelectable = 1;
				} else {
					isNotSelectable = 0;
				}
				if (selectionDirty != 0L) {
					dirtyFlags |= isNotSelectable != 0 ? 0x100L : 0x80L;
				}
				// NOT_SELECTABLE gives alpha 1.0; every other state, null included, gives 0.5.
				alpha = isNotSelectable != 0 ? 1.0F : 0.5F;
			} else {
				isSelectable = false;
			}
			if (playlist == SelectionState.SELECTED) {
				isSelected = 1;
			} else {
				isSelected = 0;
			}
			if ((dirtyFlags & 0x7L) != 0L) {
				if (isSelected != 0) {
					// 0x4000 pulls the selected-icon work into the 0x4018 block even when only the
					// selection changed.
					dirtyFlags |= 0x4000L;
				} else {
					dirtyFlags |= 0x2000L;
				}
			}
		} else {
			isSelected = 0;
			isSelectable = false;
		}
		TimeRange trimRange;
		long durationUs;
		Drawable selectedIconDrawable;
		if ((dirtyFlags & 0x4018L) != 0L) {
			long tweaksDirty = dirtyFlags & 0x10L;
			if (tweaksDirty != 0L) {
				if (track != null) {
					trackTweaks = track.getTrackTweaks();
				}
				if (trackTweaks != null) {
					trimRange = trackTweaks.getTrimRange();
				} else {
					trimRange = null;
				}
				// trimRangeFlag starts at 1 and drops to 0 only without a trim range, so 0x1000
				// marks a trimmed track and 0x800 an untrimmed one.
				if (trimRange == null) {
					trimRangeFlag = 0;
				}
				if (tweaksDirty != 0L) {
					if (trimRangeFlag != 0) {
						dirtyFlags |= 0x1000L;
					} else {
						dirtyFlags |= 0x800L;
					}
				}
				hasTrimRange = trimRangeFlag;
			} else {
				trimRange = null;
			}
			if ((dirtyFlags & 0x8L) != 0L && track != null) {
				durationUs = track.getDurationUs();
			} else {
				durationUs = 0L;
			}
			long selectedDirty = dirtyFlags & 0x4000L;
			if (selectedDirty != 0L) {
				// When the track was not dirty, the track block left isDemoTrack false, so it is
				// fetched again here to pick the demo or normal selected icon.
				if (track != null) {
					isDemoTrack = track.hasDemoTrackIdentifier();
				}
				if (selectedDirty != 0L) {
					if (isDemoTrack) {
						dirtyFlags |= 0x40L;
					} else {
						dirtyFlags |= 0x20L;
					}
				}
				if ((dirtyFlags & 0x5L) != 0L) {
					dirtyFlags |= isDemoTrack ? 0x10000L : 0x8000L;
				}
				selectedIconDrawable = AppCompatResources.getDrawable(rightIcon.getContext(),
						isDemoTrack ? DrawableRes.demoSelectedIcon : DrawableRes.selectedIcon);
			} else {
				selectedIconDrawable = null;
			}
		} else {
			selectedIconDrawable = null;
			trimRange = null;
			durationUs = 0L;
		}
		long bothDirty = dirtyFlags & 0x7L;
		// The selected icon is used only in the SELECTED state; any other state passes null, which
		// clears the image.
		Drawable rightIconDrawable = bothDirty != 0L && isSelected != 0 ? selectedIconDrawable : noDrawable;
		long displayedDurationUs;
		if ((dirtyFlags & 0x1000L) != 0L) {
			long endPositionUs;
			long startPositionUs;
			if (trimRange != null) {
				endPositionUs = trimRange.getEndPositionUs();
				startPositionUs = trimRange.getStartPositionUs();
			} else {
				endPositionUs = 0L;
				startPositionUs = 0L;
			}
			// Example: a trim range from 2,000,000 to 5,000,000 µs gives a displayed duration of
			// 3,000,000 µs.
			displayedDurationUs = endPositionUs - startPositionUs;
		} else {
			displayedDurationUs = 0L;
		}
		if ((dirtyFlags & 0x800L) != 0L && track != null) {
			durationUs = track.getDurationUs();
		}
		// Tweaked and trimmed keeps the trim length; tweaked but untrimmed takes getDurationUs. An
		// untweaked track of 180,000,000 µs gets 0 here, then the next block sets 180,000,000 from
		// the 0x8 read.
		if ((dirtyFlags & 0x10L) != 0L) {
			if (hasTrimRange == 0) {
				displayedDurationUs = durationUs;
			}
		} else {
			displayedDurationUs = 0L;
		}
		long trackChanged = dirtyFlags & 0x5L;
		if (trackChanged != 0L) {
			if (hasTrackTweaks == 0) {
				displayedDurationUs = durationUs;
			}
		} else {
			displayedDurationUs = 0L;
		}
		// Written only when the track or everything is dirty; each value goes to the view field
		// named in the call, for example the title text to durationView and the date to titleView.
		if (trackChanged != 0L) {
			ViewUtils.setShortDateText(titleView, trackDate);
			ViewUtils.setVisible(leftIcon, isTrackLossless);
			ViewBindingAdapter.setBackground(rightIcon, rightIconBackground);
			ViewUtils.loadImage(overflowIcon, trackThumbnailPath);
			ViewBindingAdapter.setBackground(downloadIcon, downloadIconDrawable);
			ViewUtils.setTrackDuration(subtitleView, displayedDurationUs);
			TextViewBindingAdapter.setText(durationView, trackTitle);
		}
		if ((dirtyFlags & 0x6L) != 0L) {
			// setAlpha exists from API 11, so older builds skip the fade but still update
			// rightIcon visibility.
			if (getBuildSdkInt() >= 11) {
				alphaView.setAlpha(alpha);
			}
			ViewUtils.setVisible(rightIcon, isSelectable);
		}
		if (bothDirty != 0L) {
			ImageViewBindingAdapter.setImageDrawable(rightIcon, rightIconDrawable);
		}
	}
}
