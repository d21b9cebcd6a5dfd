package epic.mychart.android.library.community;

import android.content.Context;

/**
 * The community: the user's accounts at other organizations, found by the keywords the server
 * gives.
 */
public final class CommunityManager {
    private static CommunityManager instance;
    private String keywords;

    private CommunityManager() {
    }

    public static synchronized void initialize(Context context) {
        instance = new CommunityManager();
    }

    /** Null before initialize. */
    public static synchronized CommunityManager getInstance() {
        return instance;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
