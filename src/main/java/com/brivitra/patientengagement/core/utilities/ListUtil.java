/*
 * Order-keeping list filters driven by caller-supplied tests: filter keeps the items a predicate
 * accepts, and removeDuplicates keeps each item that no earlier kept item matches.
 */
package com.brivitra.patientengagement.core.utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * List filters. Both return a new list and keep the order.
 */
public final class ListUtil {
    private ListUtil() {
    }

    public interface IConditionalPredicate<T> {
        boolean test(T item);
    }

    public interface IDuplicateDetector<T> {
        boolean areDuplicates(T first, T second);
    }

    /**
     * Makes one pass over the list and calls the predicate once per item. The list must not be
     * null; an empty list gives an empty result.
     */
    public static <T> List<T> filter(List<T> list, IConditionalPredicate<T> predicate) {
        List<T> result = new ArrayList<>();
        for (T item : list) {
            if (predicate.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Keeps the first of each group of duplicates.
     */
    public static <T> List<T> removeDuplicates(List<T> list, IDuplicateDetector<T> detector) {
        // Each item is checked against every item kept so far, so n items may take up to n²/2
        // detector calls. The detector gets the kept item first. Example: with a case-insensitive
        // detector, ["a", "A", "b"] gives ["a", "b"].
        List<T> result = new ArrayList<>();
        for (T item : list) {
            boolean duplicate = false;
            for (T kept : result) {
                if (detector.areDuplicates(kept, item)) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate) {
                result.add(item);
            }
        }
        return result;
    }
}
