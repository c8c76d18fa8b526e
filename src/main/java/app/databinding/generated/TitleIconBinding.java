package app.databinding.generated;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes subtitle, title and icon as variables set only through the abstract setters; there are
 * no observed fields.
 */
public abstract class TitleIconBinding extends ViewDataBinding {
	protected String subtitle;
	protected String title;
	protected Drawable icon;
	protected TitleIconBinding(Object _bindingComponent, View _root, int _localFieldCount
	) {
		super(_bindingComponent, _root, _localFieldCount);
	}

	public abstract void setSubtitle(String subtitle);
	public abstract void setTitle(String title);
	public abstract void setIcon(Drawable icon);
}
