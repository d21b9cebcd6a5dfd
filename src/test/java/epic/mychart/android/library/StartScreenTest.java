package epic.mychart.android.library;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import java.io.File;

/** The README's start command (StartScreen), on the machine the tests run on, x86 or Arm. */
public class StartScreenTest {
    @Test
    public void startShowsTheFirstScreenAndDrawsIt() {
        File png = new File(System.getProperty("build.dir", "target"), "start-screen.png");
        png.delete();
        Result result = JUnitCore.runClasses(StartScreen.class);
        assertTrue(result.getFailures().toString(), result.wasSuccessful());
        assertTrue(png.length() > 0);
    }
}
