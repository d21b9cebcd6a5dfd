package com.brivitra.patientengagement.core.session;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A person of the session: the signed-in user or a patient.
 */
public interface IPEPerson {
    String getFullname();

    String getNickname(Context context, boolean formal);

    /**
     * The person's photo; with generateDefault, a generated picture when there is none.
     */
    Bitmap getPhoto(Context context, boolean generateDefault);

    int getColor(Context context);

    int getTextColor(Context context);
}
