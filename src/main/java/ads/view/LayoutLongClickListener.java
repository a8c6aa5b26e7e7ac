/*
 * Long-click listener that passes the pressed view to the layout's c method and consumes the
 * event.
 */
package ads.view;

import android.view.View;

import com.mopub.common.CloseableLayout;

public final class LayoutLongClickListener implements View.OnLongClickListener {

	public final CloseableLayout layout;

	public LayoutLongClickListener(final CloseableLayout layout) {
		this.layout = layout;
	}

	@Override
	public final boolean onLongClick(final View v) {
		layout.c(v);
		// Returning true tells Android the long click was handled, so no further handling follows.
		return true;
	}
}
