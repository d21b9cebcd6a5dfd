package epic.mychart.android.library.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.brivitra.patientengagement.core.ui.ImageLoaderImageView;
import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.sharedmodel.Provider;
import epic.mychart.android.library.utilities.SessionStore;

/**
 * A provider's photo.
 */
public class ProviderImageView extends ImageLoaderImageView {
    public ProviderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the organization shows provider photos and the provider has one. */
    public static boolean canShowPhoto(Provider provider) {
        return SessionStore.hasProviderPhotos() && !StringUtils.isNullOrEmpty(provider.getImageURL());
    }

    /** Shows the provider's photo, described by the name. */
    public void setProvider(Provider provider, String name) {
        setContentDescription(name);
        loadImage(provider, null, null, ScaleType.CENTER_CROP, null, false);
    }
}
