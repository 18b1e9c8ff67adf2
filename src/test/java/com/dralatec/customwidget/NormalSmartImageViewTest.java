/*
 * Checks NormalSmartImageView against the local server from WidgetTestSupport. setUrl should show
 * the placeholder and the bar at once, then the served picture with the bar hidden. A failed load
 * should end on the placeholder, or keep the previous picture when none is given. A caller's
 * listener should see the loader's calls, and setPicture should show a named drawable at once or
 * fall back to the placeholder. Each test gets a fresh server, Activity and view, and tearDown
 * destroys the loader and stops the server.
 */
package com.dralatec.customwidget;

import static com.dralatec.customwidget.WidgetTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.evnenia.dagdusheth.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NormalSmartImageViewTest {

	private HttpServer server;
	private NormalSmartImageView view;
	private ProgressBar bar;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		view = new NormalSmartImageView(startApp());
		// The bar is never laid out; the widget only changes its visibility.
		bar = new ProgressBar(view.getContext());
	}

	@After
	public void tearDown() {
		ImageLoader.getInstance().destroy();
		server.stop(0);
	}

	@Test
	public void servedPictureShowsAndBarHidesWhenLoaded() throws Exception {
		// Starting from GONE proves that the widget itself makes the bar VISIBLE.
		bar.setVisibility(View.GONE);
		view.setUrl(url(server, "/picture.png"), R.drawable.arati, bar);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// The 16x16 placeholder is in place before any looper run.
		assertEquals(shown(16, 16, ARATI_COLOR), shown(view));

		await(() -> bar.getVisibility() == View.GONE);
		assertEquals(shown(PICTURE_WIDTH, PICTURE_HEIGHT, PICTURE_COLOR), shown(view));
	}

	@Test
	public void unservedUrlEndsOnPlaceholderUnlessThereIsNone() throws Exception {
		view.setUrl(url(server, "/missing.png"), R.drawable.arati, bar);
		await(() -> bar.getVisibility() == View.GONE);
		assertEquals(shown(16, 16, ARATI_COLOR), shown(view));

		// Loads the picture with no placeholder and no bar; loaded waits until the loader drops
		// the view.
		view.setUrl(url(server, "/picture.png"));
		await(() -> loaded(view));
		// This overload passes no placeholder, so the 404 leaves the picture just loaded in place
		// instead of clearing it.
		view.setUrl(url(server, "/missing.png"), bar);
		await(() -> bar.getVisibility() == View.GONE);
		assertEquals(shown(PICTURE_WIDTH, PICTURE_HEIGHT, PICTURE_COLOR), shown(view));
	}

	@Test
	public void ownListenerGetsTheLoadersCallsBesideBarAndPicture() throws Exception {
		String url = url(server, "/picture.png");
		List<String> calls = new ArrayList<>();
		view.setUrl(url, R.drawable.arati, bar, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View loading) {
				calls.add("started " + imageUri + (loading == view));
			}

			@Override
			public void onLoadingComplete(String imageUri, View loading, Bitmap bitmap) {
				calls.add("complete " + imageUri + (loading == view));
			}
		});

		assertEquals(View.VISIBLE, bar.getVisibility());
		await(() -> calls.size() == 2);
		// loading == view appends "true" only if the loader passed this very view to both calls.
		assertEquals(List.of("started " + url + true, "complete " + url + true), calls);
		// Once both calls have arrived, the bar is already gone and the picture shown, so the
		// caller's listener adds to the widget's own handling.
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(shown(PICTURE_WIDTH, PICTURE_HEIGHT, PICTURE_COLOR), shown(view));
	}

	@Test
	public void pictureByNameShowsItsDrawableOrThePlaceholder() throws Exception {
		view.setPicture("about", R.drawable.arati, bar);
		// A known name needs no wait: the bar stays GONE and the drawable is there at once.
		assertEquals(View.GONE, bar.getVisibility());
		assertEquals(shown(16, 16, ABOUT_COLOR), shown(view));
		// Waiting for the loader to drop the view confirms that nothing replaces the drawable
		// afterwards.
		await(() -> loaded(view));
		assertEquals(shown(16, 16, ABOUT_COLOR), shown(view));

		view.setPicture("nosuchname", R.drawable.arati, bar);
		// An unknown name empties the view, so this waits until the failed load puts in the
		// placeholder.
		await(() -> view.getDrawable() != null);
		assertEquals(shown(16, 16, ARATI_COLOR), shown(view));
		assertEquals(View.GONE, bar.getVisibility());
	}
}
