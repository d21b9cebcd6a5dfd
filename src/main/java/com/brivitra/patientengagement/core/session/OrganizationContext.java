/*
 * Holds one organization's users and each user's patient list as registered through
 * ContextProvider. Parceled contexts later find users here by id and patients by list position.
 * Both lists are copied on the way in, so later changes by the caller can't shift those positions.
 */
package com.brivitra.patientengagement.core.session;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * An organization of the session with its signed-in users and, per user, the patients they may see.
 */
public class OrganizationContext {
    private final IPEOrganization organization;
    private final List<IPEUser> users;
    /**
     * This map is keyed by object identity, so lookups need the same user instance; findUser
     * returns instances from users, which keeps that true.
     */
    private final Map<IPEUser, List<IPEPatient>> patients = new IdentityHashMap<>();

    OrganizationContext(IPEOrganization organization, List<IPEUser> users) {
        this.organization = organization;
        this.users = new ArrayList<>(users);
    }

    public IPEOrganization getOrganization() {
        return organization;
    }

    public List<IPEUser> getUsers() {
        return users;
    }

    void setPatients(IPEUser user, List<IPEPatient> userPatients) {
        patients.put(user, new ArrayList<>(userPatients));
    }

    List<IPEPatient> getPatients(IPEUser user) {
        List<IPEPatient> userPatients = patients.get(user);
        // An unknown user gets a fresh empty list, so indexOf gives -1 instead of failing.
        return userPatients != null ? userPatients : new ArrayList<>();
    }

    IPEUser findUser(String identifier) {
        for (IPEUser user : users) {
            if (Objects.equals(user.getIdentifier(), identifier)) {
                return user;
            }
        }
        return null;
    }
}
