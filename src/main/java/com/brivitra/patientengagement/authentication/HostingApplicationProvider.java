package com.brivitra.patientengagement.authentication;

/**
 * Holds the application hosting the login component. The application sets itself at start-up;
 * until then the login screens run without it.
 */
public final class HostingApplicationProvider {
    private static IAuthenticationComponentHostingApplication hostingApplication;

    private HostingApplicationProvider() {
    }

    public static void setHostingApplication(IAuthenticationComponentHostingApplication application) {
        hostingApplication = application;
    }

    /**
     * The hosting application, or null when none has been set.
     */
    public static IAuthenticationComponentHostingApplication getHostingApplication() {
        return hostingApplication;
    }
}
