/*
 * Shows the infection control view for the lakeside organization through the component API and
 * checks the vaccine status row for completed, in-progress, not-started and unknown users, plus
 * the registry query and request banners. Each showStatus call registers an authentication
 * component whose restricted access token names a user and organization, then builds the view and
 * waits for its first row. The portal serves the data from the stubs directory, and waitFor
 * advances the main looper's clock so polling and asynchronous loads finish. Both component
 * registrations are cleared after each test because the provider is a shared singleton.
 */
package com.brivitra.patientengagement.infectioncontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.component.IInfectionControlComponentAPI;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.DateUtil;
import com.brivitra.patientengagement.infectioncontrol.views.VaccineStatusDetailRow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import portal.Portal;

/** The vaccine status on lakeside's card, for the user a pre-login status token names, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VaccineStatusTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A process-wide singleton, hence the explicit unregistering in tearDown.
     */
    private final ComponentAPIProvider components = ComponentAPIProvider.getInstance();
    private Portal portal;

    @Before
    public void setUp() throws IOException {
        portal = Portal.start(0, new File("stubs/portal/data"));
        // The real component, so the view under test is built by production code.
        components.registerComponentAPI(ComponentAPIKey.InfectionControl, new InfectionControlComponentAPI());
    }

    @After
    public void tearDown() {
        portal.stop();
        components.registerComponentAPI(ComponentAPIKey.InfectionControl, null);
        components.registerComponentAPI(ComponentAPIKey.Authentication, null);
    }

    @Test
    public void statusRowShowsCompletedInProgressNotStartedAndUnknown() {
        VaccineStatusDetailRow completed = showStatus("alice");
        // A completed series shows both counts as "2", with one child per dose below.
        assertEquals(context.getString(R.string.wp_infection_control_covid_vaccine_status_completed, "2", "2"), text(completed, R.id.wp_status_row_title));
        ViewGroup doses = (ViewGroup) ((ViewGroup) completed.findViewById(R.id.wp_status_row_custom_subtext)).getChildAt(0);
        assertEquals(2, doses.getChildCount());
        // A complete status shows no banner.
        assertEquals(View.GONE, completed.findViewById(R.id.wp_status_row_banner).getVisibility());

        VaccineStatusDetailRow inProgress = showStatus("dan");
        assertEquals(context.getString(R.string.wp_infection_control_covid_vaccine_status_in_progress, "1", "2"), text(inProgress, R.id.wp_status_row_title));
        // GregorianCalendar months start at zero, so 5 is June: the next dose date is 1 June 2021.
        String nextDose = DateUtil.formatDate(new GregorianCalendar(2021, 5, 1).getTime(), DateUtil.DateFormatStyle.MEDIUM_MONTH_DATE_YEAR);
        assertEquals(context.getString(R.string.wp_infection_control_covid_vaccine_status_in_progress_subtitle_two_doses, nextDose),
                text(inProgress, R.id.wp_status_row_subtitle));

        VaccineStatusDetailRow notStarted = showStatus("erin");
        assertEquals(context.getString(R.string.wp_infection_control_covid_vaccine_status_not_started), text(notStarted, R.id.wp_status_row_title));
        assertEquals(context.getString(R.string.wp_infection_control_covid_vaccine_status_not_started_subtext), text(notStarted, R.id.wp_status_row_subtext));

        VaccineStatusDetailRow unknown = showStatus("frank");
        assertEquals(context.getString(R.string.wp_infection_control_covid_vaccine_status_unknown), text(unknown, R.id.wp_status_row_title));
        assertEquals(context.getString(R.string.wp_infection_control_covid_vaccine_status_incomplete_banner_text), text(unknown, R.id.wp_status_row_banner_message));

        // A token for redrock while lakeside is asked for: no view is returned.
        registerToken("alice", "redrock");
        assertNull(component().getInfectionControlView(context, null, entry("lakeside"), null));
    }

    @Test
    public void registryQueryPollsWhileInProgressThenShowsNewData() {
        VaccineStatusDetailRow row = showStatus("erin");
        assertEquals(context.getString(R.string.wp_infection_control_default_query_title), text(row, R.id.wp_status_row_banner_title));
        // The primary button starts the registry query and the title changes to loading at once.
        row.findViewById(R.id.wp_status_row_banner_primary).performClick();
        assertEquals(context.getString(R.string.wp_infection_control_loading_query_title), text(row, R.id.wp_status_row_banner_title));

        ViewGroup card = (ViewGroup) row.getParent();
        // The reloaded status replaces the row, so the wait is for a different first child of the
        // card.
        waitFor(() -> card.getChildAt(0) != row);
        VaccineStatusDetailRow reloaded = (VaccineStatusDetailRow) card.getChildAt(0);
        assertEquals(context.getString(R.string.wp_infection_control_success_query_title), text(reloaded, R.id.wp_status_row_banner_title));
        assertEquals(context.getString(R.string.wp_infection_control_covid_vaccine_status_in_progress, "1", "2"), text(reloaded, R.id.wp_status_row_title));
    }

    @Test
    public void registryQueryWithNoDataShowsTheFailedBanner() {
        VaccineStatusDetailRow row = showStatus("dan");
        // dan's query returns no new data, so the same row ends on the failed message.
        row.findViewById(R.id.wp_status_row_banner_primary).performClick();
        String failed = context.getString(R.string.wp_infection_control_failed_query_message);
        waitFor(() -> failed.equals(text(row, R.id.wp_status_row_banner_message)));
    }

    @Test
    public void failedQueryBringsThePromptBack() {
        VaccineStatusDetailRow row = showStatus("dan");
        // With the server down the query fails and the row returns to its default prompt.
        portal.stop();
        row.findViewById(R.id.wp_status_row_banner_primary).performClick();
        String prompt = context.getString(R.string.wp_infection_control_default_query_title);
        waitFor(() -> prompt.equals(text(row, R.id.wp_status_row_banner_title)));
    }

    @Test
    public void filingARequestShowsTheSubmittedBanner() {
        VaccineStatusDetailRow row = showStatus("erin");
        row.findViewById(R.id.wp_status_row_banner_secondary).performClick();
        // Filing the request hides the banner; showing the status again reveals the submitted
        // title.
        waitFor(() -> row.findViewById(R.id.wp_status_row_banner).getVisibility() == View.GONE);

        VaccineStatusDetailRow again = showStatus("erin");
        assertEquals(context.getString(R.string.wp_infection_control_vaccine_request_submitted_title), text(again, R.id.wp_status_row_banner_title));
    }

    /** Registers a valid pre-login status token for the user at the organization, then shows lakeside's status view. */
    private VaccineStatusDetailRow showStatus(String userId) {
        // Each call replaces the authentication component, so only the latest token is seen.
        registerToken(userId, "lakeside");
        // Every colour requested from the theme is the same opaque blue.
        IPETheme theme = (c, color) -> 0xFF1E5AA8;
        ViewGroup view = (ViewGroup) component().getInfectionControlView(context, null, entry("lakeside"), theme);
        // The view is returned empty and filled once the status loads.
        waitFor(() -> view.getChildCount() > 0);
        return (VaccineStatusDetailRow) view.getChildAt(0);
    }

    private void registerToken(String userId, String orgId) {
        IAuthenticationComponentAPI.IRestrictedAccessToken token = fake(IAuthenticationComponentAPI.IRestrictedAccessToken.class,
                Map.of("isValid", true, "getOrgId", orgId, "getUserId", userId));
        components.registerComponentAPI(ComponentAPIKey.Authentication, fake(IAuthenticationComponentAPI.class, Map.of("getRestrictedAccessToken", token)));
    }

    private IInfectionControlComponentAPI component() {
        return components.getComponentAPI(ComponentAPIKey.InfectionControl, IInfectionControlComponentAPI.class);
    }

    private IAuthenticationComponentAPI.IPhonebookEntry entry(String id) {
        return fake(IAuthenticationComponentAPI.IPhonebookEntry.class, Map.of("getId", id, "getUrl", portal.getBaseUrl() + id + "/"));
    }

    /** An interface answering by method name (else null). */
    @SuppressWarnings("unchecked")
    private static <T> T fake(Class<T> type, Map<String, Object> answers) {
        // A method absent from the map answers null, whatever its arguments.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> answers.get(method.getName()));
    }

    private static String text(View view, int id) {
        // String.valueOf turns a null text into "null" rather than throwing.
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    /** Lets the stand-in answer and the main looper's clock run (polls wait 2 s) until done. */
    private static void waitFor(BooleanSupplier done) {
        // At most 500 turns: each sleeps 10 ms for the server thread and moves the looper clock
        // 100 ms, about 50 s of looper time, so a 2 s poll fires after about 20 turns.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Fails the test if the condition is still false once the turns run out.
        assertEquals(true, done.getAsBoolean());
    }
}
