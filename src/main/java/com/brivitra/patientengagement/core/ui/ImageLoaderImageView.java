package com.brivitra.patientengagement.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.LruCache;

import androidx.appcompat.widget.AppCompatImageView;

import com.brivitra.patientengagement.core.images.ICacheableImageDataSource;
import com.brivitra.patientengagement.core.images.IImageDataSource;
import com.brivitra.patientengagement.core.images.LocalImageDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An image view that shows the image of a data source: a local drawable at once, or an image
 * downloaded from its address off the main thread. Downloaded images are kept in memory by
 * address.
 */
public class ImageLoaderImageView extends AppCompatImageView {
    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * Turns a loaded image into the drawable to show, e.g. by tinting it.
     */
    public interface IImageProcessor {
        Drawable processImage(BitmapDrawable drawable);
    }

    /**
     * Told when the image can't be shown: the source has no image or its download failed.
     */
    public interface ILoadingListener {
        void onImageLoadFailed();
    }

    private ILoadingListener loadingListener;
    /** The source being shown; a download for an older one is dropped when it finishes. */
    private IImageDataSource currentSource;

    public ImageLoaderImageView(Context context) {
        super(context);
    }

    public ImageLoaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageLoaderImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadingListener(ILoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * Shows the drawable (or nothing, for null) and drops any pending load.
     */
    public void setImage(Drawable drawable) {
        currentSource = null;
        setImageDrawable(drawable);
    }

    public void loadImageWithProcessor(IImageDataSource dataSource, Drawable placeholder, Drawable errorImage, ScaleType scaleType, IImageProcessor processor) {
        loadImage(dataSource, placeholder, errorImage, scaleType, processor, false);
    }

    /**
     * Shows the source's image.
     *
     * @param placeholder shown while the image downloads; may be null.
     * @param errorImage  shown when there is no image; null leaves the view empty.
     * @param scaleType   how the loaded image is scaled; null keeps the view's.
     * @param processor   applied to a loaded bitmap before it is shown; may be null.
     * @param reload      download the image again even when it is in memory.
     */
    public void loadImage(IImageDataSource dataSource, Drawable placeholder, Drawable errorImage, ScaleType scaleType, IImageProcessor processor, boolean reload) {
        currentSource = dataSource;
        if (dataSource instanceof LocalImageDataSource) {
            show(((LocalImageDataSource) dataSource).getDrawable(), errorImage, scaleType, processor);
            return;
        }
        String url = dataSource instanceof ICacheableImageDataSource ? ((ICacheableImageDataSource) dataSource).getImageURL() : null;
        if (url == null || url.isEmpty()) {
            show(null, errorImage, scaleType, processor);
            return;
        }
        Bitmap cached = reload ? null : cache.get(url);
        if (cached != null) {
            show(new BitmapDrawable(getResources(), cached), errorImage, scaleType, processor);
            return;
        }
        setImageDrawable(placeholder);
        Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            Bitmap bitmap = download(url);
            if (bitmap != null) {
                cache.put(url, bitmap);
            }
            mainHandler.post(() -> {
                if (currentSource == dataSource) {
                    show(bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null, errorImage, scaleType, processor);
                }
            });
        });
    }

    private void show(Drawable drawable, Drawable errorImage, ScaleType scaleType, IImageProcessor processor) {
        if (drawable == null) {
            setImageDrawable(errorImage);
            if (loadingListener != null) {
                loadingListener.onImageLoadFailed();
            }
            return;
        }
        if (processor != null && drawable instanceof BitmapDrawable) {
            drawable = processor.processImage((BitmapDrawable) drawable);
        }
        if (scaleType != null) {
            setScaleType(scaleType);
        }
        setImageDrawable(drawable);
    }

    private static Bitmap download(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
