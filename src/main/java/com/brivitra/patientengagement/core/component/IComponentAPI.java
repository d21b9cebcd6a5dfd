package com.brivitra.patientengagement.core.component;

/**
 * Base of every component API. A component is registered with {@link ComponentAPIProvider} under a
 * {@link ComponentAPIKey} and looked up there by the code that uses it.
 */
public interface IComponentAPI {
}
