import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 3: seat 0's turn with a known hand. Seat 0 holds the bid; seat 1 and seat 2 hold singles,
 * so each answers a single with its lowest higher single.
 */
public class SeatTurnTest {
   private static void waitForTurn() throws Exception {
      Emulator.waitUntil("seat 0's turn", () -> Emulator.menuState() == 1);
   }

   private static SeatState lastPlay() throws Exception {
      return (SeatState) Emulator.field("lastPlay");
   }

   @Test
   public void selectMoveRefuseBombPlayAndPass() throws Exception {
      GameCanvas game = Emulator.toMenu();
      Emulator.toOwnLead();
      PlayerHand hand = GameCanvas.seats[0];
      Emulator.setHand(0, new int[] {17, 16, 12, 9, 9, 9, 9, 7, 5, 3});
      Emulator.setHand(1, new int[] {14, 13, 11, 10, 8, 4});
      Emulator.setHand(2, new int[] {15, 13, 11, 10, 8, 6});

      // 4/6 move the cursor, wrapping at both ends
      Emulator.press('4');
      assertEquals(9, hand.cursor);
      Emulator.press('6', 2);
      assertEquals(1, hand.cursor);
      Emulator.press('4');
      assertEquals(10, hand.cursor);
      // 2 selects the card under the cursor, 8 deselects it
      Emulator.press('2');
      assertEquals("[9]", hand.selected.toString());
      Emulator.press('8');
      assertEquals(0, hand.selected.size());

      // 5 and 3 make no play: refused, the cards stay and the selection clears
      Emulator.press('2');
      Emulator.press('4');
      Emulator.press('2');
      Emulator.press('5');
      assertEquals(10, hand.cards.size());
      assertEquals(0, hand.selected.size());
      assertEquals(1, Emulator.menuState());

      // four 9s: a bomb, which doubles the multiplier
      Emulator.press('4', 3);
      for (int i = 0; i < 4; ++i) {
         Emulator.press('2');
         Emulator.press('4');
      }
      Emulator.press('5');
      assertEquals(6, hand.cards.size());
      assertEquals(5, lastPlay().type);
      assertEquals(2, Emulator.intField("multiplier"));
      assertEquals("[9, 9, 9, 9]", hand.playedCards.toString());

      // nobody beats the bomb, so seat 0 leads again: the single 3
      waitForTurn();
      assertEquals(0, Emulator.intField("lastSeat"));
      Emulator.press('2');
      Emulator.press('5');
      assertEquals(5, hand.cards.size());

      // seat 1 answered 4, seat 2 answered 6: a 5 is too weak and stays in the hand
      waitForTurn();
      assertEquals("[4]", GameCanvas.seats[1].playedCards.toString());
      assertEquals("[6]", GameCanvas.seats[2].playedCards.toString());
      Emulator.press('2');
      Emulator.press('5');
      assertEquals(5, hand.cards.size());
      assertEquals(6, lastPlay().startRank);
      // the 7 beats it
      Emulator.press('4');
      Emulator.press('2');
      Emulator.press('5');
      assertEquals("[17, 16, 12, 5]", hand.cards.toString());

      // 5 with nothing selected opens the pass dialog: its second option goes back, the first passes
      waitForTurn();
      assertEquals(10, lastPlay().startRank);
      Emulator.press('5');
      assertEquals(32, Emulator.menuState());
      Emulator.press('6');
      Emulator.press('5');
      assertEquals(1, Emulator.menuState());
      Emulator.press('5');
      Emulator.press('4');
      Emulator.press('5');
      assertTrue(Emulator.menuState() == 10 || Emulator.intField("turnSeat") == 1);
      assertEquals(4, hand.cards.size());
      assertEquals(2, Emulator.intField("multiplier"));
      assertEquals(3, game.state);
   }
}
