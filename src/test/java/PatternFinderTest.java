/*
 * Checks the play rules: which card lists parsePlay turns into a SeatState, with type, start,
 * count and kicker kind, and which lists it rejects with null, and how beats orders one play
 * against another. In beats the first argument is the play on the table and the second is the
 * candidate, which must top it.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * The rules of a play: what parsePlay accepts and what beats what.
 */
public class PatternFinderTest {
   /**
    * Boxes the ints into Integers, the form parsePlay reads.
    */
   static Vector values(int[] values) {
      Vector list = new Vector();
      for (int i = 0; i < values.length; ++i) {
         list.addElement(new Integer(values[i]));
      }
      return list;
   }

   /**
    * Package-visible so ComputerSeatsTest can build last plays with it.
    */
   static SeatState parse(int... cards) {
      return PatternFinder.parsePlay(values(cards));
   }

   private static void assertPlay(SeatState play, int type, int startRank, int cardCount, int kickerType) {
      assertEquals(type, play.type);
      assertEquals(startRank, play.startRank);
      assertEquals(cardCount, play.cardCount);
      assertEquals(kickerType, play.kickerType);
   }

   @Test
   public void eachTypeIsRecognised() {
      assertPlay(parse(7), 1, 7, 1, 0);
      // Cards need not be sorted: 7, 5, 6, 4, 3 is a five-card run of singles starting at 3, type
      // 1 with cardCount 5.
      assertPlay(parse(7, 5, 6, 4, 3), 1, 3, 5, 0);
      assertPlay(parse(15, 15), 2, 15, 2, 0);
      // Three consecutive pairs in any order give type 2, count 6.
      assertPlay(parse(3, 4, 5, 3, 4, 5), 2, 3, 6, 0);
      assertPlay(parse(8, 8, 8), 3, 8, 3, 0);
      // Two consecutive triples with nothing added give type 3, count 6, starting at 3.
      assertPlay(parse(4, 4, 4, 3, 3, 3), 3, 3, 6, 0);
      assertPlay(parse(6, 6, 6, 6), 5, 6, 4, 0);
      // The rocket starts at the small joker, 16.
      assertPlay(parse(17, 16), 6, 16, 2, 0);
   }

   @Test
   public void kickersOfEachKind() {
      SeatState single = parse(3, 8, 8, 8);
      assertPlay(single, 3, 8, 3, 1);
      assertArrayEquals(new int[] {3}, single.kickers);
      SeatState pair = parse(8, 3, 8, 3, 8);
      assertPlay(pair, 3, 8, 3, 2);
      // A pair kicker's value is stored twice.
      assertArrayEquals(new int[] {3, 3}, pair.kickers);
      // Two triples take one single kicker each (9 and 10); adding 9 and 10 again below turns them
      // into pair kickers.
      assertPlay(parse(9, 3, 3, 3, 4, 4, 4, 10), 3, 3, 6, 1);
      assertPlay(parse(9, 3, 3, 3, 4, 4, 4, 10, 9, 10), 3, 3, 6, 2);
      assertPlay(parse(6, 6, 6, 6, 3, 9), 4, 6, 4, 1);
      SeatState twoPairs = parse(6, 6, 6, 6, 3, 3, 9, 9);
      assertPlay(twoPairs, 4, 6, 4, 2);
      assertArrayEquals(new int[] {3, 3, 9, 9}, twoPairs.kickers);
   }

   @Test
   public void brokenRunsAndWrongCountsAreNoPlay() {
      // Null cases in order: a gap in a run, a run holding a 2 (15), a run of four, only two
      // pairs, two different singles, a triple with two unmatched singles, triples that are not
      // consecutive, a triple run that uses 2s, a four with one extra card, and the rocket with
      // another card.
      assertNull(parse(3, 4, 5, 6, 8));
      assertNull(parse(11, 12, 13, 14, 15));
      assertNull(parse(3, 4, 5, 6));
      assertNull(parse(3, 3, 4, 4));
      assertNull(parse(5, 6));
      assertNull(parse(8, 8, 8, 3, 4));
      assertNull(parse(3, 3, 3, 5, 5, 5));
      assertNull(parse(14, 14, 14, 15, 15, 15));
      assertNull(parse(6, 6, 6, 6, 3));
      assertNull(parse(16, 17, 3));
   }

   @Test
   public void whatBeatsWhat() {
      // Type 0 with count 0 is the empty table that any play beats.
      SeatState empty = new SeatState(0, 0, 0);
      SeatState straight = parse(3, 4, 5, 6, 7);
      SeatState bomb = parse(6, 6, 6, 6);
      SeatState rocket = parse(16, 17);
      assertTrue(PatternFinder.beats(empty, parse(3)));
      assertTrue(PatternFinder.beats(parse(3), parse(4)));
      // A play only beats a strictly higher one, so an equal single does not.
      assertFalse(PatternFinder.beats(parse(4), parse(4)));
      assertFalse(PatternFinder.beats(parse(3), parse(4, 4)));
      // Runs must match in length: six cards do not answer five.
      assertFalse(PatternFinder.beats(straight, parse(4, 5, 6, 7, 8, 9)));
      assertTrue(PatternFinder.beats(straight, parse(4, 5, 6, 7, 8)));
      // Triples with different kicker kinds, single against pair, do not beat each other.
      assertFalse(PatternFinder.beats(parse(5, 5, 5, 3), parse(9, 9, 9, 4, 4)));
      assertTrue(PatternFinder.beats(straight, bomb));
      // Any bomb tops four with two, even when that four is of 2s.
      assertTrue(PatternFinder.beats(parse(15, 15, 15, 15, 3, 4), bomb));
      assertFalse(PatternFinder.beats(parse(7, 7, 7, 7), bomb));
      assertTrue(PatternFinder.beats(bomb, parse(7, 7, 7, 7)));
      assertTrue(PatternFinder.beats(bomb, rocket));
      // Nothing beats the rocket, not even a bomb of 2s.
      assertFalse(PatternFinder.beats(rocket, parse(15, 15, 15, 15)));
   }
}
