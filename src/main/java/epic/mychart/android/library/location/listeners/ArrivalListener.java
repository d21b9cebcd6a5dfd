package epic.mychart.android.library.location.listeners;

/**
 * Told by the arrival setup screen how the user answered.
 */
public interface ArrivalListener {
    /** The user turned arrival monitoring on (true) or declined it (false). */
    void onArrivalWorkflowFinished(boolean didAcceptWorkflow);
}
