package com.selvivik.smartdisplay.main;

import com.selvivik.smartdisplay.callback.SmartHomeRunner;
import com.selvivik.smartdisplay.datamodel.DataStore;
import com.selvivik.smartdisplay.dto.Displayable;
import com.selvivik.smartdisplay.swing.SmartDisplayPanel;

import java.awt.Image;
import java.awt.Taskbar;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Main Smart Display class. Pre-initializes the Swing panel.
 */
public class SmartDisplay {
    /** Main panel which has all the displays. */
    private final SmartDisplayPanel panel;

    /**
     * Constructor for smart display. This will pre-initialize the Swing components.
     */
    public SmartDisplay() {
        // Set before the frame is created, because AWT reads this property when it starts up.
        System.setProperty("apple.awt.application.name", "Smart Display");

        JFrame frame = new JFrame("Smart Display");
        // Closing the main window ends the process, unlike the history windows, which only dispose
        // themselves.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setIconImage(setAppIcon());

        panel = new SmartDisplayPanel();
        frame.getContentPane().add(panel);

        // pack takes the panel's fixed 800x600 preferred size.
        frame.pack();
        frame.setLocationByPlatform(true);
        frame.setVisible(true);
    }

    /**
     * Set the run button action for the Smart Home.
     *
     * @param runner Runner to be called by clicking.
     */
    public void setRunButtonAction(SmartHomeRunner runner) {
        this.panel.setRunAction(runner);
    }

    /**
     * Set the metrics to be shown on the panel.
     *
     * @param displayables Data to be shown.
     */
    public void setMetrics(Set<Displayable> displayables) {
        // The same set object is kept in history, so changing it afterwards also changes the
        // stored entry.
        this.panel.addMetrics(displayables);

        // Also add the data to the data store
        DataStore.getInstance().addHistory(displayables);
    }

    /**
     * Show an error to the user.
     *
     * @param error Error to be shown.
     */
    public void showError(String error) {
        // With no parent component, the dialog is not tied to the main frame.
        JOptionPane.showMessageDialog(null, error);
    }

    /**
     * Show the app icon on supported Operating Systems.
     *
     * @return Image of the App icon.
     */
    private Image setAppIcon() {
        var defaultToolkit = Toolkit.getDefaultToolkit();
        URL imageResource = SmartDisplay.class.getClassLoader().getResource("AppIcon.png");
        Image image = defaultToolkit.getImage(imageResource);

        // Taskbar icon failures are ignored; the image is still returned and used as the frame
        // icon.
        try {
            Taskbar taskbar = Taskbar.getTaskbar();
            taskbar.setIconImage(image);
        } catch (final UnsupportedOperationException ignore) {
            // taskbar icon is not supported on this system
        } catch (final SecurityException ignore) {
            // taskbar icon is not allowed on this system
        }

        return image;
    }
}
