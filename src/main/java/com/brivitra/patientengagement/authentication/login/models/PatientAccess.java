/*
 * Holds one patient account, either filled by Gson from an authentication response or copied from
 * an AuthenticateResponse by the converting constructor. Every field is read through a getter, and
 * nothing here changes a field after construction except the Base64 cache. The only derived value
 * is the photo's Base64 text, which is computed on first request and then reused.
 */
package com.brivitra.patientengagement.authentication.login.models;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

/**
 * <h1>PatientAccess</h1>
 * This class represents the decoded data the server returns on each account in the password authentication response.
 */
public class PatientAccess {

    @SerializedName("AccountID")
    private String _accountID;

    @SerializedName("FeatureInformation")
    private FeatureInformation _featureInformation;

    @SerializedName("HomeURL")
    private String _homeURL;

    @SerializedName("IsAdmitted")
    private boolean _isAdmitted;

    @SerializedName("IsInED")
    private boolean _isInED;

    @SerializedName("Name")
    private String _name;

    @SerializedName("LegalName")
    private String _legalName;

    @SerializedName("NeedsDataFromHomeDeployment")
    private boolean _needsDataFromHomeDeployment;

    @SerializedName("Status")
    private String _status;

    @SerializedName("TillDate")
    private String _tillDate;

    @SerializedName("TillDateISO")
    private String _tillDateISO;

    @SerializedName("Photo")
    private byte[] _photo;

    @SerializedName("DisplayName")
    private String _displayName;

    @SerializedName("AllowedServiceAreas")
    private String[] _allowedServiceAreas;

    @SerializedName("NowContextID")
    private String _nowContextID;

    @SerializedName("IsCareCompanionEnrolled")
    private boolean _isCareCompanionEnrolled;

    /**
     * Stays 1 when an instance is built by the no-argument constructor and the data has no
     * ColorIndex.
     */
    @SerializedName("ColorIndex")
    private int _colorIndex = 1;

    @SerializedName("IsSelfProxy")
    private boolean _isSelfProxy;

    /**
     * The account's internal patient ID.
     */
    @SerializedName("InternalPatientID")
    private String _internalPatientID;

    /**
     * Cached Base64 form of the photo, set on the first call to getPhotoBase64.
     */
    private String _base64Photo;

    /**
     * Gets the account ID.
     */
    public String getAccountID() {
        return _accountID;
    }

    /**
     * Returns the array itself, so changes the caller makes are seen by this object.
     */
    public String[] getAllowedServiceAreas() {
        return _allowedServiceAreas;
    }

    public int getColorIndex() {
        return _colorIndex;
    }

    public String getDisplayName() {
        return _displayName;
    }

    public FeatureInformation getFeatureInformation() {
        return _featureInformation;
    }

    public String getHomeURL() {
        return _homeURL;
    }

    /**
     * Gets the internal patient ID.
     */
    public String getInternalPatientID() {
        return _internalPatientID;
    }

    public String getLegalName() {
        return _legalName;
    }

    public String getName() {
        return _name;
    }

    public String getNowContextID() {
        return _nowContextID;
    }

    /**
     * Returns the array itself. Changing its bytes after getPhotoBase64 has run leaves the cached
     * Base64 text out of step with the photo.
     */
    public byte[] getPhoto() {
        return _photo;
    }

    /**
     * Encodes the photo once and caches the text. A missing photo caches the empty string, so
     * later calls return it without checking again. Base64.DEFAULT inserts line breaks into long
     * output, every 76 characters.
     */
    public String getPhotoBase64() {
        if(_base64Photo != null) {
            return _base64Photo;
        }

        if (getPhoto() != null) {
            _base64Photo = Base64.encodeToString(getPhoto(), Base64.DEFAULT);
        } else {
            _base64Photo = "";
        }

        return _base64Photo;
    }

    public String getStatus() {
        return _status;
    }

    public String getTillDate() {
        return _tillDate;
    }

    public String getTillDateISO() {
        return _tillDateISO;
    }

    public boolean isAdmitted() {
        return _isAdmitted;
    }

    public boolean isCareCompanionEnrolled() {
        return _isCareCompanionEnrolled;
    }

    public boolean isInED() {
        return _isInED;
    }

    public boolean isNeedsDataFromHomeDeployment() {
        return _needsDataFromHomeDeployment;
    }

    /**
     * Returns if this is a proxy access account, or a self access account.
     */
    public boolean isSelfProxy() {
        return _isSelfProxy;
    }


    /**
     * Copy constructor to allow converting an AuthenticateResponse into a PatientAccess
     */
    public PatientAccess(AuthenticateResponse response) {
        _accountID = response.getAccountID();
        _featureInformation = response.getFeatureInformation();
        _homeURL = response.getHomeUrl();
        _isAdmitted = response.isAdmitted();
        _isInED = response.isInED();
        _name = response.getName();
        _legalName = response.getLegalName();
        // A converted response always counts as an active account, with no till dates and no need
        // for data from the home deployment, whatever the response holds.
        _needsDataFromHomeDeployment = false;
        _status = "active";
        _tillDate = null;
        _tillDateISO = null;
        _photo = response.getPhoto();
        _displayName = response.getDisplayName();
        _allowedServiceAreas = response.getAllowedServiceAreas();
        _nowContextID = response.getNowContextID();
        _isCareCompanionEnrolled = response.isCareCompanionEnrolled();
        // Takes the response's value, replacing the default of 1. _isSelfProxy and
        // _internalPatientID are not copied, so they stay false and null.
        _colorIndex = response.getColorIndex();
    }

    /**
     * Leaves every field at its default, with ColorIndex at 1. Gson uses this constructor when it
     * creates instances.
     */
    public PatientAccess(){}
}
