/*
 * Shows a paragraph's image in a full-screen viewer fed by static fields that the caller sets
 * before starting it. The row_text layout is reused with its text hidden, and the share button
 * appears only when AlowShare is true. Sharing writes Image as a PNG into the cache directory and
 * sends it through a FileProvider content URI.
 */
package com.valrezo.jozve;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// shows a paragraph's image; shares it where AlowShare
public class ImageViewActivity extends Activity {
	public static Bitmap Image;
	public static String FileName;
	public static boolean AlowShare;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.row_text);
		findViewById(R.id.Row_txt).setVisibility(View.GONE);
		((ImageView) findViewById(R.id.Row_img)).setImageBitmap(Image);

		View shareBTN = findViewById(R.id.ParagrafShare_BTN);
		shareBTN.setVisibility(AlowShare ? View.VISIBLE : View.GONE);
		shareBTN.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				share();
			}
		});
	}

	void share() {
		// getName keeps only the last path segment, so a FileName of img/lesson1.png is saved as
		// cache/lesson1.png.
		File file = new File(getCacheDir(), new File(FileName).getName());
		try {
			FileOutputStream out = new FileOutputStream(file);
			Image.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// A failed write shares nothing.
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName(), file));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(intent, null));
	}
}
