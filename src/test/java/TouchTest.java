/*
 * Starts on the in-memory store and taps the lower left corner past the logo to the main menu,
 * then leaves the challenge list with a lower right tap.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 14: taps on the lower corners act as the soft keys.
 */
public class TouchTest {
   @Test
   public void cornerTapsAreSoftKeys() throws Exception {
      GameCanvas game = Emulator.start("memory");
      Emulator.waitUntil("the sound prompt", () -> game.state == 20);
      // Taps at most five times, stopping once the logo is gone.
      for (int i = 0; i < 5 && Emulator.showLogo(); ++i) {
         Emulator.tap(10, 300);
      }
      Emulator.waitUntil("the main menu", () -> game.state == 2);

      Emulator.press('6');
      Emulator.press('5');
      assertEquals(6, game.state);
      Emulator.tap(220, 300);
      assertEquals(2, game.state);
   }
}
