import java.lang.reflect.Field;

/**
 * Starts SK_MIDlet in the MicroEmulator window as the README does (the classes on the system
 * class path, a 240x320 device) and drives it through the canvas's own key handlers: a key is
 * held until the game has taken it, then released.
 */
final class Emulator {
   static GameCanvas game;

   interface Condition {
      boolean holds() throws Exception;
   }

   /**
    * The record store is kept in memory unless rms is "file".
    */
   static GameCanvas start(String rms) throws Exception {
      org.microemu.app.Main.main(new String[] {"--rms", rms, "--appclassloader", "system",
            "--resizableDevice", "240", "320", "SK_MIDlet"});
      waitUntil("the canvas", () -> GameCanvas.gameInstance != null);
      game = GameCanvas.gameInstance;
      return game;
   }

   /**
    * Starts, waits for the sound prompt and presses the left soft key: the intro, then the menu.
    */
   static GameCanvas toMenu() throws Exception {
      return toMenu("memory");
   }

   static GameCanvas toMenu(String rms) throws Exception {
      start(rms);
      waitUntil("the sound prompt", () -> game.state == 20);
      soundOnToMenu();
      return game;
   }

   /**
    * At the sound prompt: the left soft key (sound on), the intro, then the menu.
    */
   static void soundOnToMenu() throws Exception {
      pressUntil(-6, "the intro", () -> !showLogo());
      waitUntil("the main menu", () -> game.state == 2);
   }

   static boolean showLogo() throws Exception {
      return ((Boolean) field("showLogo")).booleanValue();
   }

   /**
    * Presses the key again while the game has not acted on it: a screen that clears the keys on
    * every frame can drop a press that comes between its check and its clear, as on a phone.
    */
   static void pressUntil(int keyCode, String what, Condition condition) throws Exception {
      for (int i = 0; i < 5 && !condition.holds(); ++i) {
         press(keyCode);
         long end = System.currentTimeMillis() + 500;
         while (!condition.holds() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
         }
      }
      waitUntil(what, condition);
   }

   /**
    * From the menu (into a normal game) or from a deal, up to the bidding with seat 0 asked for
    * its bid. The computer seats' bids can be fixed before the bidding starts (null leaves them
    * as dealt).
    */
   static void toBidding(int[] computerBids) throws Exception {
      if (game.state == 2) {
         press('5');
      }
      waitUntil("the deal", () -> game.state == 3 && menuState() == 2);
      if (computerBids != null) {
         GameCanvas.seats[1].bid = computerBids[0];
         GameCanvas.seats[2].bid = computerBids[1];
      }
      waitUntil("seat 0's bid", () -> menuState() == 16 && intField("biddingSeat") == 0 || menuState() == 12);
   }

   /**
    * Seat 0 bids 3 while the computer seats pass, so it holds the bid and leads.
    */
   static void toOwnLead() throws Exception {
      toBidding(new int[] {0, 0});
      choose(3);
      waitUntil("seat 0's lead", () -> menuState() == 1);
   }

   /**
    * Replaces the seat's cards (values; 16 and 17 are the jokers), keeping them high to low.
    */
   static void setHand(int seat, int[] values) {
      PlayerHand hand = GameCanvas.seats[seat];
      hand.cards.removeAllElements();
      hand.suits.removeAllElements();
      addCards(hand, values);
      hand.cursor = values.length;
   }

   /**
    * Adds cards by value, in suits 0 to 3 in turn (the jokers in suit 4).
    */
   static void addCards(PlayerHand hand, int... values) {
      for (int i = 0; i < values.length; ++i) {
         PatternFinder.addCard(hand, (values[i] >= 16 ? 4 : i % 4) * 100 + values[i]);
      }
   }

   /**
    * At seat 0's turn, its hand becomes one card that it plays: the round ends on the result board.
    */
   static void playOutOneCard() throws Exception {
      setHand(0, new int[] {3});
      press('2');
      press('5');
      waitUntil("the result board", () -> menuState() == 11);
   }

   /**
    * Seat 0 bids the option (0 passes) at its turn in the bidding.
    */
   static void choose(int option) throws Exception {
      while (intField("selectedOption") != option) {
         press('6');
      }
      press('5');
   }

   static void press(int keyCode, int times) throws Exception {
      for (int i = 0; i < times; ++i) {
         press(keyCode);
      }
   }

   static void press(int keyCode) throws Exception {
      game.keyPressed(keyCode);
      long end = System.currentTimeMillis() + 1000;
      while (System.currentTimeMillis() < end && keysHeld()) {
         Thread.sleep(20);
      }
      Thread.sleep(100);
      game.keyReleased(keyCode);
      Thread.sleep(100);
   }

   /**
    * Hides the canvas, waits for the pause screen, shows it again and presses the left soft key.
    */
   static void hideAndResume() throws Exception {
      game.hideNotify();
      waitUntil("the pause screen", () -> game.state == 777);
      Thread.sleep(300);
      game.showNotify();
      press(-6);
   }

   static void tap(int x, int y) throws Exception {
      game.pointerPressed(x, y);
      Thread.sleep(400);
      game.pointerReleased(x, y);
   }

   private static boolean keysHeld() throws Exception {
      byte[] keys = (byte[]) field("keyStates");
      for (int i = 0; i < keys.length; ++i) {
         if (keys[i] != 0) {
            return true;
         }
      }
      return false;
   }

   static void waitUntil(String what, Condition condition) throws Exception {
      waitUntil(what, condition, 30000);
   }

   static void waitUntil(String what, Condition condition, long millis) throws Exception {
      long end = System.currentTimeMillis() + millis;
      while (!condition.holds()) {
         if (System.currentTimeMillis() > end) {
            throw new AssertionError("timed out waiting for " + what + " (state " + game.state
                  + ", menuState " + menuState() + ")");
         }
         Thread.sleep(10);
      }
   }

   static int menuState() throws Exception {
      return intField("menuState");
   }

   static Object field(String name) throws Exception {
      Field field = GameCanvas.class.getDeclaredField(name);
      field.setAccessible(true);
      return field.get(game);
   }

   static int intField(String name) throws Exception {
      return ((Integer) field(name)).intValue();
   }

   static void setField(String name, Object value) throws Exception {
      Field field = GameCanvas.class.getDeclaredField(name);
      field.setAccessible(true);
      field.set(game, value);
   }

   static SaveData save() throws Exception {
      return (SaveData) field("gameState");
   }
}
