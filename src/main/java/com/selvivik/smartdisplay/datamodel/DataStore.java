package com.selvivik.smartdisplay.datamodel;

import com.selvivik.smartdisplay.dto.Displayable;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Datastore for keeping all past data saved.
 */
public class DataStore {
    /**
     * LinkedHashMap keeps insertion order. getHistory returns this same map, so callers see later
     * additions and clears.
     */
    private final LinkedHashMap<Double, Set<Displayable>> history = new LinkedHashMap<>();
    private static DataStore instance;

    /**
     * Constructor
     */

    private DataStore() {
    }

    /**
     * Get the instance of this class.
     *
     * @return Self
     */
    public static DataStore getInstance() {
        if (instance == null) {
            instance = new DataStore();
        }

        return instance;
    }

    /**
     * Get the current history saved.
     *
     * @return History
     */
    public LinkedHashMap<Double, Set<Displayable>> getHistory() {
        return this.history;
    }

    /**
     * Add a new history based on the current time.
     *
     * @param data Data going to be saved.
     */
    public void addHistory(Set<Displayable> data) {
        // The key is whole epoch seconds, so two additions within the same second share a key and
        // the later set replaces the earlier one.
        double currentTime = Instant.now().getEpochSecond();

        this.history.put(currentTime, data);
    }

    /**
     * Clear the current history.
     */
    public void clearHistory() {
        this.history.clear();
    }
}
