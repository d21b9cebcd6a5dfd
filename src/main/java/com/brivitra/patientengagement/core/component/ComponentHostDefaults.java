/*
 * Keeps one full-screen overlay with a centred spinner, found by the id
 * wp_component_host_progress, in the activity's content view. The first request to show it creates
 * the overlay. After that it is only shown or hidden, never removed, so repeated calls reuse the
 * same view instead of stacking new ones.
 */
package com.brivitra.patientengagement.core.component;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.brivitra.patientengagement.core.R;

/**
 * The progress indicator a component host shows by default: a spinner over the activity's content.
 */
public final class ComponentHostDefaults {
    private ComponentHostDefaults() {
    }

    public static void dismissProgress(Activity host) {
        setProgressVisible(host, false);
    }

    public static void setProgressVisible(Activity host, boolean visible) {
        View progress = findProgress(host);
        // With no overlay yet, a request to hide does nothing, so dismissProgress before any show
        // creates no views.
        if (progress == null) {
            if (!visible) {
                return;
            }
            ProgressBar spinner = new ProgressBar(host);
            spinner.setIndeterminate(true);
            FrameLayout overlay = new FrameLayout(host);
            // This id is how findProgress finds the overlay later; without it, every show would
            // add another overlay.
            overlay.setId(R.id.wp_component_host_progress);
            // Swallows touches so the content under the spinner can't be used while it shows.
            overlay.setClickable(true);
            overlay.addView(spinner, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            ((ViewGroup) host.findViewById(android.R.id.content)).addView(overlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            progress = overlay;
        }
        // GONE hides the overlay and stops it catching touches, but it stays in the content view
        // for the next show.
        progress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static boolean isProgressVisible(Activity host) {
        View progress = findProgress(host);
        // Reports false when no overlay was ever created.
        return progress != null && progress.getVisibility() == View.VISIBLE;
    }

    private static View findProgress(Activity host) {
        return host.findViewById(R.id.wp_component_host_progress);
    }
}
