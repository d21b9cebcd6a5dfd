/*
 * Wraps one patient of the signed-in user's list and answers the app's patient interfaces from
 * fixed values. It is built either from a login patient-list entry or from the authenticate
 * response for the user's own record. Names fall back from display name to name to legal name. The
 * photo comes from a content URI when one is set, or else from the Base64 image of the login data;
 * it is decoded on first use and cached until setUri is called. Colors come from the session's
 * server colors by the patient's color index.
 */
package epic.mychart.android.library.general;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.brivitra.patientengagement.core.session.IPEPatient;
import com.brivitra.patientengagement.core.session.IPEPatientIndex;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.core.utilities.UiUtil;

import epic.mychart.android.library.api.patient.IWPPatient;
import epic.mychart.android.library.utilities.SessionStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A patient the signed-in user may see (their own record or a proxy's), at its place in the
 * session's patient list.
 */
public class PatientAccess implements IWPPatient, IPEPatient, IPEPatientIndex {
    private final int index;
    private final String accountId;
    private final String internalPatientId;
    private final String name;
    private final String legalName;
    private final String displayName;
    private final int colorIndex;
    private final String photoBase64;
    private final Set<String> enabledFeatures = new HashSet<>();
    private Uri photoUri;
    private Bitmap cachedPhoto;

    /**
     * A patient of the login's patient list, at position index.
     */
    public PatientAccess(com.brivitra.patientengagement.authentication.login.models.PatientAccess access, int index) {
        this.index = index;
        accountId = access.getAccountID();
        internalPatientId = access.getInternalPatientID();
        name = access.getName();
        legalName = access.getLegalName();
        displayName = access.getDisplayName();
        colorIndex = access.getColorIndex();
        photoBase64 = access.getPhotoBase64();
        // Either the feature information or its list may be missing. The set then stays empty, and
        // hasSecurityPoint answers false for every point.
        if (access.getFeatureInformation() != null && access.getFeatureInformation().getEnabledFeatures() != null) {
            enabledFeatures.addAll(access.getFeatureInformation().getEnabledFeatures());
        }
    }

    /**
     * The signed-in user's own record, the first of the list.
     */
    public PatientAccess(AuthenticateResponse user) {
        index = 0;
        accountId = user.getAccountId();
        // No internal id is taken from the authenticate response, so getLinkedIds gives at most
        // the account id for this record.
        internalPatientId = null;
        name = user.getName();
        legalName = user.getLegalName();
        displayName = user.getNickname();
        colorIndex = user.getColorIndex();
        photoBase64 = user.getPhotoBase64();
        enabledFeatures.addAll(user.getEnabledFeatures());
    }

    /**
     * Where the patient's photo can be read from; null goes back to the photo of the login answer.
     */
    public void setUri(Uri uri) {
        photoUri = uri;
        // Dropping the cache makes the next getPhoto decode from the new source.
        cachedPhoto = null;
    }

    /**
     * The ids the patient is known by: the account id, and the internal patient id when the
     * server gave one.
     */
    public Collection<String> getLinkedIds() {
        List<String> ids = new ArrayList<>();
        if (accountId != null) {
            ids.add(accountId);
        }
        if (!StringUtils.isNullOrEmpty(internalPatientId)) {
            ids.add(internalPatientId);
        }
        return ids;
    }

    @Override
    public int getPatientIndex() {
        return index;
    }

    @Override
    public String getAccountId() {
        // A null account id reads as an empty string here and in getIdentifier, while getLinkedIds
        // leaves it out.
        return accountId == null ? "" : accountId;
    }

    @Override
    public String getIdentifier() {
        return getAccountId();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getNickname() {
        // isNullOrWhiteSpace means a blank display name such as " " also falls back to the full
        // name.
        return !StringUtils.isNullOrWhiteSpace(displayName) ? displayName : getFullname();
    }

    @Override
    public String getFullname() {
        return !StringUtils.isNullOrWhiteSpace(name) ? name : legalName;
    }

    @Override
    public String getNickname(Context context, boolean formal) {
        return formal ? getFullname() : getNickname();
    }

    @Override
    public Bitmap getPhoto(Context context) {
        return getPhoto(context, true);
    }

    @Override
    public Bitmap getPhoto(Context context, boolean generateDefault) {
        Bitmap photo = decodePhoto(context);
        if (generateDefault) {
            // 150 dp becomes device pixels, for example 450 at a density of 3. The decoded photo,
            // which may be null, is passed with the patient's color and nickname.
            int size = (int) UiUtil.dpToPx(context, 150f);
            return UiUtil.createProfileImage(context, photo, getColor(context), getNickname(), size);
        }
        return photo;
    }

    private Bitmap decodePhoto(Context context) {
        // The URI takes precedence over the Base64 photo. A failed read leaves the cache null, so
        // the next call opens the stream again.
        if (cachedPhoto == null && photoUri != null) {
            try (InputStream in = context.getContentResolver().openInputStream(photoUri)) {
                cachedPhoto = BitmapFactory.decodeStream(in);
            } catch (IOException | RuntimeException ex) {
                cachedPhoto = null;
            }
        } else if (cachedPhoto == null && !StringUtils.isNullOrEmpty(photoBase64)) {
            byte[] bytes = Base64.decode(photoBase64, Base64.DEFAULT);
            // decodeByteArray returns null for bytes it can't read; the cache then stays null and
            // this branch decodes again on the next call.
            cachedPhoto = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return cachedPhoto;
    }

    @Override
    public int getColor(Context context) {
        ServerColors colors = SessionStore.getServerColors();
        // 0 means no color while the session has no server colors; getTextColor follows the same
        // rule.
        return colors != null ? colors.getColorForIndex(context, colorIndex) : 0;
    }

    @Override
    public int getTextColor(Context context) {
        ServerColors colors = SessionStore.getServerColors();
        return colors != null ? colors.getTextColorForIndex(context, colorIndex) : 0;
    }

    @Override
    public boolean hasSecurityPoint(String securityPoint) {
        // The point is upper-cased with Locale.US before the lookup, so only upper-case names in
        // the set can match.
        return enabledFeatures.contains(securityPoint.toUpperCase(Locale.US));
    }
}
