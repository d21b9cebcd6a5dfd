package epic.mychart.android.library.api.shared;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A person of the session as the library sees it: the signed-in user or one of the patients.
 */
public interface IWPPerson {
    String getAccountId();

    String getName();

    String getNickname();

    Bitmap getPhoto(Context context);
}
