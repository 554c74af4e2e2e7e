package com.zenmebex.android.data;

/**
 * One feature of a gathering, such as a page. Its label titles the screen that shows it.
 */
public class Feature {
    private final String label;

    public Feature(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
