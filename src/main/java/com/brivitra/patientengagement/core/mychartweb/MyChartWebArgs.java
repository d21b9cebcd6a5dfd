/*
 * Describes one portal page request and turns it into what a web view needs. getUrl joins the
 * organization's base address with the path and appends the parameters, and getHeaders builds the
 * request headers from the user's token and the patient. The object is Parcelable, so it can ride
 * in fragment arguments and survive recreation.
 */
package com.brivitra.patientengagement.core.mychartweb;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.UserContext;
import com.brivitra.patientengagement.core.webservice.annotation.TokenType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which portal page to show, for whom: the signed-in user, the patient (may be null), the page's
 * path under the organization's portal address and its query parameters (may be null).
 */
public class MyChartWebArgs implements Parcelable {
    private final UserContext userContext;
    private final PatientContext patientContext;
    private final String path;
    private final List<Parameter> parameters;

    public MyChartWebArgs(UserContext userContext, PatientContext patientContext, String path, List<Parameter> parameters) {
        this.userContext = userContext;
        this.patientContext = patientContext;
        this.path = path;
        // The list is copied, so later changes to the caller's list do not alter the page; null
        // becomes empty, so getUrl can loop without a check.
        this.parameters = parameters == null ? new ArrayList<>() : new ArrayList<>(parameters);
    }

    protected MyChartWebArgs(Parcel in) {
        userContext = in.readParcelable(UserContext.class.getClassLoader());
        patientContext = in.readParcelable(PatientContext.class.getClassLoader());
        path = in.readString();
        // The read order must match writeToParcel: user, patient, path, then parameters.
        parameters = in.createTypedArrayList(Parameter.CREATOR);
    }

    public UserContext getUserContext() {
        return userContext;
    }

    public PatientContext getPatientContext() {
        return patientContext;
    }

    public String getPath() {
        return path;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }

    /**
     * The page's address on the organization's portal, or null without an organization.
     */
    public String getUrl() {
        // Null when the user context, its organization or the organization's address is missing,
        // and getUrl then returns null.
        String baseUrl = userContext != null && userContext.getOrganization() != null ? userContext.getOrganization().getUrl() : null;
        if (baseUrl == null) {
            return null;
        }
        // A slash is added only when the base lacks one: a base ending in "portal" with path
        // "Billing" gives "portal/Billing", and a base ending in "portal/" gives the same.
        Uri.Builder builder = Uri.parse(baseUrl.endsWith("/") ? baseUrl + path : baseUrl + "/" + path).buildUpon();
        for (Parameter parameter : parameters) {
            // Uri.Builder encodes each name and value and keeps duplicates, so two parameters with
            // the same name both appear in the query.
            builder.appendQueryParameter(parameter.getName(), parameter.getValue());
        }
        return builder.build().toString();
    }

    /**
     * The headers the page is loaded with: the session's ticket and the patient's account, as the
     * portal's other requests send them; none that is unknown.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // This is the token of type MyChart, sent as a bearer Authorization header; with no user
        // or no token, the header is left out.
        String ticket = userContext != null && userContext.getUser() != null ? userContext.getUser().getToken(TokenType.MyChart) : null;
        if (ticket != null) {
            headers.put("Authorization", "Bearer " + ticket);
        }
        if (patientContext != null && patientContext.getPatient() != null) {
            // The patient's identifier gets its own header, but only when a patient with data is
            // set.
            headers.put("X-Patient-Account-Id", patientContext.getPatient().getIdentifier());
        }
        return headers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(userContext, flags);
        dest.writeParcelable(patientContext, flags);
        dest.writeString(path);
        dest.writeTypedList(parameters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyChartWebArgs> CREATOR = new Creator<MyChartWebArgs>() {
        @Override
        public MyChartWebArgs createFromParcel(Parcel in) {
            return new MyChartWebArgs(in);
        }

        @Override
        public MyChartWebArgs[] newArray(int size) {
            return new MyChartWebArgs[size];
        }
    };
}
