package com.selvivik.smartdisplay.swing;

import com.selvivik.smartdisplay.callback.SmartDisplayInputValue;
import com.selvivik.smartdisplay.callback.SmartHomeRunner;
import com.selvivik.smartdisplay.datamodel.DataStore;
import com.selvivik.smartdisplay.dto.Displayable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Comparator;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

/**
 * Main panel for the displaying of the smart home data metrics.
 */
public class SmartDisplayPanel extends JPanel {
    /**
     * Callback to run the smart home.
     */
    private SmartHomeRunner runner;

    /**
     * Button to run the smart home
     */
    private JButton runButton;

    /**
     * Button to clear the history.
     */
    private JButton clearHistoryButton;

    /**
     * Input of the user, this will decide on how fast the smart home will run.
     */
    private JTextField inputTextField;

    /**
     * Container for the metric data.
     */
    private JPanel metricContainer;

    public SmartDisplayPanel() {
        setupUI();
    }

    /**
     * Setter for the run button.
     *
     * @param runner Callback to be fired
     */
    public void setRunAction(SmartHomeRunner runner) {
        this.runner = runner;
    }

    /**
     * Set the metrics to be shown.
     *
     * @param displayables Data going to be shown
     */
    public void addMetrics(Set<Displayable> displayables) {
        // Each call replaces every shown metric panel with panels for this set only.
        this.metricContainer.removeAll();
        this.revalidate();
        this.repaint();

        // Sorted by title, so panels appear in the same order whatever the set's iteration order.
        var sorted = displayables.stream()
            .sorted(Comparator.comparing(Displayable::getTitle))
            .toList();

        for (Displayable displayable : sorted) {
            // String.valueOf of a double always shows a decimal part, e.g. 21.5 shows as "21.5"
            // and 3 as "3.0".
            this.metricContainer.add(new SmartDisplayMetricPanel(displayable.getTitle(), String.valueOf(displayable.getValue())));
        }
    }

    /**
     * Setup the SWING components.
     */
    private void setupUI() {
        // Leaves a 10 pixel vertical gap between the title, the metrics and the input row.
        setLayout(new BorderLayout(0, 10));
        JLabel titleLabel = new JLabel();
        titleLabel.setFont(this.getTitleFont());
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText("Smart Home Display");
        titleLabel.setVerticalAlignment(SwingConstants.TOP);
        titleLabel.setVerticalTextPosition(SwingConstants.TOP);

        titleLabel.setBorder(new CompoundBorder(titleLabel.getBorder(), new EmptyBorder(10, 10, 10, 10)));
        add(titleLabel, BorderLayout.NORTH);

        JPanel inputPanel = new JPanel();
        inputPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        add(inputPanel, BorderLayout.PAGE_END);

        inputTextField = new JTextField("");
        inputTextField.setColumns(20);
        inputPanel.add(inputTextField);

        ((AbstractDocument) inputTextField.getDocument()).setDocumentFilter(new DocumentFilter() {
            // Matches digits, an optional dot, then optional digits. "12", "12." and "12.5" pass;
            // ".5", "-1" and "" do not. Only insert and replace are filtered, and remove is not
            // overridden, so deleting can still leave the field empty.
            final Pattern regEx = Pattern.compile("^(\\d+)(\\.)?(\\d+)*$");

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                throws BadLocationException {
                // Validate the text the field would contain after this change
                Document document = fb.getDocument();
                String current = document.getText(0, document.getLength());
                // Builds the would-be text: inserting "5" at offset 1 of "12" gives "152". Null
                // text counts as removing the selected range.
                String result = current.substring(0, offset) + (text == null ? "" : text) + current.substring(offset + length);
                Matcher matcher = regEx.matcher(result);

                if (!matcher.matches()) {
                    // A rejected edit is dropped silently and the document stays unchanged.
                    return;
                }

                super.replace(fb, offset, length, text, attrs);
            }
        });

        runButton = new JButton("Run");
        runButton.addActionListener(e -> {
            // Clicking Run before setRunAction has been called does nothing.
            if (null != runner) {
                // The filter lets only numbers through, but deleting can leave the field empty,
                // which SmartDisplayInputValue cannot parse.
                if (inputTextField.getText().isEmpty()) {
                    JOptionPane.showMessageDialog(this, "Enter a number to run the smart home.");
                    return;
                }
                this.runner.run(new SmartDisplayInputValue(inputTextField.getText()));
            }
        });
        inputPanel.add(runButton);

        clearHistoryButton = new JButton("Clear History");
        // Clears stored history only; metric panels already shown stay as they are.
        clearHistoryButton.addActionListener(e -> DataStore.getInstance().clearHistory());
        inputPanel.add(clearHistoryButton);


        metricContainer = new JPanel();
        metricContainer.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
        add(metricContainer, BorderLayout.CENTER);
    }

    /**
     * Get the font for the title.
     *
     * @return Font for the title.
     */
    private Font getTitleFont() {
        return new Font("Arial", Font.BOLD, 24);
    }

    @Override
    public Dimension getPreferredSize() {
        // This is the fixed size that frame.pack in SmartDisplay uses for the window.
        return new Dimension(800, 600);
    }
}
