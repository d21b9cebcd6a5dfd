package epic.mychart.android.library.customactivities;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import epic.mychart.android.library.R;

/**
 * A screen with a title bar that collapses as its content scrolls: the screen's layout goes below
 * the bar.
 */
public abstract class TitledMyChartActivity extends MyChartActivity implements AppBarLayout.OnOffsetChangedListener {
    protected Toolbar toolbar;
    protected boolean isAppBarCollapsed;

    @Override
    protected void setContentLayout(int layoutId) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wp_titled_activity);
        appBarLayout = findViewById(R.id.wp_titled_app_bar);
        toolbar = findViewById(R.id.wp_titled_toolbar);
        setSupportActionBar(toolbar);
        appBarLayout.addOnOffsetChangedListener(this);
        ViewGroup content = findViewById(R.id.wp_titled_content);
        LayoutInflater.from(this).inflate(layoutId, content, true);
    }

    /**
     * The bar moved: verticalOffset is 0 when it is fully shown and -totalScrollRange when it is
     * collapsed.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        isAppBarCollapsed = appBarLayout.getTotalScrollRange() > 0 && verticalOffset + appBarLayout.getTotalScrollRange() == 0;
    }
}
