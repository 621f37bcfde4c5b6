import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 13: hidden at the sound prompt, the menu and the table, the game pauses on screen 777 and
 * the left soft key takes it back.
 */
public class InterruptionTest {
   private static void hideAndResume(GameCanvas game) throws Exception {
      game.hideNotify();
      Emulator.waitUntil("the pause screen", () -> game.state == 777);
      Thread.sleep(300);
      game.showNotify();
      Emulator.press(-6);
   }

   @Test
   public void pauseScreenThenBackWhereItWas() throws Exception {
      GameCanvas game = Emulator.start("memory");
      Emulator.waitUntil("the sound prompt", () -> game.state == 20);
      hideAndResume(game);
      assertEquals(20, game.state);

      Emulator.pressUntil(-6, "the intro", () -> !((Boolean) Emulator.field("showLogo")).booleanValue());
      Emulator.waitUntil("the main menu", () -> game.state == 2);
      hideAndResume(game);
      assertEquals(2, game.state);

      Emulator.toBidding(new int[] {0, 0});
      int subState = Emulator.menuState();
      hideAndResume(game);
      assertEquals(3, game.state);
      assertEquals(subState, Emulator.menuState());

      // seat 0's turn is kept too
      Emulator.choose(3);
      Emulator.waitUntil("seat 0's lead", () -> Emulator.menuState() == 1);
      hideAndResume(game);
      assertEquals(1, Emulator.menuState());
   }
}
