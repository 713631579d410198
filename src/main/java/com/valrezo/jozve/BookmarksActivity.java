/*
 * Walks the whole booklet tree loaded in MainActivity.listModel, keeps showForm items whose Text
 * is a key of the bookmarks preferences, and lists them with RowAdapter so a tap reopens the page.
 */
package com.valrezo.jozve;

import android.os.Bundle;
import android.widget.ListView;

import com.SDTCOStyle.Layers.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

// lists the bookmarked pages
public class BookmarksActivity extends SDTCOActivity {
	List<Model> listBookmark = new ArrayList<Model>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		SetLayout(R.layout.activity_main);
		super.onCreate(savedInstanceState);
		setTitleSDTCO(getTitle());

		// Needs listModel already loaded; an empty tree lists nothing.
		findPages(MainActivity.listModel,
				getSharedPreferences("bookmarks", MODE_PRIVATE).getAll().keySet());
		ListView listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(new RowAdapter(this, listBookmark));
	}

	/**
	 * Depth-first over both ListRow and ListCell.
	 */
	void findPages(List<Model> Models, Set<String> bookmarks) {
		for (Model M : Models) {
			if (M.eType == Model.eventType.showForm && bookmarks.contains(M.Text))
				listBookmark.add(M);
			findPages(M.e.ListRow, bookmarks);
			findPages(M.e.ListCell, bookmarks);
		}
	}
}
