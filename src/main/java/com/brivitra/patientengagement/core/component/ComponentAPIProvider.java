package com.brivitra.patientengagement.core.component;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of components. The application registers its components when it starts; callers
 * look them up by key and the interface they need, and get null when none is registered.
 */
public class ComponentAPIProvider {
    private static final ComponentAPIProvider instance = new ComponentAPIProvider();

    private final Map<ComponentAPIKey, IComponentAPI> components = new ConcurrentHashMap<>();

    public static ComponentAPIProvider getInstance() {
        return instance;
    }

    /**
     * Registers a component under a key, replacing any registered before; null removes it.
     */
    public void registerComponentAPI(ComponentAPIKey key, IComponentAPI componentAPI) {
        if (componentAPI == null) {
            components.remove(key);
        } else {
            components.put(key, componentAPI);
        }
    }

    /**
     * The component registered under the key, or null when there is none or it does not implement
     * the given type.
     */
    public <T> T getComponentAPI(ComponentAPIKey key, Class<T> componentClass) {
        IComponentAPI componentAPI = components.get(key);
        return componentClass.isInstance(componentAPI) ? componentClass.cast(componentAPI) : null;
    }
}
