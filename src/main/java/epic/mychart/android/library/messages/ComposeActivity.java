/*
 * Builds the intent that starts message writing to one provider; only the provider's id and name
 * travel, as string extras.
 */
package epic.mychart.android.library.messages;

import android.content.Context;
import android.content.Intent;

import com.brivitra.patientengagement.core.component.IMessagingComponentAPI.IMessageProvider;

import epic.mychart.android.library.customactivities.PostLoginMyChartActivity;

/**
 * Writing a message to a provider.
 */
public class ComposeActivity extends PostLoginMyChartActivity {
    public static Intent makeIntent(Context context, IMessageProvider provider) {
        // The extra keys are prefixed with the class name, so the activity must read them under
        // these exact strings.
        return new Intent(context, ComposeActivity.class).putExtra("ComposeActivity.ProviderId", provider.getId())
                .putExtra("ComposeActivity.ProviderName", provider.getName());
    }
}
