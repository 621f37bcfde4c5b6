import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 7: the pause popup at the table.
 */
public class PauseTest {
   @Test
   public void resumeMusicInfoAndReturnToMenu() throws Exception {
      GameCanvas game = Emulator.toMenu();
      Emulator.toOwnLead();
      Emulator.press(-6);
      assertEquals(7, Emulator.menuState());
      assertEquals(0, GameCanvas.menuPos);

      // music off and on again
      Emulator.press('8');
      Emulator.press('5');
      assertFalse(GameCanvas.musicOn);
      assertFalse(game.sound.playing);
      Emulator.press('5');
      assertTrue(GameCanvas.musicOn);

      // the info screen shows the help and the right soft key goes back to the table
      Emulator.press('8');
      Emulator.press('5');
      assertEquals(4, game.state);
      Emulator.press(-7);
      assertEquals(3, game.state);
      assertEquals(7, Emulator.menuState());

      // resume
      Emulator.press('2');
      Emulator.press('2');
      Emulator.press('5');
      assertEquals(1, Emulator.menuState());

      // return to the menu: refused once, then confirmed
      Emulator.press(-6);
      Emulator.press('2');
      assertEquals(3, GameCanvas.menuPos);
      Emulator.press('5');
      assertEquals(780, game.state);
      Emulator.press(-7);
      assertEquals(3, game.state);
      Emulator.press('5');
      assertEquals(780, game.state);
      Emulator.press(-6);
      assertEquals(2, game.state);
   }
}
