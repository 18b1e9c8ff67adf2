/*
 * Runs under Robolectric as a test but serves as a demo of both widgets. It reads comma-separated
 * URLs and drawable names from system properties and builds a NormalSmartImageView and a
 * SmartImageView for each input. Every view goes into one vertical layout with a progress bar of
 * its own. Once every load has ended, it prints what each view shows, its bar's state and any
 * animations. With neither property set, nothing is built, the wait passes at once and only the
 * loader is destroyed.
 */
package com.dralatec.customwidget;

import static com.dralatec.customwidget.WidgetTestSupport.await;
import static com.dralatec.customwidget.WidgetTestSupport.loaded;
import static com.dralatec.customwidget.WidgetTestSupport.shown;
import static com.dralatec.customwidget.WidgetTestSupport.startApp;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.evnenia.dagdusheth.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does a host app's part for both widgets and prints what each view ends on.
 * mvn -q test -Dtest=CustomWidgetExample -Durls=URL,URL... -Dpictures=NAME,NAME...
 */
@RunWith(RobolectricTestRunner.class)
public class CustomWidgetExample {

	/**
	 * Set in run before any add call, since add puts every view and bar into it.
	 */
	private LinearLayout layout;
	/**
	 * Entry i of inputs, views and bars all describe the same call, because add appends to all
	 * three together; the print loop relies on that alignment.
	 */
	private final List<String> inputs = new ArrayList<>();
	private final List<ImageView> views = new ArrayList<>();
	private final List<ProgressBar> bars = new ArrayList<>();
	/**
	 * Every condition the final wait checks: add puts in one per bar, and each setPicture view
	 * adds a second.
	 */
	private final List<BooleanSupplier> ended = new ArrayList<>();

	@Test
	public void run() throws Exception {
		Activity activity = startApp();
		layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		activity.setContentView(layout);

		String[] urls = list("urls");
		for (String url : urls) {
			NormalSmartImageView normal = new NormalSmartImageView(activity);
			// Each URL drives both widgets with the same placeholder, so their printed lines can
			// be compared side by side.
			normal.setUrl(url, R.drawable.arati, add(normal, "setUrl(" + url + ", arati, bar)"));
			SmartImageView smart = new SmartImageView(activity);
			smart.setUrl(url, R.drawable.arati, add(smart, "setUrl(" + url + ", arati, bar)"));
		}
		// The listener variant uses only the first URL, and only when one was given, so an empty
		// list never reaches urls[0].
		if (urls.length > 0) {
			String input = "setUrl(" + urls[0] + ", arati, bar, listener)";
			NormalSmartImageView normal = new NormalSmartImageView(activity);
			normal.setUrl(urls[0], R.drawable.arati, add(normal, input), new PrintingListener());
			SmartImageView smart = new SmartImageView(activity);
			smart.setUrl(urls[0], R.drawable.arati, add(smart, input), new PrintingListener());
		}
		for (String name : list("pictures")) {
			NormalSmartImageView normal = new NormalSmartImageView(activity);
			normal.setPicture(name, R.drawable.arati, add(normal, "setPicture(" + name + ", arati, bar)"));
			SmartImageView smart = new SmartImageView(activity);
			smart.setPicture(name, R.drawable.arati, add(smart, "setPicture(" + name + ", arati, bar)"));
			for (ImageView view : new ImageView[] {normal, smart}) {
				// A name with no drawable leaves the view empty until the failed load puts in the placeholder.
				boolean unknown = view.getDrawable() == null;
				// unknown is captured before any looper run. A known name ends once the loader
				// holds no URI for the view; an unknown one ends once any drawable appears.
				ended.add(() -> unknown ? view.getDrawable() != null : loaded(view));
			}
		}

		// await fails the run if any bar stays visible or any picture view never ends.
		await(() -> ended.stream().allMatch(BooleanSupplier::getAsBoolean));
		for (int i = 0; i < views.size(); i++) {
			List<String> animations = new ArrayList<>();
			// Robolectric's shadow records each animation started on the view, so a SmartImageView
			// fade shows up here as, for example, "AlphaAnimation 2000 ms".
			for (Animation animation : shadowOf(views.get(i)).getAnimations()) {
				animations.add(animation.getClass().getSimpleName() + " " + animation.getDuration() + " ms");
			}
			// shows is "none" when the view holds no BitmapDrawable; otherwise it is its size and
			// the colour of pixel 0,0.
			System.out.println(views.get(i).getClass().getSimpleName() + " " + inputs.get(i) + ": shows "
					+ shown(views.get(i)) + ", bar " + (bars.get(i).getVisibility() == View.GONE ? "GONE" : "VISIBLE")
					+ ", animations " + animations);
		}
		// Releases the loader singleton that startApp initialised, so a later startApp can
		// initialise it again.
		ImageLoader.getInstance().destroy();
	}

	private static String[] list(String property) {
		// A missing property reads as empty.
		String value = System.getProperty(property, "");
		// Empty gives zero entries, where split would give one empty string. "a,b" gives two
		// entries; they are not trimmed, so "a, b" keeps the space.
		return value.isEmpty() ? new String[0] : value.split(",");
	}

	/** Lays out the view with a bar of its own, and waits for that bar to go when the load ends. */
	private ProgressBar add(ImageView view, String input) {
		ProgressBar bar = new ProgressBar(view.getContext());
		layout.addView(view);
		layout.addView(bar);
		inputs.add(input);
		views.add(view);
		bars.add(bar);
		// A load counts as ended once the widget sets its bar to GONE, which the tests expect
		// after both success and failure.
		ended.add(() -> bar.getVisibility() == View.GONE);
		return bar;
	}

	/** The app's own listener: prints each call that the loader makes. */
	private static class PrintingListener implements ImageLoadingListener {

		@Override
		public void onLoadingStarted(String imageUri, View view) {
			print("onLoadingStarted", imageUri, view, "");
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			// Prints the failure type, for example for a 404 or an unknown name.
			print("onLoadingFailed", imageUri, view, ": " + failReason.getType());
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			print("onLoadingComplete", imageUri, view, ": " + loadedImage.getWidth() + "x" + loadedImage.getHeight());
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			print("onLoadingCancelled", imageUri, view, "");
		}

		private static void print(String call, String imageUri, View view, String detail) {
			// Prints lines such as "listener: onLoadingComplete URL on SmartImageView: 24x12".
			System.out.println("listener: " + call + " " + imageUri + " on " + view.getClass().getSimpleName() + detail);
		}
	}
}
