/*
 * Draws a number one character at a time. Each character is drawn through a clip of one cell, so
 * only the matching cell of the sheet shows.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws whole numbers from a sheet of cells digitWidth wide: the digits 0 to 9, then the minus
 * sign.
 */
public final class NumberDrawer {
   private Image sheet;
   private byte digitWidth;
   private byte height;

   public NumberDrawer(Image sheet, byte digitWidth, byte height) {
      this.sheet = sheet;
      this.digitWidth = digitWidth;
      this.height = height;
   }

   public void draw(Graphics g, int x, int y, int value) {
      String text = String.valueOf(value);
      for (int i = 0; i < text.length(); ++i) {
         // In -42 the characters map to cells 10, 4 and 2.
         int cell = text.charAt(i) == '-' ? 10 : text.charAt(i) - '0';
         int cellX = x + i * this.digitWidth;
         g.setClip(cellX, y, this.digitWidth, this.height);
         // Moves the sheet left by cell × digitWidth so that the chosen cell lands at cellX inside
         // the clip.
         g.drawImage(this.sheet, cellX - cell * this.digitWidth, y, 0);
      }

      // Restores the full-screen clip for whatever is drawn next.
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
   }
}
