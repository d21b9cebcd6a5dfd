/*
 * Builds one status row from an inflated layout and exposes setters that fill it. setContent,
 * setOrg and setCustomSubtext fill the upper part. Every public banner method funnels into one
 * private showBanner, which sets each banner part on every call, so nothing from an earlier banner
 * carries over. Texts pass through one helper that hides a view whose text is null. setTheme has
 * to come before a banner is shown for its buttons to take the branded color.
 */
package com.brivitra.patientengagement.infectioncontrol.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivitra.patientengagement.core.model.PEOrganizationInfo;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.infectioncontrol.R;

/**
 * A row showing a status: an icon, a title with optional subtitle and subtext (or a view of its
 * own), the organization the status comes from, and a banner below that may carry a progress
 * spinner and up to two buttons.
 */
public class StatusDetailRow extends LinearLayout {

    /** The banner's background, by what it tells. */
    public enum BannerStyle {
        /**
         * Each style carries the color resource that showBanner resolves for the banner
         * background.
         */
        INFORMATIONAL(R.color.wp_infection_control_banner_informational),
        SUCCESS(R.color.wp_infection_control_banner_success),
        WARNING(R.color.wp_infection_control_banner_warning);

        private final int colorRes;

        BannerStyle(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    /**
     * Protected so subclasses can reach the banner, title and icon directly.
     */
    protected View bannerView;
    protected TextView statusTextView;
    protected ImageView iconView;
    private TextView subtitleView;
    private TextView subtextView;
    private FrameLayout customSubtextView;
    private TextView orgView;
    private View dividerView;
    private TextView bannerTitleView;
    private TextView bannerMessageView;
    private View bannerProgressView;
    private Button bannerPrimaryButton;
    private Button bannerSecondaryButton;
    private IPETheme theme;

    public StatusDetailRow(Context context) {
        this(context, null);
    }

    public StatusDetailRow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusDetailRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Inflating into this row has to come before the lookups below, which find the children
        // the layout just attached.
        LayoutInflater.from(context).inflate(R.layout.wp_infection_control_status_detail_row, this);
        iconView = findViewById(R.id.wp_status_row_icon);
        statusTextView = findViewById(R.id.wp_status_row_title);
        subtitleView = findViewById(R.id.wp_status_row_subtitle);
        subtextView = findViewById(R.id.wp_status_row_subtext);
        customSubtextView = findViewById(R.id.wp_status_row_custom_subtext);
        orgView = findViewById(R.id.wp_status_row_org);
        dividerView = findViewById(R.id.wp_status_row_divider);
        bannerView = findViewById(R.id.wp_status_row_banner);
        bannerTitleView = findViewById(R.id.wp_status_row_banner_title);
        bannerMessageView = findViewById(R.id.wp_status_row_banner_message);
        bannerProgressView = findViewById(R.id.wp_status_row_banner_progress);
        bannerPrimaryButton = findViewById(R.id.wp_status_row_banner_primary);
        bannerSecondaryButton = findViewById(R.id.wp_status_row_banner_secondary);
    }

    /** The organization's theme, which colors the banner's buttons. */
    public void setTheme(IPETheme theme) {
        this.theme = theme;
    }

    /**
     * Shows the status. Null texts are hidden; a click listener makes the whole row clickable; the
     * last row of a list has no divider below it.
     */
    public void setContent(String title, String subtitle, String subtext, int iconRes, OnClickListener rowClickListener,
            boolean isLastRow) {
        setText(statusTextView, title);
        setText(subtitleView, subtitle);
        setText(subtextView, subtext);
        iconView.setImageResource(iconRes);
        setOnClickListener(rowClickListener);
        // Setting a listener makes the row clickable, but passing null does not undo that, so
        // clickability follows the listener explicitly here.
        setClickable(rowClickListener != null);
        dividerView.setVisibility(isLastRow ? GONE : VISIBLE);
    }

    /** Names the organization the status comes from when it is not the one asked. */
    public void setOrg(PEOrganizationInfo org) {
        // A null organization, or one that is not external, hides the line.
        setText(orgView, org != null && org.isExternal() ? org.getOrganizationName() : null);
    }

    /** Shows a view of its own in place of the subtext's extra lines. */
    public void setCustomSubtext(View view) {
        // Clearing first keeps one custom view at a time; a view that already has another parent
        // can't be added here.
        customSubtextView.removeAllViews();
        customSubtextView.addView(view);
    }

    /** Marks the status as needing the patient's attention. */
    public void markNeedsAttention() {
        // Only the title's color changes; the icon and banner are left as they are.
        statusTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.wp_infection_control_needs_attention));
    }

    public void hideBanner() {
        // Only hides the banner; its texts and buttons stay until the next showBanner overwrites
        // all of them.
        bannerView.setVisibility(GONE);
    }

    public void showTextBanner(String message, BannerStyle style) {
        // With no title and no button texts, the title and both buttons are hidden and no spinner
        // shows.
        showBanner(null, message, null, null, null, null, style, false);
    }

    public void showBanner(String title, String message, String buttonText, OnClickListener buttonListener, BannerStyle style) {
        showBanner(title, message, buttonText, buttonListener, null, null, style, false);
    }

    public void showProgressBanner(String title, String message, String buttonText, OnClickListener buttonListener,
            BannerStyle style, boolean showProgress) {
        // The only public variant that can turn the spinner on.
        showBanner(title, message, buttonText, buttonListener, null, null, style, showProgress);
    }

    public void showTwoButtonBanner(String title, String message, String primaryText, OnClickListener primaryListener,
            String secondaryText, OnClickListener secondaryListener, BannerStyle style) {
        showBanner(title, message, primaryText, primaryListener, secondaryText, secondaryListener, style, false);
    }

    private void showBanner(String title, String message, String primaryText, OnClickListener primaryListener,
            String secondaryText, OnClickListener secondaryListener, BannerStyle style, boolean showProgress) {
        // The style must not be null, as its colorRes is read here.
        bannerView.setBackgroundColor(ContextCompat.getColor(getContext(), style.colorRes));
        setText(bannerTitleView, title);
        setText(bannerMessageView, message);
        bannerProgressView.setVisibility(showProgress ? VISIBLE : GONE);
        setButton(bannerPrimaryButton, primaryText, primaryListener);
        setButton(bannerSecondaryButton, secondaryText, secondaryListener);
        bannerView.setVisibility(VISIBLE);
    }

    private void setButton(Button button, String text, OnClickListener listener) {
        setText(button, text);
        button.setOnClickListener(listener);
        // Without a theme the button keeps the color it already has; a theme set later does not
        // recolor buttons already shown.
        if (theme != null) {
            button.setTextColor(theme.getBrandedColor(getContext(), IPETheme.BrandedColor.TINT_COLOR));
        }
    }

    private static void setText(TextView view, String text) {
        view.setText(text);
        // Only null hides the view; an empty string leaves it visible but blank.
        view.setVisibility(text != null ? VISIBLE : GONE);
    }
}
