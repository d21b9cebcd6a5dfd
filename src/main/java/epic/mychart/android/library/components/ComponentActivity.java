/*
 * Shows one fragment in a screen. makeIntent stores the fragment's class name and arguments bundle
 * in the intent. putGenericLink can add a query parameter to the web args held in that bundle. On
 * a first start, initialize builds the fragment from the intent and adds it as the screen's
 * content.
 */
package epic.mychart.android.library.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.mychartweb.MyChartWebArgs;
import com.brivitra.patientengagement.core.mychartweb.Parameter;

import epic.mychart.android.library.customactivities.MyChartActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen that shows one fragment: the fragment's class and arguments travel in the intent.
 */
public class ComponentActivity extends MyChartActivity {
    private static final String EXTRA_FRAGMENT_CLASS = "ComponentActivity.FragmentClass";
    private static final String EXTRA_FRAGMENT_ARGS = "ComponentActivity.FragmentArgs";
    private static final String KEY_WEBVIEW_ARGS = "MyChartWebViewFragment.KEY_WEBVIEW_ARGS";

    /**
     * Only the class name and the arguments travel, not the instance, so state set on the fragment
     * outside its arguments does not reach the new screen.
     */
    public static Intent makeIntent(Context context, Fragment fragment) {
        return new Intent(context, ComponentActivity.class)
                .putExtra(EXTRA_FRAGMENT_CLASS, fragment.getClass().getName())
                .putExtra(EXTRA_FRAGMENT_ARGS, fragment.getArguments());
    }

    /**
     * Hands an app link (see DeepLinkManager) to the portal page the intent shows: the page is
     * opened with the link as its query parameter key.
     */
    public static void putGenericLink(Intent intent, String key, String url) {
        // Precondition: the intent came from makeIntent with a fragment whose arguments hold web
        // args under KEY_WEBVIEW_ARGS.
        Bundle args = intent.getBundleExtra(EXTRA_FRAGMENT_ARGS);
        MyChartWebArgs webArgs = args.getParcelable(KEY_WEBVIEW_ARGS);
        // The parameters go into a new list, and a new MyChartWebArgs is built with the same user,
        // patient and path, so the link is appended without changing the existing args object.
        List<Parameter> parameters = new ArrayList<>(webArgs.getParameters());
        parameters.add(new Parameter(key, url));
        args.putParcelable(KEY_WEBVIEW_ARGS, new MyChartWebArgs(webArgs.getUserContext(), webArgs.getPatientContext(), webArgs.getPath(), parameters));
        // Putting the bundle back stores the updated args in the intent's extras.
        intent.putExtra(EXTRA_FRAGMENT_ARGS, args);
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        // When the screen is recreated, the fragment manager restores the fragment from saved
        // state, so it is only added on a first start.
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS));
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
