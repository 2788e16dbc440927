package com.selvivik.smartdisplay.graph;

import com.selvivik.smartdisplay.dto.Displayable;
import com.selvivik.smartdisplay.main.SmartDisplayTest;
import com.selvivik.smartdisplay.main.SmartDisplayTest.Metric;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Tests of the rules behind the history graph.
 */
public class GraphTest {
    /** GraphUtil takes every matching value, in time order, and leaves other titles out. */
    @Test
    void getValuesTakesMatchingValuesInTimeOrder() {
        HashMap<Double, Set<Displayable>> history = new HashMap<>();
        history.put(30.0, Set.of(new Metric("Temperature", 3)));
        history.put(10.0, new LinkedHashSet<>(List.of(
            new Metric("Temperature", 1), new Metric("Humidity", 50), new Metric("Temperature", 1.5))));
        history.put(20.0, Set.of(new Metric("Humidity", 60)));
        history.put(25.0, Set.of(new Metric("Temperature", 2)));

        assertEquals(List.of(1.0, 1.5, 2.0, 3.0), GraphUtil.getValues("Temperature", history));
    }

    /** One value, or values all equal, draw a flat line with no division by zero. */
    @Test
    void oneValueOrEqualValuesDrawAFlatLine() throws Exception {
        for (List<Double> values : List.of(List.of(5.0), List.of(3.0, 3.0))) {
            GraphPanel graph = new GraphPanel(values);
            graph.setSize(800, 600);

            int[] box = SmartDisplayTest.lineBounds(graph);
            assertTrue(box[3] - box[1] < 10, "flat line for " + values);
        }
    }
}
