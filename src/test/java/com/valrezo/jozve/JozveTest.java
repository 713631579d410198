/*
 * Robolectric tests that drive the app through taps, key presses and WebViewClient callbacks and
 * check titles, list counts, toasts, dialogs and started intents against the bundled jozve.json
 * booklet. The helpers chain: tap clicks a row built by the list's adapter, and next reads the
 * intent that click recorded, resolves it to an activity class and builds that screen with it.
 * Looper time is advanced by hand with idle, since the main looper runs paused.
 */
package com.valrezo.jozve;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.adad.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JozveTest {

	/**
	 * setupActivity runs the activity up to resumed and visible, so the views and adapters exist
	 * before any assertion.
	 */
	static MainActivity start() {
		return Robolectric.setupActivity(MainActivity.class);
	}

	/** The screen that a started, as the manifest resolves its intent */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity a) throws Exception {
		// Runs work already posted to the main looper, so a tap's effects are in place before the
		// started intent is read.
		idle(0);
		Intent intent = shadowOf(a).getNextStartedActivity();
		String name = a.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		return (T) Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
	}

	static View row(Activity a, int id, int position) {
		ListView listView = a.findViewById(id);
		// Builds a fresh row through the adapter, so the click listener getView sets is attached
		// even if the list never laid out.
		return listView.getAdapter().getView(position, null, listView);
	}

	static <T extends Activity> T tap(Activity a, int position) throws Exception {
		row(a, R.id.listView1, position).performClick();
		return next(a);
	}

	static String text(Object view) {
		return ((TextView) view).getText().toString();
	}

	static String title(Activity a) {
		return text(a.findViewById(R.id.TitleTitleBar));
	}

	static String toast() {
		idle(0);
		return text(ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text));
	}

	static void idle(int millis) {
		// Advances the main looper's clock and runs the tasks due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Robolectric never draws: the drawer slides only when drawn */
	static void draw(Activity a) {
		idle(100);
		a.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
	}

	static int count(Activity a) {
		return ((ListView) a.findViewById(R.id.listView1)).getCount();
	}

	@Test
	public void startShowsFirstLevel() {
		MainActivity main = start();
		assertEquals(5, count(main));
		assertEquals("Chapter 1: Basics", text(row(main, R.id.listView1, 0)));
		assertEquals("Jozve", title(main));
	}

	@Test
	public void itemsOpenListsCellsNotesAndExit() throws Exception {
		MainActivity main = start();
		MainActivity chapter = tap(main, 0);
		assertEquals(2, count(chapter));
		assertEquals("Chapter 1: Basics", title(chapter));
		assertEquals("Table of letters", text(row(tap(main, 1), R.id.listView1, 0)));

		// Item 2 shows a dialog, not a screen, so the click is not followed by next.
		row(main, R.id.listView1, 2).performClick();
		assertEquals("Learn one letter every day.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		row(main, R.id.Menu_ListView, 1).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void sideMenuOpensClosesAndRunsItems() {
		MainActivity main = start();
		main.findViewById(R.id.share).performClick();
		assertEquals("Menu", title(main));
		// Drawing first lets the drawer finish opening before the menu key closes it.
		draw(main);
		main.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertEquals("Jozve", title(main));

		main = start();
		main.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		draw(main);
		// The menu row closes the menu, restoring the title, and still runs its event's dialog.
		row(main, R.id.Menu_ListView, 0).performClick();
		assertEquals("Jozve", title(main));
		assertEquals("A booklet of lessons and notes.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void everyScreenHandsTheTokenToItsBanner() throws Exception {
		MainActivity main = start();
		main.findViewById(R.id.TitleBar_bookmarkBtn).performClick();
		// Item 3 opens a URL, so this covers MainActivity, BookmarksActivity and WebActivity.
		for (Activity screen : new Activity[] { main, next(main), tap(main, 3) })
			assertEquals("your-adad-token", ((AdView) screen.findViewById(R.id.adad)).token);
	}

	@Test
	public void titleBarSearchListsEachMatchOnce() throws Exception {
		MainActivity main = start();
		main.findViewById(R.id.titlebar_showsearch_btn).performClick();
		main.searchTXT.setText("Letter");
		main.searchTXT.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SearchActivity search = next(main);
		// the page's paragraph, the note's text and body (once), the other note's body
		assertEquals(3, count(search));
		assertEquals("Found: 3", toast());
		// Result 0 is Lesson 1's paragraph, so tapping it opens that page.
		assertEquals("Lesson 1", title(tap(search, 0)));

		search.txtView.setText("jozve");
		search.findViewById(R.id.search_btn).performClick();
		// The search button and the editor action both rerun the search on the results screen.
		assertEquals(2, count(search));
		search.txtView.setText("");
		search.txtView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// An empty query only toasts, keeping the previous two results listed.
		assertEquals("Type a word to search for", toast());
		assertEquals(2, count(search));
	}

	@Test
	public void webScreenLoadsWithProgressAndHandsOnOtherSchemes() throws Exception {
		WebActivity web = tap(start(), 3);
		assertEquals("Website", title(web));
		WebView webView = web.findViewById(R.id.Web_WebView);
		assertEquals("https://example.com/jozve", shadowOf(webView).getLastLoadedUrl());
		Dialog progress = ShadowDialog.getLatestDialog();
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// The client's callbacks are called directly; onPageFinished dismisses the progress
		// dialog.
		client.onPageFinished(webView, "");
		assertFalse(progress.isShowing());
		client.onPageStarted(webView, "", null);
		// Cancelling the dialog while a page loads toasts Stop.
		progress.cancel();
		assertEquals("Stop", toast());

		// ERROR_UNSUPPORTED_SCHEME is -10; the failed URL is toasted and passed on as the data of
		// a started intent.
		client.onReceivedError(webView, WebViewClient.ERROR_UNSUPPORTED_SCHEME, "unsupported", "mailto:jozve@example.com");
		assertEquals("Err -10: unsupported", toast());
		assertEquals("mailto:jozve@example.com", shadowOf(web).getNextStartedActivity().getDataString());
		web.findViewById(R.id.TitleBar_bookmarkBtn).performClick();
		assertTrue(next(web) instanceof BookmarksActivity);
	}

	static MainActivity openPage() throws Exception {
		// Runnable::run makes AsyncTasks run inline on the calling thread.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return tap(tap(start(), 0), 0);
	}

	@Test
	public void pageShowsStyledTextSharesAndOpensImages() throws Exception {
		MainActivity page = openPage();
		View styled = row(page, R.id.listView1, 0), shared = row(page, R.id.listView1, 1);
		TextView styledText = styled.findViewById(R.id.Row_txt);
		assertEquals(22f, styledText.getTextSize(), 0.01);
		assertEquals(0xFF1565C0, styledText.getCurrentTextColor());
		assertEquals(View.GONE, styled.findViewById(R.id.ParagrafShare_BTN).getVisibility());
		shared.findViewById(R.id.ParagrafShare_BTN).performClick();
		// The share intent is wrapped in a chooser, so the text is read from its EXTRA_INTENT.
		Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Every word starts with a letter.", send.getStringExtra(Intent.EXTRA_TEXT));

		idle(0);
		shared.findViewById(R.id.Row_img).performClick();
		ImageViewActivity viewer = next(page);
		ImageView image = viewer.findViewById(R.id.Row_img);
		// assertSame checks the viewer shows the very bitmap held in the static Image field.
		assertSame(ImageViewActivity.Image, ((BitmapDrawable) image.getDrawable()).getBitmap());
		viewer.findViewById(R.id.ParagrafShare_BTN).performClick();
		send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The authority is the package name and the file keeps FileName's last segment in the
		// cache directory.
		assertEquals("content://com.valrezo.jozve/cache/lesson1.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
	}

	@Test
	public void bookmarkedPageIsListedAfterRestart() throws Exception {
		MainActivity page = openPage();
		View bookmark = page.findViewById(R.id.TitleBar_bookmarkBtn);
		bookmark.performClick();
		idle(600);
		assertEquals(View.GONE, bookmark.getVisibility());

		// Emptying listModel makes the next MainActivity read jozve.json again, as after a
		// restart, while the saved preferences remain.
		MainActivity.listModel = new ArrayList<>();
		MainActivity main = start();
		main.findViewById(R.id.TitleBar_bookmarkBtn).performClick();
		BookmarksActivity bookmarks = next(main);
		assertEquals(1, count(bookmarks));
		MainActivity again = tap(bookmarks, 0);
		assertEquals("Lesson 1", title(again));
		// The page is now bookmarked, so it gets no bookmark handler and its button stays hidden.
		assertEquals(View.GONE, again.findViewById(R.id.TitleBar_bookmarkBtn).getVisibility());
	}
}
