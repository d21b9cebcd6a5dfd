/*
 * Adapts a list of country codes for a list or grid: each row is a single-line text view showing
 * the country's name in the device's current language, with that country's flag drawn at its
 * start. Items are the code strings themselves, and ids are just positions.
 */
package epic.mychart.android.library.prelogin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import epic.mychart.android.library.utilities.LocaleUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Countries to choose from, by code: each with its flag and its name in the current language.
 */
public class CountryGridAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * The caller's list is kept as given, not copied.
     */
    private final ArrayList<String> countryCodes;

    public CountryGridAdapter(Context context, ArrayList<String> countryCodes) {
        inflater = LayoutInflater.from(context);
        this.countryCodes = countryCodes;
    }

    @Override
    public int getCount() {
        return countryCodes.size();
    }

    @Override
    public Object getItem(int position) {
        return countryCodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; otherwise the platform's one-line layout is inflated,
        // and its root is a TextView.
        TextView view = (TextView)(convertView != null ? convertView : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        String code = countryCodes.get(position);
        // The language comes from the default locale and the country from the code, so with French
        // as the default and code "DE" the row reads "Allemagne".
        view.setText(new Locale(Locale.getDefault().getLanguage(), code).getDisplayCountry());
        // The flag goes on the left only; the zeros leave top, right and bottom empty.
        view.setCompoundDrawablesWithIntrinsicBounds(LocaleUtil.getFlagResourceId(code), 0, 0, 0);
        return view;
    }
}
