package epic.mychart.android.library.api.user;

import android.graphics.Bitmap;

import epic.mychart.android.library.api.shared.IWPPerson;

/**
 * The signed-in user, whose photo, nickname and color can be changed during the session.
 */
public interface IWPUser extends IWPPerson {
    void updatePhoto(Bitmap photo);

    void updateNickname(String nickname);

    void updateColorIndex(int index);
}
