/*
 * Tests loading an organization's login configuration against a local stub portal that serves the
 * files under stubs/portal/data. The cases are XML configuration fetched by URL or parsed from a
 * string, JSON configuration fetched in the app's language, and an organization card that is
 * filled and then cached. Each asynchronous load hands its result to an AtomicReference, and
 * Fakes.waitFor runs the main looper until that reference is set.
 */
package com.brivitra.patientengagement.authentication.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.util.Xml;

import com.brivitra.patientengagement.authentication.login.models.Banner;
import com.brivitra.patientengagement.authentication.login.models.LoginConfig;
import com.brivitra.patientengagement.authentication.login.models.LoginConfigParser;
import com.brivitra.patientengagement.authentication.login.models.OrganizationLogin;
import com.brivitra.patientengagement.authentication.login.utilities.LoginServiceClient;
import com.brivitra.patientengagement.authentication.login.utilities.OrganizationLoginHelper;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.StringReader;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import portal.Portal;

@RunWith(RobolectricTestRunner.class)
public class LoginConfigurationTest {
    private Portal portal;

    @Before
    public void startPortal() throws Exception {
        portal = Portal.start(0, new File("stubs/portal/data"));
    }

    @After
    public void stopPortal() {
        portal.stop();
        // Unregisters the MyChartRef component API that jsonConfigurationComesInTheAppsLanguage
        // registers, so its fake does not carry over into later tests.
        ComponentAPIProvider.getInstance().registerComponentAPI(ComponentAPIKey.MyChartRef, null);
    }

    @Test
    public void xmlConfigurationIsReadSectionBySection() throws Exception {
        AtomicReference<LoginConfigParser> config = new AtomicReference<>();
        LoginServiceClient.loadLoginInfo(portal.getBaseUrl() + "lakeside/LoginConfiguration.xml", new LoginServiceClient.LoginInfoCallback() {
            @Override
            public void onLoginInfoReceived(LoginConfigParser response) {
                config.set(response);
            }

            // A failure leaves the reference null, so waitFor runs out its time and the assertions
            // below then fail on the null result.
            @Override
            public void onFailure() {
            }
        });
        Fakes.waitFor(() -> config.get() != null);

        assertEquals(Banner.BannerType.INFO, config.get().getInfoBanner().getBannerType());
        // Index 1 is the configuration's second feature.
        assertEquals("Find a doctor", config.get().getFeatures().getItems().get(1).get("Name"));
        assertEquals(portal.getBaseUrl() + "lakeside/saml/start", config.get().getLoginMethods().getItems().get(0).get("Url"));
    }

    @Test
    public void xmlSectionsAfterAnUnknownElementAreRead() throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        // The Theme and Legacy elements come before Features, so the assertion passes only if
        // parsing carries on past them.
        parser.setInput(new StringReader("<LoginConfiguration><Theme><Color>1</Color></Theme><Legacy/>"
                + "<Features><Feature><Name>Pay</Name><Url>u</Url></Feature></Features></LoginConfiguration>"));
        // Moves the parser onto the LoginConfiguration start tag before parse is called.
        parser.nextTag();
        LoginConfigParser config = new LoginConfigParser();
        config.parse(parser);

        assertEquals("Pay", config.getFeatures().getItems().get(0).get("Name"));
    }

    @Test
    public void jsonConfigurationComesInTheAppsLanguage() throws Exception {
        // Registers a fake MyChartRef API whose getLanguageTag answers en-US; its other methods
        // fall back to the defaults in Fakes.
        ComponentAPIProvider.getInstance().registerComponentAPI(ComponentAPIKey.MyChartRef, Fakes.fake(IMyChartRefComponentAPI.class,
                Map.of("getLanguageTag", a -> "en-US")));
        AtomicReference<LoginConfig> config = new AtomicReference<>();
        // The error callback ignores failures, which then show up only as a null result once
        // waitFor gives up.
        LoginServiceClient.fetchLoginInfoWithSupportedApps(portal.getBaseUrl() + "polder/", null, config::set, e -> { });
        Fakes.waitFor(() -> config.get() != null);

        assertEquals("Bring your insurance card to every appointment.", config.get().getBanner().getShortText());
    }

    @Test
    public void organizationCardIsFilledFromTheJsonConfigurationAndCached() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Adds the lakeside web server before the card is created for an entry with that same id.
        OrganizationLoginHelper.addWebserver(context, "lakeside");
        AtomicReference<OrganizationLogin> updated = new AtomicReference<>();
        // The entry's other methods answer through the defaults in Fakes. The card reaches updated
        // once it has been filled from the JSON configuration.
        OrganizationLogin.create(context, Fakes.entry("lakeside", portal.getBaseUrl() + "lakeside/", "Lakeside Health"), "en", updated::set);
        Fakes.waitFor(() -> updated.get() != null);

        assertEquals("Sign in with Lakeside ID", updated.get().getMethods().get(0).getName());
        assertEquals(portal.getBaseUrl() + "lakeside/billing/guest", updated.get().getFeatures().get(0).getUrl());
        // Reading the cache for lakeside in en afterwards shows that create stored the card, and
        // comparing banner URLs ties the cached copy to the filled one.
        OrganizationLogin cached = OrganizationLoginHelper.getCachedOrganization(context, "lakeside", "en");
        assertNotNull(cached);
        assertEquals(updated.get().getBannerUrl(), cached.getBannerUrl());
    }
}
