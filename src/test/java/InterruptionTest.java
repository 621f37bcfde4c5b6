import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 13: hidden at the sound prompt, the menu and the table, the game pauses on screen 777 and
 * the left soft key takes it back.
 */
public class InterruptionTest {
   @Test
   public void pauseScreenThenBackWhereItWas() throws Exception {
      GameCanvas game = Emulator.start("memory");
      Emulator.waitUntil("the sound prompt", () -> game.state == 20);
      Emulator.hideAndResume();
      assertEquals(20, game.state);

      Emulator.soundOnToMenu();
      Emulator.hideAndResume();
      assertEquals(2, game.state);

      Emulator.toBidding(new int[] {0, 0});
      int subState = Emulator.menuState();
      Emulator.hideAndResume();
      assertEquals(3, game.state);
      assertEquals(subState, Emulator.menuState());

      // seat 0's turn is kept too
      Emulator.choose(3);
      Emulator.waitUntil("seat 0's lead", () -> Emulator.menuState() == 1);
      Emulator.hideAndResume();
      assertEquals(1, Emulator.menuState());
   }
}
