/*
 * Base for a layout with three variables, subtitle, title and icon, stored in protected fields for
 * the subclass to bind. setVariable routes each BR id to the matching abstract setter and returns
 * false for any other id.
 */
package app.databinding.generated;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ViewDataBinding;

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

	/**
	 * Sets one of the three variables by its id; other ids are not this layout's.
	 */
	@Override
	public boolean setVariable(int variableId, Object variable) {
		// The casts expect a String for the text ids and a Drawable for the icon id, or null.
		if (app.ids2.BR.subtitle == variableId) {
			setSubtitle((String) variable);
		} else if (app.ids2.BR.title == variableId) {
			setTitle((String) variable);
		} else if (app.ids2.BR.icon == variableId) {
			setIcon((Drawable) variable);
		} else {
			return false;
		}
		return true;
	}
}
