/*
 * Runs a three-seat card game on a full-screen MIDP Canvas. A worker thread from start() calls
 * run(), which moves a state machine forward about every 70 ms and then repaints, and paint()
 * draws whatever the same fields describe. The field state picks the screen: loading 1, intro 20,
 * main menu 2, table 3, info 4 and 44, challenge list 6, and the resume, exit and confirm screens
 * 777 to 780. At the table, menuState picks the phase: deal 2, bidding 19 and 16, computer turns 0
 * (shown by 3 and 4), seat 0's turn 1, results 11 and 18. keyPressed only raises flags in
 * keyStates, which run reads and clears; images come from a packed resource through
 * loadResourceImage, and progress goes to record 1 of the store "count".
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

/**
 * Implements TableData for the speechOffsets and menuOffsets tables that paint and drawSpeech
 * read, and Runnable so that start() can run the frame loop on its own thread.
 */
public final class GameCanvas extends Canvas implements TableData,
		Runnable {
	/**
	 * The constructor matches this against three MIME strings to pick the intro sound resource.
	 * Any other value leaves audioPlayer null; realize() then throws, and the catch only prints
	 * it.
	 */
	private String audioType = "";
	private Image rwBackground = null;
	private Image portraitImage = null;
	private SK_MIDlet midlet;
	/**
	 * Set on the intro's sound prompt: true when the left soft key answers it, false for the right
	 * one. It decides whether the intro sound starts and whether music is on when the intro ends.
	 */
	private static boolean musicFlag;
	/**
	 * playIntroAnimation sets introPlaying and clears showLogo after the prompt is answered. paint
	 * in state 20 shows the prompt while showLogo holds and the frames while introPlaying holds.
	 */
	private static boolean introPlaying = false;
	private static boolean showLogo = true;
	private Image gameLogo;
	private Image soundAsk;
	private Image lastImage;
	private Image exitImage;
	private Image coverImage = null;
	private Image bgImage = null;
	public static Image tableImage = null;
	public static boolean musicOn = false;
	public static boolean resumeToMenu = true;
	/**
	 * Set by hideNotify when the app is hidden during the intro; state 777 then restarts the intro
	 * from frame 0 rather than going to the menu.
	 */
	private static boolean introInterrupted = false;
	public static Image cardSheet = null;
	public static Image handCardImage = null;
	/**
	 * Cached from the last paint call. handleSkillMenu also draws text on it from the game thread,
	 * outside paint.
	 */
	private static Graphics screenGraphics;
	private int introTimer = 0;
	/**
	 * One flag per key index assigned in keyPressed. keyPressed writes only 1, and clearKeyStates
	 * writes 0, so run's "== 1 || == 3" and "> 0" tests both mean pressed.
	 */
	private static byte[] keyStates = new byte[19];
	private static byte[] prevKeyStates = new byte[19];
	/**
	 * Main menu cursor, 0 to 6 with wrap-around. Other screens set it on their way back so the
	 * menu opens on the item that led there.
	 */
	public static int menuIndex = 0;
	/**
	 * animSpeed is the number of frames per dealt card. waitLimit, tickLimit and pauseLimit are
	 * frame delays before a computer move, while a play or pass is shown, and after bidding.
	 * turnSeat is the seat to act, and lastSeat is the seat whose play is on the table.
	 */
	private int animSpeed = 2, animIndex = 0, waitTicks = 0,
			waitLimit = 3, tickCounter = 0, tickLimit = 6, pauseLimit = 16,
			pauseTicks = 0, turnSeat = -1, lastSeat = -1, selectedOption = 0;
	public static GameCanvas gameInstance;
	public static int screenWidth = 240;
	public static int screenHeight = 320;
	/**
	 * Seat 0 is the player at the bottom, seat 1 is drawn at the right and seat 2 at the left. The
	 * bidding and play order is 0, 1, 2 and then 0 again.
	 */
	public static PlayerHand[] seats = { new PlayerHand(0), new PlayerHand(1),
			new PlayerHand(2) };
	/**
	 * Sub-state to return to when the pause popup (7), the skill menu (14) or the skill effect
	 * (30) closes.
	 */
	private int previousState = 0;
	private int finishedSeat = -1;
	private int playerSideWon = 0;
	public int landlordSeat = -1;
	/**
	 * The three extra cards the bid winner takes. Codes are suit * 100 + value, the same form
	 * shuffleCards builds and paint splits with % 100 and / 100.
	 */
	public static int[] pickedCards = new int[3];
	/**
	 * The play that the next play must beat. SeatState(0, 0, 0) stands for an empty table, and
	 * resetRound restores it.
	 */
	private SeatState lastPlay = new SeatState(0, 0, 0);
	/**
	 * bidLevel is the highest bid so far, from 0 to 3. multiplier starts at 1 and doubles for each
	 * play of type 5 or above and for skill 1. Both feed settleRound and are drawn at the top of
	 * the table.
	 */
	private int bidLevel = 0, multiplier = 1, playerPlayCount = 0;
	private Image skillBg = null, skillImage = null, wordImage = null;
	private int skillIndex;
	private static Image cangkuBg = null;
	private Image paiImage = null, zi4Image = null, overlayImage,
			popLine = null;
	/**
	 * Pause popup cursor, 0 to 3. A value of 2 is also how handleInfoScreen knows it was opened
	 * from the table; the main menu resets it to 0 every frame.
	 */
	public static int menuPos = 0;
	public MidiPlayer sound;
	private static Font proportionalFont = Font.getFont(Font.FACE_PROPORTIONAL,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	private Image numberSheet = null;
	private NumberDrawer numberDrawer = null;
	/**
	 * Shared save state. points is the running total in challenge mode and pays for skills in both
	 * modes. values[i] is 1 once challenge opponent i is beaten.
	 */
	private static SaveData gameState;
	private static RecordStorage recordStorage;
	/**
	 * Set by hideNotify and cleared by showNotify. While it is set, run skips both logic and
	 * repaint but still sleeps each frame.
	 */
	private boolean paused = false;
	/**
	 * Both are read from and written to the save record. freeSkills makes confirmed skills cost
	 * nothing. Sub-states 103 and 999 keep their key flags only when the matching flag is set.
	 */
	private boolean autoPlay = false, freeSkills = false;
	private Image logo51Image = null, logo52Image = null;
	private Player audioPlayer;
	private Image gameBg = null;
	private Image[] logoImages;
	private static int introFrame = 0;
	/**
	 * X positions of the intro's three columns. paint draws at introX + 30, and codes 3 and 4
	 * reuse the first and last column.
	 */
	private int[] introX = { 35, 88, 140 };
	/**
	 * These arrays are read only as y offsets when introFrames is built, and by paint to pick an
	 * image for cell code 5. They play no part in bidding.
	 */
	private int[] bidScores = { 16, 14, 5, 1, -3, -2, 2 };
	private int[] bidCards = { 18, 15, -2, 0 };
	/**
	 * Each row holds three (image code, value) pairs, one per column, and at index 6 the delay in
	 * ms that playIntroAnimation sleeps after the frame.
	 */
	private int[][] introFrames;
	private long lastIntroTime = 0L;
	/**
	 * Used as the delay for most intro rows and as the least time between two intro frames.
	 */
	private static int introDelay = 40;
	/**
	 * firstBidder is chosen in sub-state 19. biddingSeat and biddersActed drive sub-state 16, and
	 * resetRound zeroes biddersActed.
	 */
	private int biddingSeat = -1, firstBidder = 0, biddersActed = 0;
	private Image popupImage = null;
	/**
	 * Cursor of the pass-confirmation dialog (sub-state 32): 0 confirms the pass, 1 goes back.
	 */
	private int passChoice = 0;
	/**
	 * Sub-state to go back to when the player cancels the pass dialog.
	 */
	private int stateBeforeConfirm;
	/**
	 * Chooses where paint places the result image on the end screen (sub-state 18). It is true for
	 * a challenge win and false for a loss.
	 */
	private boolean isWin = true;
	/**
	 * Totals needed in gameState.points to mark challenge opponents 0..3 as beaten.
	 */
	private int[] challengeScores = { 100, 200, 350, 550 };
	/**
	 * Chooses challenge rules: scores go to gameState.points, portraits follow selectedChoice, and
	 * the result screens differ. The main menu sets it false for item 0 and true for item 1.
	 */
	private boolean challengeMode = false;
	private boolean blinkFlag = false;
	private int blinkCounter = 0;
	/**
	 * bidTick counts bidding frames. aiTimer holds the frame at which the current computer
	 * bidder's 20-frame wait began; paint in sub-state 12 zeroes both.
	 */
	private int bidTick = 0, aiTimer = 0;
	private int skillTick = 0;
	private int chatTimer = 0;
	private Image speechBubble = null;
	/**
	 * When set, paint shows the three pickedCards at the top right. It is set when the bid winner
	 * takes them and cleared by resetRound.
	 */
	private boolean showCards = false;
	private Image passImage;
	private Image bidPanel = null;
	private int keyCode;
	private int messageTimer = 0, storeTick = 0;
	/**
	 * One-frame flags that the info and skill screens raise on a scroll key. paint draws the
	 * pointer shifted once and then clears the flag.
	 */
	private boolean moveLeft = false,
	moveRight = false;
	/**
	 * Cost in points of skills 0 to 5. handleSkillMenu allows a skill only while points minus its
	 * cost stays at or above 0.
	 */
	private int[] skillCosts = { 30, 30, 30, 30, 30, 30 };
	/**
	 * Skills used in the current round. resetRound zeroes it, and at 3 the skill menu refuses more
	 * and drawSkillMenu covers the screen.
	 */
	private int skillUsedCount = 0;
	private int skillMenuTick = 0;
	private int selectedSkill = 0;
	/**
	 * Set when a chosen skill cannot be paid for, so drawSkillMenu shows the shortfall text.
	 * Moving the skill cursor clears it.
	 */
	private boolean skillTooExpensive = false;
	private int menuTicks = 0;
	private int chatSpeaker = 0, chatLine = 0;
	private Image bidWord = null;
	/**
	 * loadResourceImage writes these 8 bytes in front of each stored image and those 8 bytes after
	 * it before decoding.
	 */
	private static byte[] pngHeader = { -119, 80, 78, 71, 13, 10, 26, 10 },
			pngEnd = { 73, 69, 78, 68, -82, 66, 96, -126 };
	private long frameStart;
	private long frameElapsed;
	/**
	 * Target frame length in ms. The loop sleeps away whatever the frame's work left, so one frame
	 * takes about 70 ms unless the work itself takes longer.
	 */
	private long frameInterval = 70L;
	/**
	 * The frame loop runs while this is non-zero. loadLogoImages sets it to 1 inside the
	 * constructor.
	 */
	public int running = 0;
	private static Thread gameThread = null;
	/**
	 * Screen selector for both run and paint. The constructor leaves it at 1, so the loop starts
	 * with the loading steps.
	 */
	public int state = 0;
	/**
	 * Table sub-state. It starts at 2, the deal animation, and resetRound sets it back to 2 each
	 * round.
	 */
	private int menuState = 2;
	private static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
			Font.SIZE_SMALL);
	/**
	 * Counts frames in state 1. Each count can trigger one loading step.
	 */
	private int loadStep = 0;
	private int animTick = 0;
	private int selectedChoice = 0;
	/**
	 * Stepped with selectedChoice in state 21 and wrapped within 0 to 7. The main menu resets them
	 * to 7 and 1.
	 */
	private int cardA = 7;
	private int cardB = 1;
	private Image selectImage = null;
	private Image arrowImage;
	private Image ziImage;
	private Image dialogImage = null;
	private Image speakImage = null;
	private Image resultImage = null;
	private Image dizhuImage;
	private Image arrowImage2 = null;
	private Image arrowRight = null;
	private Image pointerImage = null;
	private Image winMessage;

	static {
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	}

	/**
	 * Builds the intro table, opens and prefetches the intro sound, and leaves state at 1.
	 * introFrames is built here, not in a field initializer, because it reads bidScores and
	 * bidCards, which the instance initializers have already filled in by then.
	 */
	public GameCanvas(SK_MIDlet midlet, String audioType) {
		// frame table of the intro animation: three (image, offset) pairs and a delay
		introFrames = new int[][] {
				{ 2, bidScores[6], 0, bidScores[6], 1, bidScores[6], 500 },
				{ 2, bidScores[2], 0, bidScores[2], 1, bidScores[2], introDelay },
				{ 2, bidScores[1], 0, bidScores[1], 1, bidScores[1], introDelay },
				{ 2, bidScores[0], 0, bidScores[0], 1, bidScores[0], introDelay, 2 },
				{ -1, bidCards[0], -1, bidCards[0], -1, bidCards[0], introDelay },
				{ -1, bidCards[0], 5, bidCards[0], -1, bidCards[0], introDelay },
				{ -1, bidCards[0], 5, bidCards[1], -1, bidCards[0], introDelay },
				{ -1, bidCards[0], 5, bidCards[2], -1, bidCards[0], introDelay },
				{ -1, bidCards[0], 5, bidCards[3], -1, bidCards[0], introDelay },
				{ -1, bidCards[0], 5, bidCards[0], -1, bidCards[0], introDelay },
				{ -1, bidCards[0], 5, bidCards[1], 5, bidCards[0], introDelay, 1 },
				{ -1, bidCards[0], 5, bidCards[2], 5, bidCards[1], introDelay },
				{ 5, bidCards[0], 5, bidCards[3], 5, bidCards[2], introDelay },
				{ 5, bidCards[1], 5, bidCards[0], 5, bidCards[3], introDelay },
				{ 5, bidCards[2], 5, bidCards[1], 5, bidCards[0], introDelay },
				{ 5, bidCards[3], 5, bidCards[2], 5, bidCards[1], introDelay },
				{ 5, bidCards[0], 5, bidCards[3], 5, bidCards[2], introDelay },
				{ 5, bidCards[1], 5, bidCards[0], 5, bidCards[3], introDelay },
				{ 5, bidCards[2], 2, bidScores[0], 5, bidCards[0], introDelay },
				{ 5, bidCards[3], 2, bidScores[1], 5, bidCards[1], introDelay },
				{ 5, bidCards[0], 2, bidScores[2], 5, bidCards[2], introDelay },
				{ 5, bidCards[1], 2, bidScores[3], 5, bidCards[3], introDelay },
				{ 5, bidCards[2], 2, bidScores[4], 5, bidCards[0], introDelay },
				{ 5, bidCards[3], 2, bidScores[5], 5, bidCards[1], introDelay },
				{ 3, bidScores[0], 2, bidScores[6], 5, bidCards[2], introDelay },
				{ 3, bidScores[1], 2, bidScores[6], 5, bidCards[3], introDelay },
				{ 3, bidScores[2], 2, bidScores[6], 5, bidCards[0], introDelay },
				{ 3, bidScores[3], 2, bidScores[6], 5, bidCards[1], introDelay },
				{ 3, bidScores[4], 2, bidScores[6], 5, bidCards[2], introDelay },
				{ 3, bidScores[5], 2, bidScores[6], 5, bidCards[3], introDelay },
				{ 4, bidScores[0], 2, bidScores[6], 3, bidScores[6], introDelay },
				{ 4, bidScores[1], 2, bidScores[6], 3, bidScores[6], introDelay },
				{ 4, bidScores[2], 2, bidScores[6], 3, bidScores[6], introDelay },
				{ 4, bidScores[6], 2, bidScores[6], 3, bidScores[6], 1000 } };
		// Full-screen mode has to be set before the 240 by 320 layout used by every drawing call
		// can fit.
		this.setFullScreenMode(true);
		this.audioType = audioType;
		// Static handle that hideNotify and other code use to reach the live canvas.
		gameInstance = this;
		this.midlet = midlet;
		loadLogoImages();
        try {
        	// Each branch opens the same intro sound in a different encoding. realize and prefetch
        	// run here so that audioPlayer.start() in the intro only has to begin playback.
        	if (this.audioType.equals("audio/amr")) {
        		audioPlayer = Manager.createPlayer(this.midlet.getClass()
        				.getResourceAsStream("/logo/sound1.amr"), "audio/amr");
        	} else if (this.audioType.equals("audio/midi")) {
        		audioPlayer = Manager.createPlayer(this.midlet.getClass()
        				.getResourceAsStream("/logo/sound1.mid"), "audio/midi");
        		System.out.println("/logo/sound1.mid");
        	} else if (this.audioType.equals("audio/x-wav")) {
        		audioPlayer = Manager.createPlayer(this.midlet.getClass()
        				.getResourceAsStream("/logo/sound1.wav"), "audio/x-wav");
        	}
        	audioPlayer.realize();
        	VolumeControl vol = (VolumeControl) audioPlayer
        			.getControl("VolumeControl");
        	if (vol != null) {
        		// The volume is set to 60 on the 0 to 100 scale. It is skipped when the player
        		// offers no VolumeControl.
        		vol.setLevel(60);
        	}
        	audioPlayer.prefetch();
        } catch (Exception e) {
        	e.printStackTrace();
        }
		// Skips state 0, so the first frame of run starts the loading steps.
		state = 1;
		sound = new MidiPlayer("/l.mid");
		PatternFinder.random(0, 3);
	}

	/**
	 * Loads the logo, sound prompt, background and intro images that the intro needs before the
	 * packed resource is read. If one image fails, the images after it are not loaded and the
	 * exception is ignored.
	 */
	private void loadLogoImages() {
		try {
			gameLogo = Image.createImage("/logo/gameLogo.png");
			soundAsk = Image.createImage("/logo/soundAsk.png");
			gameBg = Image.createImage("/logo/bg.png");
			logoImages = new Image[6];
			for (int i = 0; i < 6; i++) {
				logoImages[i] = Image.createImage("/logo/logo" + i + ".png");
			}
			logo51Image = Image.createImage("/logo/logo51.png");
			logo52Image = Image.createImage("/logo/logo52.png");
		} catch (Exception e) {
		}

		// The layout is fixed at 240 by 320 whatever the device reports. running becomes 1 here,
		// so this must happen before start() spawns the loop.
		screenWidth = 240;
		screenHeight = 320;
		this.running = 1;
	}

	/**
	 * One pass per frame: if not paused, run the handler for state and then repaint synchronously
	 * with serviceRepaints, so paint sees the fields this frame left; after that, sleep out the
	 * rest of frameInterval.
	 */
	public final void run() {
		while (running != 0) {
			frameStart = System.currentTimeMillis();
			if (!paused) {
				// The label lets the bidding code leave the whole state switch with break frame,
				// which skips the clearKeyStates call at the end of sub-state 16. A plain break
				// there only leaves the biddingSeat switch.
				frame: switch (state) {
				case 0:
					// After 15 frames it loads draw.png, discards the image and moves on to the
					// loading steps.
					introTimer++;
					if (introTimer == 15) {
						loadResourceImage("res1", "draw.png");
						state = 1;
						introTimer = 0;
					}
					break;
				case 1:
					// One step per frame: step 1 loads or creates gameState, step 3 creates or
					// reads the record store, step 4 loads the digit sheet, and step 21 starts the
					// intro. The other counts do nothing, so loading takes 21 frames, about 1.5 s
					// at 70 ms.
					switch (++loadStep) {
					case 1:
						recordStorage = RecordStorage.getInstance();
						// Step 1 must come before step 3, because initRecordStore and loadGame
						// read gameState.values and points.
						if (RecordStorage.hasSavedData()) {
							gameState = RecordStorage.load(new boolean[] {
									true, true, true });
						} else {
							gameState = new SaveData();
							// A new save starts with 100 points and all values 0, so no
							// challenge opponent is beaten.
							gameState.points = 100;
							gameState.values = new int[8];
							gameState.data = new byte[] { 1, 1, 1, 1, 1, 1, 1 };
							gameState.present = new boolean[] { true, true,
									true };
							RecordStorage.save(gameState);
						}
						break;
					case 3:
						// Step 3 writes the first record from the new gameState, or reads an
						// existing one through loadGame.
						initRecordStore();
						break;
					case 4:
						numberSheet = loadResourceImage("res1", "number.png");
						break;
					case 21:
						state = 20;
						System.gc();
						// Drops any key pressed during loading so it does not answer the intro's
						// sound prompt.
						clearKeyStates();
						break;
					default:
						break;
					}
					break;
				case 2:
					handleMenuSelect();
					break;
				case 3:
					// The left soft key (index 16) opens the pause popup in every sub-state but
					// the listed ones. The sub-state is saved in previousState so that popup item
					// 0 can return to it.
					if (keyStates[16] == 1 && menuState != 7 && menuState != 14
							&& menuState != 102 && menuState != 103
							&& menuState != 17 && menuState != 999
							&& menuState != 15) {
						previousState = menuState;
						popupImage = loadResourceImage("res1", "popmenu.png");
						loadResourceImage("res1", "roll.png");
						menuState = 7;
						clearKeyStates();
					}
					switch (menuState) {
					case 0:
						// A computer seat acts only after waitLimit + 1 frames, which is 4 frames
						// or about 280 ms with waitLimit 3.
						waitTicks++;
						if (waitTicks > waitLimit) {
							if (menuState != 11) {
								if (turnSeat != 0) {
									// lastSeat equal to turnSeat means the other two passed since
									// this seat's last play, so it leads a new play with
									// chooseLead instead of answering one.
									if (lastSeat == turnSeat) {
										SeatState play = PatternFinder.chooseLead(seats[turnSeat]);
										PatternFinder.applyPlay(play, seats[turnSeat]);
										// Plays of type 5 and above double the multiplier. With
										// two such plays in a round, multiplier goes 1, 2, 4.
										if (play.type >= 5) {
											multiplier <<= 1;
										}

										lastPlay = play;
										lastSeat = turnSeat;
										// finishedSeat records the first seat to empty its hand
										// and stays -1 until then. settleRound settles the
										// round from it and landlordSeat.
										if (seats[turnSeat].cards.size() == 0
												&& finishedSeat == -1) {
											finishedSeat = turnSeat;
											settleRound();
											menuState = 11;
										}
									} else {
										PlayResponse response;
										// findResponse returns null when the seat passes.
										// Otherwise its play becomes the one to beat and the seat
										// becomes lastSeat.
										if ((response = PatternFinder.findResponse(lastPlay,
												seats[turnSeat], lastSeat)) != null) {
											PatternFinder.applyPlay(response.play,
													seats[turnSeat]);
											if (response.play.type >= 5) {
												multiplier <<= 1;
											}

											lastPlay = response.play;
											lastSeat = turnSeat;
											if (seats[turnSeat].cards.size() == 0
													&& finishedSeat == -1) {
												finishedSeat = turnSeat;
												settleRound();
												menuState = 11;
											}
										} else {
											// On a pass the seat's played piles are emptied, so
											// paint shows its pass speech instead of an old play.
											seats[turnSeat].playedSuits
													.removeAllElements();
											seats[turnSeat].playedCards
													.removeAllElements();
										}
									}
								}
								// This sub-state does not advance turnSeat. Sub-states 3 and 4
								// show seat 1's or seat 2's move for tickLimit frames and then set
								// turnSeat to 2 or 0; seat 0's turn goes to sub-state 1 for input.
								if (menuState != 11) {
									if (turnSeat > 2) {
										turnSeat = 0;
									}
									if (turnSeat == 1) {
										menuState = 3;
									} else if (turnSeat == 2) {
										menuState = 4;
									} else if (turnSeat == 0) {
										menuState = 1;
									}
								}
							}
						}
						break;
					case 1:
						if (keyStates[15] == 1 && menuState != 7
								&& menuState != 14 && menuState != 11
								&& menuState != 17 && menuState != 30) {
							previousState = menuState;
							skillBg = loadResourceImage("res1", "skillbg.png");
							skillImage = loadResourceImage("res1", "skill.png");
							arrowImage2 = loadResourceImage("res1", "arrow.png");
							arrowRight = loadResourceImage("res1", "arrow2.png");
							loadResourceImage("res1", "skill2.png");
							loadResourceImage("res1", "fire.png");
							loadResourceImage("res1", "zhou.png");
							loadResourceImage("res1", "asd.png");
							menuState = 14;
							clearKeyStates();
						}
						// Up (index 0) adds the card under the cursor to selected. selected holds
						// 0-based card indexes while cursor is 1-based, hence cursor - 1; a card
						// already selected is not added twice.
						if (keyStates[0] == 1 || keyStates[0] == 3) {
							int found = 0;

							for (int i = 0; i < seats[0].selected.size(); ++i) {
								if (PatternFinder.intAt(seats[0].selected, i) == seats[0].cursor - 1) {
									found = 1;
									break;
								}
							}

							if (found == 0) {
								int pos;
								// keep the selected indices in ascending order
								for (pos = 0; pos < seats[0].selected.size()
										&& seats[0].cursor - 1 >= PatternFinder
												.intAt(seats[0].selected, pos); ++pos) {
								}
								// For example, selected [2, 5] and cursor 5 give index 4, which
								// the search places at position 1, giving [2, 4, 5].
								seats[0].selected.insertElementAt(new Integer(
										seats[0].cursor - 1), pos);
							}

							clearKeyStates();
						} else if (keyStates[1] == 1 || keyStates[1] == 3) {
							// Down (index 1) removes the card under the cursor from the selection,
							// if it is there.
							for (int i = 0; i < seats[0].selected.size(); ++i) {
								if (seats[0].cursor - 1 == PatternFinder.intAt(
										seats[0].selected, i)) {
									seats[0].selected.removeElementAt(i);
									break;
								}
							}

							clearKeyStates();
						} else if (keyStates[2] == 1 || keyStates[2] == 3) {
							// Left and right (indexes 2 and 3) move the cursor only while seat 0
							// still holds cards.
							if (seats[0].cards.size() > 0) {
								--seats[0].cursor;
								clearKeyStates();
							}
						} else if ((keyStates[3] == 1 || keyStates[3] == 3)
								&& seats[0].cards.size() > 0) {
							++seats[0].cursor;
							clearKeyStates();
						}

						if (lastSeat == 0) {
							// Wraps the 1-based cursor: 0 becomes the card count, and count + 1
							// becomes 1. With 17 cards, moving right from 17 gives 18 and then 1.
							seats[0].cursor = seats[0].cursor <= 0 ? seats[0].cards.size()
									: seats[0].cursor;
							seats[0].cursor = seats[0].cursor > seats[0].cards.size() ? 1
									: seats[0].cursor;
						} else {
							seats[0].cursor = seats[0].cursor <= 0 ? seats[0].cards.size()
									: seats[0].cursor;
							seats[0].cursor = seats[0].cursor > seats[0].cards.size() ? 1
									: seats[0].cursor;
						}

						if (keyStates[4] == 1) {

							// Confirming with nothing selected, while another seat's play is on
							// the table, asks whether to pass (sub-state 32). When seat 0 leads,
							// the else branch runs with an empty selection and nothing is played.
							if (seats[0].selected.size() <= 0
									&& seats[0].cards.size() > 0
									&& lastSeat != 0) {
								stateBeforeConfirm = menuState;
								menuState = 32;
							} else {
								Vector chosen = new Vector();

								// Collects the selected cards from the highest index down, so
								// chosen lists them in reverse of the hand order.
								for (int i = seats[0].selected.size() - 1; i >= 0; --i) {
									int index = PatternFinder.intAt(seats[0].selected,
											i);
									chosen.addElement(seats[0].cards
											.elementAt(index));
								}

								if (chosen.size() > 0) {
									SeatState play;
									// parsePlay returns null for a set of cards that forms no
									// valid play. Then nothing is played, but the selection is
									// still cleared below.
									if ((play = PatternFinder.parsePlay(chosen)) != null) {
										if (lastPlay == null) {
											lastPlay = new SeatState(0, 0, 0);
										}

										// When seat 0 leads, the stored play is replaced by an
										// empty one, so any valid play beats it.
										if (lastSeat == 0) {
											lastPlay = new SeatState(0, 0, 0);
										}

										if (PatternFinder.beats(lastPlay, play)
												|| lastPlay == null) {
											// playerPlayCount counts the plays seat 0 makes while
											// it holds the bid. settleRound doubles the scores
											// when this count is exactly 1.
											if (landlordSeat == 0) {
												++playerPlayCount;
											}

											if (play.type >= 5) {
												multiplier <<= 1;
											}

											seats[0].playedCards.removeAllElements();
											seats[0].playedSuits.removeAllElements();

											for (int i = 0; i < seats[0].selected
													.size(); ++i) {
												// Each earlier removal shifts later cards down by
												// one, so position i is reduced by i; this works
												// because selected is ascending. For selected [2, 4,
												// 5] the removals are at 2, 3 and 3.
												int cardPos = PatternFinder.intAt(
														seats[0].selected, i)
														- i;
												seats[0].playedCards
														.addElement(seats[0].cards
																.elementAt(cardPos));
												seats[0].playedSuits
														.addElement(seats[0].suits
																.elementAt(cardPos));
												seats[0].cards
														.removeElementAt(cardPos);
												seats[0].suits
														.removeElementAt(cardPos);
												if (seats[0].cards.size() == 0
														&& finishedSeat == -1) {
													finishedSeat = 0;
													settleRound();
												}

												// These run once per removed card but only set the
												// same values each time: the turn passes to seat 1
												// through computer sub-state 0.
												menuState = 0;
												waitTicks = 0;
												lastSeat = 0;
												turnSeat = 1;
											}

											lastPlay = play;
										}
									}

									seats[0].selected.removeAllElements();
									seats[0].cursor = seats[0].cards.size();
								}
							}

							clearKeyStates();
						}

						// Settling inside the loop above still ends with menuState 0, so this
						// check moves a finished round to the results instead.
						if (finishedSeat != -1) {
							menuState = 11;
						}
						break;
					case 2:
						// animIndex grows by one per frame. With 17 cards and animSpeed 2, the
						// deal lasts 34 frames, about 2.4 s, and then bidding begins in sub-state
						// 19.
						++animIndex;
						if (animIndex / animSpeed < seats[0].cards.size()) {
							menuState = 2;
						} else {
							menuState = 19;
							animIndex = 0;
						}
						break;
					case 3:
						// Shows seat 1's play or pass for tickLimit + 1 = 7 frames, then hands the
						// turn to seat 2. Sub-state 4 does the same for seat 2 and hands it to
						// seat 0.
						++tickCounter;
						if (tickCounter > tickLimit) {
							tickCounter = 0;
							waitTicks = 0;
							turnSeat = 2;
							menuState = 0;
						}
						break;
					case 4:
						++tickCounter;
						if (tickCounter > tickLimit) {
							tickCounter = 0;
							waitTicks = 0;
							turnSeat = 0;
							menuState = 0;
						}
						break;
					case 6:
						++tickCounter;
						if (tickCounter > tickLimit) {
							tickCounter = 0;
							menuState = 0;
							System.gc();
						}
						break;
					case 7:
						// menuTicks counts popup frames and stops at 35. Choosing resume,
						// returning from 777 or leaving for the menu resets it.
						menuTicks++;
						if (menuTicks >= 35) {
							menuTicks = 35;
						}
						if (keyStates[0] == 1 || keyStates[0] == 3) {
							menuPos--;
							clearKeyStates();
						} else if (keyStates[1] == 1 || keyStates[1] == 3) {
							menuPos++;
							clearKeyStates();
						}
						// The four popup items wrap: up from 0 gives 3, and down from 3 gives 0.
						menuPos = menuPos < 0 ? 3 : menuPos;
						menuPos = menuPos > 3 ? 0 : menuPos;
						if (keyStates[4] == 1) {
							switch (menuPos) {
							case 0:
								menuState = previousState;
								menuTicks = 0;
								break;
							case 1:
								musicOn = !musicOn;
								if (musicOn) {
									sound.play();
								} else {
									sound.stop();
								}
								break;
							case 2:
								// Leaves menuPos at 2, which tells handleInfoScreen to return to
								// the table and not to the menu.
								loadInfoImages();
								Effects.init();
								state = 4;
								break;
							case 3:
								// Asks whether to leave for the main menu. State 780 either
								// returns here with the popup still open or leaves the table.
								state = 780;
								menuTicks = 0;
								break;
							}
							clearKeyStates();
						}
						break;
					case 10:
						// Entered after seat 0 confirms a pass. The pass speech shows for
						// tickLimit + 1 frames before seat 1 plays.
						++tickCounter;
						if (tickCounter > tickLimit) {
							tickCounter = 0;
							waitTicks = 0;
							turnSeat = 1;
							menuState = 0;
						}
						break;
					case 11:
						// playerSideWon is 1 when seat 0's side finished first (see
						// settleRound).
						if (playerSideWon == 1) {
							if (keyStates[15] > 0 || keyStates[4] > 0) {
								// The right soft key or the fire key leaves the results; the left
								// soft key is only dropped.
								if (challengeMode) {
									// In challenge mode, a win marks the opponent as beaten only
									// once the total in gameState.points has reached that
									// opponent's threshold. Otherwise play continues with a new
									// deal.
									if (gameState.points >= challengeScores[selectedChoice]) {
										gameState.values[selectedChoice] = 1;
										loadWinImages();
										menuState = 18;
										isWin = true;
									} else {
										state = 3;
										resetRound();
									}
								} else {
									state = 3;
									resetRound();
								}
								clearKeyStates();
							}
							if (keyStates[16] > 0) {
								clearKeyStates();
							}
						} else if (playerSideWon == 0) {
							if (keyStates[15] > 0 || keyStates[4] > 0) {
								if (challengeMode) {
									if (gameState.points < 0) {
										menuState = 18;
										loadWinImages();
										isWin = false;
									} else {
										state = 3;
										resetRound();
									}
								} else {
									// In a normal game the run ends, with the loss screen, only
									// once seat 0's total is below 0. Otherwise a new round is
									// dealt.
									if (seats[0].score < 0) {
										menuState = 18;
										loadWinImages();
										isWin = false;
									} else {
										state = 3;
										resetRound();
									}
								}
								clearKeyStates();
							}
							if (keyStates[16] > 0) {
								clearKeyStates();
							}
						}
						// Runs on every frame the results are shown, rewriting record 1 each time.
						saveGame();
						break;
					case 12:
						// Pause after bidding: pauseLimit + 1 = 17 frames, about 1.2 s. Then seat
						// 0 gets input if it holds the bid; otherwise sub-state 0 runs, where
						// lastSeat equals turnSeat, so the bid winner leads.
						++pauseTicks;
						if (pauseTicks > pauseLimit) {
							if (turnSeat == 0) {
								menuState = 1;
							} else {
								menuState = 0;
							}
							pauseTicks = 0;
						}
						break;
					case 13:
						if (keyStates[4] == 1) {
							menuState = 11;
						}
						clearKeyStates();
						break;
					case 14:
						handleSkillMenu();
						break;
					case 15:
						handleSkillMenu();
						break;
					case 16:
						++bidTick;
						// biddingSeat is the seat whose bid is awaited, in the order 0, 1, 2, 0.
						// biddersActed counts the bidders that have already acted. While it is below
						// 2, a pass or raise only moves the bidding on; the third bidder's decision
						// ends it. A bid of 3 ends it at once. The winning seat becomes
						// landlordSeat, takes the three pickedCards and leads after menuState 12.
						switch (biddingSeat) {
						case 0:
							aiTimer = bidTick;
							// Seat 0 picks its bid with the arrows. Lowering skips values at or
							// below bidLevel but may stop at 0 (pass); raising skips every value
							// at or below bidLevel.
							if (keyStates[0] == 1 || keyStates[0] == 3
									|| keyStates[2] == 1 || keyStates[2] == 3) {
								--selectedOption;

								while (selectedOption <= bidLevel
										&& selectedOption > 0) {
									--selectedOption;
								}
							}

							if (keyStates[1] == 1 || keyStates[1] == 3
									|| keyStates[3] == 1 || keyStates[3] == 3) {
								++selectedOption;

								// For example, with bidLevel 1 and selectedOption 0, one press
								// right gives 1, which the loop raises to 2; from 2, one press
								// left gives 1, which drops to 0.
								while (selectedOption <= bidLevel) {
									++selectedOption;
								}
							}

							// The option wraps within 0 to 3: above 3 gives 0, and below 0 gives
							// 3.
							selectedOption = selectedOption > 3 ? 0
									: selectedOption;
							selectedOption = selectedOption < 0 ? 3
									: selectedOption;
							if (keyStates[4] != 1 && keyStates[4] != 3) {
								break;
							}
							seats[0].bid = selectedOption;
							// Seat 0 is the first or second bidder here. A pass (0) is stored as
							// -1 and moves on to seat 1. A bid of 3 wins at once, and a smaller
							// raise becomes the bid to beat.
							if (biddersActed < 2) {
								if (seats[0].bid == 0) {
									seats[0].bid = -1;
									++biddersActed;
									biddingSeat = 1;
									break frame;
								}
								if (seats[0].bid > bidLevel) {
									if (seats[0].bid == 3) {
										bidLevel = 3;
										turnSeat = 0;
										lastSeat = turnSeat;
										landlordSeat = turnSeat;

										for (int i = 0; i < 3; ++i) {
											PatternFinder.addCard(
													seats[landlordSeat],
													pickedCards[i]);
										}

										menuState = 12;
										showCards = true;
										break;
									}
									bidLevel = seats[0].bid;
									++biddersActed;
									biddingSeat = 1;
									turnSeat = 0;
									break;
								}
								break frame;
							}
							// Seat 0 acts last. On a pass, the current turnSeat, which is the
							// highest bidder, wins if anyone bid, and otherwise resetRound deals
							// again. On a raise, seat 0 wins.
							if (seats[0].bid == 0) {
								seats[0].bid = -1;
								biddingSeat = 1;
								if (bidLevel != 0) {
									lastSeat = turnSeat;
									landlordSeat = turnSeat;

									for (int i = 0; i < 3; ++i) {
										PatternFinder.addCard(
												seats[landlordSeat],
												pickedCards[i]);
									}

									menuState = 12;
									showCards = true;
									break frame;
								}
								resetRound();
								break frame;
							}
							if (seats[0].bid > bidLevel) {
								bidLevel = seats[0].bid;
								turnSeat = 0;
								lastSeat = turnSeat;
								landlordSeat = turnSeat;
								for (int i = 0; i < 3; ++i) {
									PatternFinder.addCard(seats[landlordSeat],
											pickedCards[i]);
								}

								menuState = 12;
								showCards = true;
								break;
							}
							break frame;
						case 1:
							// A computer seat decides 20 frames (about 1.4 s) after aiTimer was
							// set, which gives paint time to show the bid speech. Its stored bid
							// is compared with bidLevel, and a bid not above it counts as a pass,
							// stored as -1.
							if (aiTimer + 20 == bidTick) {
								if (seats[1].bid == 3) {
									bidLevel = seats[1].bid;
									turnSeat = 1;
									biddingSeat = 0;
									lastSeat = turnSeat;
									landlordSeat = turnSeat;
									for (int i = 0; i < 3; ++i) {
										PatternFinder.addCard(seats[landlordSeat],
												pickedCards[i]);
									}
									firstBidder = 0;
									showCards = true;
									menuState = 12;
									break frame;
								}
								// As first or second bidder, a computer seat only passes or
								// raises. It then hands the turn on and restarts the 20-frame wait
								// for the next seat.
								if (biddersActed < 2) {
									if (seats[1].bid <= bidLevel) {
										seats[1].bid = -1;
									} else {
										bidLevel = seats[1].bid;
										turnSeat = 1;
									}

									biddingSeat = 2;
									++biddersActed;
									aiTimer = bidTick;
									break;
								}
								// As third bidder, a pass gives the bid to the highest bidder so
								// far, or deals again when nobody bid. A raise wins the bid for
								// this seat.
								if (seats[1].bid <= bidLevel) {
									seats[1].bid = -1;
									if (bidLevel != 0) {
										lastSeat = turnSeat;
										landlordSeat = turnSeat;

										for (int i = 0; i < 3; ++i) {
											PatternFinder.addCard(
													seats[landlordSeat],
													pickedCards[i]);
										}

										showCards = true;
										menuState = 12;
										break;
									}
									resetRound();
									break;
								}
								bidLevel = seats[1].bid;
								turnSeat = 1;
								biddingSeat = 0;
								lastSeat = turnSeat;
								landlordSeat = turnSeat;
								for (int i = 0; i < 3; ++i) {
									PatternFinder.addCard(seats[landlordSeat],
											pickedCards[i]);
								}
								showCards = true;
								menuState = 12;
							}
							break;
						case 2:
							if (aiTimer + 20 == bidTick) {
								if (seats[2].bid == 3) {
									bidLevel = seats[2].bid;
									turnSeat = 2;
									biddingSeat = 0;
									lastSeat = turnSeat;
									landlordSeat = turnSeat;
									for (int i = 0; i < 3; ++i) {
										PatternFinder.addCard(seats[landlordSeat],
												pickedCards[i]);
									}
									firstBidder = 0;
									showCards = true;
									menuState = 12;
									break frame;
								}
								if (biddersActed < 2) {
									if (seats[2].bid <= bidLevel) {
										seats[2].bid = -1;
									} else {
										bidLevel = seats[2].bid;
										turnSeat = 2;
									}

									biddingSeat = 0;
									++biddersActed;
									aiTimer = bidTick;
									break;
								}
								if (seats[2].bid <= bidLevel) {
									seats[2].bid = -1;
									if (bidLevel != 0) {
										lastSeat = turnSeat;
										landlordSeat = turnSeat;
										for (int i = 0; i < 3; ++i) {
											PatternFinder.addCard(
													seats[landlordSeat],
													pickedCards[i]);
										}
										menuState = 12;
										showCards = true;
										break;
									}
									resetRound();
									break;
								}
								bidLevel = seats[2].bid;
								turnSeat = 2;
								biddingSeat = 0;
								lastSeat = turnSeat;
								landlordSeat = turnSeat;
								for (int i = 0; i < 3; ++i) {
									PatternFinder.addCard(seats[landlordSeat],
											pickedCards[i]);
								}
								showCards = true;
								menuState = 12;
							}
							break;
						}
						clearKeyStates();
						break;

					case 18:
						// Any of the two soft keys or fire leaves the end screen. The running
						// total is raised to 0 if it went negative, and the table images are
						// released.
						if (keyStates[16] == 1 || keyStates[15] == 1
								|| keyStates[4] == 1) {
								if (challengeMode) {
									if (gameState.points < 0) {
										gameState.points = 0;
									}
									loadRwBackground();
									winMessage = null;
									releaseBoardImages();
									state = 6;
									clearKeyStates();
								} else {
									if (seats[0].score < 0) {
										seats[0].score = 0;
									}
									state = 2;
									winMessage = null;
									releaseBoardImages();
									loadMenuImages();
									menuIndex = 0;
									clearKeyStates();
								}
						}
						break;
					case 19:
						// The first bidder is seat 0, 1 or 2 at random. biddingSeat then drives the
						// bidding turns.
						firstBidder = PatternFinder.random(0, 2);
						biddingSeat = firstBidder;
						menuState = 16;
						break;
					case 32:
						// The left and right arrows move passChoice between 0 and 1 without
						// wrapping.
						if (keyStates[2] == 1 || keyStates[2] == 3) {
							passChoice--;
							if (passChoice < 0) {
								passChoice = 0;
							}
						} else if (keyStates[3] == 1 || keyStates[3] == 3) {
							passChoice++;
							if (passChoice > 1) {
								passChoice = 1;
							}
						}
						if (keyStates[4] == 1) {
							// Confirming the pass clears seat 0's table piles and selection and
							// puts the cursor on the last card. Sub-state 10 then shows the pass
							// and gives the turn to seat 1.
							if (passChoice == 0) {
								seats[0].playedSuits.removeAllElements();
								seats[0].playedCards.removeAllElements();
								seats[0].selected.removeAllElements();
								seats[0].cursor = seats[0].cards.size();
								menuState = 10;
							} else {
								menuState = stateBeforeConfirm;
							}
							clearKeyStates();
						}
						clearKeyStates();
						break;
					case 102:
						// In these sub-states keys are dropped each frame. Sub-states 103 and 999
						// keep them only when freeSkills or autoPlay is set.
						clearKeyStates();
						break;
					case 103:
						if (!freeSkills) {
							clearKeyStates();
						}
						break;
					case 999:
						if (!autoPlay) {
							clearKeyStates();
						}
						break;
					}
					break;
				case 4:
					handleInfoScreen();
					break;
				case 6:
					skillBg = null;
					skillImage = null;
					// The challenge list raises a negative total or round score to 0 on each
					// frame.
					if (gameState.points < 0) {
						gameState.points = 0;
					}
					if (seats[0].roundScore < 0) {
						seats[0].roundScore = 0;
					}
					++animTick;
					// Left and right move among the four opponents, with wrap-around.
					if (keyStates[2] == 1 || keyStates[2] == 3) {
						--selectedChoice;
						if (selectedChoice < 0) {
							selectedChoice = 3;
						}
						clearKeyStates();
					}
					if (keyStates[3] == 1 || keyStates[3] == 3) {
						++selectedChoice;
						if (selectedChoice > 3) {
							selectedChoice = 0;
						}
						clearKeyStates();
					}
					// The right soft key goes back to the main menu with item 1 selected.
					if (keyStates[15] == 1 || keyStates[15] == 3) {
						selectedChoice = 0;
						animTick = 0;
						loadMenuImages();
						releaseRwBackground();
						menuIndex = 1;
						state = 2;
						clearKeyStates();
					}
					if (keyStates[16] == 1 || keyStates[16] == 3
							|| keyStates[4] == 1 || keyStates[4] == 3) {
						// The opponents' starting scores rise with the chosen opponent: 50, 80,
						// 100 or 150 for both seats 1 and 2.
						switch (selectedChoice) {
						case 0:
							seats[1].score = 50;
							seats[2].score = 50;
							break;
						case 1:
							seats[1].score = 80;
							seats[2].score = 80;
							break;
						case 2:
							seats[1].score = 100;
							seats[2].score = 100;
							break;
						case 3:
							seats[1].score = 150;
							seats[2].score = 150;
							break;
						}
						// an opponent can only be challenged after the previous one was beaten
						boolean flag = true;
						if (selectedChoice != 0) {
							// values entries are 0 for not beaten and 1 for beaten; any other
							// value blocks the choice. Opponent 0 is always open. For example,
							// choosing 2 while values[1] is 0 and values[2] is 0 does nothing.
							switch (gameState.values[selectedChoice]) {
							case 0:
								if (gameState.values[selectedChoice - 1] != 1) {
									clearKeyStates();
									flag = false;
								}
								break;
							case 1:
								break;
							default:
								flag = false;
								break;
							}
						}
						if (flag) {
							challengeMode = true;
							loadBoardImages();
							releaseRwBackground();
							state = 3;
							resetRound();
						}

						clearKeyStates();
					}
					clearKeyStates();
					break;
				case 14:
					handleSkillMenu();
					break;
				case 20:
					playIntroAnimation();
					break;
				case 21:
					if (gameState.points < 0) {
						gameState.points = 0;
					}
					if (seats[0].roundScore < 0) {
						seats[0].roundScore = 0;
					}
					++animTick;
					// Left and right step selectedChoice, cardA and cardB together, each wrapping
					// within 0 to 7. The right soft key returns to menu item 3.
					if (keyStates[2] == 1 || keyStates[2] == 3) {
						--selectedChoice;
						--cardA;
						--cardB;
						if (selectedChoice < 0) {
							selectedChoice = 7;
						}
						if (cardA < 0) {
							cardA = 7;
						}
						if (cardB < 0) {
							cardB = 7;
						}
						clearKeyStates();
					}
					if (keyStates[3] == 1 || keyStates[3] == 3) {
						++selectedChoice;
						++cardA;
						++cardB;
						if (selectedChoice > 7) {
							selectedChoice = 0;
						}
						if (cardA > 7) {
							cardA = 0;
						}
						if (cardB > 7) {
							cardB = 0;
						}
						clearKeyStates();
					}
					if (keyStates[15] == 1 || keyStates[15] == 3) {
						selectedChoice = 0;
						animTick = 0;
						loadMenuImages();
						releaseRwBackground();
						menuIndex = 3;
						state = 2;
						clearKeyStates();
					}
					break;
				case 23:
					if (keyStates[16] > 0
							|| keyStates[4] > 0) {
						// The left soft key or fire goes to the challenge list, and the right soft
						// key to the main menu with item 1 selected.
						loadRwBackground();
						overlayImage = null;
						state = 6;
						clearKeyStates();
						System.gc();
						clearKeyStates();
					}
					if (keyStates[15] == 1 || keyStates[15] == 3) {
						loadMenuImages();
						overlayImage = null;
						menuIndex = 1;
						state = 2;
						clearKeyStates();
					}
					clearKeyStates();
					break;
				case 44:
					handleInfoScreen();
					break;
				case 100:
				case 101:
					clearKeyStates();
					break;
				case 777:
					sound.stop();
					// resumeToMenu is still true only when hideNotify found neither the table nor
					// the intro. Resuming then goes to the main menu.
					if (resumeToMenu && !introInterrupted) {
						// The left soft key resumes. Music restarts only if it was on, and the
						// menu images are reloaded because the state being left may have released
						// them.
						if (keyStates[16] > 0) {
							if (musicOn) {
								sound.play();
							}

							if (!musicOn) {
								sound.stop();
							}

							loadMenuImages();
							state = 2;
						}

						clearKeyStates();
					}

					if (introInterrupted && keyStates[16] > 0) {
						introFrame = 0;
						state = 20;
						introInterrupted = false;
						clearKeyStates();
					}

					// Hidden at the table: return to the table. An open pause popup closes to the
					// sub-state saved when it opened; any other sub-state is kept.
					if (!resumeToMenu) {
						if (keyStates[16] > 0) {
							if (musicOn) {
								sound.play();
							}

							if (!musicOn) {
								sound.stop();
							}
							loadBoardImages();
							state = 3;
							if (menuState == 7) {
								menuState = previousState;
							}

							menuTicks = 0;
						}

						clearKeyStates();
					}
					break;
				case 778:
					handleExitScreen();
					break;
				case 779:
					// Exit confirmation: the left soft key goes on to the exit screen 778, and the
					// right soft key returns to the main menu.
					if (keyStates[16] > 0) {
						state = 778;
						clearKeyStates();
					}
					if (keyStates[15] > 0) {
						state = 2;
						clearKeyStates();
					}
					break;
				case 780:
					// The left soft key leaves the table for the main menu and releases the table
					// images. The right soft key returns to state 3, where menuState is still 7,
					// so the popup shows again.
					if (keyStates[16] > 0) {
						loadMenuImages();
						releaseBoardImages();
						animIndex = 0;
						state = 2;
						menuIndex = 0;
						menuTicks = 0;
						clearKeyStates();
					}
					if (keyStates[15] > 0) {
						state = 3;
						clearKeyStates();
					}
					break;
				}

				repaint();
				serviceRepaints();
			}

			try {
				// A frame that took 30 ms sleeps 40 ms more. A frame that took 70 ms or longer, or
				// a negative time from a clock that moved back, does not sleep.
				frameElapsed = System.currentTimeMillis() - frameStart;
				if (frameElapsed >= 0L && frameElapsed < frameInterval) {
					Thread.sleep(frameInterval - frameElapsed);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Settles a finished round. landlordSeat won the bidding, and finishedSeat is the first seat to
	 * empty its hand. playerSideWon becomes 1 when seat 0 is on the finishing side: seat 0
	 * itself, or, when another seat holds the bid, any seat except that one.
	 */
	private void settleRound() {
		int i;
		if (landlordSeat == 0) {
			if (finishedSeat != landlordSeat) {
				playerSideWon = 0;
			} else {
				playerSideWon = 1;
			}
		} else if (landlordSeat != 0) {
			if (finishedSeat == landlordSeat) {
				playerSideWon = 0;
			} else {
				playerSideWon = 1;
			}
		}

		// Scores use multiplier * bidLevel as the base. With base 6 and the bid holder finishing
		// first, the holder gets 12 and the other two get -6 each. If another seat finishes first,
		// those two get +6 each and the holder gets -12, so a round always sums to zero.
		if (landlordSeat == finishedSeat) {
			for (i = 0; i < 3; ++i) {
				seats[i].roundScore = multiplier * bidLevel;
				if (i == landlordSeat) {
					seats[i].roundScore <<= 1;
				} else {
					seats[i].roundScore = 0 - seats[i].roundScore;
				}
			}
		} else {
			for (i = 0; i < 3; ++i) {
				seats[i].roundScore = multiplier * bidLevel;
				if (i == landlordSeat) {
					seats[i].roundScore = 0 - 2 * seats[i].roundScore;
				}
			}
		}

		// Only when seat 0 holds the bid, all scores double if seats 1 and 2 both still have 17
		// cards, and double again if seat 0 made exactly one play. With both, a win on base 6
		// turns 12 into 48.
		if (landlordSeat == 0) {
			if (seats[1].cards.size() == 17 && seats[2].cards.size() == 17) {
				for (i = 0; i < 3; ++i) {
					seats[i].roundScore <<= 1;
				}
			}
			if (playerPlayCount == 1) {
				for (i = 0; i < 3; ++i) {
					seats[i].roundScore <<= 1;
				}
			}
		}

		// In challenge mode, seat 0's running total is gameState.points rather than
		// seats[0].score.
		if (challengeMode) {
			gameState.points += seats[0].roundScore;
		} else {
			seats[0].score += seats[0].roundScore;
		}

		// The opponents' totals always grow in seats[1].score and seats[2].score, in both modes.
		seats[1].score += seats[1].roundScore;
		seats[2].score += seats[2].roundScore;
	}

	/**
	 * Main menu. Every frame it drops the logo and intro images and resets the state-21 selector and
	 * the popup's menuPos, so an info screen opened here returns here.
	 * It handles seven items, 0..6, that wrap. Items 0 and 1 both reload the save: 0 starts a
	 * normal game with all three scores set to gameState.points, and 1 opens the challenge list.
	 */
	private void handleMenuSelect() {
		skillBg = null;
		skillImage = null;
		exitImage = null;
		lastImage = null;
		resumeToMenu = true;
		introInterrupted = false;
		gameLogo = null;
		soundAsk = null;
		gameBg = null;
		logoImages = new Image[6];
		for (int i = 0; i < 6; i++) {
			logoImages[i] = null;
		}
		logo51Image = null;
		logo52Image = null;
		portraitImage = null;
		selectedChoice = 0;
		menuPos = 0;
		cardA = 7;
		cardB = 1;
		// Frames whose count mod 10 is 0 to 5 set blinkFlag; paint draws the side marks shifted
		// and clears the flag. The other four frames in ten draw them in the normal place.
		if (blinkCounter++ % 10 <= 5) {
			blinkFlag = true;
		}
		// Left and right (indexes 2 and 3) move through items 0 to 6 with wrap-around.
		if (keyStates[2] > 0) {
			menuIndex--;
			if (menuIndex < 0) {
				menuIndex = 6;
			}
			messageTimer = 10;
			clearKeyStates();

		} else if (keyStates[3] > 0) {
			menuIndex++;
			if (menuIndex > 6) {
				menuIndex = 0;
			}
			messageTimer = 10;
			clearKeyStates();
		}
		if (keyStates[4] > 0 || keyStates[16] > 0) {
			switch (menuIndex) {
			case 0:
				// A normal game starts every seat's total at the saved points. loadGame has to run
				// first, because it fills gameState.points.
				loadGame();
				menuState = 0;
				seats[0].score = gameState.points;
				seats[1].score = gameState.points;
				seats[2].score = gameState.points;
				loadBoardImages();
				releaseCoverImages();
				challengeMode = false;
				state = 3;
				resetRound();
				clearKeyStates();
				break;
			case 1:
				// The challenge list needs the saved values to know which opponents are beaten, so
				// loadGame runs before state 6.
				menuState = 0;
				loadGame();
				loadRwBackground();
				releaseCoverImages();
				state = 6;
				challengeMode = true;
				resetRound();
				clearKeyStates();
				break;
			case 2:
				// Asks the platform to open a page and then shuts the app down. A failed request
				// is only printed.
				try {
					midlet.platformRequest("http://portal.example/go/game");
				} catch (Exception e) {
					e.printStackTrace();
				}
				SK_MIDlet.shutdown();
				break;
			case 3:
				musicOn = !musicOn;
				if (musicOn) {
					sound.play();
				} else {
					sound.stop();
				}
				break;
			case 4:
				loadInfoImages();
				releaseCoverImages();
				state = 4;
				Effects.init();
				break;
			case 5:
				loadInfoImages();
				releaseCoverImages();
				Effects.init();
				state = 4;
				break;
			case 6:
				state = 779;
				break;
			}
			clearKeyStates();
		}

	}

	/**
	 * Clears the screen to black and draws the intro background at (30, 30), under the frames
	 * paint draws next.
	 */
	private void drawIntroBackground() {
		screenGraphics.setClip(0, 0, screenGraphics.getClipWidth(),
				screenGraphics.getClipHeight());
		screenGraphics.setColor(0);
		screenGraphics.fillRect(0, 0, screenGraphics.getClipWidth(),
				screenGraphics.getClipHeight());
		screenGraphics.translate(0, 0);
		screenGraphics.drawImage(gameBg, 30, 30, 0);
	}

	protected final void paint(Graphics g) {
		// Caches the Graphics that the other drawing helpers use.
		if (screenGraphics != g) {
			screenGraphics = g;
		}
		switch (state) {
		case 0:
			screenGraphics.drawImage(gameLogo, 0, 0, 0);
			break;
		case 1:
			break;
		case 2:
			messageTimer++;
			// Draws the cover, then the two blinking side marks, then the current item cut from
			// ziImage.
			screenGraphics.drawImage(coverImage, screenWidth >> 1,
					screenHeight >> 1, 3);
			if (blinkFlag) {
				screenGraphics.setClip(25, 295, 19, 15);
				screenGraphics.drawImage(popLine, 25, 295, 0);
				screenGraphics.setClip(195, 295, 19, 15);
				screenGraphics.drawImage(popLine, 176, 295, 0);
				blinkFlag = false;
			} else {
				screenGraphics.setClip(30, 295, 19, 15);
				screenGraphics.drawImage(popLine, 30, 295, 0);
				screenGraphics.setClip(190, 295, 19, 15);
				screenGraphics.drawImage(popLine, 171, 295, 0);
			}
			screenGraphics.setClip(53, 282, 130, 37);
			// ziImage is a strip of 37-px cells. For item 3 it is drawn at y 282 - 111 = 171, so
			// its fourth cell falls inside the 282 to 319 clip.
			screenGraphics.drawImage(ziImage, 53, 282 - menuIndex * 37, 0);
			// On the music item, an indicator cell is drawn: when music is off, the image is drawn
			// 19 px further left, so the clip shows its other cell.
			if (menuIndex == 3) {
				if (musicOn) {
					screenGraphics.setClip(TableData.menuOffsets[0] - 78, 292, 19,
							18);
					screenGraphics.drawImage(selectImage,
							TableData.menuOffsets[0] - 78, 292, 0);
				} else {
					screenGraphics.setClip(TableData.menuOffsets[0] - 78, 292, 19,
							18);
					screenGraphics.drawImage(selectImage,
							TableData.menuOffsets[0] - 78 - 19, 292, 0);
				}
			}
			screenGraphics.setClip(0, 0, screenWidth, screenHeight);
			break;
		case 3:
			// Table layers, back to front: background, played cards, hands, bid and multiplier
			// numbers, card counters, chatter, bid-holder mark, extra cards, and then the
			// sub-state overlay.
			screenGraphics.drawImage(bgImage, 0, 0, 0);
			screenGraphics.drawImage(paiImage, 0, 0, 0);
			if (challengeMode) {
				drawPortraits(1, selectedChoice);
			} else {
				drawPortraits(0, 1);
			}
			for (int i = 0; i < 3; i++) {
				seats[i].drawPlayed(g);
			}

			// The hands are hidden during the deal, which draws its own partial hands, and under
			// the pause popup.
			if (menuState != 2 && menuState != 8 && menuState != 9
					&& menuState != 7) {
				seats[1].drawRightHand(screenGraphics);
				seats[2].drawLeftHand(screenGraphics);
				seats[0].drawHand(screenGraphics);
			}
			numberDrawer.draw(screenGraphics, 96, 15, bidLevel);
			numberDrawer.draw(screenGraphics, 43, 15, multiplier);
			screenGraphics.drawImage(speechBubble, 5, 100, 0);
			screenGraphics.drawImage(speechBubble, 200, 100, 0);
			// Counters of the cards seats 2 (left) and 1 (right) still hold.
			numberDrawer.draw(screenGraphics, 13, 102, seats[2].cards.size());
			numberDrawer.draw(screenGraphics, 208, 102, seats[1].cards.size());
			// chatTimer cycles 0..120. At 98 a speaker and line are picked, and frames 100–119
			// (about 1.4 s) show the chatter unless a listed sub-state is active.
			if (chatTimer == 120) {
				chatTimer = 0;
			} else {
				chatTimer++;
			}
			if (chatTimer == 98) {
				chatSpeaker = PatternFinder.random(1, 2);
				chatLine = PatternFinder.random(0, 6);
			}
			if (chatTimer >= 100 && chatTimer < 120 && menuState != 2
					&& menuState != 3 && menuState != 4 && menuState != 7
					&& menuState != 12 && menuState != 11 && menuState != 14
					&& menuState != 30 && menuState != 16 && menuState != 19) {
				drawSpeech(screenGraphics, 3);
			}
			// Marks the bid holder at the bottom for seat 0, on the right for seat 1 and on the
			// left for seat 2. Before bidding ends, landlordSeat is -1 and nothing is drawn.
			switch (landlordSeat) {
			case 0:
				screenGraphics.drawImage(dizhuImage, 106, 298, 0);
				break;
			case 1:
				screenGraphics.drawImage(dizhuImage, 155, 66, 0);
				break;
			case 2:
				screenGraphics.drawImage(dizhuImage, 60, 66, 0);
				break;
			}
			if (showCards) {
				for (int i = 0; i < 3; i++) {
					// cardSheet has 26 by 37 cells: column value - 3 and row code / 100. For code
					// 105 in slot 0, the sheet is drawn at (88, -32), so its cell at column 2, row
					// 1 lands in the clip at (140, 5). Codes 416 and 417 use column value - 16
					// instead.
					if (pickedCards[i] != 416 && pickedCards[i] != 417) {
						screenGraphics.setClip(140 + i * 26, 5, 26, 37);
						screenGraphics.drawImage(cardSheet, 140 + i * 26
								- (pickedCards[i] % 100 - 3) * 26, 12
								- (pickedCards[i] / 100) * 37 - 7, 0);
					} else {
						screenGraphics.setClip(140 + i * 26, 5, 26, 37);
						screenGraphics.drawImage(cardSheet, 140 + i * 26
								- (pickedCards[i] % 100 - 16) * 26, 12
								- (pickedCards[i] / 100) * 37 - 7, 0);
					}
				}
				screenGraphics.setClip(0, 0, screenWidth, screenHeight);
			}
			switch (menuState) {
			case 1:
				break;
			case 2:
				// deal animation: show the cards dealt so far
				if (animIndex / animSpeed < seats[0].cards.size()) {
					PlayerHand hand = seats[0];
					int dealt = animIndex / animSpeed;
					// Centers the hand 11 px per card: with 17 cards, startX = (240 - 187) / 2 - 3
					// = 23, and the last card is at x 199.
					int startX = (screenWidth - hand.cards.size() * 11) / 2 - 3;
					if (dealt < seats[0].cards.size()) {
						for (int i = 0; i <= dealt; i++) {
							PlayerHand.drawCard(screenGraphics, startX + i * 11, 252,
									PatternFinder.intAt(hand.cards, i),
									PatternFinder.intAt(hand.suits, i), cardSheet);
						}
					}
					// The opponents' backs grow in step with seat 0's cards, 5 px apart. Seat 2
					// fills from the top, and seat 1 from the bottom of its column.
					if (dealt < seats[2].cards.size()) {
						for (int i = 0; i <= dealt; i++) {
							int y = 197 + i * 5;
							screenGraphics.setClip(21, y - 75, 37, 26);
							screenGraphics.drawImage(handCardImage, 21, y - 75, 20);
						}
						screenGraphics.setClip(0, 0, screenWidth, screenHeight);
					} else {
						seats[2].drawLeftHand(screenGraphics);
					}
					if (dealt < seats[1].cards.size()) {
						for (int i = seats[1].cards.size() - 1; i > seats[1].cards
								.size() - 1 - dealt; i--) {
							int y = 197 + i * 5;
							screenGraphics.setClip(179, y - 75, 37, 26);
							screenGraphics.drawImage(handCardImage, 179, y - 75, 20);
						}
						screenGraphics.setClip(0, 0, screenWidth, screenHeight);
					} else {
						seats[1].drawRightHand(screenGraphics);
					}
					screenGraphics.setClip(0, 0, screenWidth, screenHeight);
				}
				break;
			case 3:
				// An empty played pile means this seat passed, so its pass speech shows instead of
				// cards.
				if (seats[1].playedSuits.size() == 0) {
					drawSpeech(screenGraphics, 2);
				} else {
					seats[1].drawPlayed(g);
					seats[1].drawRightHand(screenGraphics);
				}
				break;
			case 4:
				if (seats[2].playedSuits.size() == 0) {
					drawSpeech(screenGraphics, 1);
				} else {
					seats[2].drawPlayed(screenGraphics);
					seats[2].drawLeftHand(screenGraphics);
				}
				break;
			case 6:
				seats[1].drawHand(screenGraphics);
				seats[2].drawHand(screenGraphics);
				seats[0].drawHand(screenGraphics);
				break;
			case 7:
				screenGraphics.setClip(0, 0, screenWidth, screenHeight);
				screenGraphics.drawImage(popupImage, 50, 110, 20);
				// Draws the popup, the arrow beside item menuPos at 23-px spacing, and the music
				// cell, shifted 19 px when music is off.
				for (int i = 0; i < 4; i++) {
					if (i == menuPos) {
						screenGraphics.setClip(0, 0, screenWidth, screenHeight);
						screenGraphics.drawImage(arrowImage, 60, 125 + i * 23,
								20);
					}
					if (musicOn) {
						screenGraphics.setClip(135, 144, 19, 18);
						screenGraphics.drawImage(selectImage, 135, 144, 0);
						screenGraphics.setClip(0, 0, screenWidth, screenHeight);
					} else {
						screenGraphics.setClip(135, 144, 19, 18);
						screenGraphics.drawImage(selectImage, 116, 144, 0);
						screenGraphics.setClip(0, 0, screenWidth, screenHeight);
					}
				}
				break;
			case 10:
				drawSpeech(screenGraphics, 0);
				break;
			case 11:
				if (playerSideWon == 1) {
					if (challengeMode) {
						drawScoreBoard(0);
					} else {
						drawScoreBoard(1);
					}
				}
				if (playerSideWon == 0) {
					if (challengeMode) {
						drawScoreBoard(0);
					} else {
						drawScoreBoard(1);
					}
				}
				break;
			case 12:
				// paint, not run, resets the bidding counters while the post-bid pause shows, so
				// they start from 0 the next time bidding begins.
				bidTick = 0;
				aiTimer = 0;
				break;
			case 14:
				drawSkillMenu();
				break;
			case 15:
				drawSkillMenu();
				break;
			case 16:
				switch (biddingSeat) {
				case 0:
					// paint also keeps aiTimer equal to bidTick while seat 0 bids, as run does.
					aiTimer = bidTick;
					for (int j = 0; j < 4; j++) {
						// The panel is drawn only for the options seat 0 may still pick: pass (0)
						// and every bid above bidLevel.
						if (j == 0 || j > bidLevel) {
							g.setClip(30, 220, 176, 22);
							g.drawImage(bidPanel, 30, 220, 0);
						}
					}
					g.setClip(0, 0, screenWidth, screenHeight);
					// The selection marker moves 43 px per option, from x 47 for pass to x 176 for
					// a bid of 3.
					g.drawImage(tableImage, 47 + selectedOption * 43, 200, 0);
					break;
				case 1:
					if (seats[1].bid == 3) {
						drawSpeech(screenGraphics, 5);
					} else if (seats[1].bid > bidLevel) {
						drawSpeech(screenGraphics, 5);
					} else {
						drawSpeech(screenGraphics, 2);
					}
					break;
				case 2:
					if (seats[2].bid == 3) {
						drawSpeech(screenGraphics, 4);
					} else if (seats[2].bid > bidLevel) {
						drawSpeech(screenGraphics, 4);
					} else {
						drawSpeech(screenGraphics, 1);
					}
					break;
				}
				break;
			case 18:
				if (isWin) {
					screenGraphics.setClip(0, 0, screenWidth, screenHeight);
					screenGraphics.setColor(0);
					screenGraphics.fillRect(0, 0, screenWidth, screenHeight);
					screenGraphics.setClip(70, 110, 109, 29);
					screenGraphics.drawImage(winMessage, 70, 110, 0);
				} else {
					screenGraphics.setClip(0, 0, screenWidth, screenHeight);
					screenGraphics.setColor(0);
					screenGraphics.fillRect(0, 0, screenWidth, screenHeight);
					screenGraphics.setClip(70, 110, 109, 29);
					screenGraphics.drawImage(winMessage, 70, 81, 0);
				}
				break;
			case 19:
				break;
			case 30:
				// run has no case for sub-state 30, so paint ends it here. For 15 frames it shows
				// the chosen skill's 36-px cell, and at frame 30 it returns to previousState and
				// drops skillImage.
				skillTick++;
				if (skillTick <= 15) {
					screenGraphics.setClip(65, 140, 100, 36);
					screenGraphics
							.drawImage(skillImage, 65, 140 - selectedSkill * 36,
									0);
					screenGraphics.setClip(0, 0, screenWidth, screenHeight);
				}
				if (skillTick >= 30) {
					menuState = previousState;
					skillImage = null;
					skillTick = 0;
				}
				break;
			case 32:
				screenGraphics.drawImage(dialogImage, 59, 187, 0);
				screenGraphics
						.drawImage(passImage, TableData.speechOffsets[0], TableData.speechOffsets[1] + 5, 0);
				screenGraphics.drawImage(arrowImage, 75 + passChoice * 35, 235,
						0);
				break;
			case 102:
			case 103:
				break;
			case 999:
				break;
			}
			break;
		case 4:
			storeTick++;
			screenGraphics.drawImage(cangkuBg, 0, 0, 0);
			screenGraphics.setClip(49, 10, 150, 50);
			// The title cell shown depends on how the info screen was reached: from the popup
			// (menuPos 2) or from menu item 4 it shows the first cell; from item 5 it shows the
			// cell 50 px lower.
			if (menuIndex != 4 && menuPos != 2) {
				if (menuIndex == 5) {
					screenGraphics.drawImage(wordImage, 49, -40, 0);
				}
			} else {
				screenGraphics.drawImage(wordImage, 49, 10, 0);
			}
			Effects.draw(screenGraphics);
			// A scroll key makes the pointer at one end shift outward for a single frame. paint
			// clears the flag it used.
			if (moveLeft) {
				screenGraphics.setClip(219, 60, 15, 19);
				screenGraphics.drawImage(pointerImage, 220, 60, 0);
				screenGraphics.setClip(219, 250, 15, 40);
				screenGraphics.drawImage(pointerImage, 204, 250, 0);
				moveLeft = false;
			} else if (moveRight) {
				screenGraphics.setClip(219, 253, 15, 19);
				screenGraphics.drawImage(pointerImage, 204, 253, 0);
				screenGraphics.setClip(219, 63, 15, 40);
				screenGraphics.drawImage(pointerImage, 220, 63, 0);
				moveRight = false;
			} else {
				screenGraphics.setClip(219, 63, 15, 19);
				screenGraphics.drawImage(pointerImage, 220, 63, 0);
				screenGraphics.setClip(219, 250, 15, 40);
				screenGraphics.drawImage(pointerImage, 204, 250, 0);
			}
			screenGraphics.setClip(0, 0, screenWidth, screenHeight);
			break;
		case 6:
			screenGraphics.drawImage(rwBackground, 0, 0, 0);
			screenGraphics.setClip(90, 74, 53, 53);
			screenGraphics.drawImage(portraitImage, 37, 74, 0);
			screenGraphics.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL));
			if (selectedChoice == 0) {
				screenGraphics.setClip(0, 0, 240, 3620);
				screenGraphics.setColor(0);
				screenGraphics.drawString("  ", 120, 282, 17);
				screenGraphics.drawImage(arrowImage2, 84, 65, 0);
			}
			if (selectedChoice == 1) {
				screenGraphics.setClip(0, 0, screenWidth, screenHeight);
				screenGraphics.setColor(0);
				screenGraphics.drawString("  ", 120, 282, 17);
				screenGraphics.drawImage(arrowImage2, 156, 133, 0);
			}
			if (selectedChoice == 2) {
				screenGraphics.setClip(0, 0, screenWidth, screenHeight);
				screenGraphics.setColor(0);
				screenGraphics.drawString("  ", 120, 282, 17);
				screenGraphics.drawImage(arrowImage2, 84, 204, 0);
			}
			if (selectedChoice == 3) {
				screenGraphics.setClip(0, 0, screenWidth, screenHeight);
				screenGraphics.setColor(0);
				screenGraphics.drawString("  ", 120, 282, 17);
				screenGraphics.drawImage(arrowImage2, 17, 134, 0);
			}
			// Beaten opponents 0, 1 and 2 get a portrait cell drawn over their slot on the list.
			if (gameState.values[0] == 1) {
				screenGraphics.setClip(163, 140, 53, 53);
				screenGraphics.drawImage(portraitImage, 57, 140, 0);
			}
			if (gameState.values[1] == 1) {
				screenGraphics.setClip(24, 142, 53, 53);
				screenGraphics.drawImage(portraitImage, -135, 142, 0);
			}
			if (gameState.values[2] == 1) {
				screenGraphics.setClip(91, 213, 53, 53);
				screenGraphics.drawImage(portraitImage, -121, 213, 0);
			}
			screenGraphics.setClip(0, 0, screenWidth, screenHeight);
			screenGraphics.setFont(proportionalFont);
			screenGraphics.setColor(0, 0, 255);
			// Opponent 0 always shows the challenge prompt. Any other shows it when the one before
			// is beaten, and otherwise shows the prompt to challenge the previous one first.
			if (selectedChoice == 0) {
				screenGraphics.drawString("按5键挑战", 120, 300, 17);
			} else {
				if (gameState.values[selectedChoice - 1] == 1) {
					screenGraphics.drawString("按5键挑战", 120, 300, 17);
				} else if (gameState.values[selectedChoice - 1] == 0
						|| gameState.values[selectedChoice] == 0) {
					screenGraphics.drawString("请挑战前一位", 120, 300, 17);
				}
			}
			break;
		case 14:
			drawSkillMenu();
			break;
		case 20:
			g.setClip(0, 0, screenWidth, screenHeight);
			g.setColor(0x000000);
			g.fillRect(0, 0, screenWidth, screenHeight);

			// While showLogo is set, the logo and the sound prompt are shown. Once introPlaying is
			// set, each repaint draws the current introFrames row over the background.
			if (showLogo) {
				g.setColor(0x000000);
				g.fillRect(0, 0, screenWidth, screenHeight);
				g.drawImage(gameLogo, 0, 0, 20);
				g.drawImage(soundAsk, 0, screenHeight, 36);
			} else if (introPlaying) {

				drawIntroBackground();
				if (introFrame < introFrames.length) {
					for (int i = 0; i < 3; i++) {
						// In each column, code -1 draws nothing, and codes 3 and 4 are drawn at
						// the first and last column's x. For row {2, 16, 0, 16, 1, 16, 40}, the
						// images logoImages[2], [0] and [1] are centered at x 65, 118 and 170 and
						// y 146.
						if (introFrames[introFrame][i << 1] != -1) {
							int drawX = introX[i];

							if (introFrames[introFrame][i << 1] == 3) {
								drawX = introX[0];
							} else if (introFrames[introFrame][i << 1] == 4) {
								drawX = introX[2];
							}
							if (introFrames[introFrame][i << 1] == 5) {
								int shiftX[] = new int[3];
								shiftX[1] = -1;
								shiftX[2] = -1;
								// Code 5 chooses its image by the column's value: logo51Image,
								// logoImages[5] or logo52Image for bidCards[0], [1] or [2]. Other
								// values draw nothing.
								if (introFrames[introFrame][(i << 1) + 1] == bidCards[0]) {
									screenGraphics.drawImage(logo51Image, drawX
											+ shiftX[i] + 30, 103, 0x11);
								} else if (introFrames[introFrame][(i << 1) + 1] == bidCards[1]) {
									screenGraphics.drawImage(
											logoImages[introFrames[introFrame][i << 1]],
											drawX + 35, 130, 3);
								} else if (introFrames[introFrame][(i << 1) + 1] == bidCards[2]) {
									screenGraphics.drawImage(logo52Image, drawX
											+ shiftX[i] + 30, 102,
											0x11);
								}
							} else {
								screenGraphics.drawImage(
										logoImages[introFrames[introFrame][i << 1]],
										drawX + 30,
										introFrames[introFrame][(i << 1) + 1]
												+ 100 + 30, 3);
							}
						}
					}
				}
			} else {
				g.drawImage(gameLogo, 0, 0, 20);
				g.drawImage(soundAsk, 0, screenHeight, 36);
				g.setColor(0x000000);
				g.fillRect(0, 0, g.getClipWidth(), g.getClipHeight());
			}
			break;
		case 21:
			if (selectedChoice == 0 || selectedChoice == 1) {
				screenGraphics.setClip(0, 0, screenWidth, screenHeight);
				screenGraphics.drawImage(null, 0, 0, 0);
			}
			if (selectedChoice == 2 || selectedChoice == 3) {
				screenGraphics.setClip(0, 0, screenWidth, screenHeight);
				screenGraphics.drawImage(null, 0, 0, 0);
			}
			if (selectedChoice == 4 || selectedChoice == 5) {
				screenGraphics.setClip(0, 0, screenWidth, screenHeight);
				screenGraphics.drawImage(null, 0, 0, 0);
			}
			if (selectedChoice == 6 || selectedChoice == 7) {
				screenGraphics.setClip(0, 0, screenWidth, screenHeight);
				screenGraphics.drawImage(null, 0, 0, 0);
			}
			screenGraphics.setClip(80, 60, 60, 24);
			screenGraphics.drawImage(null, 80,
					60 - 24 * selectedChoice, 0);
			screenGraphics.setClip(0, 0, screenWidth, screenHeight);
			screenGraphics.drawImage(arrowRight, 0, screenHeight / 2, 0);
			screenGraphics.drawImage(arrowImage2, 227, screenHeight / 2, 0);
			screenGraphics.setClip(185, 294, 57, 30);
			screenGraphics.drawImage(zi4Image, 185, 294, 0);
			break;
		case 22:
			break;
		case 23:
			screenGraphics.drawImage(null, 0, 0, 0);
			screenGraphics.setClip(0, 0, screenWidth, screenHeight);
			break;
		case 44:
			storeTick++;
			screenGraphics.drawImage(cangkuBg, 0, 0, 0);
			screenGraphics.setClip(80, 20, 79, 24);
			screenGraphics.drawImage(wordImage, 80, -4, 0);
			Effects.draw(screenGraphics);
			screenGraphics.setClip(0, 0, screenWidth, screenHeight);
			break;
		case 100:
		case 101:
			break;
		case 777:
			screenGraphics.setClip(0, 0, screenWidth, screenHeight);
			screenGraphics.setColor(0);
			screenGraphics.fillRect(0, 0, screenWidth, screenHeight);
			screenGraphics.setColor(16777215);
			screenGraphics.setFont(proportionalFont);
			screenGraphics.drawString("按左键继续", screenWidth / 2,
					screenHeight / 2, 17);
			break;
		case 778:
			// The exit images are loaded on first use and kept until the main menu clears them.
			if (lastImage == null) {
				try {
					lastImage = Image.createImage("/logo/last.png");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			screenGraphics.setClip(0, 0, screenWidth, screenHeight);
			screenGraphics.drawImage(lastImage, 0, 0, 0);
			break;
		case 779:
			if (exitImage == null) {
				try {
					exitImage = Image.createImage("/logo/exit.png");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			screenGraphics.setClip(0, 0, screenWidth, screenHeight);
			screenGraphics.drawImage(exitImage, 0, 0, 0);
			break;
		case 780:
			screenGraphics.setClip(0, 0, screenWidth, screenHeight);
			screenGraphics.setColor(0);
			screenGraphics.fillRect(0, 0, screenWidth, screenHeight);
			screenGraphics.setColor(16777215);
			// The two corner labels match the soft keys that state 780 handles: the left one
			// leaves the table and the right one returns to it.
			screenGraphics.drawString("是否返回主菜单？", screenWidth / 2,
					screenHeight / 2, 17);
			screenGraphics.drawString("是", 0, screenHeight, 36);
			screenGraphics.drawString("否", screenWidth, screenHeight, 40);
			break;
		}

	}

	/**
	 * Starts the frame loop. The constructor must have run, because it sets running to 1 in
	 * loadLogoImages.
	 */
	public final void start() {
		gameThread = new Thread(this);
		gameThread.start();
	}

	/**
	 * Touches in the bottom corners act as soft keys: the left corner sends -21 (index 16) and the
	 * right corner sends -22 (index 15). A point inside both rectangles of one side only sets the
	 * same flag twice.
	 */
	public final void pointerPressed(int x, int y) {
		if (x > 0 && x < 30 && y > 288 && y < 320) {
			keyPressed(-21);
		}
		if (x > 208 && x < 240 && y > 288 && y < 320) {
			keyPressed(-22);
		}
		if (x > 14 && x < 61 && y > 282 && y < 307) {
			keyPressed(-21);
		}
		if (x > 178 && x < 228 && y > 282 && y < 307) {
			keyPressed(-22);
		}
	}

	public final void pointerReleased(int x, int y) {
	}

	/**
	 * Maps a key code to a keyStates index. '2'/-1 → 0, '8'/-2 → 1, '4'/-3 → 2, '6'/-4 → 3, '5'/-5
	 * → 4, -6 and -21 → 16, -7 and -22 → 15 (the soft keys; pointerPressed sends -21 and -22);
	 * the other digits, '#' and '*' map to 5–9, 17 and 18. Unmapped codes are ignored.
	 */
	public final void keyPressed(int code) {
		try {
			keyCode = code;
			// Only in states 44 and 5 does the right soft key leave for the main menu straight
			// from the key callback.
			if (state == 44 || state == 5) {
				if (code == -7) {
					state = 2;
					// Zeroing code means the switch below finds no index. The press only
					// leaves this screen and is not also recorded as index 15.
					code = 0;
					repaint();
				}
			}

			int keyIndex = -1;
			switch (code) {
			case KEY_NUM2:
			case -1:
				keyIndex = 0;
				break;
			case KEY_NUM8:
			case -2:
				keyIndex = 1;
				break;
			case KEY_NUM4:
			case -3:
				keyIndex = 2;
				break;
			case KEY_NUM6:
			case -4:
				keyIndex = 3;
				break;
			case KEY_NUM5:
			case -5:
				keyIndex = 4;
				break;
			case -6:
			case -21:
				keyIndex = 16;
				break;
			case -7:
			case -22:
				keyIndex = 15;
				break;
			default:
				switch (code) {
				case KEY_NUM0:
					keyIndex = 5;
					break;
				case KEY_NUM1:
					keyIndex = 8;
					break;
				case KEY_NUM3:
					keyIndex = 6;
					break;
				case KEY_NUM7:
					keyIndex = 9;
					break;
				case KEY_NUM9:
					keyIndex = 7;
					break;
				case KEY_POUND:
					keyIndex = 17;
					break;
				case KEY_STAR:
					keyIndex = 18;
					break;
				}
			}

			if (keyIndex == -1) {
				return;
			}

			// The flag stays 1 until clearKeyStates runs, either in run or from keyReleased.
			keyStates[keyIndex] = 1;
		} catch (Exception e) {
		}

	}

	/**
	 * Starts a new round: empties every seat's hand, groups, selection, plays and hints, deals a
	 * new deck to the three seats, and resets the turn, bid and score factors. The player's totals
	 * are left as they are.
	 */
	private void resetRound() {
		for (int k = 0; k < 3; k++) {
			seats[k].cards.removeAllElements();
			seats[k].suits.removeAllElements();
			for (int m3 = 0; m3 < seats[k].singleGroups.length; m3++) {
				seats[k].singleGroups[m3] = new Vector();
			}
			for (int m3 = 0; m3 < seats[k].pairGroups.length; m3++) {
				seats[k].pairGroups[m3] = new Vector();
			}
			for (int m3 = 0; m3 < seats[k].tripleGroups.length; m3++) {
				seats[k].tripleGroups[m3] = new Vector();
			}
			for (int m3 = 0; m3 < seats[k].straightGroups.length; m3++) {
				seats[k].straightGroups[m3] = new Vector();
			}
			seats[k].selected.removeAllElements();
			seats[k].playedCards.removeAllElements();
			seats[k].playedSuits.removeAllElements();
			seats[k].hints.removeAllElements();
			seats[k].bid = -1;
			// 17 puts the 1-based cursor on the last card of a full hand.
			seats[k].cursor = 17;
		}
		PatternFinder.newDeck();
		PatternFinder.deal(0);
		PatternFinder.deal(1);
		PatternFinder.deal(2);
		// Only seat 0's hand is sorted here; the displayed hand and cursor indexes depend on this
		// order.
		PatternFinder.sortHand(seats[0]);
		playerSideWon = 0;
		landlordSeat = -1;
		turnSeat = -1;
		lastSeat = -1;
		selectedOption = 0;
		lastPlay = new SeatState(0, 0, 0);
		finishedSeat = -1;
		bidLevel = 0;
		biddersActed = 0;
		bidTick = 0;
		aiTimer = 0;
		multiplier = 1;
		playerPlayCount = 0;
		skillUsedCount = 0;
		// Sub-state 2 plays the deal animation, which leads into bidding through sub-state 19.
		menuState = 2;
		System.gc();
		showCards = false;
		menuIndex = 7;
	}

	/**
	 * Releasing any mapped key clears every key flag, not only its own. So run sees a press only
	 * if it samples keyStates before the release; the index chosen here only decides whether to
	 * clear.
	 */
	public final void keyReleased(int code) {
		int keyIdx = -1;
		switch (code) {
		case -7:
			keyIdx = 15;
			break;
		case -6:
			keyIdx = 16;
			break;
		case KEY_NUM0:
			keyIdx = 5;
			break;
		case KEY_NUM1:
			keyIdx = 8;
			break;
		case KEY_NUM2:
			keyIdx = 10;
			break;
		case KEY_NUM3:
			keyIdx = 6;
			break;
		case KEY_NUM4:
			keyIdx = 12;
			break;
		case KEY_NUM5:
			keyIdx = 14;
			break;
		case KEY_NUM6:
			keyIdx = 13;
			break;
		case KEY_NUM7:
			keyIdx = 9;
			break;
		case KEY_NUM8:
			keyIdx = 11;
			break;
		case KEY_NUM9:
			keyIdx = 7;
			break;
		case -5:
			keyIdx = 4;
			break;
		case -4:
			keyIdx = 3;
			break;
		case -3:
			keyIdx = 2;
			break;
		case -2:
			keyIdx = 1;
			break;
		case -1:
			keyIdx = 0;
			break;
		case KEY_POUND:
			keyIdx = 17;
			break;
		case KEY_STAR:
			keyIdx = 18;
			break;
		}
		if (keyIdx != -1) {
			clearKeyStates();
		}

	}

	private void doubleMultiplier() {
		multiplier <<= 1;
	}

	/**
	 * Pools every card still in the three hands as suit * 100 + value and deals the pool out again
	 * at random. Each seat keeps its card count: with 5, 17 and 12 cards, the 34 cards are redrawn
	 * into hands of 5, 17 and 12.
	 */
	private static void shuffleCards() {
		int[] counts = new int[3];
		Vector pool = new Vector();

		int seat;
		int i;
		for (seat = 0; seat < 3; ++seat) {
			counts[seat] = seats[seat].cards.size();

			for (i = 0; i < counts[seat]; ++i) {
				int value = PatternFinder.intAt(seats[seat].cards, i);
				int suit = PatternFinder.intAt(seats[seat].suits, i);
				pool.addElement(new Integer(suit * 100 + value));
			}
		}

		for (seat = 0; seat < 3; ++seat) {
			seats[seat].cards.removeAllElements();
			seats[seat].suits.removeAllElements();

			for (i = 0; i < counts[seat]; ++i) {
				int pick = PatternFinder.random(0, pool.size() - 1);
				PatternFinder.addCard(seats[seat],
						((Integer) pool.elementAt(pick)).intValue());
				pool.removeElementAt(pick);
			}
		}

	}

	/**
	 * Seat 0 gives its last card to seat 1 and its second-last card to seat 2, and takes the first
	 * card of seats 1 and 2. All three hands are sorted again afterwards.
	 */
	private static void rearrangeCards() {
		if (seats[0].cards.size() >= 2) {
			int value1 = PatternFinder.intAt(seats[1].cards, 0);
			int suit1 = PatternFinder.intAt(seats[1].suits, 0);
			int code1 = suit1 * 100 + value1;
			int value2 = PatternFinder.intAt(seats[2].cards, 0);
			int suit2 = PatternFinder.intAt(seats[2].suits, 0);
			int code2 = suit2 * 100 + value2;
			seats[1].cards.removeElementAt(0);
			seats[1].suits.removeElementAt(0);
			seats[2].cards.removeElementAt(0);
			seats[2].suits.removeElementAt(0);
			int lastValue = PatternFinder.intAt(seats[0].cards,
					seats[0].cards.size() - 1);
			int lastSuit = PatternFinder.intAt(seats[0].suits,
					seats[0].suits.size() - 1);
			int lastCode = lastSuit * 100 + lastValue;
			int prevValue = PatternFinder.intAt(seats[0].cards,
					seats[0].cards.size() - 2);
			int prevSuit = PatternFinder.intAt(seats[0].suits,
					seats[0].suits.size() - 2);
			int prevCode = prevSuit * 100 + prevValue;
			seats[0].cards.removeElementAt(seats[0].cards.size() - 1);
			seats[0].suits.removeElementAt(seats[0].suits.size() - 1);
			seats[0].cards.removeElementAt(seats[0].cards.size() - 1);
			seats[0].suits.removeElementAt(seats[0].suits.size() - 1);
			PatternFinder.addCard(seats[1], lastCode);
			PatternFinder.addCard(seats[2], prevCode);
			PatternFinder.addCard(seats[0], code1);
			PatternFinder.addCard(seats[0], code2);
			PatternFinder.sortHand(seats[0]);
			PatternFinder.sortHand(seats[1]);
			PatternFinder.sortHand(seats[2]);
		}

	}

	/**
	 * Clears every key flag and the last key code, so each press is handled at most once.
	 */
	private void clearKeyStates() {
		for (int i = 0; i < 19; i++) {
			keyStates[i] = 0;
			prevKeyStates[i] = 0;
		}
		keyCode = 0;
	}

	/**
	 * Shows the round scores in the middle column and the totals on the right, in the row order
	 * seat 0, seat 2, seat 1. Mode 0 shows gameState.points as seat 0's total, because challenge
	 * mode adds its scores there.
	 */
	private void drawScoreBoard(int mode) {
		switch (mode) {
		case 0:
			screenGraphics.drawImage(resultImage, screenWidth >> 1, 100, 0x11);
			numberDrawer.draw(screenGraphics, 115, 137, seats[0].roundScore);
			numberDrawer.draw(screenGraphics, 115, 164, seats[2].roundScore);
			numberDrawer.draw(screenGraphics, 115, 195, seats[1].roundScore);

			numberDrawer.draw(screenGraphics, 167, 137, gameState.points);
			numberDrawer.draw(screenGraphics, 167, 164, seats[2].score);
			numberDrawer.draw(screenGraphics, 167, 195, seats[1].score);
			break;
		case 1:
			screenGraphics.drawImage(resultImage, screenWidth >> 1, 100, 0x11);
			numberDrawer.draw(screenGraphics, 115, 137, seats[0].roundScore);
			numberDrawer.draw(screenGraphics, 115, 164, seats[2].roundScore);
			numberDrawer.draw(screenGraphics, 115, 195, seats[1].roundScore);
			numberDrawer.draw(screenGraphics, 167, 137, seats[0].score);
			numberDrawer.draw(screenGraphics, 167, 164, seats[2].score);
			numberDrawer.draw(screenGraphics, 167, 195, seats[1].score);
			break;
		}
	}

	/**
	 * menuPos 2 marks an info screen opened from the table popup; then index 15 returns to the
	 * table, and otherwise to the main menu. Index 4 goes to the table only from there. Indices 0
	 * and 1 scroll and set the pointer flags, which paint consumes for one frame.
	 */
	private void handleInfoScreen() {
		if ((menuPos != 2 && keyStates[15] > 0)) {
			storeTick = 0;
			state = 2;
			loadMenuImages();
			releaseInfoImages();
			Effects.release();
			System.gc();
			clearKeyStates();

		}

		if (menuPos == 2 && (keyStates[15] > 0 || keyStates[4] > 0)) {
			storeTick = 0;
			state = 3;
			releaseInfoImages();
			Effects.release();
			System.gc();
			clearKeyStates();

		}

		if (keyStates[0] > 0) {
			Effects.scrollUp();
			clearKeyStates();
			moveLeft = true;
		}
		if (keyStates[1] > 0) {
			Effects.scrollDown();
			clearKeyStates();
			moveRight = true;
		}
		// Drops any other key each frame so that it cannot act later.
		clearKeyStates();
	}

	/**
	 * The game thread stays in this method from the sound prompt to the intro's last frame. The
	 * first call shows the prompt; a soft key starts the frames, and the while loop then plays
	 * every row in this one call, repainting synchronously. With 32 rows at 40 ms and rows of 500
	 * and 1000 ms, the delays total about 2.8 s.
	 */
	private void playIntroAnimation() {
		if (keyStates[16] > 0) {
			introPlaying = true;
			showLogo = false;
			musicFlag = true;
		} else if (keyStates[15] > 0) {
			introPlaying = true;
			showLogo = false;
			musicFlag = false;
		}
		clearKeyStates();

		// While the prompt is unanswered, each call repaints and sleeps 200 ms. run then calls
		// again on the next frame.
		if (showLogo) {
			this.repaint();
			this.serviceRepaints();
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		while (introPlaying) {
			// The intro sound starts with frame 0, and only when the left soft key chose sound.
			// Failures are ignored.
			if (introFrame == 0 && musicFlag) {
				try {
					audioPlayer.start();
				} catch (Exception e) {
				}
			}

			this.repaint();
			this.serviceRepaints();
			if (introFrame >= introFrames.length) {
				return;
			}

			try {
				// Index 6 of each row is the time this frame stays on screen.
				Thread.sleep(introFrames[introFrame][6]);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			introFrame++;

			// Ensures at least introDelay ms between frames. Since every row already sleeps 40 ms
			// or more, this wait seldom adds time.
			if (lastIntroTime == 0) {
				lastIntroTime = System.currentTimeMillis();
			} else {
				long elapsedTime = System.currentTimeMillis() - lastIntroTime;
				if (elapsedTime < introDelay) {
					try {
						Thread.sleep(introDelay - elapsedTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				lastIntroTime = System.currentTimeMillis();
			}
			// hideNotify can set introInterrupted while this loop runs. The menu switch is then
			// skipped, the next pass returns at the length check, and state 777 restarts the
			// intro.
			if (introFrame >= introFrames.length && !introInterrupted) {
				if (musicFlag) {
					sound.play();
					loadMenuImages();
					musicOn = true;
					state = 2;
				} else if (!musicFlag) {
					sound.stop();
					loadMenuImages();
					musicOn = false;
					state = 2;
				}

				introPlaying = false;
			}
		}
	}

	/**
	 * The left soft key asks the platform to open a page and then shuts down; the right soft key
	 * shuts down without it.
	 */
	private static void handleExitScreen() {
		if (keyStates[16] > 0) {
			try {
				SK_MIDlet.instance
						.platformRequest("http://portal.example/go/game");
			} catch (Exception e) {
				e.printStackTrace();
			}
			SK_MIDlet.shutdown();
		}
		if (keyStates[15] > 0) {
			SK_MIDlet.shutdown();
		}
	}

	/**
	 * Skill menu input. Each confirmed skill costs skillCosts from gameState.points in both modes
	 * (nothing when freeSkills is set), with at most 3 skills per round. Skills 2 to 5 also need
	 * challenge opponents 0 to 3 beaten. Effects: 0 makes seat 0 the bid holder, 1 doubles the
	 * multiplier, 2 clears the table so seat 0 may lead, 3 zeroes the bid so the round scores 0, 4
	 * swaps cards with the opponents, and 5 redeals all hands.
	 */
	private void handleSkillMenu() {
		skillMenuTick++;
		// Right (index 3) lowers skillIndex and left (index 2) raises it. Both clamp to 0 to 5
		// without wrapping and raise the one-frame pointer flags.
		if (keyStates[3] > 0) {
			skillIndex--;
			if (skillIndex < 0) {
				skillIndex = 0;
			}
			skillTooExpensive = false;
			moveLeft = true;
			clearKeyStates();
		}
		if (keyStates[2] > 0) {
			skillIndex++;
			if (skillIndex > 5) {
				skillIndex = 5;
			}
			skillTooExpensive = false;
			moveRight = true;
			clearKeyStates();
		}
		// The right soft key closes the menu back to the sub-state it was opened from.
		if (keyStates[15] > 0) {
			menuState = previousState;
			clearKeyStates();
		}
		if (keyStates[16] > 0 || keyStates[4] > 0) {
			// Past three uses, confirming does nothing but still saves. Each case checks the cost
			// first and then, for skills 2 to 5, the matching beaten opponent.
			if (skillUsedCount < 3) {
				switch (skillIndex) {
				case 0:
					if (challengeMode) {
						if (gameState.points - skillCosts[skillIndex] >= 0) {
							landlordSeat = 0;
							if (!freeSkills) {
								gameState.points -= skillCosts[skillIndex];
							}
							selectedSkill = skillIndex;
							skillUsedCount++;
							menuState = 30;
							loadResourceImage("res1", "quanquan.png");
						} else {
							skillTooExpensive = true;
						}
					} else {
						if (gameState.points - skillCosts[skillIndex] >= 0) {
							landlordSeat = 0;
							if (!freeSkills) {
								gameState.points -= skillCosts[skillIndex];
							}
							selectedSkill = skillIndex;
							skillUsedCount++;
							menuState = 30;
							loadResourceImage("res1", "quanquan.png");
						} else {
							skillTooExpensive = true;
						}
					}
					break;
				case 1:
					if (challengeMode) {
						if (gameState.points - skillCosts[skillIndex] >= 0) {
							doubleMultiplier();
							if (!freeSkills) {
								gameState.points -= skillCosts[skillIndex];
							}
							selectedSkill = skillIndex;
							skillUsedCount++;
							menuState = 30;
							loadResourceImage("res1", "quanquan.png");
						} else {
							skillTooExpensive = true;
						}
					} else {
						if (gameState.points - skillCosts[skillIndex] >= 0) {
							doubleMultiplier();
							if (!freeSkills) {
								gameState.points -= skillCosts[skillIndex];
							}
							selectedSkill = skillIndex;
							skillUsedCount++;
							menuState = 30;
							loadResourceImage("res1", "quanquan.png");
						} else {
							skillTooExpensive = true;
						}
					}
					break;
				case 2:
					if (challengeMode) {
						if (gameState.points - skillCosts[skillIndex] >= 0) {
							if (gameState.values[0] == 1) {
								for (int i = 0; i < 3; i++) {
									if (seats[i].playedCards.size() > 0) {
										seats[i].playedCards.removeAllElements();
									}
									seats[i].playedSuits.removeAllElements();
								}
								lastSeat = 0;
								if (!freeSkills) {
									gameState.points -= skillCosts[skillIndex];
								}
								selectedSkill = skillIndex;
								skillUsedCount++;
								menuState = 30;
								loadResourceImage("res1", "quanquan.png");
							} else {
								// A locked skill writes its notice straight to screenGraphics from
								// the game thread; the next repaint draws over it.
								screenGraphics.drawString("你还无法使用该技能",
										50, 251, 0);
							}
						} else {
							skillTooExpensive = true;
						}
					} else {
						if (gameState.points - skillCosts[skillIndex] >= 0) {
							if (gameState.values[0] == 1) {
								for (int i = 0; i < 3; i++) {
									if (seats[i].playedCards.size() > 0) {
										seats[i].playedCards.removeAllElements();
									}
									seats[i].playedSuits.removeAllElements();
								}
								lastSeat = 0;
								if (!freeSkills) {
									gameState.points -= skillCosts[skillIndex];
								}
								selectedSkill = skillIndex;
								skillUsedCount++;
								menuState = 30;
								loadResourceImage("res1", "quanquan.png");
							} else {
								screenGraphics.drawString("你还无法使用该技能",
										50, 251, 0);
							}
						} else {
							skillTooExpensive = true;
						}
					}
					break;
				case 3:
					if (challengeMode) {
						if (gameState.points - skillCosts[skillIndex] >= 0) {
							if (gameState.values[1] == 1) {
								bidLevel = 0;
								selectedSkill = skillIndex;
								if (!freeSkills) {
									gameState.points -= skillCosts[skillIndex];
								}
								skillUsedCount++;
								menuState = 30;
								loadResourceImage("res1", "quanquan.png");
							} else {
								screenGraphics.drawString("你还无法使用该技能", 50,
										251, 0);
							}
						} else {
							skillTooExpensive = true;
						}
					} else {
						if (gameState.points - skillCosts[skillIndex] >= 0) {
							if (gameState.values[1] == 1) {
								bidLevel = 0;
								selectedSkill = skillIndex;
								if (!freeSkills) {
									gameState.points -= skillCosts[skillIndex];
								}
								skillUsedCount++;
								menuState = 30;
								loadResourceImage("res1", "quanquan.png");
							} else {
								screenGraphics.drawString("你还无法使用该技能", 50,
										251, 0);
							}
						} else {
							skillTooExpensive = true;
						}
					}
					break;
				case 4:
					if (challengeMode) {
						if (gameState.points - skillCosts[skillIndex] >= 0) {
							if (gameState.values[2] == 1) {
								rearrangeCards();
								selectedSkill = skillIndex;
								if (!freeSkills) {
									gameState.points -= skillCosts[skillIndex];
								}
								skillUsedCount++;
								menuState = 30;
								loadResourceImage("res1", "quanquan.png");
							} else {
								screenGraphics.drawString("你还无法使用该技能", 50,
										251, 0);
							}
						} else {
							skillTooExpensive = true;
						}
					} else {
						if (gameState.points - skillCosts[skillIndex] >= 0) {
							if (gameState.values[2] == 1) {
								rearrangeCards();
								selectedSkill = skillIndex;
								if (!freeSkills) {
									gameState.points -= skillCosts[skillIndex];
								}
								skillUsedCount++;
								menuState = 30;
								loadResourceImage("res1", "quanquan.png");
							} else {
								screenGraphics.drawString("你还无法使用该技能", 50,
										251, 0);
							}
						} else {
							skillTooExpensive = true;
						}
					}
					break;
				case 5:
					if (challengeMode) {
						if (gameState.points - skillCosts[skillIndex] >= 0) {
							if (gameState.values[3] == 1) {
								shuffleCards();
								selectedSkill = skillIndex;
								if (!freeSkills) {
									gameState.points -= skillCosts[skillIndex];
								}
								skillUsedCount++;
								menuState = 30;
								loadResourceImage("res1", "quanquan.png");
							} else {
								screenGraphics.drawString("你还无法使用该技能", 50,
										251, 0);
							}
						} else {
							skillTooExpensive = true;
						}
					} else {
						if (gameState.points - skillCosts[skillIndex] >= 0) {
							if (gameState.values[3] == 1) {
								shuffleCards();
								selectedSkill = skillIndex;
								if (!freeSkills) {
									gameState.points -= skillCosts[skillIndex];
								}
								skillUsedCount++;
								menuState = 30;
								loadResourceImage("res1", "quanquan.png");
							} else {
								screenGraphics.drawString("你还无法使用该技能", 50,
										251, 0);
							}
						} else {
							skillTooExpensive = true;
						}
					}
					break;
				}
			}
			// Runs after every confirm, even a refused one, so the points spent are stored at
			// once.
			saveGame();
		}
		clearKeyStates();
	}

	/**
	 * Draws the skill page: background, the chosen skill's cell, its cost on the left, the points
	 * on the right, a one-line effect or a reason it cannot be used, and a full black cover once
	 * three skills are used. It also raises a negative points total or round score to 0 while
	 * drawing.
	 */
	private void drawSkillMenu() {
		if (gameState.points < 0) {
			gameState.points = 0;
		}
		if (seats[0].roundScore < 0) {
			seats[0].roundScore = 0;
		}
		screenGraphics.drawImage(skillBg, 0, 0, 0);
		screenGraphics.setClip(70, 122, 100, 37);
		// skillImage is a strip stepped 35 px per skill, shown through a 100 by 37 clip.
		screenGraphics.drawImage(skillImage,
				70, 122 - skillIndex * 35, 0);
		screenGraphics.setClip(0, 0, screenWidth, screenHeight);
		screenGraphics.setFont(smallFont);
		screenGraphics.setColor(255, 255, 255);
		numberDrawer.draw(screenGraphics, 50, 70,
				skillCosts[skillIndex]);
		numberDrawer.draw(screenGraphics, 183, 70, gameState.points);
		switch (skillIndex) {
		case 0:
			if (skillTooExpensive == false) {
				if (landlordSeat == 0) {
					drawOutlinedString(screenGraphics, "就是地主",
							screenWidth / 2, 201, 17);
				} else
					drawOutlinedString(screenGraphics, "自己做地主",
							screenWidth / 2, 201, 17);
				break;
			} else {
				if (landlordSeat == 0) {
					drawOutlinedString(screenGraphics, "就是地主",
							screenWidth / 2, 201, 17);
				} else {
					drawOutlinedString(screenGraphics, "积分不足", screenWidth / 2, 201, 17);
				}
				break;
			}
		case 1:
			if (skillTooExpensive == false) {
				drawOutlinedString(screenGraphics, "得分翻倍",
						screenWidth / 2, 201, 17);
				break;
			} else {
				drawOutlinedString(screenGraphics, "积分不足", screenWidth / 2, 201, 17);
				break;
			}
		case 2:
			if (gameState.values[0] == 1) {
				if (skillTooExpensive == false) {
					drawOutlinedString(screenGraphics, "炸掉一切",
							screenWidth / 2, 201, 17);
					break;
				} else {
					drawOutlinedString(screenGraphics, "积分不足", screenWidth / 2, 201, 17);
					break;
				}
			} else {
				drawOutlinedString(screenGraphics, "战胜红发僵尸才能",
						screenWidth / 2, 201, 17);
				drawOutlinedString(screenGraphics, "获得此技能",
						screenWidth / 2, 221, 17);
				break;
			}
		case 3:
			if (gameState.values[1] == 1) {
				if (skillTooExpensive == false) {
					drawOutlinedString(screenGraphics, "免除扣分",
							screenWidth / 2, 201, 17);
					break;
				} else {
					drawOutlinedString(screenGraphics, "积分不足", screenWidth / 2, 201, 17);
					break;
				}
			} else {
				drawOutlinedString(screenGraphics, "战胜棒球僵尸才能",
						screenWidth / 2, 201, 17);
				drawOutlinedString(screenGraphics, "获得此技能",
						screenWidth / 2, 221, 17);
				break;
			}
		case 4:
			if (gameState.values[2] == 1) {
				if (skillTooExpensive == false) {
					drawOutlinedString(screenGraphics, "偷对手的牌",
							screenWidth / 2, 201, 17);
					break;
				} else {
					drawOutlinedString(screenGraphics, "积分不足",
							screenWidth / 2, 201, 17);
					break;
				}
			} else {
				drawOutlinedString(screenGraphics, "战胜熊猫僵尸才能",
						screenWidth / 2, 201, 17);
				drawOutlinedString(screenGraphics, "获得此技能",
						screenWidth / 2, 221, 17);
				break;
			}
		case 5:
			if (gameState.values[3] == 1) {
				if (skillTooExpensive == false) {
					drawOutlinedString(screenGraphics, "将牌打乱重发",
							screenWidth / 2, 201, 17);
					break;
				} else {
					drawOutlinedString(screenGraphics, "积分不足",
							screenWidth / 2, 201, 17);
					break;
				}
			} else {
				drawOutlinedString(screenGraphics, "战胜海盗僵尸才能",
						screenWidth / 2, 201, 17);
				drawOutlinedString(screenGraphics, "获得此技能",
						screenWidth / 2, 221, 17);
				break;
			}
		}
		if (skillUsedCount >= 3) {
			screenGraphics.setClip(0, 0, screenWidth, screenHeight);
			screenGraphics.setColor(0);
			screenGraphics.fillRect(0, 0, screenWidth, screenHeight);
			screenGraphics.setColor(255, 255, 255);
			drawOutlinedString(screenGraphics, "道具使用已达上限", 120, 160, 17);
		}

	}

	/**
	 * Modes: 0 is seat 0's pass, 1 and 2 are the left (seat 2) and right (seat 1) seat's pass or
	 * word, 3 is idle chatter, and 4 and 5 show seat 2's and seat 1's bid. bidWord is a strip of
	 * 17-px rows; outside bidding, modes 1 and 2 shift it 68 px to show the fifth row.
	 */
	private void drawSpeech(Graphics g, int mode) {
		switch (mode) {
		case 0:
			g.drawImage(dialogImage, TableData.speechOffsets[0] + 20, TableData.speechOffsets[1] - 20, 0);
			g.setClip(TableData.speechOffsets[2] + 40 + 30, TableData.speechOffsets[3] + 24 + 55, TableData.speechOffsets[8], TableData.speechOffsets[9]);
			g.drawImage(bidWord, TableData.speechOffsets[2] + 30 + 30, TableData.speechOffsets[3] + 20 - 68 + 55, 0);
			break;
		case 1:
			g.drawImage(dialogImage, 46, 105, 0);
			if (menuState == 16) {
				g.setClip(TableData.speechOffsets[2] + 30, TableData.speechOffsets[3] + 20, TableData.speechOffsets[8], TableData.speechOffsets[9]);
				g.drawImage(bidWord, TableData.speechOffsets[2] + 30, TableData.speechOffsets[3] + 20, 0);
			} else {
				g.setClip(TableData.speechOffsets[2] + 40, TableData.speechOffsets[3] + 24, TableData.speechOffsets[8], TableData.speechOffsets[9]);
				g.drawImage(bidWord, TableData.speechOffsets[2] + 30, TableData.speechOffsets[3] + 20 - 68, 0);
			}
			g.setClip(0, 0, screenWidth, screenHeight);
			break;
		case 2:
			g.drawImage(dialogImage, 118, 105, 0);
			if (menuState == 16) {
				g.setClip(TableData.speechOffsets[4] + 60, TableData.speechOffsets[5] + 20, TableData.speechOffsets[8], TableData.speechOffsets[9]);
				g.drawImage(bidWord, TableData.speechOffsets[4] + 60, TableData.speechOffsets[5] + 20, 0);
			} else {
				g.setClip(TableData.speechOffsets[4] + 60, TableData.speechOffsets[5] + 20, TableData.speechOffsets[8], TableData.speechOffsets[9]);
				g.drawImage(bidWord, TableData.speechOffsets[4] + 60, TableData.speechOffsets[5] + 20 - 68, 0);
			}
			g.setClip(0, 0, screenWidth, screenHeight);
			break;
		case 3:
			g.setClip(0, 0, screenWidth, screenHeight);
			// chatSpeaker picks the speaker (1 left, 2 right) and chatLine the line. Both are
			// chosen in paint at chatTimer 98.
			if (chatSpeaker == 1) {
				g.drawImage(dialogImage, 46, 105, 0);
				if (chatLine == 0 || chatLine == 1) {
					g.setClip(50, 126, 71, 14);
					g.drawImage(speakImage, 50, 126, 0);
				} else {
					g.setClip(50, 120, 71, 28);
					g.drawImage(speakImage, 50, 106, 0);
				}
			} else if (chatSpeaker == 2) {
				g.drawImage(dialogImage, 118, 105, 0);
				if (chatLine == 0 || chatLine == 1) {
					g.setClip(122, 115, 71, 28);
					g.drawImage(speakImage, 122, 73, 0);
				} else {
					g.setClip(122, 115, 71, 28);
					g.drawImage(speakImage, 122, 45, 0);
				}
			}
			g.setClip(0, 0, screenWidth, screenHeight);
			break;
		case 4:
			g.drawImage(dialogImage, 46, 105, 0);
			g.setClip(TableData.speechOffsets[2] + 30, TableData.speechOffsets[3] + 20, TableData.speechOffsets[8], TableData.speechOffsets[9]);
			// A pass (-1) shows row 0, and bids 1 to 3 show rows 1 to 3, 17 px apart. Other values
			// draw nothing.
			switch (seats[2].bid) {
			case -1:
				g.drawImage(bidWord, TableData.speechOffsets[2] + 30, TableData.speechOffsets[3] + 20, 0);
				break;
			case 1:
				g.drawImage(bidWord, TableData.speechOffsets[2] + 30, TableData.speechOffsets[3] + 20 - 17, 0);
				break;
			case 2:
				g.drawImage(bidWord, TableData.speechOffsets[2] + 30, TableData.speechOffsets[3] + 20 - 34, 0);
				break;
			case 3:
				g.drawImage(bidWord, TableData.speechOffsets[2] + 30, TableData.speechOffsets[3] + 20 - 51, 0);
				break;
			}
			g.setClip(0, 0, screenWidth, screenHeight);
			break;
		case 5:
			g.drawImage(dialogImage, 118, 105, 0);
			g.setClip(TableData.speechOffsets[4] + 60, TableData.speechOffsets[5] + 20, TableData.speechOffsets[8], TableData.speechOffsets[9]);
			switch (seats[1].bid) {
			case -1:
				g.drawImage(bidWord, TableData.speechOffsets[4] + 60, TableData.speechOffsets[5] + 20, 0);
				break;
			case 1:
				g.drawImage(bidWord, TableData.speechOffsets[4] + 60, TableData.speechOffsets[5] + 20 - 17, 0);
				break;
			case 2:
				g.drawImage(bidWord, TableData.speechOffsets[4] + 60, TableData.speechOffsets[5] + 20 - 34, 0);
				break;
			case 3:
				g.drawImage(bidWord, TableData.speechOffsets[4] + 60, TableData.speechOffsets[5] + 20 - 51, 0);
				break;
			}
			g.setClip(0, 0, screenWidth, screenHeight);
			break;
		}
		g.setClip(0, 0, screenWidth, screenHeight);
	}

	/**
	 * Reads an image out of a packed resource: the index lists name, data
	 * file, offset and length; the PNG signature and IEND chunk are added back.
	 */
	private Image loadResourceImage(String resourcePath, String imageName) {
		// The index resource starts with an int count, followed by one entry per image: UTF name,
		// UTF data file name, int offset and int length.
		InputStream in = this.getClass().getResourceAsStream("/"
				+ resourcePath);
		DataInputStream index = new DataInputStream(in);

		try {
			int count = index.readInt();
			String dataFile = null;
			int offset = 0;
			int length = 0;
			String name = null;

			// Reads entries in order and stops at the first whose name matches. offset and length
			// then belong to that entry.
			for (int i = 0; i < count; ++i) {
				String entry = index.readUTF();
				name = index.readUTF();
				offset = index.readInt();
				length = index.readInt();
				if (entry.equals(imageName)) {
					dataFile = name;
					break;
				}
			}

			if (dataFile != null) {
				in.close();
				in = this.getClass().getResourceAsStream(
						"/" + dataFile);
				DataInputStream dataIn = new DataInputStream(in);
				dataIn.skipBytes(offset);
				// The buffer holds the stored bytes between the two 8-byte tables. For length 1000
				// it is 1016 bytes: pngHeader at 0 to 7, data at 8 to 1007, and pngEnd at 1008 to
				// 1015.
				byte[] data = new byte[length + 16];
				dataIn.readFully(data, 8, length);
				System.arraycopy(pngHeader, 0, data, 0, 8);
				System.arraycopy(pngEnd, 0, data, length + 8, 8);
				return Image.createImage(data, 0, data.length);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// null comes back when the name is not in the index or an IOException occurred. Several
		// callers discard the image and only trigger the read.
		return null;
	}

	/**
	 * Called when the canvas is shown again. It restarts music only if music is on and not already
	 * playing, and it lets run work again.
	 */
	public final void showNotify() {
		if (musicOn && !this.sound.playing) {
			this.sound.play();
		}
		this.paused = false;

	}

	/**
	 * Called when the canvas is hidden. It stops music, moves the game to the resume screen 777
	 * and records where to resume, and then pauses run.
	 */
	public final void hideNotify() {
		sound.stop();
		// This check must come first. It clears resumeToMenu, which the next check reads, so a
		// game hidden at the table later resumes at the table and not at the menu.
		if (gameInstance.state == 3) {
			gameInstance.state = 777;
			resumeToMenu = false;
		}
		// Any state but the table and the intro also goes to 777. resumeToMenu still true means
		// the player resumes at the main menu.
		if (resumeToMenu && gameInstance.state != 20) {
			gameInstance.state = 777;

		}
		if (gameInstance.state == 20) {
			introInterrupted = true;
			gameInstance.state = 777;
		}
		this.paused = true;
	}

	/**
	 * portraitImage is a strip of 53-px cells. In challenge mode, the left portrait is cell
	 * choice + 1; choice 2 draws at -159, which is cell 3. The right seat, and both seats in the
	 * normal game, show cell 0.
	 */
	private void drawPortraits(int mode, int choice) {
        if (mode == 1) {
            switch (choice) {
                case 0:
                    screenGraphics.setClip(0, 45, 53, 53);
                    screenGraphics.drawImage(portraitImage, -53, 45, 0);
                    screenGraphics.setClip(187, 45, 53, 53);
                    screenGraphics.drawImage(portraitImage, 187, 45, 0);
                    break;
                case 1:
                    screenGraphics.setClip(0, 45, 53, 53);
                    screenGraphics.drawImage(portraitImage, -106, 45, 0);
                    screenGraphics.setClip(187, 45, 53, 53);
                    screenGraphics.drawImage(portraitImage, 187, 45, 0);
                    break;
                case 2:
                    screenGraphics.setClip(0, 45, 53, 53);
                    screenGraphics.drawImage(portraitImage, -159, 45, 0);
                    screenGraphics.setClip(187, 45, 53, 53);
                    screenGraphics.drawImage(portraitImage, 187, 45, 0);
                    break;
                case 3:
                    screenGraphics.setClip(0, 45, 53, 53);
                    screenGraphics.drawImage(portraitImage, -212, 45, 0);
                    screenGraphics.setClip(187, 45, 53, 53);
                    screenGraphics.drawImage(portraitImage, 187, 45, 0);
                    break;
            }
            screenGraphics.setClip(0, 0, screenWidth, screenHeight);
        } else if (mode == 0) {
            screenGraphics.setClip(0, 45, 53, 53);
            screenGraphics.drawImage(portraitImage, 0, 45, 0);
            screenGraphics.setClip(187, 45, 53, 53);
            screenGraphics.drawImage(portraitImage, 187, 45, 0);
        }
    }

	/**
	 * Loads the images the main menu draws. Several results are discarded and only read. The digit
	 * drawer is rebuilt from numberSheet, which loading step 4 must have filled, with cells 9 px
	 * wide and as tall as the sheet.
	 */
	private void loadMenuImages() {
		zi4Image = null;
		arrowImage = loadResourceImage("res1", "jian.png");
		popLine = loadResourceImage("res1", "popmenuline.png");
		coverImage = loadResourceImage("res1", "cover.png");
		loadResourceImage("res1", "ink.png");
		loadResourceImage("res1", "ink1.png");
		loadResourceImage("res1", "ink2.png");
		loadResourceImage("res1", "DDZ.png");
		selectImage = loadResourceImage("res1", "popmenuoc2.png");
		ziImage = loadResourceImage("res1", "zi.png");
		numberDrawer = new NumberDrawer(numberSheet, (byte) 9,
				(byte) numberSheet.getHeight());
	}

	private void releaseCoverImages() {
		coverImage = null;
		popLine = null;
	}

	/**
	 * Drops the table images so they can be freed. loadBoardImages must run again before state 3
	 * is painted.
	 */
	private void releaseBoardImages() {
		cardSheet = null;
		bgImage = null;
		speechBubble = null;
		dialogImage = null;
		speakImage = null;
		resultImage = null;
		bidWord = null;
		handCardImage = null;
		passImage = null;
		dizhuImage = null;
		tableImage = null;
		paiImage = null;
		bidPanel = null;
		popupImage = null;
	}

	/**
	 * Loads everything the table draws, including the portrait strip, cards, bid panel, dialog
	 * images and the bid-holder mark, and drops the info background.
	 */
	private void loadBoardImages() {
		cangkuBg = null;
		portraitImage = loadResourceImage("res1", "smm.png");
		paiImage = loadResourceImage("res1", "pai.png");
		arrowImage = loadResourceImage("res1", "jian.png");
		cardSheet = loadResourceImage("res1", "card.png");
		bgImage = loadResourceImage("res1", "bg0.png");
		loadResourceImage("res1", "popmenuoc2.png");
		bidPanel = loadResourceImage("res1", "jiaofen.png");
		speechBubble = loadResourceImage("res1", "duihuakuang2.png");
		dialogImage = loadResourceImage("res1", "duihuakuang111.png");
		speakImage = loadResourceImage("res1", "speak.png");
		resultImage = loadResourceImage("res1", "result.png");
		bidWord = loadResourceImage("res1", "jiaofenword.png");
		handCardImage = loadResourceImage("res1", "hcard.png");
		loadResourceImage("res1", "rcard.png");
		passImage = loadResourceImage("res1", "guopai.png");
		dizhuImage = loadResourceImage("res1", "dizhu.png");
		tableImage = loadResourceImage("res1", "mk.png");
	}

	/**
	 * Loads the info screen's pointer, title strip and background, and drops zi4Image.
	 * releaseInfoImages undoes all three.
	 */
	private void loadInfoImages() {
		zi4Image = null;
		pointerImage = loadResourceImage("res1", "zhizhen.png");
		wordImage = loadResourceImage("res1", "word3.png");
		cangkuBg = loadResourceImage("res1", "cangkubg.png");
	}

	private void releaseInfoImages() {
		pointerImage = null;
		wordImage = null;
		cangkuBg = null;
	}

	/**
	 * zi4Image and winMessage are kept for the state 21 and end screens; the other reads are
	 * discarded.
	 */
	private void loadWinImages() {
		loadResourceImage("res1", "asd.png");
		loadResourceImage("res1", "zi2.png");
		zi4Image = loadResourceImage("res1", "zi4.png");
		loadResourceImage("res1", "zhou.png");
		winMessage = loadResourceImage("res1", "win.png");
	}

	/**
	 * Loads the challenge list background and arrow. The portrait strip is loaded only if the
	 * table has not already loaded it.
	 */
	private void loadRwBackground() {
		rwBackground = loadResourceImage("res1", "rwbg.png");
		if (portraitImage == null) {
			portraitImage = loadResourceImage("res1", "smm.png");
		}
		arrowImage2 = loadResourceImage("res1", "arrow.png");
	}

	private void releaseRwBackground() {
		rwBackground = null;
		arrowImage2 = null;
	}

	/**
	 * On first run, creates record 1 of store "count" in the layout saveGame and loadGame use: two
	 * booleans, seat 0's score, one int per gameState.values entry, then gameState.points.
	 * gameState must already exist (loading step 1).
	 */
	private void initRecordStore() {
		try {
			RecordStore rs = RecordStore.openRecordStore("count", true);
			if (rs.getNumRecords() == 0) {

				ByteArrayOutputStream countOutByte = new ByteArrayOutputStream();
				DataOutputStream countOut = new DataOutputStream(countOutByte);

				// The first record holds what gameState holds now (a new save's 100 points), so
				// loadGame reads the new save back.
				countOut.writeBoolean(false);
				countOut.writeBoolean(false);
				countOut.writeInt(0);
				for (int i = 0; i < gameState.values.length; i++) {
					countOut.writeInt(gameState.values[i]);
				}
				countOut.writeInt(gameState.points);
				byte count[] = countOutByte.toByteArray();
				rs.addRecord(count, 0, count.length);
				countOut.close();
				rs.closeRecordStore();
			} else {
				rs.closeRecordStore();
				loadGame();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Overwrites record 1 in the layout initRecordStore created and loadGame reads: autoPlay,
	 * freeSkills, seat 0's score, every gameState.values entry, and gameState.points. Any failure
	 * is only printed.
	 */
	private void saveGame() {

		try {
			System.out.println("==========saveCountSMS==========");
			RecordStore rs = RecordStore.openRecordStore("count", true);
			ByteArrayOutputStream countOutByte = new ByteArrayOutputStream();
			DataOutputStream countOut = new DataOutputStream(countOutByte);
			countOut.writeBoolean(this.autoPlay);
			countOut.writeBoolean(this.freeSkills);
			countOut.writeInt(seats[0].score);
			for (int i = 0; i < gameState.values.length; i++) {
				countOut.writeInt(gameState.values[i]);
			}
			countOut.writeInt(gameState.points);
			// setRecord needs record 1 to exist already; initRecordStore adds it on first run.
			rs.setRecord(1, countOutByte.toByteArray(), 0, countOutByte
					.toByteArray().length);
			countOut.close();
			countOutByte.close();
			rs.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads record 1 back into the same fields in the same order as saveGame. With no records,
	 * nothing changes. The number of values entries read follows gameState.values.length, which is
	 * 8 for a new save.
	 */
	private void loadGame() {
		try {
			RecordStore rs = RecordStore.openRecordStore("count", true);
			if (rs.getNumRecords() > 0) {
				byte b[] = rs.getRecord(1);
				DataInputStream in = new DataInputStream(
						new ByteArrayInputStream(b));
				this.autoPlay = in.readBoolean();
				this.freeSkills = in.readBoolean();
				seats[0].score = in.readInt();
				for (int i = 0; i < gameState.values.length; i++) {
					gameState.values[i] = in.readInt();
				}
				gameState.points = in.readInt();
				in.close();
			}
			rs.closeRecordStore();
			System.out.println("============end=============");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the text four times in black, offset 1 px left, right, up and down, and then once in
	 * white on top, giving a 1-px outline. It leaves the color set to white.
	 */
	private static void drawOutlinedString(Graphics g, String text, int x, int y,
			int anchor) {
		int strokeWidth = 1;
		int strokeColor = 0x000000;
		int fillColor = 0xFFFFFF;
		g.setColor(strokeColor);
		g.drawString(text, x + strokeWidth, y, anchor);
		g.drawString(text, x - strokeWidth, y, anchor);
		g.drawString(text, x, y - strokeWidth, anchor);
		g.drawString(text, x, y + strokeWidth, anchor);
		g.setColor(fillColor);
		g.drawString(text, x, y, anchor);
	}
}
