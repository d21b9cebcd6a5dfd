package epic.mychart.android.library.medications;

import androidx.fragment.app.Fragment;

/**
 * The signed-in patient's medication list.
 */
public class MedicationsListFragment extends Fragment {
    public static MedicationsListFragment newInstance() {
        return new MedicationsListFragment();
    }
}
