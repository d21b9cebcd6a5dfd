/*
 * Wraps one stored session value in a mutable holder, so the store's map can hold any object, null
 * included.
 */
package epic.mychart.android.library.utilities;

public class CacheEntry
{
    private Object value;

    public CacheEntry(Object value)
    {
        setValue(value);
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }
}
