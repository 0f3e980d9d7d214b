/*
 * Checks that a first launch ends on IntroActivity, showing its prompt and three buttons, by
 * capturing what StartApp.start prints. System.out is swapped for a UTF-8 stream and restored in
 * finally, so a failing start does not leave output redirected for later tests.
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Test
	public void firstLaunchPrintsTheIntroScreen() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			new StartApp().start();
		} finally {
			System.setOut(console);
		}
		String screen = out.toString("UTF-8");
		assertTrue(screen, screen.startsWith("Screen: IntroActivity\n"));
		assertTrue(screen, screen.contains("Subscribe, log in, or browse the channel.\n  [Subscribe]\n  [Log In]\n  [Browse]\n"));
	}
}
