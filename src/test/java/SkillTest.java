import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 6: skills bought from the points total at seat 0's turn, refused when locked, past three a
 * round, or when the points fall short.
 */
public class SkillTest {
   private static void buy() throws Exception {
      Emulator.press('5');
      assertEquals(30, Emulator.menuState());
      Emulator.waitUntil("the table after the banner", () -> Emulator.menuState() == 1);
      Emulator.press(-7);
   }

   @Test
   public void boughtWithItsEffectAndRefused() throws Exception {
      GameCanvas game = Emulator.toMenu();
      Emulator.toOwnLead();
      Emulator.press(-7);
      assertEquals(14, Emulator.menuState());

      // skill 1 doubles the multiplier for 30 points
      Emulator.press('4');
      assertEquals(1, Emulator.intField("skillIndex"));
      buy();
      assertEquals(2, Emulator.intField("multiplier"));
      assertEquals(70, Emulator.save().points);

      // skill 2 is locked until opponent 0 is beaten
      Emulator.press('4');
      Emulator.press('5');
      assertEquals(14, Emulator.menuState());
      assertEquals(70, Emulator.save().points);

      // two more buys reach three this round, and a fourth is refused
      Emulator.press('6');
      buy();
      buy();
      assertEquals(8, Emulator.intField("multiplier"));
      assertEquals(10, Emulator.save().points);
      Emulator.press('5');
      assertEquals(14, Emulator.menuState());
      assertEquals(8, Emulator.intField("multiplier"));
      Emulator.press(-7);
      assertEquals(1, Emulator.menuState());

      // the next round: 10 points fall short
      Emulator.playOutOneCard();
      Emulator.press('5');
      Emulator.toOwnLead();
      Emulator.press(-7);
      Emulator.press('5');
      assertTrue(((Boolean) Emulator.field("skillTooExpensive")).booleanValue());
      assertEquals(10, Emulator.save().points);
      assertEquals(1, Emulator.intField("multiplier"));
      assertEquals(3, game.state);
   }
}
