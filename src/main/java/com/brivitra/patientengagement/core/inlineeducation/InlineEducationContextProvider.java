/*
 * Holds one process-wide list of content source flags. The setter and getter are synchronized and
 * both copy the list, so no caller ever shares the stored list.
 */
package com.brivitra.patientengagement.core.inlineeducation;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's sources of inline patient education content, as the server sends them.
 */
public class InlineEducationContextProvider {
    private static final InlineEducationContextProvider instance = new InlineEducationContextProvider();

    private List<String> contentSourceFlags = new ArrayList<>();

    public static InlineEducationContextProvider getInstance() {
        return instance;
    }

    public synchronized void setContentSourceFlags(List<String> contentSourceFlags) {
        // Null becomes an empty list, so getContentSourceFlags never returns null.
        this.contentSourceFlags = contentSourceFlags == null ? new ArrayList<>() : new ArrayList<>(contentSourceFlags);
    }

    public synchronized List<String> getContentSourceFlags() {
        return new ArrayList<>(contentSourceFlags);
    }
}
