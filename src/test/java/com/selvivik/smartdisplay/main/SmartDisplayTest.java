package com.selvivik.smartdisplay.main;

import com.selvivik.smartdisplay.callback.SmartDisplayInputValue;
import com.selvivik.smartdisplay.datamodel.DataStore;
import com.selvivik.smartdisplay.dto.Displayable;
import com.selvivik.smartdisplay.graph.GraphPanel;
import com.selvivik.smartdisplay.swing.SmartDisplayMetricPanel;
import com.selvivik.smartdisplay.swing.SmartDisplayPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Tests of the jobs of Smart Display, run through {@link SmartDisplay} as a caller uses it.
 */
public class SmartDisplayTest {
    /**
     * Metric handed to the display, as a caller's {@link Displayable}.
     *
     * @param getTitle Title of the metric.
     * @param getValue Value of the metric.
     */
    public record Metric(String getTitle, double getValue) implements Displayable {
    }

    /**
     * Dispose of every window and clear the shared history.
     *
     * @throws Exception When the event thread fails.
     */
    @AfterEach
    void tearDown() throws Exception {
        onEdt(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
        DataStore.getInstance().clearHistory();
    }

    /** Job 1: the "Smart Display" frame shows with its icon, holding the panel. */
    @Test
    void opensTheWindowWithThePanel() throws Exception {
        new SmartDisplay();

        JFrame frame = frame("Smart Display");
        assertTrue(frame.isShowing());
        assertNotNull(frame.getIconImage());
        assertEquals(1, find(frame, SmartDisplayPanel.class).size());
    }

    /** Job 2: Run does nothing with no runner, hands it the typed number, and asks for one when none is typed. */
    @Test
    void runHandsTheTypedNumberToTheRunner() throws Exception {
        SmartDisplay display = new SmartDisplay();
        JFrame frame = frame("Smart Display");
        JTextField field = find(frame, JTextField.class).get(0);
        onEdt(() -> field.setText("12.5"));
        // Run before any runner is set does nothing.
        click(frame, "Run");

        AtomicReference<SmartDisplayInputValue> input = new AtomicReference<>();
        display.setRunButtonAction(input::set);
        click(frame, "Run");

        assertEquals(12.5, input.get().getValue());

        // Deleting is not filtered, so it can leave the field empty.
        input.set(null);
        field.getDocument().remove(0, field.getDocument().getLength());
        click(frame, "Run");
        assertEquals("Enter a number to run the smart home.", dialogMessage());
        assertNull(input.get());
    }

    /** Job 2: the field takes digits with an optional decimal point and refuses the rest. */
    @Test
    void fieldTakesOnlyDigitsWithAnOptionalDecimalPoint() throws Exception {
        new SmartDisplay();
        JTextField field = find(frame("Smart Display"), JTextField.class).get(0);

        for (String taken : List.of("12", "12.", "12.5")) {
            onEdt(() -> field.setText(taken));
            assertEquals(taken, field.getText());
        }
        for (String refused : List.of(".5", "-1", "abc")) {
            onEdt(() -> field.setText(refused));
            assertEquals("12.5", field.getText());
        }
    }

    /** Job 3: setMetrics replaces the panels with sorted ones and stores the set. */
    @Test
    void setMetricsShowsSortedPanelsAndStoresTheSet() throws Exception {
        SmartDisplay display = new SmartDisplay();
        Set<Displayable> metrics = Set.of(new Metric("Temperature", 21.5), new Metric("Humidity", 40));
        onEdt(() -> display.setMetrics(Set.of(new Metric("Old", 1))));
        onEdt(() -> display.setMetrics(metrics));

        List<String> shown = new ArrayList<>();
        for (SmartDisplayMetricPanel panel : find(frame("Smart Display"), SmartDisplayMetricPanel.class)) {
            find(panel, JLabel.class).forEach(label -> shown.add(label.getText()));
        }
        assertEquals(List.of("Humidity", "40.0", "Temperature", "21.5"), shown);
        assertTrue(DataStore.getInstance().getHistory().containsValue(metrics));
    }

    /** Job 4: Show History draws a line through the values stored at two seconds. */
    @Test
    void showHistoryDrawsTheStoredValues() throws Exception {
        SmartDisplay display = new SmartDisplay();
        onEdt(() -> display.setMetrics(Set.of(new Metric("Temperature", 19))));
        long second = Instant.now().getEpochSecond();
        while (Instant.now().getEpochSecond() == second) {
            Thread.sleep(20);
        }
        onEdt(() -> display.setMetrics(Set.of(new Metric("Temperature", 20))));

        click(frame("Smart Display"), "Show History");

        GraphPanel graph = find(frame("Smart Display History Graph"), GraphPanel.class).get(0);
        int[] box = lineBounds(graph);
        assertTrue(box[2] - box[0] > graph.getWidth() / 2, "line spans the width");
        assertTrue(box[3] - box[1] > graph.getHeight() / 2, "line climbs from 19 to 20");
    }

    /** Job 5: Clear History empties the history, keeps the panels and leaves the graph empty. */
    @Test
    void clearHistoryEmptiesTheHistoryAndKeepsThePanels() throws Exception {
        SmartDisplay display = new SmartDisplay();
        onEdt(() -> display.setMetrics(Set.of(new Metric("Temperature", 19))));
        JFrame frame = frame("Smart Display");

        click(frame, "Clear History");
        click(frame, "Show History");

        assertTrue(DataStore.getInstance().getHistory().isEmpty());
        assertEquals(1, find(frame, SmartDisplayMetricPanel.class).size());
        GraphPanel graph = find(frame("Smart Display History Graph"), GraphPanel.class).get(0);
        assertNull(lineBounds(graph));
    }

    /** Job 6: showError shows a dialog with the text. */
    @Test
    void showErrorShowsADialogWithTheText() throws Exception {
        SmartDisplay display = new SmartDisplay();
        SwingUtilities.invokeLater(() -> display.showError("Home is offline"));

        assertEquals("Home is offline", dialogMessage());
    }

    /**
     * Paint a graph into an image and find the bounds of its blue line.
     *
     * @param graph Graph to paint.
     *
     * @return Lowest x, lowest y, highest x and highest y of the line's pixels, or null with no line.
     */
    public static int[] lineBounds(GraphPanel graph) throws Exception {
        BufferedImage image = new BufferedImage(graph.getWidth(), graph.getHeight(), BufferedImage.TYPE_INT_RGB);
        onEdt(() -> graph.paint(image.getGraphics()));
        int[] box = null;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int rgb = image.getRGB(x, y);
                if ((rgb & 0xff) > ((rgb >> 16) & 0xff) + 100) {
                    box = box == null ? new int[] {x, y, x, y}
                        : new int[] {Math.min(box[0], x), Math.min(box[1], y), Math.max(box[2], x), Math.max(box[3], y)};
                }
            }
        }
        return box;
    }

    /**
     * Run on the event thread and wait for it, after the events queued before.
     *
     * @param task Task to run.
     */
    private static void onEdt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    /**
     * Get the shown frame with a title.
     *
     * @param title Title of the frame.
     *
     * @return The frame.
     */
    private static JFrame frame(String title) throws Exception {
        // Flushes the windows that earlier events open.
        onEdt(() -> { });
        return (JFrame) Arrays.stream(Frame.getFrames())
            .filter(frame -> frame.isShowing() && frame.getTitle().equals(title))
            .findFirst().orElseThrow();
    }

    /**
     * Get the message of the shown dialog.
     *
     * @return Message of the dialog, or null when no dialog shows.
     */
    private static Object dialogMessage() throws Exception {
        AtomicReference<Object> message = new AtomicReference<>();
        onEdt(() -> Arrays.stream(Window.getWindows())
            .filter(window -> window instanceof JDialog && window.isShowing())
            .forEach(dialog -> message.set(find((JDialog) dialog, JOptionPane.class).get(0).getMessage())));
        return message.get();
    }

    /**
     * Click the first button with a text, and wait for the click unless it opens a modal dialog.
     *
     * @param root Container holding the button.
     * @param text Text of the button.
     */
    private static void click(Container root, String text) throws Exception {
        AbstractButton button = find(root, AbstractButton.class).stream()
            .filter(candidate -> candidate.getText().equals(text))
            .findFirst().orElseThrow();
        SwingUtilities.invokeLater(button::doClick);
        onEdt(() -> { });
    }

    /**
     * Find the components of a type in a component tree, in tree order.
     *
     * @param root Root of the tree.
     * @param type Type of the components.
     * @param <T>  Type of the components.
     *
     * @return Components of the type.
     */
    private static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container container) {
                found.addAll(find(container, type));
            }
        }
        return found;
    }
}
