/*
 * The start command (see the README): starts the stand-in servers, runs LoadingActivity under
 * Robolectric as Android would, carries out the steps given in the system property "steps" (taps
 * and typed text, as a user would give them), waits for the screen to settle and writes it to the
 * PNG file named by the system property "png" (target/start.png by default).
 */
package stub;

import com.drabevex.eos.app.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Host host = new Host();
        host.launch(LoadingActivity.class);
        host.settle(3000);
        // Steps, separated by ";": "tap:<view id>", "type:<view id>=<text>", "text:<text>" (taps
        // the shown text that starts so, or its list row), "scroll:<view id>" (a list or grid to its
        // end) or "pin:<digits>" (on the PIN keypad).
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.startsWith("tap:"))
                host.tap(step.substring(4));
            else if (step.startsWith("text:"))
                host.tapText(step.substring(5));
            else if (step.startsWith("scroll:"))
                host.scroll(step.substring(7));
            else if (step.startsWith("pin:"))
                host.pin(step.substring(4));
            else if (step.startsWith("type:"))
                host.type(step.substring(5, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
            else if (!step.isEmpty())
                throw new IllegalArgumentException("unknown step: " + step);
            host.settle(1500);
        }
        host.settle(3000);
        File png = host.shot(new File(System.getProperty("png", "target/start.png")));
        System.out.println("The screen is in " + png.getAbsolutePath());
        host.stop();
    }
}
