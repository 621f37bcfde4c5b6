import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Job 10: menu item 2 asks for the portal link and ends the MIDlet.
 */
public class MoreGamesTest {
   @Test
   public void moreGamesEndsTheMidlet() throws Exception {
      GameCanvas game = Emulator.toMenu();
      Emulator.press('6');
      Emulator.press('6');
      assertEquals(2, GameCanvas.menuIndex);
      Emulator.press('5');
      Emulator.waitUntil("the MIDlet ended", () -> SK_MIDlet.instance == null);
      assertEquals(0, game.running);
      assertNull(SK_MIDlet.instance);
   }
}
