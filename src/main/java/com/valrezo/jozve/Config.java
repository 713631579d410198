/*
 * Static helpers for the screens: building action names for this package, reading resources,
 * showing the custom toast, and passing URLs or text to other apps.
 */
package com.valrezo.jozve;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.SDTCOStyle.toast;

public class Config {
	public static String GetActivityName(String name) {
		// RowAdapter passes this to Intent(String), which sets it as the action, so each screen is
		// reached through a matching manifest intent filter.
		return "com.valrezo.jozve." + name;
	}

	public static int getMenuAnimatonBtn(Context context) {
		return R.anim.menu_btn;
	}

	public static String GetText(Context context, int id) {
		return context.getString(id);
	}

	public static void showToastDefault(Context context, String text) {
		new toast(context, text, R.layout.toast, Gravity.CENTER,
				Toast.LENGTH_SHORT, R.id.toast_text);
	}

	// hands the url to another app
	public static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void Share(Context context, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		context.startActivity(Intent.createChooser(intent, null));
	}
}
