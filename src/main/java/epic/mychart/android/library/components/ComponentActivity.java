package epic.mychart.android.library.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import epic.mychart.android.library.customactivities.MyChartActivity;

/**
 * A screen that shows one fragment of a component, such as the PDF viewer.
 */
public class ComponentActivity extends MyChartActivity {
    private static final String EXTRA_FRAGMENT_CLASS = "ComponentActivity.EXTRA_FRAGMENT_CLASS";
    private static final String EXTRA_FRAGMENT_ARGS = "ComponentActivity.EXTRA_FRAGMENT_ARGS";

    /** The intent that shows the fragment: its class and arguments go in the intent. */
    public static Intent makeIntent(Context context, Fragment fragment) {
        Intent intent = new Intent(context, ComponentActivity.class);
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragment.getClass().getName());
        intent.putExtra(EXTRA_FRAGMENT_ARGS, fragment.getArguments());
        return intent;
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            return; // The fragment manager restores the fragment.
        }
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS));
        fragment.setArguments(getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS));
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }
}
