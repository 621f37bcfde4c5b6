import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.Test;

/**
 * Job 9: the help and about screens.
 */
public class HelpTest {
   private static Object effects(String name) throws Exception {
      Field field = Effects.class.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(null);
   }

   @Test
   public void helpScrollsAndReturnsAboutShowsItsText() throws Exception {
      GameCanvas game = Emulator.toMenu();
      Emulator.press('4', 3);
      assertEquals(4, GameCanvas.menuIndex);
      Emulator.press('5');
      assertEquals(4, game.state);
      assertTrue(((String) ((Vector) effects("lines")).elementAt(0)).startsWith("【叫分】"));

      Emulator.press('8');
      Emulator.press('8');
      assertEquals(2, effects("firstLine"));
      Emulator.press('2');
      Emulator.press('2');
      Emulator.press('2');
      assertEquals(0, effects("firstLine"));

      // opened from the menu, 5 leaves the help where it is
      Emulator.press('5');
      assertEquals(4, game.state);
      Emulator.press(-7);
      assertEquals(2, game.state);

      Emulator.press('6');
      Emulator.press('5');
      assertEquals(4, game.state);
      assertTrue(((String) ((Vector) effects("lines")).elementAt(0)).startsWith("三人扑克牌游戏"));
      Emulator.press(-7);
      assertEquals(2, game.state);

      // hidden on the info screen of the table's popup, the game resumes at the menu; the help
      // opened there still goes back to the menu
      Emulator.press('6');
      Emulator.press('6');
      Emulator.toBidding(null);
      Emulator.press(-6);
      Emulator.press('8');
      Emulator.press('8');
      Emulator.press('5');
      assertEquals(4, game.state);
      Emulator.hideAndResume();
      assertEquals(2, game.state);
      Emulator.press('4', 3);
      Emulator.press('5');
      assertEquals(4, game.state);
      Emulator.press(-7);
      assertEquals(2, game.state);
   }
}
