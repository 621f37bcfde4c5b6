import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 5: the challenge list, a locked opponent refused, a won round that beats opponent 0.
 */
public class ChallengeTest {
   @Test
   public void chosenLockedAndBeaten() throws Exception {
      GameCanvas game = Emulator.toMenu();
      Emulator.press('6');
      Emulator.press('5');
      Emulator.waitUntil("the challenge list", () -> game.state == 6);

      // opponent 1 waits until opponent 0 is beaten
      Emulator.press('6');
      Emulator.press('5');
      assertEquals(6, game.state);
      Emulator.press('4');
      Emulator.press('5');
      assertEquals(3, game.state);
      assertEquals(50, GameCanvas.seats[1].score);

      // seat 0 holds the bid and plays out its one card: the round's score goes to the points
      Emulator.toOwnLead();
      Emulator.playOutOneCard();
      assertTrue(GameCanvas.seats[0].roundScore > 0);
      assertEquals(100 + GameCanvas.seats[0].roundScore, Emulator.save().points);

      // past 100 points opponent 0 is beaten: the win screen, the list, and opponent 1 opens
      Emulator.press('5');
      assertEquals(18, Emulator.menuState());
      assertEquals(1, Emulator.save().values[0]);
      Emulator.press('5');
      assertEquals(6, game.state);
      Emulator.press('6');
      Emulator.press('5');
      assertEquals(3, game.state);
      assertEquals(80, GameCanvas.seats[1].score);
   }
}
