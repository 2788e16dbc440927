package com.selvivik.smartdisplay.graph;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;

/**
 * Panel for drawing the history values of one metric as a line graph.
 */
public class GraphPanel extends JPanel {
    /** Space in pixels between the panel's edges and the graph area. */
    private static final int PADDING = 60;

    /** Values to be drawn, in time order. */
    private final List<Double> values;

    /**
     * Constructor.
     *
     * @param values Values of one metric in time order, as given by {@link GraphUtil#getValues}.
     */
    public GraphPanel(List<Double> values) {
        this.values = values;
    }

    /**
     * Paint the axes, then the values from left to right as a line scaled between the lowest and
     * the highest value, which are written by the y axis.
     *
     * @param g Graphics to paint with.
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        int left = PADDING;
        int right = getWidth() - PADDING;
        int top = PADDING;
        int bottom = getHeight() - PADDING;

        g.setColor(Color.black);
        g.drawLine(left, top, left, bottom);
        g.drawLine(left, bottom, right, bottom);

        if (values.isEmpty()) {
            return;
        }

        double min = Collections.min(values);
        double max = Collections.max(values);
        // With one value, or all values equal, there is no range: the line is drawn at mid height.
        double range = max - min;
        int count = values.size();
        int[] xs = new int[count];
        int[] ys = new int[count];
        for (int i = 0; i < count; i++) {
            xs[i] = count == 1 ? left : left + i * (right - left) / (count - 1);
            ys[i] = range == 0 ? (top + bottom) / 2 : bottom - (int) ((values.get(i) - min) / range * (bottom - top));
        }

        g.drawString(String.valueOf(max), 5, range == 0 ? ys[0] : top);
        g.drawString(String.valueOf(min), 5, range == 0 ? ys[0] : bottom);

        g.setColor(Color.blue);
        g.drawPolyline(xs, ys, count);
        for (int i = 0; i < count; i++) {
            g.fillOval(xs[i] - 3, ys[i] - 3, 6, 6);
        }
    }
}
