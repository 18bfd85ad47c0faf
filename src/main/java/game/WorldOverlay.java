/*
 * Draws a text overlay onto a ScaledGraphics. drawFirst shows two values of the player, and
 * drawSecond shows an area line, a line that changes with the clock, optional stat columns for the
 * player and the fight target, a clock, a right-aligned list of nearby entities and a table. Fixed
 * label text is decoded from slices of the shared codes table through getCodes(), and each call
 * names a start offset, a length and a key. initStatics must fill that table before any drawing,
 * and clearStatics empties it again. targetColumnX is the one piece of mutable layout state:
 * drawSecond writes it and getTargetColumnX reads it.
 */
package game;

import app.main.Config;
import app.main.Status;
import app.main.World;

public final class WorldOverlay {

	/**
	 * Set once in initStatics from Nodes.recordsReadyCheck on a decoded string, and reset to false
	 * by clearStatics.
	 */
	public static boolean firstRecordsReady;

	public static boolean secondRecordsReady;

	public static boolean thirdRecordsReady;

	public static boolean tablesReady;

	/**
	 * X position of the target stat column. initStatics sets it to 5, drawSecond sets it to 5 or
	 * 120 on each call, and clearStatics sets it to 0.
	 */
	private static int targetColumnX;

	// Encoded string table, read through getCodes() by the decoders.
	private static short[] codes;

	static {
		// Runs before initStatics, so the flags below are computed after this registration.
		Static.regClass(46);
		initStatics();
	}

	public static void initStatics() {
		// Slices are read by offset and length, and the first ones are back to back: (0,8), (8,7),
		// (15,9) and (24,9) end at 33, where valueText's slices begin.
		codes = new short[]{1107, 1140, 1148, 1141, 1113, 1138, 1147, 1128, 2005, 2034, 2042, 2035, 1996, 2041, 2024, 948, 901, 909, 906, 912, 934, 907, 919, 919, 3065, 3016, 3008, 3015, 3037, 3050, 3009, 3016, 3035, 1494, 1170, 500, 503, 512, 540, 940, 929, 940, 967, 996, 1017, 950, 940, 965, 881, 1023, 945, 994, 880, 997, 939, 945, 1447, 6998, 1415, 1491, 1424, 6992, 2146, 2172, 2063, 2540, 2172, 2060, 2100, 5817, 2172, 2144, 2253, 2259, 2212, 2238, 818, 808, 860, 838, 566, 558, 580, 606, 2819, 2817, 2930, 2920, 610, 801, 523, 529, 1024, 1048, 1134, 1140, 855, 3197, 3382, 4833, 3078, 3154, 4811, 3195, 815, 817, 838, 860, 2309, 2335, 2411, 2417, 1520, 1512, 1410, 1432, 399, 397, 510, 484, 757, 950, 668, 646, 2825, 2833, 2919, 2941, 1957, 2951, 1917, 286, 312, 8071, 292, 301, 362, 318, 426, 291, 3237, 3259, 2022, 1884, 1877, 1810, 1877, 1883, 2002, 589, 620, 7358, 631, 569, 629, 7360, 634, 3240, 633, 514, 1210, 1207, 1210, 1137, 390, 410, 375, 995, 920, 2246, 2251, 2246, 2419, 1279, 1461, 1486, 1884, 1873, 1884, 2397, 2521, 2413, 2531, 2477, 2558, 2412, 2553, 2487, 2477, 3156, 4773, 3188, 3104, 3171, 4771};
		// Default column until drawSecond chooses one from whether the stats are visible.
		targetColumnX = 5;
		// These four lines must follow the table assignment, because before it codes is still null
		// and getCodes() would hand the decoders null.
		firstRecordsReady = Nodes.recordsReadyCheck(Status.decodeChars(getCodes(), 0, 8, 1050));
		secondRecordsReady = Nodes.recordsReadyCheck(Flags.decodeChars(getCodes(), 8, 7, 1948));
		thirdRecordsReady = Nodes.recordsReadyCheck(StringDecoder.decodeChars(getCodes(), 15, 9, 996));
		tablesReady = Nodes.recordsReadyCheck(Nodes.decodeChars(getCodes(), 24, 9, 2985));
	}

	/**
	 * Picks one of three two-entry slices by Nodes.kindOf: kind 0 reads 33–34, kind 1 reads 35–36,
	 * and any other kind reads 37–38.
	 */
	private static String valueText(CacheValue value) {
		String descriptor;
		if (Nodes.kindOf(value) == 0) {
			descriptor = Config.decodeChars(getCodes(), 33, 2, 1410);
		} else if (Nodes.kindOf(value) == 1) {
			descriptor = Config.decodeChars(getCodes(), 35, 2, 442);
		} else {
			descriptor = Status.decodeChars(getCodes(), 37, 2, 600);
		}
		return descriptor;
	}

	/**
	 * Draws the player's Nodes.healthOf and Status.manaOf values at x 87, one above the other at y
	 * 4 and 17.
	 */
	public static void drawFirst(ScaledGraphics graphics) {
		Nodes.draw(Clock.plainFace(), graphics, Codes.toText(Nodes.healthOf(World.player())), 87, 4, 0,
				Nodes.width());
		Nodes.draw(Clock.plainFace(), graphics, Codes.toText(Status.manaOf(World.player())), 87, 17, 0,
				Nodes.width());
	}

	public static void drawSecond(ScaledGraphics graphics) {
		// Area line at (5,80), built from the text of World.area(), a decoded separator and
		// Nodes.currentAreaId().
		Nodes.draw(Clock.plainFace(), graphics,
				Clock.at(Flags.appendInt(Flags.append(new StringBuilder(Clock.stringOf(World.area())),
						Flags.decodeChars(getCodes(), 39, 8, 908)), Nodes.currentAreaId())),
				5, 80, 0, Nodes.width());
		String text;
		if (Nodes.isReady()) {
			// This branch is taken when the remainder by 10 is outside 0–4. For example, 17 s
			// gives 7 and uses the plain font with slice 47, while 13 s gives 3 and takes the
			// alternate font with slice 180, so the line switches every five seconds.
			if (Codes.secondsSinceStart() % 10 != 0 && Codes.secondsSinceStart() % 10 != 1 && Codes.secondsSinceStart() % 10 != 2
					&& Codes.secondsSinceStart() % 10 != 3 && Codes.secondsSinceStart() % 10 != 4) {
				FontFace font = Clock.plainFace();
				StringBuilder sb = new StringBuilder(Config.decodeChars(getCodes(), 47, 9, 913));
				// If Config.lookup() has size 0 or less, a decoded fallback text is shown instead.
				if (Status.size(Config.lookup()) <= 0)
					text = Codes.textAt(getCodes(), 56, 6, 1523);
				else
					text = Config.lookup();
				Nodes.draw(font, graphics, Clock.at(Flags.append(sb, text)), 5, 90, 0, Nodes.width());
			} else {
				FontFace font = Config.alternateFont();
				StringBuilder sb = new StringBuilder(Codes.textAt(getCodes(), 180, 9, 2445));
				if (Status.size(Config.lookup()) <= 0)
					text = Status.decodeChars(getCodes(), 189, 6, 3072);
				else
					text = Config.lookup();
				Nodes.draw(font, graphics, Clock.at(Flags.append(sb, text)), 5, 90, 0, Nodes.width());
			}
		}
		// Player stat column at x 5, with rows from y 100 to 160 in steps of 10.
		if (Nodes.statsVisible()) {
			Nodes.draw(Clock.plainFace(), graphics, Status.decodeChars(getCodes(), 62, 10, 2140), 5, 100, 0,
					Nodes.width());
			Clock.plainFace();
			Nodes.draw(Clock.plainFace(), graphics,
					Clock.at(Flags.append(new StringBuilder(Config.decodeChars(getCodes(), 72, 4, 2206)),
							Codes.toText(Nodes.attackOf(World.player())))),
					5, 110, 0, Nodes.width());
			Nodes.draw(Clock.plainFace(), graphics,
					Clock.at(Flags.append(new StringBuilder(StringDecoder.decodeChars(getCodes(), 76, 4, 870)),
							Codes.toText(Config.defenseOf(World.player())))),
					5, 120, 0, Nodes.width());
			Nodes.draw(Clock.plainFace(), graphics,
					Clock.at(Flags.append(new StringBuilder(Flags.decodeChars(getCodes(), 80, 4, 638)),
							Codes.toText(Nodes.healthOf(World.player())))),
					5, 130, 0, Nodes.width());
			Nodes.draw(Clock.plainFace(), graphics,
					Clock.at(Flags.append(new StringBuilder(Nodes.decodeChars(getCodes(), 84, 4, 2888)),
							Codes.toText(Status.manaOf(World.player())))),
					5, 140, 0, Nodes.width());
			Nodes.draw(Clock.plainFace(), graphics,
					Clock.at(Flags.append(new StringBuilder(World.decodeChars(getCodes(), 88, 4, 561)),
							Codes.toText(Codes.speedOf(World.player())))),
					5, 150, 0, Nodes.width());
			// The percentage uses integer division, so 37 of 120 gives 3700 / 120 = 30. A maximum
			// of 0 throws ArithmeticException.
			Nodes.draw(Clock.plainFace(), graphics,
					Clock.at(Flags.append(
							Flags.appendInt(new StringBuilder(World.decodeChars(getCodes(), 92, 4, 1108)),
									Codes.experienceOf(World.player()) * 100
											/ Config.maxExperienceOf(World.player())),
							StringDecoder.decodeChars(getCodes(), 96, 1, 882))),
					5, 160, 0, Nodes.width());
		}
		// The target column moves to x 120 when the player column is showing, so the two sit side
		// by side. Otherwise it takes x 5.
		if (Codes.targetInfoEnabled() && Flags.isFighting(World.player())) {
			if (!Nodes.statsVisible()) {
				targetColumnX = 5;
			} else {
				targetColumnX = 120;
			}
			// The column x comes from getTargetColumnX(), which may give 0 instead of the stored
			// value.
			Nodes.draw(Clock.plainFace(), graphics, Nodes.decodeChars(getCodes(), 97, 7, 3110), getTargetColumnX(), 100, 0,
					Nodes.width());
			Nodes.draw(Clock.plainFace(), graphics,
					Clock.at(Flags.append(new StringBuilder(World.decodeChars(getCodes(), 104, 4, 892)),
							Codes.toText(Nodes.attackOf(Nodes.target())))),
					getTargetColumnX(), 110, 0, Nodes.width());
			Nodes.draw(Clock.plainFace(), graphics,
					Clock.at(Flags.append(new StringBuilder(StringDecoder.decodeChars(getCodes(), 108, 4, 2385)),
							Codes.toText(Config.defenseOf(Nodes.target())))),
					getTargetColumnX(), 120, 0, Nodes.width());
			Nodes.draw(Clock.plainFace(), graphics,
					Clock.at(Flags.append(new StringBuilder(Config.decodeChars(getCodes(), 112, 4, 1464)),
							Codes.toText(Nodes.healthOf(Nodes.target())))),
					getTargetColumnX(), 130, 0, Nodes.width());
			Nodes.draw(Clock.plainFace(), graphics,
					Clock.at(Flags.append(new StringBuilder(Config.decodeChars(getCodes(), 116, 4, 452)),
							Codes.toText(Status.manaOf(Nodes.target())))),
					getTargetColumnX(), 140, 0, Nodes.width());
			Nodes.draw(Clock.plainFace(), graphics,
					Clock.at(Flags.append(new StringBuilder(Nodes.decodeChars(getCodes(), 120, 4, 678)),
							Codes.toText(Codes.speedOf(Nodes.target())))),
					getTargetColumnX(), 150, 0, Nodes.width());
			Nodes.draw(Clock.plainFace(), graphics,
					Clock.at(Flags.append(
							Flags.appendInt(new StringBuilder(Status.decodeChars(getCodes(), 124, 4, 2909)),
									Codes.experienceOf(Nodes.target()) * 100
											/ Config.maxExperienceOf(Nodes.target())),
							StringDecoder.decodeChars(getCodes(), 128, 1, 1920))),
					getTargetColumnX(), 160, 0, Nodes.width());
		}
		if (Codes.showsClock()) {
			Clock.drawTime(graphics);
		}
		if (Config.showsNearby()) {
			// The list starts at y 145 and moves down 12 per drawn entry. It is right-aligned at
			// screenWidth() - 2 by the alignment argument 1.
			int y = 145;
			int row = 0;
			for (int index = 0; index < Nodes.sizeOf(World.entities()); index++) {
				CacheValue entity = (CacheValue) Config.get(World.entities(), index);
				// Skips null, removed and friendly entities, entities whose name is the same
				// reference as Status.playerName(), and three names decoded from slices 129, 130
				// and 131–139.
				if (entity != null
						&& Nodes.nameOf(entity) != Status.playerName()
						&& !Nodes.isRemoved(entity)
						&& !World.isFriendly(entity)
						&& !World.equalsText(Nodes.nameOf(entity), Config.decodeChars(getCodes(), 129, 1, 2979))
						&& !World.equalsText(Nodes.nameOf(entity), StringDecoder.decodeChars(getCodes(), 130, 1, 1886))
						&& !World.equalsText(Nodes.nameOf(entity), Flags.decodeChars(getCodes(), 131, 9, 330))) {
					String levelMark;
					// Slice 140 marks an entity of higher level than the player. An equal or lower
					// level takes slice 164.
					if (Status.levelOf(World.player()) < Status.levelOf(entity)) {
						levelMark = Flags.decodeChars(getCodes(), 140, 2, 3205);
					} else {
						levelMark = Config.decodeChars(getCodes(), 164, 2, 422);
					}
					// There are three styles. A non-target entity with stateOf not 5 and neither
					// of two decoded names uses the highlight font. Any other non-target uses the
					// alternate font. The player's current target uses the alternate font with its
					// own separator slices.
					if (entity != Status.targetOf(World.player())) {
						if (Flags.stateOf(entity) != 5
								&& !World.equalsText(Nodes.nameOf(entity), World.decodeChars(getCodes(), 142, 7, 1842))
								&& !World.equalsText(Nodes.nameOf(entity), Codes.textAt(getCodes(), 149, 8, 537))) {
							Nodes.draw(Codes.highlightFont(), graphics,
									Clock.at(Flags.append(Flags.append(Flags.append(Flags.append(Flags.append(
											Flags.append(Flags.append(Flags.append(
													new StringBuilder(Codes.indexLabel(row)),
													Codes.textAt(getCodes(), 157, 1, 3206)),
													Nodes.nameOf(entity)),
													Nodes.decodeChars(getCodes(), 158, 2, 601)),
													Codes.toText(Nodes.healthOf(entity))),
													Codes.textAt(getCodes(), 160, 3, 1178)),
											textOf(entity)),
											Status.decodeChars(getCodes(), 163, 1, 1068)), levelMark)),
									World.screenWidth() - 2, y, 1, Nodes.width());
						} else {
							Nodes.draw(Config.alternateFont(), graphics,
									Clock.at(Flags.append(Flags.append(Flags.append(Flags.append(Flags.append(
											Flags.append(Flags.append(Flags.append(
													new StringBuilder(Codes.indexLabel(row)),
													StringDecoder.decodeChars(getCodes(), 166, 1, 345)),
													Nodes.nameOf(entity)),
													Codes.textAt(getCodes(), 167, 2, 963)),
													Codes.toText(Nodes.healthOf(entity))),
													StringDecoder.decodeChars(getCodes(), 169, 3, 2278)),
											textOf(entity)),
											Flags.decodeChars(getCodes(), 172, 1, 2350)), levelMark)),
									World.screenWidth() - 2, y, 1, Nodes.width());
						}
					} else {
						Nodes.draw(Config.alternateFont(), graphics,
								Clock.at(Flags.append(Flags.append(Flags.append(Flags.append(Flags.append(
										Flags.append(Flags.append(Flags.append(
												new StringBuilder(Codes.indexLabel(row)),
												StringDecoder.decodeChars(getCodes(), 173, 1, 1233)),
												Nodes.nameOf(entity)),
												Codes.textAt(getCodes(), 174, 2, 1429)),
												Codes.toText(Nodes.healthOf(entity))),
												Nodes.decodeChars(getCodes(), 176, 3, 1916)),
										textOf(entity)),
										Status.decodeChars(getCodes(), 179, 1, 2304)), levelMark)),
								World.screenWidth() - 2, y, 1, Nodes.width());
					}
					// Only drawn entries advance y and row, so Codes.indexLabel receives
					// consecutive numbers with no gaps for skipped entities.
					y += 12;
					row++;
				}
			}
		}
		// The table is drawn last, over the text drawn above.
		if (World.table() != null)
			World.drawTable(graphics, World.table());
	}

	public static short[] getCodes() {
		// Any negative available() hands the decoders null in place of the table. After clearStatics()
		// every call gets null, whatever available() returns.
		return StringDecoder.available() >= 0 ? codes : null;
	}

	/**
	 * Returns 0 whenever Clock.check() is positive, whatever drawSecond stored.
	 */
	public static int getTargetColumnX() {
		return Clock.check() <= 0 ? targetColumnX : 0;
	}

	/**
	 * The threshold differs from getCodes(). When available() is exactly 0 the table is still
	 * handed out but this returns null, and string concatenation then shows it as "null". A value
	 * that is not a CacheValue throws ClassCastException.
	 */
	public static String textOf(Object value) {
		String descriptor;
		if (StringDecoder.available() <= 0) {
			descriptor = null;
		} else {
			descriptor = valueText((CacheValue) value);
		}
		return descriptor;
	}

	/**
	 * Resets every flag and the target column x, and drops the table. Until it is filled again,
	 * getCodes() returns null.
	 */
	public static void clearStatics() {
		firstRecordsReady = false;
		secondRecordsReady = false;
		thirdRecordsReady = false;
		tablesReady = false;
		// After this, targetColumnX stays 0 until drawSecond or initStatics sets it again.
		targetColumnX = 0;
		codes = null;
	}
}
