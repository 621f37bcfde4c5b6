/*
 * Builds the help or about text as a list of display lines and draws a window of them. init picks
 * the text from the menu index and breaks each paragraph into lines by measured pixel width, with
 * an empty line after each paragraph. draw shows the lines that fit from firstLine on, and the
 * scroll methods move that first line within bounds. lines and firstLine are static and shared by
 * all these calls; release sets lines back to null, and draw does nothing until init runs again.
 */
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The text of the info screens: help (menu item 4 and the table's pause popup) or about (menu
 * item 5), wrapped to the window between the title and the scroll pointers and scrolled a line
 * at a time.
 */
public final class Effects {
   private static final String[] HELP = {
      "【叫分】发牌后三家轮流叫1、2、3分或不叫，只能叫得比前面高。叫3分立即成为地主；三家都不叫则重新发牌。叫分最高的一家成为地主，拿走上方的三张底牌，并先出牌。",
      "【牌型】单张；顺子（5张或以上相连的单牌）；对子；连对（3对或以上相连）；三张，可带一张单牌或一对；飞机（2个或以上相连的三张，每个三张带一张单牌或一对，也可不带）；四张带两张单牌或两对；炸弹（四张相同的牌）；火箭（大王和小王）。2和王不能用在顺子、连对和飞机里。",
      "【大小】牌型、张数和所带的牌都相同时，点数大的压点数小的：3最小，然后是4到K、A、2、小王、大王。炸弹压一切其他牌型，大炸弹压小炸弹；火箭压一切。每出一次炸弹或火箭，倍数翻一倍。",
      "【计分】底分是叫分乘倍数。地主先出完牌时，地主得两倍底分，两位农民各扣一倍；农民一方先出完时，地主扣两倍底分，农民各得一倍。你做地主时，两家农民一张未出或你只出过一手牌，得分再各翻一倍。积分低于0时游戏结束。",
      "【按键】2键选中光标下的牌，8键取消选中，4键和6键移动光标，5键出牌；什么都没选时按5键选择不出。叫分时用2、4、6、8键选分，5键确认。左软键打开暂停菜单，右软键打开技能。",
      "【技能】轮到你出牌时按右软键打开技能菜单，4键和6键选择，5键或左软键使用，右软键返回。每个技能30积分，每局最多用3个：自己做地主、得分翻倍、炸掉一切、免除扣分、偷对手的牌、将牌打乱重发。后四个技能依次在战胜四位挑战对手后开启。",
      "【挑战】依次挑战红发僵尸、棒球僵尸、熊猫僵尸、海盗僵尸，战胜前一位才能挑战下一位。每局得分计入积分，积分达到100、200、350、550分别战胜这四位对手；积分低于0则挑战失败。"
   };
   private static final String[] ABOUT = {
      "三人扑克牌游戏：一位地主对两位农民，先出完手中牌的一方获胜。",
      "普通游戏和挑战模式的积分、已战胜的对手都会保存在手机里。",
      "本版本的图片和音乐都是空白占位资源。",
      "版本 1.0"
   };
   /**
    * The text window is x 20 to 216 and y 62 to 248; draw clips to it and scrollDown and
    * visibleLines depend on its height.
    */
   private static final int LEFT = 20;
   private static final int TOP = 62;
   private static final int WIDTH = 196;
   private static final int BOTTOM = 248;
   private static final Font FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
         Font.SIZE_SMALL);
   /**
    * Stays null before init and after release, and draw checks for that.
    */
   private static Vector lines = null;
   private static int firstLine = 0;

   /**
    * Wraps the text of the screen that opens: about for menu item 5, help otherwise.
    */
   public static void init() {
      // Any index other than 5 gets the help, so the table's pause popup shows the help too.
      String[] text = GameCanvas.menuIndex == 5 ? ABOUT : HELP;
      lines = new Vector();
      firstLine = 0;
      for (int p = 0; p < text.length; ++p) {
         String paragraph = text[p];
         int start = 0;
         while (start < paragraph.length()) {
            // A line always takes at least one character, so a character wider than WIDTH still
            // fits on its own line and the loop keeps moving.
            int end = start + 1;
            // The length end + 1 - start measures the characters from start through end, so the
            // line grows while one more character still fits within 196 px.
            while (end < paragraph.length()
                  && FONT.substringWidth(paragraph, start, end + 1 - start) <= WIDTH) {
               ++end;
            }
            lines.addElement(paragraph.substring(start, end));
            start = end;
         }
         // The empty entry is a blank line between paragraphs, and it counts toward the scroll
         // limit.
         lines.addElement("");
      }
   }

   private static int visibleLines() {
      // Whole lines only: with a 16 px font, 186 / 16 gives 11 lines, and the partial line left
      // over is not drawn.
      return (BOTTOM - TOP) / FONT.getHeight();
   }

   public static void draw(Graphics g) {
      if (lines == null) {
         return;
      }
      // The clip cuts off anything drawn outside the text window.
      g.setClip(LEFT, TOP, WIDTH, BOTTOM - TOP);
      g.setFont(FONT);
      g.setColor(0xFFFFFF);
      for (int i = 0; i < visibleLines() && firstLine + i < lines.size(); ++i) {
         // Anchor 20 is TOP | LEFT, so each string hangs down and to the right from its point.
         g.drawString((String) lines.elementAt(firstLine + i), LEFT, TOP + i * FONT.getHeight(), 20);
      }
      // Restores the full-screen clip for whatever is drawn after the text.
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
   }

   public static void scrollUp() {
      if (firstLine > 0) {
         --firstLine;
      }
   }

   public static void scrollDown() {
      // Stops once the last line is visible: with 30 lines and 11 visible, firstLine goes no
      // higher than 19.
      if (lines != null && firstLine + visibleLines() < lines.size()) {
         ++firstLine;
      }
   }

   public static void release() {
      lines = null;
      firstLine = 0;
   }
}
