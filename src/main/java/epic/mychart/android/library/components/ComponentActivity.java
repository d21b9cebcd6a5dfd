package epic.mychart.android.library.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import epic.mychart.android.library.customactivities.MyChartActivity;

/**
 * A screen that shows one fragment: the fragment's class and arguments travel in the intent.
 */
public class ComponentActivity extends MyChartActivity {
    private static final String EXTRA_FRAGMENT_CLASS = "ComponentActivity.FragmentClass";
    private static final String EXTRA_FRAGMENT_ARGS = "ComponentActivity.FragmentArgs";

    public static Intent makeIntent(Context context, Fragment fragment) {
        return new Intent(context, ComponentActivity.class)
                .putExtra(EXTRA_FRAGMENT_CLASS, fragment.getClass().getName())
                .putExtra(EXTRA_FRAGMENT_ARGS, fragment.getArguments());
    }

    @Override
    protected void initialize(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS));
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
