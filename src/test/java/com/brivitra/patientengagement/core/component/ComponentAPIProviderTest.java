/*
 * Checks that ComponentAPIProvider returns a registered component only for the matching key and
 * interface, and that registering null removes it.
 */
package com.brivitra.patientengagement.core.component;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ComponentAPIProviderTest {
    @Test
    public void returnsTheRegisteredComponentAndNullOtherwise() {
        IHealthSummaryBridgingComponentAPI healthSummary = context -> null;
        ComponentAPIProvider provider = ComponentAPIProvider.getInstance();
        provider.registerComponentAPI(ComponentAPIKey.Application, healthSummary);

        assertSame(healthSummary, provider.getComponentAPI(ComponentAPIKey.Application, IHealthSummaryBridgingComponentAPI.class));
        // The same key with an interface the object does not implement yields null.
        assertNull(provider.getComponentAPI(ComponentAPIKey.Application, IDeepLinkComponentAPI.class));
        // Lookups are per key: nothing is registered under Messages.
        assertNull(provider.getComponentAPI(ComponentAPIKey.Messages, IHealthSummaryBridgingComponentAPI.class));

        // Also leaves the shared singleton with no Application component after the test.
        provider.registerComponentAPI(ComponentAPIKey.Application, null);
        assertNull(provider.getComponentAPI(ComponentAPIKey.Application, IHealthSummaryBridgingComponentAPI.class));
    }
}
