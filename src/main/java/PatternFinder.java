/*
 * Holds the card rules for a three-seat game in which one seat holds the bid: the shared static
 * deck, dealing, bidding, and naming, comparing, choosing and removing plays. Card values run from
 * 3 to 17, with 16 and 17 the jokers, and hands keep them high to low. A finder takes such a list,
 * buildResult strips out the cards of config when one is given, and classifyRuns sorts the rest
 * into runBuckets by copy count and into the sequence tables by run start. The static methods
 * build a fresh finder for each decision: parsePlay names what cards make, chooseLead and
 * findResponse pick plays, withKickers fills in kickers and applyPlay moves cards into
 * playedCards.
 */
import java.util.Random;
import java.util.Vector;

public final class PatternFinder {
   /**
    * Index n holds each value that occurs exactly n times (1 to 4), and index 0 stays empty. Index
    * 5 holds 16 when both jokers are present, and those jokers also stay in index 1.
    */
   public Vector[] runBuckets = new Vector[6];
   /**
    * sequences5[k] holds the start of each run of k + 5 consecutive values from 3 to 14 held one
    * to three times. sequences3[k] holds runs of k + 3 values held two or three times, and
    * sequences2[k] holds runs of k + 2 values held three times.
    */
   public Vector[] sequences5 = new Vector[8];
   public Vector[] sequences3 = new Vector[8];
   public Vector[] sequences2 = new Vector[5];
   /**
    * The play to take out of inputList; when it is null nothing is removed and result is a copy of
    * the input.
    */
   public SeatState config = null;
   /**
    * While buildResult runs, this holds the play's values not yet matched against the input,
    * ascending, so the largest is last.
    */
   private Vector ordered = new Vector();
   private Vector inputList = new Vector();
   public Vector result = new Vector();
   private static Random generator = new Random();
   /**
    * The cards not dealt yet, each coded as suit * 100 + value.
    */
   private static Vector deck = new Vector();

   public PatternFinder(SeatState config, Vector input) {
      int i;
      for (i = 0; i < this.runBuckets.length; ++i) {
         this.runBuckets[i] = new Vector();
      }

      for (i = 0; i < this.sequences5.length; ++i) {
         this.sequences5[i] = new Vector();
      }

      for (i = 0; i < this.sequences3.length; ++i) {
         this.sequences3[i] = new Vector();
      }

      for (i = 0; i < this.sequences2.length; ++i) {
         this.sequences2[i] = new Vector();
      }

      this.ordered = new Vector();
      this.inputList = new Vector();
      this.result = new Vector();
      this.config = config;
      this.inputList = input;
      if (config == null) {
         for (i = 0; i < input.size(); ++i) {
            this.result.addElement(input.elementAt(i));
         }
      }

   }

   public PatternFinder() {
      for (int i = 0; i < this.runBuckets.length; ++i) {
         this.runBuckets[i] = new Vector();
      }

      for (int i = 0; i < this.sequences5.length; ++i) {
         this.sequences5[i] = new Vector();
      }

      for (int i = 0; i < this.sequences3.length; ++i) {
         this.sequences3[i] = new Vector();
      }

      for (int i = 0; i < this.sequences2.length; ++i) {
         this.sequences2[i] = new Vector();
      }

   }

   /**
    * Equal values must sit next to each other, as in a hand sorted high to low. Buckets are only
    * appended to, so a second call would count every run twice.
    */
   public final void classifyRuns(Vector input) {
      int runCount;
      for (int offset = 0; offset < input.size(); offset += runCount) {
         int value = intAt(input, offset);
         runCount = 1;
         if (offset + 1 < input.size()) {
            // Example: input 9,9,9,7 gives runCount 3 for 9, so 9 goes to runBuckets[3] and then 7
            // goes to runBuckets[1].
            while (value == intAt(input, offset + runCount)) {
               ++runCount;
               if (offset + runCount >= input.size()) {
                  break;
               }
            }
         }

         this.runBuckets[runCount].addElement(new Integer(value));
      }

      int special = 0;

      int middle;
      int item;
      for (middle = 0; middle < this.runBuckets[1].size(); ++middle) {
         item = intAt(this.runBuckets[1], middle);
         if (item == 16 || item == 17) {
            ++special;
         }
      }

      // The deck holds one 16 and one 17, so a count of 2 means both jokers are present.
      if (special == 2) {
         this.runBuckets[5].addElement(new Integer(16));
      }

      // ordered[g] collects, ascending, the values held g + 1 to 3 times, leaving out 15, 16, 17
      // and four-of-a-kind values. A pair can therefore come from a triple but never from a four.
      Vector[] ordered = new Vector[3];

      int value;
      for (int group = 0; group < 3; ++group) {
         ordered[group] = new Vector();

         for (int target = group + 1; target < 4; ++target) {
            if (this.runBuckets[target].size() > 0) {
               for (int idx = 0; idx < this.runBuckets[target].size(); ++idx) {
                  value = intAt(this.runBuckets[target], idx);
                  if (value != 15 && value != 16 && value != 17) {
                     int insert;
                     for (insert = 0; insert < ordered[group].size() && value >= intAt(ordered[group], insert); ++insert) {
                     }

                     ordered[group].insertElementAt(this.runBuckets[target].elementAt(idx), insert);
                  }
               }
            }
         }
      }

      if (ordered[0].size() > 0) {
         for (int level = 0; level < this.sequences5.length; ++level) {
            // The bound keeps item + level + 4 inside the list. Example: with 3,4,5,6,7,8, level 0
            // gives starts 3 and 4, level 1 gives 3, and level 2 finds none and ends the search.
            for (item = 0; item < ordered[0].size() - 4 - level; ++item) {
               middle = intAt(ordered[0], item);
               boolean matched = true;

               for (value = 1; value < level + 5; ++value) {
                  if (intAt(ordered[0], item + value) - middle != value) {
                     matched = false;
                     // On a gap, item jumps so that the next start tried is the value just after
                     // the gap, because any earlier start would cross the same gap.
                     item = item + value - 1;
                     break;
                  }
               }

               if (matched) {
                  this.sequences5[level].addElement(new Integer(middle));
               }
            }

            // A level with no run means that no longer run exists either.
            if (this.sequences5[level].size() == 0) {
               break;
            }
         }
      }

      if (ordered[1].size() > 0) {
         for (int level = 0; level < this.sequences3.length; ++level) {
            for (item = 0; item < ordered[1].size() - 2 - level; ++item) {
               middle = intAt(ordered[1], item);
               boolean matched = true;

               for (value = 1; value < level + 3; ++value) {
                  if (intAt(ordered[1], item + value) - middle != value) {
                     matched = false;
                     item = item + value - 1;
                     break;
                  }
               }

               if (matched) {
                  this.sequences3[level].addElement(new Integer(middle));
               }
            }

            if (this.sequences3[level].size() == 0) {
               break;
            }
         }
      }

      if (ordered[2].size() > 0) {
         for (int level = 0; level < this.sequences2.length; ++level) {
            for (item = 0; item < ordered[2].size() - 1 - level; ++item) {
               middle = intAt(ordered[2], item);
               boolean matched = true;

               for (value = 1; value < level + 2; ++value) {
                  if (intAt(ordered[2], item + value) - middle != value) {
                     matched = false;
                     item = item + value - 1;
                     break;
                  }
               }

               if (matched) {
                  this.sequences2[level].addElement(new Integer(middle));
               }
            }

            if (this.sequences2[level].size() == 0) {
               break;
            }
         }
      }

   }

   public final void buildResult() {
      int i;
      // Rebuilds the play's values from type, startRank and cardCount. Types 1 to 3 give cardCount
      // / type values from startRank up, each repeated type times; types 4 and 5 give four of
      // startRank; type 6 gives the two jokers.
      if (this.config != null) {
         this.result.removeAllElements();
         if (this.config.type == 1) {
            for (i = 0; i < this.config.cardCount; ++i) {
               this.ordered.addElement(new Integer(this.config.startRank + i));
            }
         } else if (this.config.type == 2) {
            for (i = 0; i < this.config.cardCount / 2; ++i) {
               for (int j = 0; j < 2; ++j) {
                  this.ordered.addElement(new Integer(this.config.startRank + i));
               }
            }
         } else if (this.config.type == 3) {
            for (i = 0; i < this.config.cardCount / 3; ++i) {
               for (int j = 0; j < 3; ++j) {
                  this.ordered.addElement(new Integer(this.config.startRank + i));
               }
            }
         } else if (this.config.type == 4) {
            for (i = 0; i < 4; ++i) {
               this.ordered.addElement(new Integer(this.config.startRank));
            }
         } else if (this.config.type == 5) {
            for (i = 0; i < 4; ++i) {
               this.ordered.addElement(new Integer(this.config.startRank));
            }
         } else if (this.config.type == 6) {
            this.ordered.addElement(new Integer(16));
            this.ordered.addElement(new Integer(17));
         }

         if (this.config.kickerType != 0 && this.config.kickers != null) {
            for (i = 0; i < this.config.kickers.length; ++i) {
               this.ordered.addElement(new Integer(this.config.kickers[i]));
            }
         }
      }

      if (this.ordered.size() > 0) {
         int insert;
         // The main values are already ascending, but appended kickers may not be, so the list is
         // re-sorted by insertion only when kickers are present.
         if (this.config.kickerType != 0) {
            Vector sorted = new Vector();

            for (i = 0; i < this.ordered.size(); ++i) {
               insert = 0;
               int value = intAt(this.ordered, i);

               while (insert < sorted.size() && value >= intAt(sorted, insert)) {
                  ++insert;
               }

               sorted.insertElementAt(new Integer(value), insert);
            }

            this.ordered = sorted;
         }

         // The input runs high to low while the largest value of ordered is last, so each input
         // value is compared with that one only. Example: with hand 9,9,9,7,7,5,3 and a triple of
         // 9 with kicker 3, ordered 3,9,9,9 takes the three 9s and the 3, and result is 7,7,5.
         // Each play value must be in the input; one that is not stays last and blocks the removal
         // of every lower value.
         for (i = 0; i < this.inputList.size(); ++i) {
            insert = intAt(this.inputList, i);
            int last = -1;
            if (this.ordered.size() > 0) {
               last = intAt(this.ordered, this.ordered.size() - 1);
            }

            if (insert != last) {
               this.result.addElement(new Integer(insert));
            } else {
               this.ordered.removeElementAt(this.ordered.size() - 1);
            }
         }
      }

      this.classifyRuns(this.result);
   }

   /**
    * A whole number from low to high, both ends included.
    */
   public static int random(int low, int high) {
      return low + generator.nextInt(high - low + 1);
   }

   public static int intAt(Vector list, int index) {
      return ((Integer) list.elementAt(index)).intValue();
   }

   /**
    * Shuffles a new deck of 54 cards: values 3 to 15 in suits 0 to 3, and the jokers 416 and 417.
    */
   public static void newDeck() {
      deck.removeAllElements();
      for (int suit = 0; suit < 4; ++suit) {
         for (int value = 3; value <= 15; ++value) {
            // Each card goes in at a random index from 0 to the current size, so the deck is
            // shuffled as it is built.
            deck.insertElementAt(new Integer(suit * 100 + value), random(0, deck.size()));
         }
      }

      deck.insertElementAt(new Integer(416), random(0, deck.size()));
      deck.insertElementAt(new Integer(417), random(0, deck.size()));
   }

   /**
    * Gives the seat 17 cards of the deck. A computer seat also decides its bid from the hand. After
    * the third deal the three cards left are the extra cards of the bid winner.
    */
   public static void deal(int seat) {
      PlayerHand hand = GameCanvas.seats[seat];
      for (int i = 0; i < 17; ++i) {
         addCard(hand, intAt(deck, 0));
         deck.removeElementAt(0);
      }

      if (seat != 0) {
         hand.bid = bidFor(hand);
      }

      if (deck.size() == 3) {
         for (int i = 0; i < 3; ++i) {
            GameCanvas.pickedCards[i] = intAt(deck, i);
         }
      }
   }

   /**
    * Jokers, 2s and bombs make a hand strong: 0 passes, 3 is the highest bid.
    */
   private static int bidFor(PlayerHand hand) {
      PatternFinder finder = new PatternFinder(null, hand.cards);
      finder.buildResult();
      // Example: both jokers plus two 15s score 2 for the rocket, 1 for the 16, 2 for the 17 and 2
      // for the 15s, 7 in all, which bids 3.
      int strength = finder.runBuckets[4].size() * 2 + finder.runBuckets[5].size() * 2;
      for (int i = 0; i < hand.cards.size(); ++i) {
         int value = intAt(hand.cards, i);
         if (value == 15 || value == 16) {
            ++strength;
         } else if (value == 17) {
            strength += 2;
         }
      }

      return strength >= 7 ? 3 : (strength >= 5 ? 2 : (strength >= 3 ? 1 : 0));
   }

   /**
    * Puts the card in at its place, so the hand stays high to low (equal values by suit).
    */
   public static void addCard(PlayerHand hand, int code) {
      int value = code % 100;
      int suit = code / 100;
      int at = 0;
      // The loop stops before the first card that is lower, or equal in value with a suit no
      // higher. Example: 7 of suit 2 goes into 9, 7(suit 3), 7(suit 1) between the two 7s.
      while (at < hand.cards.size() && (intAt(hand.cards, at) > value
            || intAt(hand.cards, at) == value && intAt(hand.suits, at) > suit)) {
         ++at;
      }

      hand.cards.insertElementAt(new Integer(value), at);
      hand.suits.insertElementAt(new Integer(suit), at);
   }

   public static void sortHand(PlayerHand hand) {
      Vector codes = new Vector();
      // Codes are rebuilt from the parallel lists and reinserted through addCard, which restores
      // the high-to-low order whatever order the lists held.
      for (int i = 0; i < hand.cards.size(); ++i) {
         codes.addElement(new Integer(intAt(hand.suits, i) * 100 + intAt(hand.cards, i)));
      }

      hand.cards.removeAllElements();
      hand.suits.removeAllElements();
      for (int i = 0; i < codes.size(); ++i) {
         addCard(hand, intAt(codes, i));
      }
   }

   /**
    * The play that these card values make, or null when they make none.
    */
   public static SeatState parsePlay(Vector values) {
      // high to low, as buildResult and the kickers want it
      Vector sorted = new Vector();
      for (int i = 0; i < values.size(); ++i) {
         int at = 0;
         while (at < sorted.size() && intAt(sorted, at) > intAt(values, i)) {
            ++at;
         }
         sorted.insertElementAt(values.elementAt(i), at);
      }

      PatternFinder finder = new PatternFinder(null, sorted);
      finder.buildResult();
      Vector[] runs = finder.runBuckets;
      int count = sorted.size();
      int triples = runs[3].size();
      if (count == 2 && runs[5].size() == 1) {
         return new SeatState(6, 16, 2);
      }

      if (runs[4].size() == 1 && triples == 0) {
         // One four of a kind and no triple: alone it is type 5; otherwise it is type 4, with two
         // single kickers when there are 6 cards or two pairs when there are 8.
         SeatState four = new SeatState(count == 4 ? 5 : 4, intAt(runs[4], 0), 4);
         if (count == 4) {
            return four;
         }
         if (count == 6 || count == 8 && runs[2].size() == 2) {
            return withKickers(four, sorted, count == 6 ? 1 : 2);
         }
         return null;
      }

      // Triples in a row make a play that starts at the lowest triple. Example: 7,7,7,8,8,8,9,4
      // has 2 triples and rest 2, which equals triples, so it takes single kickers; a rest of 4
      // made of two pairs would take pair kickers.
      if (runs[4].size() == 0 && triples > 0 && consecutive(runs[3])) {
         SeatState play = new SeatState(3, lowest(runs[3]), triples * 3);
         int rest = count - triples * 3;
         if (rest == 0) {
            return play;
         }
         if (rest == triples || rest == triples * 2 && runs[2].size() == triples && runs[1].size() == 0) {
            return withKickers(play, sorted, rest / triples);
         }
         return null;
      }

      int pairs = runs[2].size();
      // Two fours, a four beside a triple, or triples not in a row make no play.
      if (runs[4].size() > 0 || triples > 0) {
         return null;
      }
      if (pairs > 0) {
         // Pairs allow no singles beside them and count only as one pair alone or three or more
         // pairs in a row; two pairs make no play.
         if (runs[1].size() == 0 && (pairs == 1 || pairs >= 3) && consecutive(runs[2])) {
            return new SeatState(2, lowest(runs[2]), count);
         }
         return null;
      }

      // Singles make a play as one card or as a straight of at least five; an empty list also ends
      // here as null.
      if (count == 1 || count >= 5 && consecutive(runs[1])) {
         return new SeatState(1, lowest(runs[1]), count);
      }
      return null;
   }

   /**
    * One value alone, or values in a row that stop below 15: 2s and jokers never stand in a run.
    */
   private static boolean consecutive(Vector values) {
      int low = lowest(values);
      if (values.size() == 1) {
         return true;
      }
      // Example: 12,13,14 gives 12 + 2 = 14 and passes; 13,14,15 gives 15 and fails.
      if (low + values.size() - 1 > 14) {
         return false;
      }
      for (int i = 0; i < values.size(); ++i) {
         // Bucket values are distinct, so finding each value from low to low + size - 1 means the
         // set is exactly that range.
         if (!values.contains(new Integer(low + i))) {
            return false;
         }
      }
      return true;
   }

   private static int lowest(Vector values) {
      int low = intAt(values, 0);
      for (int i = 1; i < values.size(); ++i) {
         low = Math.min(low, intAt(values, i));
      }
      return low;
   }

   /**
    * Anything beats the empty play; the rocket beats everything; a bomb beats every other type and
    * a lower bomb; otherwise only the same type, count and kickers with a higher startRank.
    */
   public static boolean beats(SeatState last, SeatState play) {
      if (last == null || last.type == 0 || play.type == 6) {
         return true;
      }
      if (last.type == 6) {
         return false;
      }
      if (play.type == 5) {
         // Example: a bomb of 9 beats a bomb of 7 and any play of type 1 to 4, but not a bomb of
         // 10.
         return last.type != 5 || play.startRank > last.startRank;
      }
      // The kicker kind must also match, so a triple with a single never answers a triple with a
      // pair.
      return play.type == last.type && play.cardCount == last.cardCount
            && play.kickerType == last.kickerType && play.startRank > last.startRank;
   }

   /**
    * Moves the play's cards out of the hand into its played cards, in place of what was there.
    */
   public static void applyPlay(SeatState play, PlayerHand hand) {
      // result holds the hand's values minus the play, in hand order, so one forward pass keeps
      // each card that matches the next kept value and moves the others out, suit and value
      // together, which keeps the parallel lists aligned.
      PatternFinder finder = new PatternFinder(play, hand.cards);
      finder.buildResult();
      hand.playedCards.removeAllElements();
      hand.playedSuits.removeAllElements();
      int kept = 0;
      // Removing the card at i shifts the next card into i, so i only moves forward on a kept
      // card.
      for (int i = 0; i < hand.cards.size();) {
         if (kept < finder.result.size() && intAt(finder.result, kept) == intAt(hand.cards, i)) {
            ++kept;
            ++i;
         } else {
            hand.playedCards.addElement(hand.cards.elementAt(i));
            hand.playedSuits.addElement(hand.suits.elementAt(i));
            hand.cards.removeElementAt(i);
            hand.suits.removeElementAt(i);
         }
      }
   }

   /**
    * The play a seat leads: the whole hand when it is one play, else a play from its lowest card
    * (the longest straight, plane or pair run from it, a triple with kickers, a pair or a single).
    * Bombs and the rocket are kept back while other cards remain.
    */
   public static SeatState chooseLead(PlayerHand hand) {
      SeatState whole = parsePlay(hand.cards);
      if (whole != null) {
         return whole;
      }

      PatternFinder finder = new PatternFinder(null, hand.cards);
      finder.buildResult();
      Vector[] runs = finder.runBuckets;
      Vector free = new Vector();
      for (int size = 1; size <= 3; ++size) {
         // Four-of-a-kind values never enter free, and the jokers are left out when both are
         // present.
         addAbove(runs[size], 0, free, runs[5].size() > 0);
      }
      if (free.size() == 0) {
         // When free is empty the hand holds only fours, and possibly the two jokers; the lowest
         // four leads, otherwise the rocket.
         return runs[4].size() > 0 ? new SeatState(5, lowest(runs[4]), 4) : new SeatState(6, 16, 2);
      }

      Integer low = new Integer(lowest(free));
      // Levels are searched from the top, so the longest straight that starts at low is chosen.
      for (int level = finder.sequences5.length - 1; level >= 0; --level) {
         if (finder.sequences5[level].contains(low)) {
            return new SeatState(1, low.intValue(), level + 5);
         }
      }
      if (runs[3].contains(low)) {
         int length = 1;
         // length stays 1 unless a run of triples starts at low, and the loop stops at the longest
         // such run.
         for (int level = finder.sequences2.length - 1; level >= 0 && length == 1; --level) {
            if (finder.sequences2[level].contains(low)) {
               length = level + 2;
            }
         }
         SeatState triples = new SeatState(3, low.intValue(), length * 3);
         SeatState play = withKickers(triples, hand.cards, 1);
         if (play == null) {
            play = withKickers(triples, hand.cards, 2);
         }
         return play == null ? triples : play;
      }
      if (runs[2].contains(low)) {
         for (int level = finder.sequences3.length - 1; level >= 0; --level) {
            if (finder.sequences3[level].contains(low)) {
               return new SeatState(2, low.intValue(), (level + 3) * 2);
            }
         }
         return new SeatState(2, low.intValue(), 2);
      }
      return new SeatState(1, low.intValue(), 1);
   }

   /**
    * The lowest play in the hand that beats lastPlay, else a bomb or the rocket, else null (pass).
    * The two seats that do not hold the bid play together: a seat leaves its partner's play alone
    * from J up, and never bombs it.
    */
   public static PlayResponse findResponse(SeatState lastPlay, PlayerHand hand, int lastSeat) {
      int holder = GameCanvas.gameInstance.landlordSeat;
      // partner is true when neither this seat nor the seat that made lastPlay holds the bid.
      // lastPlay must not be null here.
      boolean partner = hand.seat != holder && lastSeat != holder;
      if (partner && lastPlay.startRank >= 11) {
         return null;
      }

      PatternFinder finder = new PatternFinder(null, hand.cards);
      finder.buildResult();
      Vector[] runs = finder.runBuckets;
      boolean rocket = runs[5].size() > 0;
      Vector starts = new Vector();
      int type = lastPlay.type;
      // how many singles, pairs or triples stand in a row
      int length = lastPlay.cardCount / Math.max(type, 1);
      // Example: two triples in a row (type 3, cardCount 6) give length 2 and are matched from
      // sequences2[0]; a bomb or the rocket gets no candidate here and falls through to the bomb
      // step.
      if (type == 4) {
         addAbove(runs[4], lastPlay.startRank, starts, rocket);
      } else if (type <= 3 && length == 1) {
         // A single or a pair can also be taken from a larger group. Candidates come as singles
         // first, then values from pairs, then values from triples, each group lowest first.
         for (int size = type; size <= 3; ++size) {
            addAbove(runs[size], lastPlay.startRank, starts, rocket);
         }
      } else if (type == 1 && length - 5 < finder.sequences5.length) {
         addAbove(finder.sequences5[length - 5], lastPlay.startRank, starts, rocket);
      } else if (type == 2 && length - 3 < finder.sequences3.length) {
         addAbove(finder.sequences3[length - 3], lastPlay.startRank, starts, rocket);
      } else if (type == 3 && length - 2 < finder.sequences2.length) {
         addAbove(finder.sequences2[length - 2], lastPlay.startRank, starts, rocket);
      }

      for (int i = 0; i < starts.size(); ++i) {
         SeatState play = new SeatState(type, intAt(starts, i), lastPlay.cardCount);
         // An answer must carry the same kicker kind; a start whose leftover cards lack the
         // kickers is skipped in favour of the next higher start.
         if (lastPlay.kickerType != 0) {
            play = withKickers(play, hand.cards, lastPlay.kickerType);
         }
         if (play != null) {
            return new PlayResponse(play);
         }
      }

      if (partner || type == 6) {
         return null;
      }
      Vector bombs = new Vector();
      // Against a bomb only higher fours count; against anything else any four counts, lowest
      // first.
      addAbove(runs[4], type == 5 ? lastPlay.startRank : 0, bombs, false);
      if (bombs.size() > 0) {
         return new PlayResponse(new SeatState(5, intAt(bombs, 0), 4));
      }
      return rocket ? new PlayResponse(new SeatState(6, 16, 2)) : null;
   }

   /**
    * Appends the values of from that lie above floor to to, lowest first; with the rocket in the
    * hand its jokers are left out.
    */
   private static void addAbove(Vector from, int floor, Vector to, boolean rocket) {
      // Only the part this call appends is kept ascending, and what to held before is left as it
      // was. Example: to holding 5, with from 9,4,7 and floor 3, ends as 5,4,7,9.
      int first = to.size();
      for (int i = 0; i < from.size(); ++i) {
         int value = intAt(from, i);
         if (value > floor && !(rocket && value >= 16)) {
            int at = first;
            while (at < to.size() && intAt(to, at) <= value) {
               ++at;
            }
            to.insertElementAt(new Integer(value), at);
         }
      }
   }

   /**
    * Adds kickers to the play from what is left of the cards once its main cards are out: the
    * lowest singles (kickerType 1) or pairs (kickerType 2), one for each triple or two for a four;
    * a play of singles that takes every card left takes them whatever they are. Null when there
    * are not enough.
    */
   private static SeatState withKickers(SeatState play, Vector cards, int kickerType) {
      // Example: two triples in a row (cardCount 6) with kickerType 2 need 4 values, two pairs; a
      // four (type 4) with singles needs 2.
      int needed = (play.type == 4 ? 2 : play.cardCount / 3) * kickerType;
      PatternFinder rest = new PatternFinder(play, cards);
      rest.buildResult();
      Vector picked = new Vector();
      // runBuckets[1] holds values left exactly once and runBuckets[2] values left exactly twice,
      // so kickers are never broken out of a larger group. Walking from the end takes the lowest
      // first, because the cards run high to low.
      Vector from = rest.runBuckets[kickerType];
      for (int i = from.size() - 1; i >= 0 && picked.size() < needed; --i) {
         // When both jokers remain, neither is used as a kicker.
         if (rest.runBuckets[5].size() == 0 || intAt(from, i) < 16) {
            for (int k = 0; k < kickerType; ++k) {
               picked.addElement(from.elementAt(i));
            }
         }
      }
      // Example: triples 7 and 8 with 5,5 left find no single in runBuckets[1], but the two cards
      // left are exactly the 2 needed, so the kickers are 5 and 5.
      if (kickerType == 1 && rest.result.size() == needed) {
         picked = rest.result;
      }
      if (picked.size() < needed) {
         return null;
      }

      play.kickerType = kickerType;
      play.kickers = new int[needed];
      for (int i = 0; i < needed; ++i) {
         play.kickers[i] = intAt(picked, i);
      }
      return play;
   }
}
