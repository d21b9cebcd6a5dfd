/*
 * Both helpers get the system AccessibilityManager and treat a missing one as off. announce sends
 * its event only while some accessibility service is enabled.
 */
package com.brivitra.patientengagement.core.utilities;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/**
 * Accessibility service checks and announcements.
 */
public final class AccessibilityUtil {
    private AccessibilityUtil() {
    }

    /**
     * Whether a spoken-feedback service such as TalkBack is on.
     */
    public static boolean isAccessibilityEnabled(Context context) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Touch exploration is also required, so enabled services that don't turn it on count as
        // off.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    /**
     * Has the accessibility service read out the text.
     */
    public static void announce(Context context, int textResId) {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // sendAccessibilityEvent throws when accessibility is off, so this return is needed.
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.setClassName(AccessibilityUtil.class.getName());
        event.setPackageName(context.getPackageName());
        // The text is resolved here, from the given context's resources.
        event.getText().add(context.getString(textResId));
        manager.sendAccessibilityEvent(event);
    }
}
