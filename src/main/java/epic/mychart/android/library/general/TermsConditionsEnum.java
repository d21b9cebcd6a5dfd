package epic.mychart.android.library.general;

/**
 * Whether the terms and conditions must be shown after login. The names are the login answer's
 * terms status names in upper case.
 */
public enum TermsConditionsEnum {
    DONOTSHOW,
    NEWTERMS,
    UPDATEDTERMS,
    PROXYDISCLAIMERONLY
}
