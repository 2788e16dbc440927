package com.selvivik.smartdisplay.dto;

/**
 * Interface for showing data in the {@link com.selvivik.smartdisplay.swing.SmartDisplayPanel}
 * By defining this interface the data show will be "hidden" from the Display.
 */
public interface Displayable {
    /**
     * Get the title of the value.
     *
     * @return Title of the value.
     */
    String getTitle();

    /**
     * Get the value of the data metric.
     *
     * @return value of the data metric.
     */
    double getValue();
}
