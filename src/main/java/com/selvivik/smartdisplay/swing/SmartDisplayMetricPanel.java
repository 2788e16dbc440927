/*
 * Shows one metric as a bordered column of three rows: its title, its value and a Show History
 * button. The text of the title label is also the lookup key for the history graph, so it must
 * match the Displayable titles held in DataStore. Clicking the button reads the shared DataStore
 * history at that moment, keeps the values whose title matches, in time order, and shows them in a
 * new GraphPanel window.
 */
package com.selvivik.smartdisplay.swing;

import com.selvivik.smartdisplay.datamodel.DataStore;
import com.selvivik.smartdisplay.graph.GraphPanel;
import com.selvivik.smartdisplay.graph.GraphUtil;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Metric panel for showing metric data
 */
public class SmartDisplayMetricPanel extends JPanel {
    /**
     * Label of the metric title.
     */
    private JLabel titleLabel;

    /**
     * Label for the metric value
     */
    private JLabel valueLabel;

    /**
     * Show graph button.
     */
    private JButton button;

    /**
     * Constructor
     */
    public SmartDisplayMetricPanel() {
        setupUI();
    }

    /**
     * Constructor
     */
    public SmartDisplayMetricPanel(String title, String value) {
        setupUI();

        // The labels exist only after setupUI has run, so they can be filled only after it.
        setTitle(title);
        setValue(value);
    }

    /**
     * Setup all swing components
     */
    private void setupUI() {
        setLayout(new GridBagLayout());

        titleLabel = new JLabel();
        titleLabel.setFont(new Font("Arial", Font.BOLD, 18));

        GridBagConstraints gbc = new GridBagConstraints();
        // Each child sits in column 0 on a row of its own, anchored left, which stacks them top to
        // bottom.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        titleLabel.setBorder(new CompoundBorder(titleLabel.getBorder(), new EmptyBorder(10, 10, 10, 10)));
        add(titleLabel, gbc);

        valueLabel = new JLabel();
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.WEST;
        valueLabel.setBorder(new CompoundBorder(titleLabel.getBorder(), new EmptyBorder(10, 10, 10, 10)));
        add(valueLabel, gbc);

        button = new JButton("Show History");
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        // The listener calls openGraphWindow on every click, so each click opens another window.
        button.addActionListener(e -> openGraphWindow());
        add(button, gbc);

        // A titled border with a null title draws just the black line around the panel.
        setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createLineBorder(Color.black),
            null,
            TitledBorder.DEFAULT_JUSTIFICATION,
            TitledBorder.DEFAULT_POSITION,
            null,
            null)
        );
    }

    /**
     * Set the title of the metric data.
     *
     * @param title Title of the metric data.
     */
    public void setTitle(String title) {
        this.titleLabel.setText(title);
    }

    /**
     * Set the value of the metric data.
     *
     * @param value value of the metric data.
     */
    public void setValue(String value) {
        this.valueLabel.setText(value);
    }

    /**
     * Open the show graph window.
     */
    private void openGraphWindow() {
        SwingUtilities.invokeLater(() -> {
            // GraphUtil copies the history into a TreeMap keyed by epoch second, so points come
            // out oldest first; history added after this window opens is not shown in it.
            GraphPanel mainPanel = new GraphPanel(GraphUtil.getValues(this.titleLabel.getText(), DataStore.getInstance().getHistory()));
            mainPanel.setPreferredSize(new Dimension(800, 600));

            JFrame frame = new JFrame("Smart Display History Graph");
            // Disposing instead of exiting closes only this graph window and keeps the main
            // display running.
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

            frame.getContentPane().add(mainPanel);

            frame.pack();
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }
}
