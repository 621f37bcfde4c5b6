/*
 * Toggles the music from menu item 3 and checks that a released player stays silent.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 8: menu item 3 turns the music off and on.
 */
public class MusicTest {
   @Test
   public void menuItemThreeTogglesTheMusic() throws Exception {
      GameCanvas game = Emulator.toMenu();
      assertTrue(game.sound.playing);
      // From item 1, three presses right reach item 3.
      Emulator.press('6', 3);
      assertEquals(3, GameCanvas.menuIndex);
      Emulator.press('5');
      assertFalse(GameCanvas.musicOn);
      assertFalse(game.sound.playing);
      Emulator.press('5');
      assertTrue(GameCanvas.musicOn);
      assertTrue(game.sound.playing);

      // a released player stays silent
      MidiPlayer released = new MidiPlayer("/l.mid");
      // Released before play, so play must leave playing false.
      released.release();
      released.play();
      assertFalse(released.playing);
   }
}
