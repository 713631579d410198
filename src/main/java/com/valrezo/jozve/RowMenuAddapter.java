/*
 * Side-menu version of RowAdapter that calls menuShow(false) on the hosting SDTCOActivity before
 * running the tapped item's event.
 */
package com.valrezo.jozve;

import android.content.Context;

import com.SDTCOStyle.Layers.Model;

import java.util.List;

public class RowMenuAddapter extends RowAdapter {

	public RowMenuAddapter(Context context, int resource, List<Model> objects) {
		super(context, resource, objects);
	}

	@Override
	protected void runEvent(Model model) {
		((SDTCOActivity) getContext()).menuShow(false);
		super.runEvent(model);
	}
}
