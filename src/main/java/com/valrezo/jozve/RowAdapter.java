/*
 * Lists booklet items in ArrayAdapter's default text row and runs an item's event when its row is
 * tapped. Items that open another screen are handed over through a static field on the target
 * activity, set before startActivity, since the intent carries no extras.
 */
package com.valrezo.jozve;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.SDTCOStyle.Layers.Model;

import java.util.List;

public class RowAdapter extends ArrayAdapter<Model> {

	public RowAdapter(Context context, List<Model> objects) {
		this(context, android.R.layout.simple_list_item_1, objects);
	}

	public RowAdapter(Context context, int resource, List<Model> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = super.getView(position, convertView, parent);
		final Model model = getItem(position);
		// Set on every getView because a recycled row would otherwise keep the listener for its
		// earlier item.
		rowView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				runEvent(model);
			}
		});
		return rowView;
	}

	// runs the event of a tapped item
	protected void runEvent(Model model) {
		Context context = getContext();
		switch (model.eType) {
		case showList:
		case cell:
		case showForm:
			// MainActivity reads this in onCreate and clears it.
			MainActivity.model = model;
			context.startActivity(new Intent(Config.GetActivityName("MainActivity")));
			break;
		case showConfirm:
			new AlertDialog.Builder(context).setTitle(model.e.ConfirmTitle)
					.setMessage(model.e.ConfirmText)
					.setPositiveButton(android.R.string.ok, null).show();
			break;
		case openUrl:
			WebActivity.model = model;
			context.startActivity(new Intent(Config.GetActivityName("WebActivity")));
			break;
		case exit:
			((Activity) context).finishAffinity();
			break;
		default:
			break;
		}
	}
}
