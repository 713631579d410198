/*
 * Shows one level of the booklet tree: the item in the static model set by RowAdapter, or the
 * first level when it is null. The first screen loads jozve.json into listModel, the menu and the
 * Adad token. A showForm item is shown as a bookmarkable page of paragraphs, a cell item as its
 * cells, others as their rows.
 */
package com.valrezo.jozve;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.SDTCOStyle.Layers.Model;
import com.SDTCOStyle.Layers.Parag;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class MainActivity extends SDTCOActivity {
	public static List<Model> listModel = new ArrayList<Model>();
	// the chapter, cell group or page to show; null: the first level
	public static Model model;
	Model page;
	SharedPreferences bookmarks;

	View.OnClickListener OnBookmark = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (page == null)
				openBookmark();
			else {
				// Stored under the page's Text, the key that BookmarksActivity matches and
				// onCreate checks.
				bookmarks.edit().putBoolean(page.Text, true).commit();
				hide_bookmark(true);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SetLayout(R.layout.activity_main);
		// listModel is static, so the file is parsed once per process and later screens reuse it.
		if (listModel.size() == 0)
			read();
		Model m = model;
		// Cleared at once so a later launch without a hand-off shows the first level, not a stale
		// item.
		model = null;
		if (m != null && m.eType == Model.eventType.showForm)
			page = m;
		bookmarks = getSharedPreferences("bookmarks", MODE_PRIVATE);
		super.onCreate(savedInstanceState,
				page != null && bookmarks.contains(page.Text) ? null : OnBookmark);

		setTitleSDTCO(m == null ? getTitle() : m.Text);
		ListView listView = (ListView) findViewById(R.id.listView1);
		if (page != null)
			listView.setAdapter(new textRowAddapter(this, page.e.Page));
		else if (m != null)
			listView.setAdapter(new RowAdapter(this,
					m.eType == Model.eventType.cell ? m.e.ListCell : m.e.ListRow));
		else
			listView.setAdapter(new RowAdapter(this, listModel));
	}

	// the booklet, its menu and the Adad token, from assets
	void read() {
		try {
			JSONObject booklet = new JSONObject(new Scanner(getAssets().open(
					"jozve.json"), "UTF-8").useDelimiter("\\A").next());
			listModel = read(booklet.getJSONArray("list"));
			listMenu = read(booklet.optJSONArray("menu"));
			adad_token = booklet.optString("adad");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static List<Model> read(JSONArray items) throws JSONException {
		List<Model> list = new ArrayList<Model>();
		// A missing array gives null and so an empty list.
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			Model M = new Model();
			M.Text = item.getString("text");
			// valueOf throws on an unknown event name, aborting the rest of read().
			M.eType = Model.eventType.valueOf(item.optString("event", "none"));
			M.e.ListRow = read(item.optJSONArray("list"));
			M.e.ListCell = read(item.optJSONArray("cells"));
			M.e.ConfirmTitle = item.optString("title");
			M.e.ConfirmText = item.optString("note");
			M.e.URL = item.optString("url");
			JSONArray page = item.optJSONArray("page");
			for (int j = 0; page != null && j < page.length(); j++) {
				JSONObject parag = page.getJSONObject(j);
				Parag P = new Parag();
				P.Text = parag.optString("text");
				P.StylePath = parag.optString("style");
				P.Image = parag.optString("image");
				P.CanShare = parag.optBoolean("share");
				M.e.Page.add(P);
			}
			list.add(M);
		}
		return list;
	}
}
