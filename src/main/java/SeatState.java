/**
 * A play: its type (1 singles, 2 pairs, 3 triples, 4 four with two, 5 bomb, 6 rocket; 0 is the
 * empty play that anything beats), the lowest main value, the number of main cards, and the
 * kickers (kickerType 0 none, 1 singles, 2 pairs, a pair's value written twice).
 */
public final class SeatState {
   public int type;
   public int startRank;
   public int cardCount;
   public int kickerType = 0;
   public int[] kickers = null;

   public SeatState(int type, int startRank, int cardCount) {
      this.type = type;
      this.startRank = startRank;
      this.cardCount = cardCount;
   }
}
