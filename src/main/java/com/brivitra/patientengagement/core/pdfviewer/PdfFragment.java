/*
 * Opens or downloads a PDF, renders every page to a bitmap on a background thread and stacks the
 * bitmaps in a scrolling column. onViewCreated starts the work on one shared executor. fetch
 * copies the document to a temporary cache file, and render draws each page and deletes the file.
 * The result is posted back to the main thread, where show replaces the spinner with the pages or
 * an error message. Any IOException or RuntimeException along the way ends in that error message.
 */
package com.brivitra.patientengagement.core.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a PDF document page by page. A document at a web address is downloaded first, with the
 * web view's cookies for that address when asked, so documents of the signed-in portal open too.
 */
public class PdfFragment extends Fragment {
    private static final String KEY_URI = "PdfFragment.KEY_URI";
    private static final String KEY_TITLE = "PdfFragment.KEY_TITLE";
    private static final String KEY_SEND_COOKIES = "PdfFragment.KEY_SEND_COOKIES";
    /**
     * This executor is static and single-threaded, so documents from every instance of this
     * fragment are fetched and rendered one at a time, in the order requested.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private LinearLayout pages;
    private ProgressBar progress;

    /**
     * @param title             the screen's title; null keeps the activity's.
     * @param sendWebViewCookies send the web view's cookies when downloading the document.
     */
    public static PdfFragment newInstance(Uri uri, String title, boolean sendWebViewCookies) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_URI, uri);
        args.putString(KEY_TITLE, title);
        args.putBoolean(KEY_SEND_COOKIES, sendWebViewCookies);
        PdfFragment fragment = new PdfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        FrameLayout root = new FrameLayout(context);
        ScrollView scrollView = new ScrollView(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        // The gray shows in the gaps between the white pages.
        pages.setBackgroundColor(Color.GRAY);
        scrollView.addView(pages);
        root.addView(scrollView);
        progress = new ProgressBar(context);
        root.addView(progress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Uri uri = requireArguments().getParcelable(KEY_URI);
        final boolean sendCookies = requireArguments().getBoolean(KEY_SEND_COOKIES);
        // The background task gets the application context rather than the activity, since fetch
        // needs only the content resolver and cache directory; the screen width in pixels is read
        // now, on the main thread.
        final Context context = requireContext().getApplicationContext();
        final int width = getResources().getDisplayMetrics().widthPixels;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            List<Bitmap> rendered = null;
            try {
                // A failure at either step leaves rendered null, which show turns into the error
                // text.
                rendered = render(fetch(context, uri, sendCookies), width);
            } catch (IOException | RuntimeException e) {
                // Shown as the load error below.
            }
            final List<Bitmap> result = rendered;
            // Views may only be touched on the main thread, so the result is handed over through
            // the main looper.
            mainHandler.post(() -> show(result));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = requireArguments().getString(KEY_TITLE);
        if (title != null) {
            requireActivity().setTitle(title);
        }
    }

    private void show(List<Bitmap> rendered) {
        // The view may be gone by the time rendering finishes, and then the result is dropped.
        if (getView() == null) {
            return;
        }
        progress.setVisibility(View.GONE);
        if (rendered == null) {
            TextView error = new TextView(requireContext());
            error.setText(R.string.wp_pdfviewer_load_error);
            error.setBackgroundColor(Color.WHITE);
            pages.addView(error);
            return;
        }
        for (Bitmap page : rendered) {
            ImageView pageView = new ImageView(requireContext());
            // This lets each image view take the height that matches its bitmap's ratio at full
            // width.
            pageView.setAdjustViewBounds(true);
            pageView.setImageBitmap(page);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 8;
            pages.addView(pageView, params);
        }
    }

    /**
     * A local copy of the document in the cache.
     */
    private static File fetch(Context context, Uri uri, boolean sendCookies) throws IOException {
        // Each call gets a new, uniquely named file, so documents never overwrite each other; it
        // is deleted here if copying fails, and by render otherwise.
        File file = File.createTempFile("document", ".pdf", context.getCacheDir());
        try {
            copy(context, uri, sendCookies, file);
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        return file;
    }

    private static void copy(Context context, Uri uri, boolean sendCookies, File file) throws IOException {
        String scheme = uri.getScheme();
        // Web addresses are downloaded directly; any other scheme, such as content or file, is
        // opened through the content resolver.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            // CookieManager gives the cookies stored for this address, so a document behind the
            // portal's sign-in can download; when there are none, no header is set.
            String cookies = sendCookies ? CookieManager.getInstance().getCookie(uri.toString()) : null;
            if (cookies != null) {
                connection.setRequestProperty("Cookie", cookies);
            }
            // getInputStream throws for an error status of 400 or above, and fetch passes that on
            // after deleting the file.
            try (InputStream in = connection.getInputStream()) {
                write(in, file);
            } finally {
                connection.disconnect();
            }
        } else {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // The resolver can return null, and that is treated like a read failure.
                if (in == null) {
                    throw new IOException("No content at " + uri);
                }
                write(in, file);
            }
        }
    }

    private static void write(InputStream in, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * Each page as a bitmap the given width, on white.
     */
    private static List<Bitmap> render(File file, int width) throws IOException {
        List<Bitmap> rendered = new ArrayList<>();
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Scales the page to the target width, keeping its ratio in whole pixels: a
                    // 612 by 792 page at width 1080 gives 1080 * 792 / 612 = 1397. Both Math.max
                    // calls keep a zero-sized page from dividing by zero or producing a
                    // zero-height bitmap.
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // A new bitmap is fully transparent, so filling it white first gives the page
                    // a paper-colored background.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    rendered.add(bitmap);
                }
            }
        } finally {
            // This runs whether rendering succeeds or throws, so the temporary copy never outlives
            // this call.
            file.delete();
        }
        return rendered;
    }
}
