/*
 * Checks the fade that SmartImageView adds. A completed URL load should show the served picture
 * with exactly one AlphaAnimation of 2000 ms and a decelerating interpolator. A failed load of an
 * unknown name should show the placeholder with no animation. Setup and teardown match the other
 * widget's test.
 */
package com.dralatec.customwidget;

import static com.dralatec.customwidget.WidgetTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import com.evnenia.dagdusheth.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartImageViewTest {

	private HttpServer server;
	private SmartImageView view;
	private ProgressBar bar;

	@Before
	public void setUp() throws Exception {
		server = startServer();
		view = new SmartImageView(startApp());
		bar = new ProgressBar(view.getContext());
	}

	@After
	public void tearDown() {
		ImageLoader.getInstance().destroy();
		server.stop(0);
	}

	@Test
	public void completedLoadFadesThePictureIn() throws Exception {
		view.setUrl(url(server, "/picture.png"), R.drawable.arati, bar);
		// The bar going GONE marks the end of the load; the fade is recorded by then.
		await(() -> bar.getVisibility() == View.GONE);

		assertEquals(shown(PICTURE_WIDTH, PICTURE_HEIGHT, PICTURE_COLOR), shown(view));
		List<Animation> animations = shadowOf(view).getAnimations();
		// Exactly one animation, so the placeholder put in before the load was not faded in.
		assertEquals(1, animations.size());
		assertTrue(animations.get(0) instanceof AlphaAnimation);
		assertEquals(2000, animations.get(0).getDuration());
		assertTrue(animations.get(0).getInterpolator() instanceof DecelerateInterpolator);
	}

	@Test
	public void failedLoadShowsThePlaceholderWithoutFading() throws Exception {
		view.setPicture("nosuchname", R.drawable.arati, bar);
		await(() -> view.getDrawable() != null);

		assertEquals(shown(16, 16, ARATI_COLOR), shown(view));
		// Robolectric's shadow recorded no animation at all for the failed load.
		assertTrue(shadowOf(view).getAnimations().isEmpty());
	}
}
