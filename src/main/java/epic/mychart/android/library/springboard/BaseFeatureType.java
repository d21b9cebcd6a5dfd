package epic.mychart.android.library.springboard;

import android.content.Context;

import epic.mychart.android.library.R;

/**
 * The app's features, as the home screen names them.
 */
public enum BaseFeatureType {
    BILLING_ACCOUNTS_LIST(R.string.wp_billing_accounts_list_title);

    private final int nameResource;

    BaseFeatureType(int nameResource) {
        this.nameResource = nameResource;
    }

    public String getName(Context context) {
        return context.getString(nameResource);
    }
}
