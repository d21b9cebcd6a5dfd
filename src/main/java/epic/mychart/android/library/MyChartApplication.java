package epic.mychart.android.library;

import android.app.Application;
import android.content.Context;

import com.brivitra.patientengagement.authentication.AuthenticationComponentAPI;
import com.brivitra.patientengagement.authentication.HostingApplicationProvider;
import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.infectioncontrol.InfectionControlComponentAPI;

import epic.mychart.android.library.messages.MessagingComponentAPI;
import epic.mychart.android.library.mychartnow.MyChartNowComponentAPI;
import epic.mychart.android.library.utilities.MyChartRefComponentAPI;

/**
 * The app's start: this library is the host of the components. It hands itself (the
 * MyChartRefComponentAPI) to the login component and registers it under the keys the components
 * look it up by, and registers the other components under theirs.
 */
public class MyChartApplication extends Application {
    private static Context context;

    /** The application's context, for the parts that keep state on the device. */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        MyChartRefComponentAPI api = new MyChartRefComponentAPI();
        HostingApplicationProvider.setHostingApplication(api);
        ComponentAPIProvider provider = ComponentAPIProvider.getInstance();
        provider.registerComponentAPI(ComponentAPIKey.MyChartRef, api);
        provider.registerComponentAPI(ComponentAPIKey.Application, api);
        provider.registerComponentAPI(ComponentAPIKey.DeepLinkManager, api);
        provider.registerComponentAPI(ComponentAPIKey.InfectionControl, new InfectionControlComponentAPI());
        provider.registerComponentAPI(ComponentAPIKey.Authentication, new AuthenticationComponentAPI(this));
        provider.registerComponentAPI(ComponentAPIKey.Messages, new MessagingComponentAPI());
        provider.registerComponentAPI(ComponentAPIKey.MyChartNow, new MyChartNowComponentAPI());
    }
}
