package epic.mychart.android.library.utilities;

import epic.mychart.android.library.customobjects.CustomError;

/**
 * Told on the main thread how a {@link CustomAsyncTask} ended. Whatever either method throws is
 * caught by the task.
 */
public interface TaskListener<T> {
    void onTaskFailed(CustomError error) throws Throwable;

    void onTaskComplete(T result) throws Throwable;
}
