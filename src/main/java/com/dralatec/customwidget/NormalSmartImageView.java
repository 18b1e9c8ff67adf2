/*
 * An ImageView that fills itself through the shared Universal Image Loader instance, either from a
 * URL or from a drawable named by a string. Every setUrl overload narrows to one displayImage call
 * carrying a DefaultImageLoadingListener. That listener shows the placeholder and toggles the
 * optional ProgressBar on each loader callback, then passes the call on to an optional caller
 * listener. The Context kept by each constructor is read only by setPicture to resolve the
 * drawable id.
 */
package com.dralatec.customwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class NormalSmartImageView extends ImageView {

	// Variables
	private Context context;
	
	// Constructors
	public NormalSmartImageView(Context context) {
		super(context);

		this.context = context;
	}

	public NormalSmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
	}

	public NormalSmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
	}
	
	 /**
	  * Passing -1 tells the listener there is no placeholder, so only the bar reacts to loading
	  * events.
	  */
	 public void setUrl(String url, ProgressBar progressBar) {
	    setUrl(url, -1, progressBar);
	  }

	  /**
	   * With no placeholder, bar or caller listener, the default listener has nothing to act on,
	   * so only the loader's own display of the bitmap is seen.
	   */
	  public void setUrl(String url) {
	    setUrl(url, -1, null);
	  }

	  /**
	   * displayImage is asynchronous, so this returns before the image arrives and the listener's
	   * callbacks run later.
	   */
	  public void setUrl(String url, int placeholderImageId, ProgressBar progressBar) {
	    ImageLoader.getInstance().displayImage(url, this, new DefaultImageLoadingListener(placeholderImageId, progressBar));
	  }
	  
	  /**
	   * Same path as the three-argument form, except that the caller's listener receives every
	   * callback after the default placeholder and bar handling.
	   */
	  public void setUrl(String url, int placeholderImageId, ProgressBar progressBar, ImageLoadingListener imageLoadingListener) {
		    ImageLoader.getInstance().displayImage(url, this,
				  new DefaultImageLoadingListener(placeholderImageId, progressBar, imageLoadingListener));
		  }
	  	
	  /**
	   * getIdentifier returns 0 when the package has no drawable of that name; the id is then used
	   * both in the loader URI and in the direct set below.
	   */
	  public void setPicture(String name, int placeholderImageId, ProgressBar progressBar){
		  int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		  ImageLoader.getInstance().displayImage("drawable://"+id, this,
				  new DefaultImageLoadingListener(placeholderImageId, progressBar));
		  
		  // Hides the bar at once, since a local drawable needs no wait; later loader callbacks
		  // may still change its visibility.
		  if (progressBar != null){
			  progressBar.setVisibility(View.GONE);
		  }
		  
		  // Also sets the resource directly, so the drawable shows without waiting for the
		  // loader's completion callback.
		  this.setImageResource(id);
		  
	  }
	  
	  /**
	   * Per-request adapter between the loader and this view's optional placeholder, bar and
	   * caller listener; one instance is made for each display call.
	   */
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
		      // No placeholder here, because on completion the loader has already put the bitmap
		      // in the view.
		      setProgressIndicatorVisibility(View.GONE);
		      if (imageLoadingListener != null) {
		        imageLoadingListener.onLoadingComplete(imageUri, view, bitmap);
		      }
		    }

		    private void assignPlaceholderImage(View view) {
		      // -1 is the no-placeholder value; the instanceof check guards the cast for views
		      // that are not ImageViews.
		      if (placeholderImageId != -1 && view instanceof ImageView) {
		        ((ImageView)view).setImageResource(placeholderImageId);
		      }
		    }

		    private void setProgressIndicatorVisibility(int visibility) {
		      // A null bar is allowed, so every visibility change is skipped when none was given.
		      if (progressBar != null) {
		        progressBar.setVisibility(visibility);
		      }
		    }

		  }
}
