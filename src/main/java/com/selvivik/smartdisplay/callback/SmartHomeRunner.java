package com.selvivik.smartdisplay.callback;

/**
 * Callback Interface for running the smart home.
 */
public interface SmartHomeRunner {
    /**
     * Run the smart home.
     *
     * @param input Input value for running the home.
     */
    void run(SmartDisplayInputValue input);
}
