import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 11: exit through its confirmation and the last screen.
 */
public class ExitTest {
   /**
    * Moving left from item 1 reaches item 6, and 5 opens confirmation screen 779. The right soft
    * key (-7) refuses back to menu 2. The left soft key (-6) confirms to last screen 778, and -7
    * there ends the MIDlet with running 0.
    */
   @Test
   public void confirmThenLastScreenThenEnd() throws Exception {
      GameCanvas game = Emulator.toMenu();
      Emulator.press('4');
      assertEquals(6, GameCanvas.menuIndex);
      Emulator.press('5');
      assertEquals(779, game.state);
      Emulator.press(-7);
      assertEquals(2, game.state);
      Emulator.press('5');
      assertEquals(779, game.state);
      Emulator.press(-6);
      assertEquals(778, game.state);
      Emulator.press(-7);
      Emulator.waitUntil("the MIDlet ended", () -> SK_MIDlet.instance == null);
      assertEquals(0, game.running);
   }
}
