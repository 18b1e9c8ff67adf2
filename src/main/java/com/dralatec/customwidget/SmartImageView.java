/*
 * An ImageView that loads its picture asynchronously through the Universal Image Loader singleton
 * and fades the result in once loading succeeds. The setUrl overloads all funnel into displayImage
 * with a DefaultImageLoadingListener. That listener sets the placeholder on start, failure and
 * cancel, and shows the optional ProgressBar only while loading runs. It then forwards each event
 * to an optional caller listener. setPicture instead resolves a drawable by name using the Context
 * saved by the constructors.
 */
package com.dralatec.customwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class SmartImageView extends ImageView {

	// Variables
	private Context context;
	
	// Constructors
	public SmartImageView(Context context) {
		super(context);

		this.context = context;
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
	}
	
	 /**
	  * -1 means no placeholder, so the listener only shows and hides the given bar.
	  */
	 public void setUrl(String url, ProgressBar progressBar) {
	    setUrl(url, -1, progressBar);
	  }

	  /**
	   * Without a placeholder, bar or caller listener, the only visible effect of the listener is
	   * the fade-in on completion.
	   */
	  public void setUrl(String url) {
	    setUrl(url, -1, null);
	  }

	  /**
	   * Returns immediately; the listener's methods are called later by the loader as the request
	   * starts and ends.
	   */
	  public void setUrl(String url, int placeholderImageId, ProgressBar progressBar) {
	    ImageLoader.getInstance().displayImage(url, this, new DefaultImageLoadingListener(placeholderImageId, progressBar));
	  }
	  
	  /**
	   * The caller's listener is told of each event only after the placeholder, bar and fade have
	   * been handled.
	   */
	  public void setUrl(String url, int placeholderImageId, ProgressBar progressBar, ImageLoadingListener imageLoadingListener) {
		    ImageLoader.getInstance().displayImage(url, this,
				  new DefaultImageLoadingListener(placeholderImageId, progressBar, imageLoadingListener));
		  }
	  	
	  /**
	   * The drawable id comes from the app's own package; a name with no match gives id 0.
	   */
	  public void setPicture(String name, int placeholderImageId, ProgressBar progressBar) {
	    int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	    ImageLoader.getInstance().displayImage("drawable://"+id, this, 
					  new DefaultImageLoadingListener(placeholderImageId, progressBar));
	    
	    // A local resource needs no visible wait, so the bar is hidden straight away; later
	    // callbacks can still set it again.
	    if (progressBar != null)
			 progressBar.setVisibility(View.GONE);
	    
	    // Sets the drawable directly as well, so it appears without waiting on the loader.
	    this.setImageResource(id);
	  }
	  
	  class DefaultImageLoadingListener implements ImageLoadingListener {

		    private ProgressBar progressBar;
		    private int placeholderImageId;
		    // The caller's own listener, told of each call after the placeholder and bar are set; may be null.
		    private ImageLoadingListener imageLoadingListener;

		    public DefaultImageLoadingListener(int placeholderImageId, ProgressBar progressBar) {
		      this(placeholderImageId, progressBar, null);
		    }

		    public DefaultImageLoadingListener(int placeholderImageId, ProgressBar progressBar, ImageLoadingListener imageLoadingListener) {
		      this.placeholderImageId = placeholderImageId;
		      this.progressBar = progressBar;
		      this.imageLoadingListener = imageLoadingListener;
		    }

		    @Override
		    public void onLoadingStarted(String imageUri, View view) {
		      // Shows the placeholder before the bar, so the view is not left blank while loading.
		      assignPlaceholderImage(view);
		      setProgressIndicatorVisibility(View.VISIBLE);
		      if (imageLoadingListener != null) {
		        imageLoadingListener.onLoadingStarted(imageUri, view);
		      }
		    }

		    @Override
		    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		      assignPlaceholderImage(view);
		      setProgressIndicatorVisibility(View.GONE);
		      if (imageLoadingListener != null) {
		        imageLoadingListener.onLoadingFailed(imageUri, view, failReason);
		      }
		    }

		    @Override
		    public void onLoadingCancelled(String imageUri, View view) {
		      assignPlaceholderImage(view);
		      setProgressIndicatorVisibility(View.GONE);
		      if (imageLoadingListener != null) {
		        imageLoadingListener.onLoadingCancelled(imageUri, view);
		      }
		    }

		    @Override
		    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		      // The fade is attached to the view here, where the loader has just set the bitmap,
		      // so only successful loads fade in.
		      view.setAnimation(getFadeInAnimation());
		      setProgressIndicatorVisibility(View.GONE);
		      if (imageLoadingListener != null) {
		        imageLoadingListener.onLoadingComplete(imageUri, view, bitmap);
		      }
		    }

		    private void assignPlaceholderImage(View view) {
		      // Skipped for the -1 no-placeholder value and for any view that is not an ImageView,
		      // which keeps the cast from failing.
		      if (placeholderImageId != -1 && view instanceof ImageView) {
		        ((ImageView)view).setImageResource(placeholderImageId);
		      }
		    }

		    private void setProgressIndicatorVisibility(int visibility) {
		      if (progressBar != null) {
		        progressBar.setVisibility(visibility);
		      }
		    }

		  }
	  
	  /**
	   * A new Animation is built on each call, so no two views share one instance. Alpha goes from
	   * 0 to 1 over 2000 ms, and the decelerate interpolator makes most of the change happen
	   * early.
	   */
	  private static Animation getFadeInAnimation() {
		    Animation fadeImage = new AlphaAnimation(0, 1);
		    fadeImage.setInterpolator(new DecelerateInterpolator());
		    fadeImage.setDuration(2000);
		    return fadeImage;
		  }
}
