/*
 * Hosts a portal page in a WebView built in code and keeps everything it needs in its arguments
 * bundle: the page's MyChartWebArgs, the title, the manager's class and state, the button style
 * and the refresh flag. newInstanceWithRefreshOption writes that bundle. onCreate rebuilds the
 * manager from it, onCreateView loads the page or restores the saved web view state, and onResume
 * reapplies the title. Because all of it lives in arguments, the system can recreate the fragment
 * unaided.
 */
package com.brivitra.patientengagement.core.mychartweb;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.brivitra.patientengagement.core.R;

/**
 * Shows a page of the organization's portal, named by its {@link MyChartWebArgs}, in a web view.
 */
public class MyChartWebViewFragment extends Fragment {
    private static final String KEY_WEBVIEW_ARGS = "MyChartWebViewFragment.KEY_WEBVIEW_ARGS";
    private static final String KEY_TITLE = "MyChartWebViewFragment.KEY_TITLE";
    private static final String KEY_MANAGER_CLASS = "MyChartWebViewFragment.KEY_MANAGER_CLASS";
    private static final String KEY_MANAGER_ARGS = "MyChartWebViewFragment.KEY_MANAGER_ARGS";
    private static final String KEY_BUTTON_STYLE = "MyChartWebViewFragment.KEY_BUTTON_STYLE";
    private static final String KEY_SHOULD_REFRESH_ALERTS_AND_HOMEPAGE_FEED = "MyChartWebViewFragment.KEY_SHOULD_REFRESH_ALERTS_AND_HOMEPAGE_FEED";

    /**
     * The button the page shows: none, or one that closes it.
     */
    public enum ButtonStyle {
        /**
         * Stored in the arguments as these ints; only CLOSE turns on the options menu with the
         * close item.
         */
        NONE(0),
        CLOSE(1);

        private final int value;

        ButtonStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private MyChartWebViewFragmentManager manager;

    /**
     * Same as newInstanceWithRefreshOption with the refresh flag off.
     */
    public static MyChartWebViewFragment newInstance(MyChartWebArgs args, MyChartWebViewFragmentManager manager, String title, ButtonStyle buttonStyle) {
        return newInstanceWithRefreshOption(args, manager, title, buttonStyle, false);
    }

    /**
     * @param shouldRefreshAlertsAndHomepageFeed whether the host should refresh the alerts and the
     *                                           home page feed after the page is closed.
     */
    public static MyChartWebViewFragment newInstanceWithRefreshOption(MyChartWebArgs args, MyChartWebViewFragmentManager manager, String title, ButtonStyle buttonStyle, boolean shouldRefreshAlertsAndHomepageFeed) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_WEBVIEW_ARGS, args);
        bundle.putString(KEY_TITLE, title);
        // The manager object itself is not kept, only its class and getArgs bundle, and onCreate
        // makes a new instance from them; manager must not be null here.
        bundle.putSerializable(KEY_MANAGER_CLASS, manager.getClass());
        bundle.putBundle(KEY_MANAGER_ARGS, manager.getArgs());
        bundle.putInt(KEY_BUTTON_STYLE, buttonStyle.getValue());
        bundle.putBoolean(KEY_SHOULD_REFRESH_ALERTS_AND_HOMEPAGE_FEED, shouldRefreshAlertsAndHomepageFeed);
        MyChartWebViewFragment fragment = new MyChartWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = requireArguments();
        Class<?> managerClass = (Class<?>) bundle.getSerializable(KEY_MANAGER_CLASS);
        try {
            // Uses the no-argument constructor and falls back to the base manager when no class
            // was saved; a class without an accessible no-argument constructor ends in
            // IllegalStateException.
            manager = managerClass != null ? (MyChartWebViewFragmentManager) managerClass.newInstance() : new MyChartWebViewFragmentManager();
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            throw new IllegalStateException("A web view manager needs a public no-argument constructor: " + managerClass, e);
        }
        // This has to follow creation, so the new manager gets back the state it had when the
        // fragment was built.
        manager.setArgs(bundle.getBundle(KEY_MANAGER_ARGS));
        // Only CLOSE shows the menu; NONE, or any other stored int, leaves it off.
        setHasOptionsMenu(bundle.getInt(KEY_BUTTON_STYLE) == ButtonStyle.CLOSE.getValue());
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link clicks and redirects inside this view instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        MyChartWebArgs args = requireArguments().getParcelable(KEY_WEBVIEW_ARGS);
        String url = args != null ? args.getUrl() : null;
        // Saved state wins over a fresh load, so after recreation the web view keeps its page
        // history instead of reloading the start page; with no address and no state, the view
        // stays blank.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else if (url != null) {
            webView.loadUrl(url, args.getHeaders());
        }
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        String title = requireArguments().getString(KEY_TITLE);
        if (title != null) {
            // This runs in onResume rather than once, so coming back to this fragment from another
            // screen restores its title.
            requireActivity().setTitle(title);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The view is the WebView that onCreateView returned, so the cast holds; with no view
        // there is nothing to save.
        if (getView() != null) {
            ((WebView) getView()).saveState(outState);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu.add(Menu.NONE, R.id.wp_mychartweb_close, Menu.NONE, R.string.wp_mychartweb_close)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() != R.id.wp_mychartweb_close) {
            return super.onOptionsItemSelected(item);
        }
        FragmentManager fragmentManager = getParentFragmentManager();
        // Close goes back one step when there is a back stack entry, and closes the whole activity
        // when there is none.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            requireActivity().finish();
        }
        return true;
    }

    /**
     * Null until onCreate has run.
     */
    public MyChartWebViewFragmentManager getManager() {
        return manager;
    }

    public boolean shouldRefreshAlertsAndHomepageFeed() {
        return requireArguments().getBoolean(KEY_SHOULD_REFRESH_ALERTS_AND_HOMEPAGE_FEED);
    }
}
