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
        // end, another view into sight), "pin:<digits>" (on the PIN keypad),
        // "cell:<n>" (taps cell n of the item grid shown), "drag:<n>=<target>" (drags cell n
        // onto "cell:<m>" or the view with that id), "done:<view id>" (the keyboard's action key in a
        // text field), "last:<view id>" (taps the last view in that one: "last:base_top" is the
        // title bar's own button), "right:<view id>" (taps the view furthest right in that one),
        // "tab:<n>" (tab n of the screen's tab row, 0 first) or "back" (presses Back).
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.startsWith("tap:"))
                host.tap(step.substring(4));
            else if (step.startsWith("text:"))
                host.tapText(step.substring(5));
            else if (step.startsWith("scroll:"))
                host.scroll(step.substring(7));
            else if (step.startsWith("pin:"))
                host.pin(step.substring(4));
            else if (step.startsWith("cell:"))
                host.tapCell(Integer.parseInt(step.substring(5)));
            else if (step.startsWith("drag:")) {
                String to = step.substring(step.indexOf('=') + 1);
                int from = Integer.parseInt(step.substring(5, step.indexOf('=')));
                if (!to.startsWith("cell:") && !host.waitFor(() -> host.find(to) != null, 20000))
                    throw new IllegalStateException("not on screen: " + to);
                host.drag(from, to.startsWith("cell:") ? host.cell(Integer.parseInt(to.substring(5))) : host.find(to));
            } else if (step.startsWith("done:"))
                host.done(step.substring(5));
            else if (step.startsWith("last:"))
                host.tapLast(step.substring(5));
            else if (step.startsWith("right:"))
                host.tapRight(step.substring(6));
            else if (step.startsWith("tab:"))
                host.tapTab(Integer.parseInt(step.substring(4)));
            else if (step.equals("back"))
                host.back();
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
