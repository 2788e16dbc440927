package com.selvivik.smartdisplay.callback;

/**
 * Model for holding an input value for running.
 */
public class SmartDisplayInputValue {
    /** Parsed input value. */
    private final double value;

    /**
     * Constructor.
     *
     * @param value Unparsed input value.
     */
    public SmartDisplayInputValue(String value) {
        // Parsing happens here, so text that is not a number makes the constructor throw
        // NumberFormatException.
        this.value = Double.parseDouble(value);
    }

    /**
     * Get the parsed input value.
     *
     * @return Parsed input value.
     */
    public double getValue() {
        return this.value;
    }
}
