/*
 * Starts the MIDlet on the in-memory record store and checks the loading state, the fresh save of
 * 100 points, the sound prompt turning music on, and the main menu cursor.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
   @Test
   public void loadingThenSoundPromptThenIntroThenMenu() throws Exception {
      GameCanvas game = Emulator.start("memory");
      StringBuilder states = new StringBuilder();
      int last = -1;
      long end = System.currentTimeMillis() + 20000;
      // Logs each state change while polling every 5 ms for up to 20 seconds, so only state 1 may
      // show before state 20.
      while (game.state != 20 && System.currentTimeMillis() < end) {
         if (game.state != last) {
            last = game.state;
            states.append(last).append(' ');
         }
         Thread.sleep(5);
      }
      assertEquals("1 ", states.toString());
      assertEquals(20, game.state);
      assertEquals(100, Emulator.save().points);

      Emulator.soundOnToMenu();
      assertTrue(GameCanvas.musicOn);

      // The cursor wraps: '4' lands on 6, then '6' goes from 6 to 0.
      Emulator.press('4');
      assertEquals(6, GameCanvas.menuIndex);
      Emulator.press('6');
      assertEquals(0, GameCanvas.menuIndex);
      Emulator.press('6');
      assertEquals(1, GameCanvas.menuIndex);
   }
}
