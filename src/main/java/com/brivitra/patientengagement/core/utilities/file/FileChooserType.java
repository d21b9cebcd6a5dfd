package com.brivitra.patientengagement.core.utilities.file;

/**
 * The ways of picking a file to upload. The value is the request code of the chooser's activity
 * and of its permission request.
 */
public enum FileChooserType {
    ImageTaker(301),
    ImageChooser(302),
    VideoTaker(303),
    VideoChooser(304),
    FileChooser(305);

    private final int value;

    FileChooserType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The type with the value, or null.
     */
    public static FileChooserType fromValue(int value) {
        for (FileChooserType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
