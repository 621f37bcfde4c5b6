/*
 * Plays one normal game from the menu to the result board. Seat 0 passes every bid, redealing
 * until a computer seat holds the bid. While the game thread plays, the test samples lastPlay and
 * lastSeat and checks each new computer play against the one it answers. Seat 0 plays its first
 * card when leading and passes otherwise. At the end it checks that the scores sum to zero and
 * that the next screen follows seat 0's score.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Jobs 2 and 4: a normal game from the menu, the computer seats bidding and playing, up to the
 * result board and the next deal.
 */
public class RoundTest {
   @Test
   public void aRoundFromTheDealToTheResultBoard() throws Exception {
      GameCanvas game = Emulator.toMenu();
      assertEquals(100, Emulator.save().points);
      int deals = 0;
      // When all three seats pass the game goes back to the deal (menuState 2), so the loop
      // redeals up to 20 times.
      do {
         ++deals;
         Emulator.toBidding(null);
         // menuState 16 means seat 0 is asked to bid, and option 0 passes, so only a computer seat
         // can win the bid.
         if (Emulator.menuState() == 16) {
            Emulator.choose(0);
         }
         Emulator.waitUntil("the bid decided or a redeal",
               () -> Emulator.menuState() == 12 || Emulator.menuState() == 2);
      } while (Emulator.menuState() == 2 && deals < 20);
      assertEquals(12, Emulator.menuState());
      // a new save's 100 points, read back by the game's start
      assertEquals(100, Emulator.save().points);
      int holder = game.landlordSeat;
      assertTrue(holder == 1 || holder == 2);
      // The holder has its 17 cards plus the three bottom cards, 20.
      assertEquals(20, GameCanvas.seats[holder].cards.size());
      assertTrue(GameCanvas.seats[holder].bid > 0);

      SeatState seen = (SeatState) Emulator.field("lastPlay");
      int seenSeat = Emulator.intField("lastSeat");
      long end = System.currentTimeMillis() + 240000;
      while (Emulator.menuState() != 11 && System.currentTimeMillis() < end) {
         int seat = Emulator.intField("lastSeat");
         SeatState now = (SeatState) Emulator.field("lastPlay");
         // lastSeat is read again so that a seat and play read while the game thread was changing
         // them are skipped.
         if (seat != Emulator.intField("lastSeat")) {
            continue;
         }
         if (now != seen && seat != 0) {
            // a computer seat led after both others passed, or beat the last play
            assertTrue(seat == seenSeat || PatternFinder.beats(seen, now));
            // The cards shown on the table must parse back to the same type and start as the play.
            SeatState shown = PatternFinder.parsePlay(GameCanvas.seats[seat].playedCards);
            assertNotNull(shown);
            assertEquals(now.type, shown.type);
            assertEquals(now.startRank, shown.startRank);
         }
         seen = now;
         seenSeat = seat;
         if (Emulator.menuState() == 1) {
            // After seat 0's own last play, both others passed and seat 0 must lead, so it plays
            // the card under the cursor. Otherwise 5 with nothing selected brings up the pass
            // dialog (32), which 4 and 5 answer.
            if (seat == 0) {
               Emulator.press('2');
               Emulator.press('5');
            } else {
               Emulator.press('5');
               Emulator.waitUntil("the pass dialog", () -> Emulator.menuState() == 32);
               Emulator.press('4');
               Emulator.press('5');
            }
         }
         Thread.sleep(10);
      }
      assertEquals(11, Emulator.menuState());
      int sum = 0;
      for (int i = 0; i < 3; ++i) {
         sum += GameCanvas.seats[i].roundScore;
      }
      // Scoring is zero-sum: the holder wins or loses twice the base and each farmer the opposite
      // once, so 2 − 1 − 1 = 0.
      assertEquals(0, sum);
      assertTrue(GameCanvas.seats[holder].roundScore != 0);
      assertEquals(100 + GameCanvas.seats[0].roundScore, GameCanvas.seats[0].score);

      Emulator.press('5');
      // A score below 0 ends the game on screen 18 and goes back to the menu; otherwise the next
      // deal starts at 2 or 19.
      if (GameCanvas.seats[0].score < 0) {
         assertEquals(18, Emulator.menuState());
         Emulator.press('5');
         Emulator.waitUntil("the menu", () -> game.state == 2);
      } else {
         Emulator.waitUntil("a new deal", () -> Emulator.menuState() == 2 || Emulator.menuState() == 19);
         assertEquals(3, game.state);
      }
   }
}
