/*
 * Requests an organization's login configuration from a server in one of two forms. loadLoginInfo
 * sends a GET request and parses the XML body into a LoginConfigParser through the inner
 * pull-parser processor, then reports through LoginInfoCallback. fetchLoginInfoWithSupportedApps
 * sends a JSON request that carries the supported application names and optional website-name and
 * locale headers, and hands a LoginConfig to the caller's listeners. Both get their WebService
 * from a lazily created shared instance, attach both listeners, and call run last. In both paths a
 * null response is reported as a failure, not passed on.
 */
package com.brivitra.patientengagement.authentication.login.utilities;

import android.util.Xml;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI;
import com.brivitra.patientengagement.core.component.IMyChartRefComponentAPI;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.webservice.OnWebServiceCompleteListener;
import com.brivitra.patientengagement.core.webservice.OnWebServiceErrorListener;
import com.brivitra.patientengagement.core.webservice.UserAgentProvider;
import com.brivitra.patientengagement.core.webservice.WebService;
import com.brivitra.patientengagement.core.webservice.WebServiceExceptionType;
import com.brivitra.patientengagement.core.webservice.WebServiceFailedException;
import com.brivitra.patientengagement.core.webservice.processor.GetRequestProcessor;
import com.brivitra.patientengagement.core.webservice.processor.IWebResponseProcessor;
import com.brivitra.patientengagement.core.webservice.processor.JsonRequestProcessor;
import com.brivitra.patientengagement.core.webservice.processor.MyChartJsonResponseProcessor;
import com.brivitra.patientengagement.authentication.login.models.LoginConfig;
import com.brivitra.patientengagement.authentication.login.models.LoginConfigParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginServiceClient {
    /**
     * Shared instance, created by the first getInstance call and reused by both public entry
     * points; it holds no state of its own beyond the factory methods.
     */
    private static LoginServiceClient instance = null;

    LoginServiceClient() {
    }

    public interface LoginInfoCallback {
        void onLoginInfoReceived(LoginConfigParser response);
        void onFailure();
    }

    /**
     * Creates the instance only while the field is still null, so later calls return the same
     * object.
     */
    private static LoginServiceClient getInstance() {
        if (instance == null) {
            instance = new LoginServiceClient();
        }
        return instance;
    }

    /**
     * Builds a new list on each call: two fixed names in order, plus the hosting application's
     * custom name when the Application component exists and returns a non-empty name. For example,
     * a custom name "X" gives three entries with "X" last, and a missing component or an empty
     * name gives two.
     */
    public static List<String> getSupportedApplications() {
        List<String> supportedApplications = new ArrayList<>();
        supportedApplications.add("MYCHART");
        supportedApplications.add("MYCHART ANDROID");
        IApplicationComponentAPI appCore = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.Application, IApplicationComponentAPI.class);
        String customApplication = appCore != null ? appCore.getCustomApplicationName() : null;
        if (!StringUtils.isNullOrEmpty(customApplication)) {
            supportedApplications.add(customApplication);
        }
        return supportedApplications;
    }

    /**
     * A null parsed result and any service error both end in callback.onFailure, so callers never
     * receive a null LoginConfigParser.
     */
    public static void loadLoginInfo(String wpUrl, final LoginInfoCallback callback) {
        WebService<LoginConfigParser> webService = getInstance().createXmlLoginService(wpUrl);
        webService.setCompleteListener(new OnWebServiceCompleteListener<LoginConfigParser>() {
            @Override
            public void onWebServiceComplete(LoginConfigParser response) {
                if (response == null) {
                    callback.onFailure();
                } else {
                    callback.onLoginInfoReceived(response);
                }
            }
        });
        webService.setErrorListener(new OnWebServiceErrorListener() {
            @Override
            public void onWebServiceError(WebServiceFailedException error) {
                callback.onFailure();
            }
        });
        // run is called only after both listeners are set, so either outcome has a handler.
        webService.run();
    }

    /**
     * Unlike loadLoginInfo, a null result becomes a WebServiceFailedException of type
     * ResponseParsingError sent to errorHandler, so completionHandler only sees non-null configs;
     * service errors are forwarded unchanged.
     */
    public static void fetchLoginInfoWithSupportedApps(String wpUrl, String websiteName, final OnWebServiceCompleteListener<LoginConfig> completionHandler, final OnWebServiceErrorListener errorHandler) {
        WebService<LoginConfig> webService = getInstance().createJsonLoginService(wpUrl);
        webService.setCompleteListener(new OnWebServiceCompleteListener<LoginConfig>() {
            @Override
            public void onWebServiceComplete(LoginConfig response) {
                if (response == null) {
                    errorHandler.onWebServiceError(new WebServiceFailedException(
                            WebServiceExceptionType.ResponseParsingError));
                } else {
                    completionHandler.onWebServiceComplete(response);
                }
            }
        });
        webService.setErrorListener(new OnWebServiceErrorListener() {
            @Override
            public void onWebServiceError(WebServiceFailedException error) {
                errorHandler.onWebServiceError(error);
            }
        });
        // The name list is sent as a request parameter. The website-name header is added only for
        // a non-empty websiteName, and the locale header only when the reference component is
        // registered.
        webService.addParameter("SupportedApplications", getSupportedApplications());
        if (!StringUtils.isNullOrEmpty(websiteName)) {
            webService.addHeader("X-Epic-WebsiteName", websiteName);
        }
        IMyChartRefComponentAPI mycRefAPI = ComponentAPIProvider.getInstance().getComponentAPI(ComponentAPIKey.MyChartRef, IMyChartRefComponentAPI.class);
        if(mycRefAPI != null) {
            webService.addHeader("X-Epic-Locale", mycRefAPI.getLanguageTag(true));
        }
        webService.run();
    }

    /**
     * Builds a GET request to wpUrl exactly as given, with the shared user agent, and parses the
     * body with LoginXmlResponseProcessor.
     */
    WebService<LoginConfigParser> createXmlLoginService(String wpUrl) {
        WebService<LoginConfigParser> webService = new WebService<>(true);
        webService.setUrl(wpUrl);
        webService.setUserAgent(UserAgentProvider.getInstance().getUserAgent());
        webService.setRequestProcessor(new GetRequestProcessor());
        webService.setResponseProcessor(new LoginXmlResponseProcessor());
        return webService;
    }

    WebService<LoginConfig> createJsonLoginService(String wpUrl) {
        WebService<LoginConfig> webService = new WebService<>(true);
        // The suffix is appended with no separator, so a base of "base" becomes
        // "base_2021/getLoginInformation".
        webService.setUrl(wpUrl + "_2021/getLoginInformation");
        webService.setUserAgent(UserAgentProvider.getInstance().getUserAgent());
        webService.setRequestProcessor(new JsonRequestProcessor());
        webService.setResponseProcessor(new MyChartJsonResponseProcessor<>(LoginConfig.class));
        return webService;
    }

    /**
     * Turns the response stream into a LoginConfigParser; parse and read errors are printed and
     * yield null instead of throwing, which the complete listener then treats as failure.
     */
    class LoginXmlResponseProcessor implements IWebResponseProcessor<LoginConfigParser> {
        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public LoginConfigParser processResponse(InputStream content, Map<String, List<String>> headers) throws WebServiceFailedException {
            try {
                XmlPullParser parser = Xml.newPullParser();
                // With namespace processing off, element names are read as plain names; the null
                // encoding lets the parser detect it from the stream.
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
                parser.setInput(content, null);
                // nextTag skips the prolog and whitespace to the first start tag, so parse
                // receives the parser positioned on the root element.
                parser.nextTag();

                LoginConfigParser loginInfo = new LoginConfigParser();
                loginInfo.parse(parser);
                return loginInfo;
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                // Closes the stream on success and on both error paths; a close failure is only
                // printed and does not change the returned value.
                try {
                    content.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
