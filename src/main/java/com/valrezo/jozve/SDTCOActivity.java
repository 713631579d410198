/*
 * Base activity for the app's screens, giving each one the same title bar, right-side drawer menu,
 * search field, bookmark button and ad view. A subclass calls SetLayout before onCreate, because
 * onCreate inflates that layout and then looks up every shared view in it. The share button and
 * the menu key both toggle the drawer, and the title text moves between the menu label and the
 * screen title. A search typed in the title bar is handed to SearchActivity through its static txt
 * field before that activity starts.
 */
package com.valrezo.jozve;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.SDTCOStyle.Layers.Model;
import com.SDTCOStyle.toast;

import ir.adad.AdView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class SDTCOActivity extends Activity {
	private Button bookmark;
	private View bookmark_line;
	/**
	 * Menu List of app
	 */
	public static List<Model> listMenu = new ArrayList<Model>();
	/**
	 * Shared by every screen; adad_refresh applies it to the ad view only once it holds a
	 * non-empty token.
	 */
	public static String adad_token = "";

	/**
	 * Layout resource id passed to setContentView in onCreate; it stays 0 until SetLayout runs, so
	 * subclasses must call SetLayout before super.onCreate.
	 */
	private int layout;
	public AdView adad;
	protected void SetLayout(int lay) {
		layout = lay;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passing a null listener makes onCreate hide the bookmark button at once, without
		// animation.
		onCreate(savedInstanceState, (View.OnClickListener) null);
	}

	/**
	 * Switches the title bar on the clicked view's id; any other id does nothing. performSearch
	 * calls it with the hide button to return to the normal bar.
	 */
	public void showSearch(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		switch (v.getId()) {
		case R.id.titlebar_showsearch_btn:
			findViewById(R.id.titlebar_normal).setVisibility(View.GONE);
			findViewById(R.id.titlebar_search).setVisibility(View.VISIBLE);

			searchTXT.requestFocus();

			// Installed each time the search bar opens, replacing the previous listener, so the
			// keyboard's search action runs performSearch.
			searchTXT.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					boolean handled = false;
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						performSearch();
						handled = true;
					}
					return handled;
				}
			});

			imm.showSoftInput(searchTXT, InputMethodManager.SHOW_IMPLICIT);
			break;
		case R.id.titlebar_hidesearch_btn:
			findViewById(R.id.titlebar_normal).setVisibility(View.VISIBLE);
			findViewById(R.id.titlebar_search).setVisibility(View.GONE);
			imm.hideSoftInputFromWindow(searchTXT.getWindowToken(), 0);
			break;
		}
	}

	/**
	 * Reads the query before clearing the field, then closes the search bar; SearchActivity picks
	 * the text up from its static txt in its own onCreate.
	 */
	protected void performSearch() {
		SearchActivity.txt = searchTXT.getText().toString();
		searchTXT.setText("");
		showSearch(findViewById(R.id.titlebar_hidesearch_btn));

		// The target activity is chosen by the action string Config.GetActivityName builds, not by
		// class.
		Intent intent = new Intent(Config.GetActivityName("SearchActivity"));
		startActivity(intent);
	}

	ListView menuListView;
	EditText searchTXT;
	Animation animAlpha;

	toast t;
	Button sher;

	/**
	 * super.onCreate runs first, the theme is set before setContentView, and every findViewById
	 * comes after setContentView so the views exist.
	 */
	protected void onCreate(Bundle savedInstanceState,
			View.OnClickListener OnBookemark) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Black_NoTitleBar);
		
		setContentView(layout);

		sher = (Button) findViewById(R.id.share);
		animAlpha = AnimationUtils.loadAnimation(this, Config.getMenuAnimatonBtn(this));
		sher.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				menuShow();
			}
		});
		searchTXT = (EditText) findViewById(R.id.TitleSearchTXT);

		dLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

		bookmark_line = findViewById(R.id.TitleBar_bokmark_line_View);
		bookmark = (Button) findViewById(R.id.TitleBar_bookmarkBtn);
		// With no bookmark handler the button and its divider line are hidden; otherwise the
		// button keeps the caller's handler.
		if (OnBookemark == null)
			hide_bookmark(false);
		else
			bookmark.setOnClickListener(OnBookemark);

		menuListView = (ListView) findViewById(R.id.Menu_ListView);
		// The static menu is bound only when it has entries; an empty list leaves the ListView
		// without an adapter.
		if (listMenu.size() != 0)
			SetMenu();

		adad = (AdView) findViewById(R.id.adad);
		// Layouts without an ad view skip the token; adad_refresh itself assumes adad is non-null.
		if(adad!=null)
			adad_refresh();
	}
	public void adad_refresh(){
		if(!"".equals(adad_token))
			adad.setToken(adad_token);
	}

	public void SetMenu() {

		RowMenuAddapter adapter = new RowMenuAddapter(this, R.layout.menu_row,
				listMenu);
		menuListView.setAdapter(adapter);
	}
	
	DrawerLayout dLayout; 
       /**
        * Toggle: if the right drawer is hidden, any open drawer is closed, the right one opens and
        * the title becomes the menu label; otherwise the drawers close and the screen title comes
        * back.
        */
       public void menuShow() {
    	// open menu

    	   sher.startAnimation(animAlpha);
    	   if(!dLayout.isDrawerVisible(Gravity.RIGHT)){
    		   dLayout.closeDrawers();
    		   dLayout.openDrawer(Gravity.RIGHT);
    		   setTitle(Config.GetText(this, R.string.label_menu));
    	   } else{
    		   dLayout.closeDrawers();
    		   setTitle(getTitleSDTCO());
    	   }
    	
	}
       /**
        * Close-only variant; the boolean is not read, and nothing happens when the drawer is
        * already hidden.
        */
       public void menuShow(boolean b) {
       	// close menu if it is open

       	
       	   if(dLayout.isDrawerVisible(Gravity.RIGHT)){
       		   dLayout.closeDrawers();
       		   	       setTitle(getTitleSDTCO());
       	   } 
       	
   	}

       String Title="";
    	/**
    	 * Returns the title stored by setTitleSDTCO if it is non-empty, else the activity's own
    	 * title, so closing the menu restores the right text.
    	 */
    	public CharSequence getTitleSDTCO() {
    		if(Title.length()>0)
    			return Title;
    		else
    		return getTitle();
    	}
    	/**
    	 * Stores the text so menuShow can restore it after the drawer closes, then shows it in the
    	 * title bar.
    	 */
    	public void setTitleSDTCO(CharSequence title) {
    		Title=title.toString(); 
    		setTitle(title);
    	}
	@Override
	public boolean onKeyDown(int keycode, KeyEvent e) {
		switch (keycode) {
		// The menu key toggles the drawer and is consumed, so the system never sees it.
		case KeyEvent.KEYCODE_MENU:
			menuShow();
			return true;
		}

		return super.onKeyDown(keycode, e);
	}

	public void openBookmark() {
		Intent intent = new Intent(Config.GetActivityName("BookmarksActivity"));
		startActivity(intent);
	}

	/**
	 * With showAnim the button fades from 1.0 to 0.0 alpha over 500 ms together with animAlpha;
	 * otherwise it and its line are hidden at once.
	 */
	public void hide_bookmark(boolean showAnim) {
		if (showAnim) {
			Animation anim = new AlphaAnimation(1.0f, 0.0f);
			anim.setDuration(500);

			AnimationSet animSet = new AnimationSet(false);
			animSet.addAnimation(anim);
			animSet.addAnimation(animAlpha);

			bookmark.startAnimation(animSet);

			anim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// Clearing the listener at the start of the fade stops taps while the button
					// is fading out.
					bookmark.setOnClickListener(null);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					bookmark.setVisibility(View.GONE);
					bookmark_line.setVisibility(View.GONE);
				}
			});
		} else {
			bookmark.setVisibility(View.GONE);
			bookmark_line.setVisibility(View.GONE);
		}

	}


	/**
	 * Overridden so every setTitle call, including the menu toggles, writes into the title bar
	 * TextView.
	 */
	@Override
	public void setTitle(CharSequence title) {
		TextView tit = (TextView) findViewById(R.id.TitleTitleBar);
		tit.setText(title);
	}
}
