/*
 * Binds two strings and a drawable to two text views and an image view in a layout with no
 * observed fields. Each setter stores its value, sets its own bit (0x1 subtitle, 0x2 title, 0x4
 * icon) and requests a rebind, while invalidateAll sets 0x8. executeBindings clears the bits and
 * writes a view only when its variable's bit or 0x8 is set.
 */
package app.databinding.generated;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.ids2.BR;

public class TitleIconBindingImpl extends TitleIconBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds = null;
	// views
	private final LinearLayout container;
	private final ImageView iconView;
	private final TextView subtitleText;
	private final TextView titleText;
	// property dirty flags
	private long mDirtyFlags = -1L;

	public TitleIconBindingImpl(DataBindingComponent _bindingComponent, View _root) {
		// Four slots, all found through binding tags: the container and the three bound views.
		this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, sIncludes, sViewsWithIds));
	}
	private TitleIconBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _views) {
		super(_bindingComponent, _root, 0
		);
		this.container = (LinearLayout) _views[0];
		this.container.setTag(null);
		this.iconView = (ImageView) _views[1];
		this.iconView.setTag(null);
		this.subtitleText = (TextView) _views[2];
		this.subtitleText.setTag(null);
		this.titleText = (TextView) _views[3];
		this.titleText.setTag(null);
		setRootTag(_root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// 0x8 is part of every mask in executeBindings, so a full invalidate writes all
				// three views.
				mDirtyFlags = 0x8L;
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
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
	@Override
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
		synchronized(this) {
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.subtitle);
		super.requestRebind();
	}
	@Override
	public void setTitle(String title) {
		this.title = title;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.title);
		super.requestRebind();
	}
	@Override
	public void setIcon(Drawable icon) {
		this.icon = icon;
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(BR.icon);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		// dirty flag
		long dirtyFlags = 0;
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0x0L;
		}
		String subtitle = this.subtitle;
		String title = this.title;
		Drawable icon = this.icon;
		// Each mask pairs one variable bit with 0x8: 0xc covers the icon, 0xa the title and 0x9
		// the subtitle. Example: setIcon alone leaves 0x4, so only 0xc matches and the text views
		// are left untouched.
		if ((dirtyFlags & 0xcL) != 0) {

			ImageViewBindingAdapter.setImageDrawable(this.iconView, icon);
		}
		if ((dirtyFlags & 0xaL) != 0) {

			TextViewBindingAdapter.setText(this.subtitleText, title);
		}
		if ((dirtyFlags & 0x9L) != 0) {

			TextViewBindingAdapter.setText(this.titleText, subtitle);
		}
	}
}
