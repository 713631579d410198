package com.SDTCOStyle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

// shows a toast made from a layout, with the text in its textViewId
public class toast {
	/**
	 * Kept only so that cancel() can hide the toast early. It is already shown by the constructor.
	 */
	private Toast t;

	public toast(Context context, String text, int layout, int gravity,
			int duration, int textViewId) {
		View v = LayoutInflater.from(context).inflate(layout, null);
		((TextView) v.findViewById(textViewId)).setText(text);
		t = new Toast(context);
		t.setView(v);
		t.setGravity(gravity, 0, 0);
		t.setDuration(duration);
		t.show();
	}

	public void cancel() {
		t.cancel();
	}
}
