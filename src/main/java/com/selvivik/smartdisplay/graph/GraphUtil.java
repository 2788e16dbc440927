package com.selvivik.smartdisplay.graph;

import com.selvivik.smartdisplay.dto.Displayable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Helper class for collecting graph data.
 */
public class GraphUtil {

    /**
     * Get all history values for a title.
     *
     * @param forTitle Title of the values
     * @param history  History keyed by time
     *
     * @return All history values for a title.
     */
    public static List<Double> getValues(String forTitle, HashMap<Double, Set<Displayable>> history) {
        // First sort the list on time
        TreeMap<Double, Set<Displayable>> sorted = new TreeMap<>(history);

        // Create a sorted data points list
        List<Double> dataPoints = new ArrayList<>();

        // Loop through the sorted list
        for (Map.Entry<Double, Set<Displayable>> entry : sorted.entrySet()) {
            // Filter the values within these given data points to match the title
            List<Displayable> filtered = entry.getValue().stream().filter(displayable -> displayable.getTitle().equals(forTitle)).toList();

            // Add all filtered values to the data points
            dataPoints.addAll(filtered.stream().map(Displayable::getValue).toList());
        }

        // Values come out in ascending time order. Times without a matching title add nothing, and
        // several matching entries in one set are all added in that set's order.
        return dataPoints;
    }
}
