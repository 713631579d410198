/*
 * Search screen that looks for a lowercased query in the model tree held in
 * MainActivity.listModel. The query comes either from the static txt set by another screen, which
 * runs at once in onCreate, or from this screen's own field through the keyboard search action.
 * search clears Res, searchParse fills it recursively, and the matches are shown through
 * RowAdapter with a toast giving the count. The static context holds the live instance, so opening
 * a new search finishes the old one.
 */
package com.valrezo.jozve;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.SDTCOStyle.Layers.Model;
import com.SDTCOStyle.Layers.Parag;
import com.SDTCOStyle.toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchActivity extends SDTCOActivity {
	static Context context = null;
	TextView txtView;
	static ListView listView;
	List<Model> Res = new ArrayList<Model>();
	toast t = null;

	static String txt = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate, which inflates the layout set here.
		SetLayout(R.layout.activity_search);
		super.onCreate(savedInstanceState);
		// Only one search screen is kept: the previous instance is finished and replaced.
		if (context != null)
			((Activity) context).finish();
		context = this;

		// This screen has its own query field, so the title-bar search button is hidden.
		findViewById(R.id.titlebar_showsearch_btn).setVisibility(View.GONE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// Stores the current title, the activity's label at this point, so closing the menu
		// restores it.
		setTitleSDTCO(getTitleSDTCO());

		listView = (ListView) findViewById(R.id.listView1);

		txtView = (TextView) findViewById(R.id.editText1);

		txtView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView arg0, int actionId,
					KeyEvent arg2) {
				boolean result = false;

				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					result = true;
					search(null);
				}

				return result;
			}
		});

		if (txt.length() > 0)
			searchAction();
	}

	public void searchAction() {

		// The handed-over query is lowercased in the static field too, then copied into the field
		// that search reads.
		txt = txt.toLowerCase(Locale.getDefault());
		txtView.setText(txt);
		search(null);
	}

	/**
	 * The query is always read from the text field, not the static txt; the earlier toast is
	 * cancelled first so messages don't pile up.
	 */
	public void search(View view) {
		if (t != null)
			t.cancel();

		String txt = txtView.getText().toString();
		txt = txt.toLowerCase(Locale.getDefault());
		if (txt.length() == 0)
			t = new toast(context, Config.GetText(this, R.string.text_empty),
					R.layout.toast, Gravity.CENTER, Toast.LENGTH_LONG,
					R.id.toast_text);
		else {
			Res.clear();

			// Parent index -1 marks the top-level call.
			searchParse(txt, MainActivity.listModel, -1);

			RowAdapter rowAddAdapter = new RowAdapter(this, Res);
			listView.setAdapter(rowAddAdapter);

			t = new toast(context, Config.GetText(context, R.string.search_count)+Res.size(), R.layout.toast,
					Gravity.CENTER, Toast.LENGTH_LONG, R.id.toast_text);

		}
	}

	/**
	 * Depth-first walk: models of type none or exit are skipped, a model whose own Text matches is
	 * added, and otherwise its type decides which children or fields are checked. For example the
	 * query "ab" matches a model with Text "Cabin", since "cabin" contains "ab".
	 */
	void searchParse(String txt, List<Model> Models, int parent) {
		int i = 0;
		for (Model M : Models) {

			if (M.eType != Model.eventType.none && M.eType != Model.eventType.exit) {
				if (M.Text.toLowerCase(Locale.getDefault()).contains(txt)) {
					Res.add(M);
				// A model that matches by its own Text is added once, and its children are not
				// searched.
				continue;
				}

				switch (M.eType) {
				case showList:
					// List and cell models recurse into their children, adding matching children
					// rather than the container.
					searchParse(txt, M.e.ListRow, i);
					break;

				case cell:
					searchParse(txt, M.e.ListCell, i);
					break;

				case showConfirm:

					if (M.e.ConfirmText.toLowerCase(Locale.getDefault())
							.contains(txt)
							|| M.e.ConfirmTitle.toLowerCase(
									Locale.getDefault()).contains(txt))
						Res.add(M);

					break;

				case openUrl:
					if (M.e.URL.toLowerCase(Locale.getDefault()).contains(txt))
						Res.add(M);
					break;

				case showForm:
					// A form is added once, at its first matching paragraph; the inner break
					// leaves only the loop.
					for (Parag P : M.e.Page) {
						if (P.Text.toLowerCase(Locale.getDefault()).contains(
								txt)) {
							Res.add(M);

							break;
						}
					}
					break;

				}
				i++;
			}
		}
	}

}
