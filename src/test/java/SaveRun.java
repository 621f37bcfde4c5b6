/**
 * One run of the MIDlet for SaveRestoreTest, in a JVM of its own with the file record store:
 * "play" wins a normal round and a challenge round (with a skill bought), "read" only starts.
 * Each prints the points total, opponent 0's mark and seat 0's score.
 */
public class SaveRun {
   public static void main(String[] args) throws Exception {
      GameCanvas game = Emulator.toMenu("file");
      if (args[0].equals("play")) {
         Emulator.toOwnLead();
         Emulator.playOutOneCard();
         // back to the menu through the pause popup
         Emulator.press(-6);
         Emulator.press('2');
         Emulator.press('5');
         Emulator.press(-6);
         Emulator.waitUntil("the menu", () -> game.state == 2);
         Emulator.press('6');
         Emulator.press('5');
         Emulator.waitUntil("the challenge list", () -> game.state == 6);
         Emulator.press('5');
         Emulator.toOwnLead();
         Emulator.press(-7);
         Emulator.press('4');
         Emulator.press('5');
         Emulator.waitUntil("the table", () -> Emulator.menuState() == 1);
         Emulator.playOutOneCard();
         Emulator.press('5');
      }
      SaveData save = Emulator.save();
      System.out.println("points " + save.points + " " + save.values[0] + " "
            + GameCanvas.seats[0].score);
      System.exit(0);
   }
}
