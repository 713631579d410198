package com.SDTCOStyle.Layers;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.valrezo.jozve.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class StyleParag {
	// styles whose images are not opened in the viewer
	public static List<String> AllStyles = new ArrayList<String>();

	public static boolean isEvent(String StylePath) {
		return AllStyles.contains(StylePath);
	}

	// StylePath: a file in assets holding the text's size (sp) and colour
	public static void setStyleTextView(Context context, View rowView, String StylePath) {
		TextView text = (TextView) rowView.findViewById(R.id.Row_txt);
		try {
			// The file holds a float and then a colour token, e.g. "22 #1565C0". Only IOException
			// is caught, so a malformed token throws out of this method.
			Scanner style = new Scanner(context.getAssets().open(StylePath));
			text.setTextSize(style.nextFloat());
			text.setTextColor(Color.parseColor(style.next()));
			style.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
