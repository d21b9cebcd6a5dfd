package epic.mychart.android.library.springboard;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import epic.mychart.android.library.sharedmodel.Provider;

/**
 * A provider's card: their name, and their specialty below it.
 */
public class ProviderViewBuilder {
    private final Context context;
    private final Provider provider;

    /**
     * The card has neither photo nor buttons, whatever showPhoto and showActions ask.
     */
    public ProviderViewBuilder(Context context, Provider provider, boolean showPhoto, boolean showActions) {
        this.context = context;
        this.provider = provider;
    }

    public View build() {
        TextView view = new TextView(context);
        view.setText(provider.getSpecialty() == null ? provider.getName() : provider.getName() + "\n" + provider.getSpecialty());
        return view;
    }
}
