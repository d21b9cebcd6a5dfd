package com.brivitra.patientengagement.core.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.brivitra.patientengagement.core.session.EncounterContext;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;

import java.util.List;
import java.util.Map;

/**
 * An interface for the MyChartNow component.
 */
public interface IMyChartNowComponentAPI extends IComponentAPI {
    /**
     * An enum defining the context that the {@link IMyChartNowSwitcher} has switched to
     */
    public enum MyChartNowSwitcherContext {
        /**
         * One of exactly two switcher states. getSwitcherContext reports it and
         * onSwitcherContextChanged receives it. A switch over this enum that covers both values is
         * therefore exhaustive. Adding a third value would leave every such handler silently
         * falling through to its default branch.
         */
        Patient,
        /**
         * Encounter-scoped counterpart of Patient. In this interface, only getMyChartNowSwitcher
         * and launchMyChartNowForEncounter take an EncounterContext, so this is the state tied to
         * an encounter rather than to the patient as a whole. Enum ordinals follow declaration
         * order (Patient 0, Encounter 1), so anything persisted by ordinal() breaks if these two
         * are reordered.
         */
        Encounter
    }

    /**
     * Obtained from getMyChartNowSwitcher. It pairs the current context with the Fragment that
     * draws the toggle. It exposes no setter and no way to register a listener, so toggling is
     * only observable through OnMyChartNowContextSwitchListener, which is declared separately. As
     * an interface nested in an interface, it is implicitly public and static even though neither
     * keyword is written.
     */
    interface IMyChartNowSwitcher {
        /**
         * Gets the context the switcher is set to.
         *
         * @return A {@link MyChartNowSwitcherContext} setting which determines the context of MyChartNow.
         */
        MyChartNowSwitcherContext getSwitcherContext();

        /**
         * Retrieves the fragment associated with this switcher.
         *
         * @return The {@link Fragment} for the MyChartNow toggle.
         */
        Fragment getFragment();
    }

    /**
     * An interface that stores the theme information defined by implementing classes.
     */
    public interface IMyChartNowItemFeedTheme {
        /**
         * Retrieves the feed's background color
         *
         * @return The feed background color.
         */
        int getFeedBackgroundColor();

        /**
         * Retrieves the Feed Accent color.
         *
         * @return The feed accent color.
         */
        int getFeedAccentColor();

        /**
         * Retrieves the size to display MyChartNow item icons
         *
         * @param context The context to resolve the supplied dimension.
         * @return The size to display MyChartNow item icons in pixels.
         */
        int getFeedIconSize(Context context);

        /**
         * Retrieves the size the text in the MyChartNow item feed is drawn in pixels.
         *
         * @param context The context to resolve the supplied dimension.
         * @return The text size in pixels.
         */
        int getFeedTextSize(Context context);

        /**
         * Retrieves the Feed text color.
         *
         * @return The feed text color.
         */
        int getFeedTextColor();

        /**
         * Returns the spacing to leave between each MyChartNow card.
         *
         * @return The spacing to leave between each MyChartNow card.
         */
        int getFeedSpacing();

        /**
         * Returns the corner radius of each MyChartNow card.
         *
         * @return The corner radius of each MyChartNow card.
         */
        int getFeedCornerRadius();

        /**
         * Returns a drawable that will be used as the background of the feed.
         *
         * @param context The context to retrieve any resources needed to construct the drawable.
         * @return A drawable that will be used as the background of the feed.
         */
        Drawable getFeedBackgroundDrawable(Context context);
    }

    /**
     * Checks if MyChartNow may be accessed.
     *
     * @param patientContext PatientContext on which to check visibility.
     * @return ComponentAccessResult
     */
    ComponentAccessResult checkMyChartNowAccess(PatientContext patientContext);

    /**
     * Retrieves the IMyChartNowSwitcher for the given encounter.
     *
     * @param encounterContext    EncounterContext object containing information about the current patient and encounter.
     * @param myChartNowComponent The id for the MyChartNow component itself.
     * @return The switcher for the MyChartNow toggle.
     */
    IMyChartNowSwitcher getMyChartNowSwitcher(EncounterContext encounterContext, String myChartNowComponent);

    /**
     * Loads the MyChartNow activities and reports them to the given listener.
     *
     * @param patientContext Object containing information about the current patient.
     * @param listener       Notified when the activities are loaded or an error occurs.
     */
    void loadMyChartNowActivities(PatientContext patientContext, OnMyChartNowActivitiesLoaded listener);

    /**
     * Retrieves the MyChartNow fragment.
     *
     * @param patientContext Object containing information about the current patient.
     * @return The MyChartNow fragment.
     */
    Fragment getMyChartNowFragment(PatientContext patientContext);

    /**
     * Builds the settings fragment for MyChartNow.
     *
     * @param patientContext Object containing information about the current patient.
     * @return The settings fragment for MyChartNow.
     */
    Fragment getMyChartNowSettingsFragment(PatientContext patientContext);

    /**
     * Builds the MyChartNow home fragment.
     *
     * @param patientContext Object containing information about the current patient.
     * @return The MyChartNow home fragment.
     */
    Fragment getMyChartNowHomeFragment(PatientContext patientContext);

    /**
     * Retrieves the drawable resource id associated with the given MyChartNow icon name.
     */
    int getMyChartNowIconResource(String iconString);

    /**
     * Creates an intent that opens MyChartNow.
     *
     * @param params Parameters for the intent.
     */
    Intent createMyChartNowIntent(Context context, Map<String, String> params);

    /**
     * Launches MyChartNow for the given encounter.
     *
     * @param encounterContext EncounterContext.
     */
    void launchMyChartNowForEncounter(Context context, EncounterContext encounterContext, String componentID);

    /**
     * Refreshes the content of MyChartNow.
     */
    void refreshMyChartNow();

    /**
     * Retrieves the MyChartNow availability status
     */
    boolean isMyChartNowAvailable();

    /**
     * Sets whether the user would like MyChartNow to show.
     *
     * @param isEnabled If MyChartNow should be shown or not.
     */
    void setMyChartNowEnabled(boolean isEnabled);

    /**
     * The default title for this component.
     */
    String getMyChartNowDefaultTitle();

    /**
     * Gets a {@link CharSequence} representing the title to display to a user.
     * @param   title   The raw title to display to the user.
     * @return  A {@link CharSequence} representing the title to display to the user.
     */
    CharSequence getMyChartNowTitle(Context context, String title);

    /**
     * Returns the query string built from the given parameters.
     */
    String getMyChartNowQueryString(Map<String, String> queryParams);

    /**
     * Returns the item detail page for a particular item.
     */
    Fragment getMyChartNowItemFragment(PatientContext patientContext, String itemId, boolean isParsed);

    /**
     * Retrieves the Feed Theme information.
     * @return IMyChartNowItemFeedTheme
     */
    IMyChartNowItemFeedTheme getMyChartNowItemFeedTheme(String feedType);

    /**
     * Returns a list of MyChartNow activity names.
     *
     * @return A list of activity names.
     */
    List<String> getMyChartNowActivityNames();

    /**
     * Requests a MyChartNow data refresh explicitly.
     * @param requestContext    The requesting context.
     * @param patientContext    The patient context under which to make the request.
     * @param source            The source that is requesting the refresh.
     * @param callback          Called on completion.
     */
    void requestMyChartNowUpdate(Context requestContext, PatientContext patientContext, String source, OnWebServiceCompleteListener<String> callback);

    /**
     * Used to signal when the user has toggled the MyChartNow switcher.
     */
    interface OnMyChartNowContextSwitchListener {
        /**
         * Receives only the context switched to, never the previous one. A handler that needs to
         * compare old and new must remember the prior value itself. Being an interface method, it
         * is implicitly public and abstract, so every implementer must make its override public.
         */
        void onSwitcherContextChanged(MyChartNowSwitcherContext newSwitcherContext);
    }

    /**
     * Defines a listener for when the MyChartNow Activities have been loaded.
     */
    public interface OnMyChartNowActivitiesLoaded {
        /**
         * Called when MyChartNow activities have been loaded
         * @param intentActions The MyChartNow activities that have been loaded.
         */
        void myChartNowActivitiesLoaded(List<String> intentActions);

        /**
         * Called when an error occurred while loading MyChartNow activities.
         * @param errorCode The error code associated with this error.
         */
        void myChartNowActivitiesError(int errorCode);
    }

}
