import com.selvivik.smartdisplay.dto.Displayable;
import com.selvivik.smartdisplay.main.SmartDisplay;

import java.util.Set;

/**
 * Example caller of Smart Display. It plays the smart home program's part and is not part of the
 * library: each Run turns the typed speed of the home into metrics and hands them to the display.
 */
public class SmartHomeExample {
    /**
     * One metric of the example home.
     *
     * @param title Title of the metric.
     * @param value Value of the metric.
     */
    record Metric(String title, double value) implements Displayable {
        /**
         * Get the title of the metric.
         *
         * @return Title of the metric.
         */
        @Override
        public String getTitle() {
            return title;
        }

        /**
         * Get the value of the metric.
         *
         * @return Value of the metric.
         */
        @Override
        public double getValue() {
            return value;
        }
    }

    /**
     * Open the display and run the home at the speed typed before each click on Run.
     *
     * @param args Not used.
     */
    public static void main(String[] args) {
        SmartDisplay display = new SmartDisplay();
        display.setRunButtonAction(input -> {
            double speed = input.getValue();
            if (speed == 0) {
                display.showError("A home running at speed 0 does not run: type a speed above 0.");
                return;
            }

            display.setMetrics(Set.of(
                new Metric("Temperature", 18 + 0.5 * speed),
                new Metric("Humidity", 40 + speed),
                new Metric("Power use", 1.5 * speed)));
        });
    }
}
