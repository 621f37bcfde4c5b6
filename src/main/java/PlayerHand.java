import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One seat at the table: its cards (values in cards and suits in suits, side by side, high to
 * low), seat 0's selection and cursor, the cards it played last, its bid and its scores.
 */
public final class PlayerHand {
   public Vector cards = new Vector();
   public Vector suits = new Vector();
   /**
    * 0-based hand positions in ascending order.
    */
   public Vector selected = new Vector();
   public Vector playedCards = new Vector();
   public Vector playedSuits = new Vector();
   public Vector hints = new Vector();
   public Vector[] singleGroups = new Vector[6];
   public Vector[] pairGroups = new Vector[8];
   public Vector[] tripleGroups = new Vector[5];
   public Vector[] straightGroups = new Vector[8];
   /**
    * Counts from 1.
    */
   public int cursor = 17;
   public int bid = -1;
   public int score = 0;
   public int roundScore = 0;
   public int seat;

   public PlayerHand(int seat) {
      this.seat = seat;
   }

   /**
    * One 26 x 37 cell of the card sheet: column value - 3 and row suit, the jokers columns 0 and 1
    * of row 4.
    */
   public static void drawCard(Graphics g, int x, int y, int value, int suit, Image sheet) {
      int column = value >= 16 ? value - 16 : value - 3;
      g.setClip(x, y, 26, 37);
      g.drawImage(sheet, x - column * 26, y - suit * 37, 0);
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
   }

   /**
    * Seat 0's cards at y 252, 11 px apart and centred; selected cards stand 10 px higher, and a
    * mark under the hand shows the card under the cursor.
    */
   public void drawHand(Graphics g) {
      int startX = (GameCanvas.screenWidth - this.cards.size() * 11) / 2 - 3;
      for (int i = 0; i < this.cards.size(); ++i) {
         int y = this.selected.contains(new Integer(i)) ? 242 : 252;
         drawCard(g, startX + i * 11, y, PatternFinder.intAt(this.cards, i),
               PatternFinder.intAt(this.suits, i), GameCanvas.cardSheet);
      }

      if (this.cursor >= 1 && this.cursor <= this.cards.size()) {
         int x = startX + (this.cursor - 1) * 11 + 5;
         g.setColor(0xFFFF00);
         g.fillTriangle(x, 290, x - 4, 296, x + 4, 296);
      }
   }

   public void drawLeftHand(Graphics g) {
      this.drawBacks(g, 21);
   }

   public void drawRightHand(Graphics g) {
      this.drawBacks(g, 179);
   }

   private void drawBacks(Graphics g, int x) {
      for (int i = 0; i < this.cards.size(); ++i) {
         int y = 197 + i * 5 - 75;
         g.setClip(x, y, 37, 26);
         g.drawImage(GameCanvas.handCardImage, x, y, 20);
      }

      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
   }

   /**
    * The cards the seat played last, face up in front of it: seat 0 above its hand, seat 1 at the
    * right and seat 2 at the left.
    */
   public void drawPlayed(Graphics g) {
      int count = this.playedCards.size();
      int x = 62;
      int y = 120;
      if (this.seat == 0) {
         x = (GameCanvas.screenWidth - count * 13) / 2 - 6;
         y = 195;
      } else if (this.seat == 1) {
         x = 175 - 26 - (count - 1) * 13;
      }

      for (int i = 0; i < count; ++i) {
         drawCard(g, x + i * 13, y, PatternFinder.intAt(this.playedCards, i),
               PatternFinder.intAt(this.playedSuits, i), GameCanvas.cardSheet);
      }
   }
}
