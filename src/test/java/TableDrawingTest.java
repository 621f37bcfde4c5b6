import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/**
 * Issue 5: the hands and the numbers drawn with the table's images, and the clip left open.
 */
public class TableDrawingTest {
   private static int pixel(Image image, int x, int y) {
      int[] rgb = new int[1];
      image.getRGB(rgb, 0, 1, x, y, 1, 1);
      return rgb[0] & 0xFFFFFF;
   }

   @Test
   public void handsAndNegativeNumbersAreDrawn() throws Exception {
      Emulator.toMenu();
      Emulator.toOwnLead();
      Emulator.setHand(0, new int[] {14, 12, 9, 9, 7, 5, 5, 4, 3, 3});
      GameCanvas.seats[0].selected.addElement(new Integer(0));
      Image screen = Image.createImage(240, 320);
      Graphics g = screen.getGraphics();
      g.setColor(0);
      g.fillRect(0, 0, 240, 320);
      GameCanvas.seats[0].drawHand(g);
      GameCanvas.seats[2].drawLeftHand(g);
      ((NumberDrawer) Emulator.field("numberDrawer")).draw(g, 10, 10, -12);
      assertEquals(240, g.getClipWidth());
      assertEquals(320, g.getClipHeight());

      int card = 0xF0F0E6;
      // ten cards from x 62 to 187 at y 252, the first one raised
      assertEquals(card, pixel(screen, 63, 245));
      assertEquals(0, pixel(screen, 95, 245));
      assertEquals(card, pixel(screen, 186, 280));
      assertEquals(0, pixel(screen, 190, 280));
      assertEquals(0x3050A0, pixel(screen, 30, 130));
      // minus, 1, 2: three cells of 9 px
      assertEquals(0xB00000, pixel(screen, 33, 15));
      assertEquals(0, pixel(screen, 38, 15));
   }
}
