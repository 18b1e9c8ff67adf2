/*
 * Gives each test an Activity with the ImageLoader singleton initialised and a loopback HTTP
 * server on a free port, where only /picture.png is served. It also builds URLs for that server,
 * offers a polling wait that runs main-looper tasks, and turns what a view shows into text so
 * assertions compare strings. Callers must destroy the loader and stop the server after each test,
 * as both test classes do in tearDown.
 */
package com.dralatec.customwidget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * What both widgets' tests need: an app's Activity with ImageLoader initialised once, a server on
 * 127.0.0.1 whose /picture.png is a solid picture, and a bounded wait for the loader's callbacks.
 */
final class WidgetTestSupport {

	static final int PICTURE_WIDTH = 24;
	static final int PICTURE_HEIGHT = 12;
	/**
	 * Colours are ARGB with full alpha; shown prints PICTURE_COLOR as "#FF00FF00".
	 */
	static final int PICTURE_COLOR = 0xFF00FF00;
	static final int ABOUT_COLOR = 0xFFFF0000;
	static final int ARATI_COLOR = 0xFF0000FF;

	private WidgetTestSupport() {
	}

	static Activity startApp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Must run before any widget loads a URL.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
		return activity;
	}

	static HttpServer startServer() throws IOException {
		Bitmap picture = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
		picture.eraseColor(PICTURE_COLOR);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so pixel 0,0 decodes back to PICTURE_COLOR; the quality argument has no
		// effect for PNG.
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		byte[] body = png.toByteArray();
		// Port 0 asks the system for a free port, which url reads back.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean served = exchange.getRequestURI().getPath().equals("/picture.png");
			// A length of -1 means no body. Any other path, such as /missing.png, gets a bodiless
			// 404, which the tests treat as a failed load.
			exchange.sendResponseHeaders(served ? 200 : 404, served ? body.length : -1);
			if (served) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	static String url(HttpServer server, String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Runs the main looper until done holds, for ten seconds at most. */
	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// The loader's callbacks posted to the main thread only run when the looper is idled, so a
		// condition may already hold after this first run.
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checks the condition once more, so a timeout fails the test with this message.
		assertTrue("the load did not end in time", done.getAsBoolean());
	}

	static boolean loaded(ImageView view) {
		// True when the loader holds no URI for the view, which is also the case before any load
		// starts.
		return ImageLoader.getInstance().getLoadingUriForView(view) == null;
	}

	/** What the view shows: its width x height and the colour of pixel 0,0. */
	static String shown(ImageView view) {
		// A null or non-bitmap drawable gives "none".
		if (!(view.getDrawable() instanceof BitmapDrawable)) {
			return "none";
		}
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return shown(bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixel(0, 0));
	}

	static String shown(int width, int height, int color) {
		// For example, shown(24, 12, PICTURE_COLOR) gives "24x12 #FF00FF00"; %08X keeps all eight
		// hex digits, alpha included.
		return width + "x" + height + String.format(" #%08X", color);
	}
}
