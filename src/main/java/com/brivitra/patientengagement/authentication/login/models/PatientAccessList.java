/*
 * An ArrayList of PatientAccess accounts that adds no members of its own.
 */
package com.brivitra.patientengagement.authentication.login.models;

import java.util.ArrayList;

public class PatientAccessList extends ArrayList<PatientAccess> {
}
