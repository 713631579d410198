/*
 * List adapter that turns Parag paragraphs into rows of styled text, an optional share button and
 * an optional image. Each position is inflated once, cached in rowViews and returned from the
 * cache afterwards, so convertView is never reused. Images are loaded from the app's assets on a
 * background task and shown only when decoding succeeds. Tapping a loaded image that is not an
 * event style hands the bitmap and share settings to ImageViewActivity through its static fields.
 */
package com.valrezo.jozve;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.SDTCOStyle.Layers.Parag;
import com.SDTCOStyle.Layers.StyleParag;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class textRowAddapter extends ArrayAdapter<Parag> {
	private Context context;
	/**
	 * A separate list filled from the constructor's list, so adding to that list later does not
	 * change what getView reads.
	 */
	private List<Parag> values = new ArrayList<Parag>();
	private LayoutInflater inflater;
	/**
	 * Row cache keyed by position; each built row is kept for the adapter's lifetime.
	 */
	private Hashtable<Integer, View> rowViews = new Hashtable<Integer, View>();

	public textRowAddapter(Context context, List<Parag> objects) {
		super(context, R.layout.row_text, objects);

		this.context = context;
		values.addAll(objects);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (!rowViews.containsKey(position)) {
			Parag v = values.get(position);
			View rowView = inflater.inflate(R.layout.row_text, parent, false);

			TextView text = (TextView) rowView.findViewById(R.id.Row_txt);

			ImageView image = (ImageView) rowView.findViewById(R.id.Row_img);
			Button shareBTN = (Button) rowView.findViewById(R.id.ParagrafShare_BTN);
			shareBTN.setVisibility(View.GONE);

			// A style is applied only when a path is given; an empty path keeps the layout's
			// default look.
			if (v.StylePath.length() > 0)
				StyleParag.setStyleTextView(context, rowView, v.StylePath);
			// Empty text hides both the text and the share button, even for shareable paragraphs.
			if (!v.Text.equals("")) {
				if (v.CanShare) {
					shareBTN.setVisibility(View.VISIBLE);
					shareBTN.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Config.Share(context, v.Text);
						}
					});
				} else
					shareBTN.setVisibility(View.GONE);

				text.setText(v.Text);
				text.setVisibility(View.VISIBLE);
			} else {
				text.setVisibility(View.GONE);
				shareBTN.setVisibility(View.GONE);
			}

			// A null or empty image path hides the image; otherwise the view stays as inflated
			// until the task decides.
			if (v.Image == null || v.Image.length() == 0)
				image.setVisibility(View.GONE);
			else {
				new OpenImageTask(v, image).execute();
			}

			rowViews.put(position, rowView);
			return rowView;
		} else
			return rowViews.get(position);
	}

	/**
	 * Opens the path relative to the assets folder and decodes it as ARGB_8888; a missing file
	 * throws IOException, and undecodable data yields null.
	 */
	private Bitmap getBitmapFromAsset(String strName) throws IOException {
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inPreferredConfig = Bitmap.Config.ARGB_8888;
		AssetManager assetManager = context.getAssets();

		InputStream istr = assetManager.open(strName);
		return BitmapFactory.decodeStream(istr, null, op);
	}

	private class OpenImageTask extends AsyncTask<String, Void, Object> {

		ImageView imageView;
		Parag parag;
		Bitmap bm = null;

		public OpenImageTask(Parag parag, ImageView imageView) {

			this.imageView = imageView;
			this.parag = parag;

		}

		/**
		 * Runs off the UI thread; a read failure leaves bm null so onPostExecute hides the image.
		 */
		protected Object doInBackground(String... args) {
			try {
				bm = getBitmapFromAsset(parag.Image);

			} catch (IOException e) {
				bm = null;
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Runs on the UI thread, where the image view can be changed.
		 */
		protected void onPostExecute(Object result) {
			if (bm != null) {
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageBitmap(bm);
				// Event-styled paragraphs get no click handler here.
				if(!StyleParag.isEvent(parag.StylePath))
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(StyleParag.AllStyles.contains(parag.StylePath))return;
						
						ImageViewActivity.Image = bm;
						// FileName is set only for shareable images; AlowShare tells the viewer
						// whether sharing is allowed.
						if (parag.CanShare)
							ImageViewActivity.FileName = parag.Image;

						ImageViewActivity.AlowShare = parag.CanShare;
						Intent intent = new Intent(Config
								.GetActivityName("ImageViewActivity"));
						context.startActivity(intent);
					}
				});
			} else {
				imageView.setVisibility(View.GONE);
			}
		}
	}
}
