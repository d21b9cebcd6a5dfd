package com.brivitra.patientengagement.core.webservice;

/**
 * The User-Agent the app's web service calls send.
 */
public class UserAgentProvider {
    private static final UserAgentProvider instance = new UserAgentProvider();

    public static UserAgentProvider getInstance() {
        return instance;
    }

    /**
     * The platform's HTTP agent, which names the Android release and the device.
     */
    public String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
