/*
 * Checks how the computer seats bid, lead and answer, using hands built from card values. One
 * MIDlet is started for the whole class because the calls read shared table state, such as the
 * landlord seat and GameCanvas.seats. The answer tests call findResponse with the last play, the
 * answering hand and the seat that made the last play. The lead tests call chooseLead and
 * applyPlay, and the bidding test fills the private deck by reflection before dealing to seat 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 4's rules: the computer seats' bids, leads and answers, in the running MIDlet (they read
 * the table's bid holder).
 */
public class ComputerSeatsTest {
   private static GameCanvas game;

   /**
    * Runs once for all tests, so landlordSeat and the seats keep whatever each test leaves behind.
    */
   @BeforeClass
   public static void startTheMidlet() throws Exception {
      game = Emulator.toMenu();
   }

   private static PlayerHand hand(int seat, int... values) {
      PlayerHand hand = new PlayerHand(seat);
      Emulator.addCards(hand, values);
      return hand;
   }

   @Test
   public void answersBeatTheLastPlayOrPass() {
      // With seat 0 as landlord, seats 1 and 2 are partners, and the partner cases below depend on
      // that.
      game.landlordSeat = 0;
      PlayerHand hand = hand(1, 10, 10, 10, 7, 5, 5, 4);
      SeatState answer = PatternFinder.findResponse(PatternFinderTest.parse(8, 8, 8, 3), hand, 0).play;
      assertEquals(3, answer.type);
      assertEquals(10, answer.startRank);
      assertEquals(1, answer.kickerType);
      // The single kicker expected is 4, the lowest card outside the triple of 10s.
      assertEquals(4, answer.kickers[0]);
      SeatState pairs = PatternFinder.findResponse(PatternFinderTest.parse(9, 9, 9, 3, 3), hand, 0).play;
      assertEquals(2, pairs.kickerType);
      assertEquals(5, pairs.kickers[0]);
      // The hand has no pair above 12, so the answer is a pass.
      assertNull(PatternFinder.findResponse(PatternFinderTest.parse(12, 12), hand, 0));

      // no higher single: the bomb; the rocket over a bomb
      PlayerHand bombs = hand(1, 17, 16, 6, 6, 6, 6, 3);
      // The jokers 16 and 17 outrank the 15, but the expected answer is the bomb, not a single
      // joker.
      assertEquals(5, PatternFinder.findResponse(PatternFinderTest.parse(15), bombs, 0).play.type);
      assertEquals(6, PatternFinder.findResponse(PatternFinderTest.parse(9, 9, 9, 9), bombs, 0).play.type);

      // the partner's high play is left alone, and never bombed
      assertNull(PatternFinder.findResponse(PatternFinderTest.parse(12), hand(2, 14, 3), 1));
      // Seat 2 answering partner seat 1 gets null even though it holds a bomb over the 9.
      assertNull(PatternFinder.findResponse(PatternFinderTest.parse(9), bombs, 2));
      // Over a partner's low single, 9, the answer is still given, here the 10.
      assertEquals(10, PatternFinder.findResponse(PatternFinderTest.parse(9), hand(2, 10, 3), 1).play.startRank);
   }

   @Test
   public void leadsAValidPlayAndHoldsBombsBack() {
      PlayerHand hand = hand(1, 9, 9, 9, 9, 5, 4, 3);
      SeatState lead = PatternFinder.chooseLead(hand);
      assertEquals(1, lead.type);
      assertEquals(3, lead.startRank);
      // applyPlay moves the cards from cards to playedCards and keeps the rest high to low.
      PatternFinder.applyPlay(lead, hand);
      assertEquals("[3]", hand.playedCards.toString());
      assertEquals("[9, 9, 9, 9, 5, 4]", hand.cards.toString());
      // Once the 3 is played, the lead is the four 9s with the two singles, type 4, not a plain
      // bomb.
      assertEquals(4, PatternFinder.chooseLead(hand).type);

      SeatState straight = PatternFinder.chooseLead(hand(1, 12, 7, 7, 6, 5, 4, 3));
      assertEquals(1, straight.type);
      assertEquals(5, straight.cardCount);
      SeatState triple = PatternFinder.chooseLead(hand(1, 12, 8, 5, 5, 5));
      assertEquals(3, triple.type);
      assertEquals(8, triple.kickers[0]);
      PlayerHand onlyBomb = hand(1, 17, 16, 6, 6, 6, 6, 5, 5, 5, 5);
      // Every card sits in the rocket or a bomb, so a bomb is the expected lead.
      assertEquals(5, PatternFinder.chooseLead(onlyBomb).type);
   }

   @Test
   public void aStrongHandBidsHigherThanAWeakOne() throws Exception {
      // deck is private and static, so reflection is used to fill it before the deal.
      Field field = PatternFinder.class.getDeclaredField("deck");
      field.setAccessible(true);
      Vector deck = (Vector) field.get(null);
      // Each code is suit × 100 + value, as addCards builds them. The strong hand holds the rocket
      // and runs of high pairs; the weak hand is scattered low cards.
      int[] strong = {416, 417, 15, 115, 215, 14, 114, 13, 113, 12, 112, 11, 111, 10, 110, 9, 109};
      int[] weak = {3, 104, 205, 306, 7, 108, 209, 310, 11, 112, 213, 314, 203, 304, 5, 106, 207};
      int[][] hands = {strong, weak};
      int[] bids = new int[2];
      for (int h = 0; h < 2; ++h) {
         deck.removeAllElements();
         for (int i = 0; i < 17; ++i) {
            deck.addElement(new Integer(hands[h][i]));
         }
         // Seat 1 is emptied first so the deal leaves it exactly 17 cards, as checked at the end.
         GameCanvas.seats[1].cards.removeAllElements();
         GameCanvas.seats[1].suits.removeAllElements();
         PatternFinder.deal(1);
         bids[h] = GameCanvas.seats[1].bid;
      }
      assertEquals(3, bids[0]);
      assertEquals(0, bids[1]);
      assertNotNull(game);
      assertTrue(GameCanvas.seats[1].cards.size() == 17);
   }
}
