package epic.mychart.android.library.customobjects;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of a list the server answered with, in the server's order.
 */
public class ResultList<T> {
    private final ArrayList<T> items = new ArrayList<>();

    public ResultList() {
    }

    public ResultList(List<T> items) {
        this.items.addAll(items);
    }

    public ArrayList<T> getItems() {
        return items;
    }
}
