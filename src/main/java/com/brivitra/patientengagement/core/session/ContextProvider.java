package com.brivitra.patientengagement.core.session;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The contexts of the signed-in session. The application registers the organization's users and
 * their patients after login; components get user and patient contexts here and hand them on in
 * intents, where they are found again by their ids.
 */
public class ContextProvider {
    private static final ContextProvider instance = new ContextProvider();

    private final Map<String, OrganizationContext> organizationContexts = new HashMap<>();
    private OrganizationContext currentOrganizationContext;

    public static ContextProvider getInstance() {
        return instance;
    }

    /**
     * The theme of the current organization, or null when no one is signed in.
     */
    public static IPETheme getCurrentTheme() {
        OrganizationContext organizationContext = instance.getOrganizationContext();
        return organizationContext != null ? organizationContext.getOrganization().getTheme() : null;
    }

    /**
     * The organization whose users were registered last, or null.
     */
    public synchronized OrganizationContext getOrganizationContext() {
        return currentOrganizationContext;
    }

    /**
     * Forgets the organization's users and patients.
     */
    public synchronized void clearContexts(IPEOrganization organization) {
        if (organization == null) {
            return;
        }
        OrganizationContext removed = organizationContexts.remove(organization.getIdentifier());
        if (removed != null && removed == currentOrganizationContext) {
            currentOrganizationContext = null;
        }
    }

    /**
     * Registers the signed-in users of an organization, which becomes the current one.
     */
    public synchronized void setUsers(IPEOrganization organization, List<IPEUser> users) {
        if (organization == null) {
            return;
        }
        currentOrganizationContext = new OrganizationContext(organization, users);
        organizationContexts.put(organization.getIdentifier(), currentOrganizationContext);
    }

    /**
     * Registers the patients a registered user of the organization may see.
     */
    public synchronized void setPatients(IPEOrganization organization, IPEUser user, List<IPEPatient> patients) {
        OrganizationContext organizationContext = organization != null ? organizationContexts.get(organization.getIdentifier()) : null;
        if (organizationContext != null && user != null) {
            organizationContext.setPatients(user, patients);
        }
    }

    /**
     * The context of a user of an organization; null when either is missing.
     */
    public UserContext getUserContext(IPEOrganization organization, IPEUser user) {
        if (organization == null || user == null) {
            return null;
        }
        return new UserContext(organization, user);
    }

    /**
     * The context of a patient seen by a user of an organization; null when any of them is missing.
     */
    public PatientContext getPatientContext(IPEOrganization organization, IPEUser user, IPEPatient patient) {
        if (organization == null || user == null || patient == null) {
            return null;
        }
        return new PatientContext(organization, user, patient);
    }

    synchronized OrganizationContext findOrganizationContext(String identifier) {
        return organizationContexts.get(identifier);
    }
}
