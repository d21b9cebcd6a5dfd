package epic.mychart.android.library;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.brivitra.patientengagement.authentication.login.models.AuthenticateResponse;
import com.brivitra.patientengagement.authentication.login.models.PatientAccess;
import com.brivitra.patientengagement.authentication.login.models.PatientAccessList;
import com.brivitra.patientengagement.authentication.login.utilities.LoginRequestFactory;
import com.brivitra.patientengagement.authentication.login.utilities.PatientAccessRequestBuilder;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;

import epic.mychart.android.library.customobjects.CustomError;
import epic.mychart.android.library.customobjects.ResultList;
import epic.mychart.android.library.general.DeepLinkManager;
import epic.mychart.android.library.prelogin.LoginActivity;
import epic.mychart.android.library.prelogin.PhonebookLoader;
import epic.mychart.android.library.prelogin.WebServer;
import epic.mychart.android.library.springboard.MainActivity;
import epic.mychart.android.library.utilities.SessionStore;
import portal.Portal;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app from its launcher against the portal stand-in: start, choose organizations, log in. */
public final class AppDriver {
    private static Portal portal;

    /** Starts the stand-in, points the app at it and forgets the last test's session. */
    public static Portal startPortal() throws IOException {
        portal = Portal.start(0, new File("stubs/portal/data"));
        System.setProperty(PhonebookLoader.PHONEBOOK_URL_PROPERTY, portal.getBaseUrl());
        SessionStore.clear();
        DeepLinkManager.clearDeepLinkUrl();
        return portal;
    }

    public static void stopPortal() {
        portal.stop();
    }

    /** Chooses organizations (phonebook ids) as org selection does: into the saved servers. */
    public static void choose(String... ids) {
        List<WebServer> phonebook = phonebook();
        for (String id : ids) {
            phonebook.stream().filter(s -> s.getId().equals(id)).forEach(s -> WebServer.saveServer(RuntimeEnvironment.getApplication(), s));
        }
    }

    /**
     * Signs in at the organization without the login screens, handing the login on as LoginHelper
     * does: the user, then the user's own record followed by the proxies.
     */
    public static void session(String org, String username, String password) {
        WebServer server = phonebook().stream().filter(s -> s.getId().equals(org)).findFirst().get();
        List<AuthenticateResponse> answer = new ArrayList<>();
        LoginRequestFactory.getInstance().requestLogin(new IAuthenticationComponentAPI.LoginRequest(server, username, password,
                IAuthenticationComponentAPI.LoginRequest.AuthType.PASSWORD, false), answer::add, AppDriver::fail).run();
        waitFor(() -> !answer.isEmpty());
        SessionStore.saveAuthenticatedUser(RuntimeEnvironment.getApplication(), answer.get(0), server);
        List<PatientAccessList> proxies = new ArrayList<>();
        PatientAccessRequestBuilder.getInstance().create(SessionStore.getUserContext()).fetch(proxies::add).onError(AppDriver::fail).run();
        waitFor(() -> !proxies.isEmpty());
        List<PatientAccess> patients = new ArrayList<>();
        patients.add(new PatientAccess(answer.get(0)));
        patients.addAll(proxies.get(0));
        SessionStore.setPatientAccesses(patients);
    }

    private static void fail(WebServiceFailedException error) {
        throw new AssertionError(error);
    }

    /** The whole phonebook, as the stand-in serves it. */
    private static List<WebServer> phonebook() {
        List<WebServer> phonebook = new ArrayList<>();
        PhonebookLoader.loadPhonebook(RuntimeEnvironment.getApplication(), new PhonebookLoader.Listener() {
            @Override
            public void onSuccess(ResultList<WebServer> result) {
                phonebook.addAll(result.getItems());
            }

            @Override
            public void onFailure(CustomError error) {
                throw new AssertionError(error.getException());
            }
        });
        waitFor(() -> !phonebook.isEmpty());
        return phonebook;
    }

    /** The launcher with the intent, once its first organization card shows. */
    public static LoginActivity launch(Intent intent) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        waitFor(() -> controller.get().findViewById(R.id.wp_username) != null);
        return controller.get();
    }

    /** Runs the main looper until done (asked once a turn), for up to 10 s. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; !done.getAsBoolean(); i++) {
            if (i == 1000) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The organization card at the position of the launcher's carousel. */
    public static View card(Activity activity, int position) {
        RecyclerView pages = (RecyclerView) ((ViewPager2) activity.findViewById(R.id.wp_org_pager)).getChildAt(0);
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types into the card's username and password fields and taps its login button. */
    public static void logIn(View card, String username, String password) {
        ((TextView) card.findViewById(R.id.wp_username)).setText(username);
        ((TextView) card.findViewById(R.id.wp_password)).setText(password);
        card.findViewById(R.id.wp_login_button).performClick();
    }

    /** Logs in with a password at the organization, to the main screen. */
    public static void signIn(String org, String username, String password) {
        choose(org);
        logIn(card(launch(new Intent()), 0), username, password);
        started(MainActivity.class);
    }

    /** Taps the view that shows the text (or its nearest tappable parent). */
    public static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The view that shows the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the app to start the screen, and gives its intent (screens started before it are passed over). */
    public static Intent started(Class<? extends Activity> screen) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(screen.getName()));
        return started[0];
    }

    /** Every shown text in the view tree. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
