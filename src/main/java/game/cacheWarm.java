package game;

import app.main.Config;
import app.main.Status;
import app.main.World;

public final class cacheWarm {

	public static boolean flushedFirst;

	public static boolean flushedSecond;

	public static boolean flushedThird;

	public static boolean tablesReady;

	private static int interval;

	// Encoded string table, read through getCodes() by the decoders.
	private static short[] codes;

	static {
		// Runs before initStatics, so the flags below are computed after this registration.
		Static.regClass(46);
		initStatics();
	}

	public static void initStatics() {
		// Must be filled before the four flags below, because they read it through getCodes().
		codes = new short[]{(short)1107, (short)1140, (short)1148, (short)1141, (short)1113, (short)1138, (short)1147, (short)1128, (short)2005, (short)2034, (short)2042, (short)2035, (short)1996, (short)2041, (short)2024, (short)948, (short)901, (short)909, (short)906, (short)912, (short)934, (short)907, (short)919, (short)919, (short)3065, (short)3016, (short)3008, (short)3015, (short)3037, (short)3050, (short)3009, (short)3016, (short)3035, (short)1494, (short)1170, (short)500, (short)503, (short)512, (short)540, (short)940, (short)929, (short)940, (short)967, (short)996, (short)1017, (short)950, (short)940, (short)965, (short)881, (short)1023, (short)945, (short)994, (short)880, (short)997, (short)939, (short)945, (short)1447, (short)6998, (short)1415, (short)1491, (short)1424, (short)6992, (short)2146, (short)2172, (short)2063, (short)2540, (short)2172, (short)2060, (short)2100, (short)5817, (short)2172, (short)2144, (short)2253, (short)2259, (short)2212, (short)2238, (short)818, (short)808, (short)860, (short)838, (short)566, (short)558, (short)580, (short)606, (short)2819, (short)2817, (short)2930, (short)2920, (short)610, (short)801, (short)523, (short)529, (short)1024, (short)1048, (short)1134, (short)1140, (short)855, (short)3197, (short)3382, (short)4833, (short)3078, (short)3154, (short)4811, (short)3195, (short)815, (short)817, (short)838, (short)860, (short)2309, (short)2335, (short)2411, (short)2417, (short)1520, (short)1512, (short)1410, (short)1432, (short)399, (short)397, (short)510, (short)484, (short)757, (short)950, (short)668, (short)646, (short)2825, (short)2833, (short)2919, (short)2941, (short)1957, (short)2951, (short)1917, (short)286, (short)312, (short)8071, (short)292, (short)301, (short)362, (short)318, (short)426, (short)291, (short)3237, (short)3259, (short)2022, (short)1884, (short)1877, (short)1810, (short)1877, (short)1883, (short)2002, (short)589, (short)620, (short)7358, (short)631, (short)569, (short)629, (short)7360, (short)634, (short)3240, (short)633, (short)514, (short)1210, (short)1207, (short)1210, (short)1137, (short)390, (short)410, (short)375, (short)995, (short)920, (short)2246, (short)2251, (short)2246, (short)2419, (short)1279, (short)1461, (short)1486, (short)1884, (short)1873, (short)1884, (short)2397, (short)2521, (short)2413, (short)2531, (short)2477, (short)2558, (short)2412, (short)2553, (short)2487, (short)2477, (short)3156, (short)4773, (short)3188, (short)3104, (short)3171, (short)4771};
		interval = 5;
		// Each decode call takes a start and a count in codes, and the slices run back to back:
		// 0+8 gives 8, 8+7 gives 15, 15+9 gives 24, 24+9 gives 33. A length changed here shifts
		// every later start in this class.
		flushedFirst = Nodes.recordsReadyCheck(Status.decodeChars(getCodes(), 0, 8, 1050));
		flushedSecond = Nodes.recordsReadyCheck(Flags.decodeChars(getCodes(), 8, 7, 1948));
		flushedThird = Nodes.recordsReadyCheck(StringDecoder.decodeChars(getCodes(), 15, 9, 996));
		tablesReady = Nodes.recordsReadyCheck(Nodes.decodeChars(getCodes(), 24, 9, 2985));
	}

	private static String valueText(CacheValue value) {
		String descriptor;
		// Kinds 0 and 1 get their own text, and every other kind, negative ones included, falls to
		// the third.
		if (Nodes.kindOf(value) == 0) {
			descriptor = Config.decodeChars(getCodes(), 33, 2, 1410);
		} else if (Nodes.kindOf(value) == 1) {
			descriptor = Config.decodeChars(getCodes(), 35, 2, 442);
		} else {
			descriptor = Status.decodeChars(getCodes(), 37, 2, 600);
		}
		return descriptor;
	}

	public static void drawFirst(ScaledGraphics graphics) {
		Nodes.draw(Clock.frame(), graphics, Codes.toText(Nodes.healthOf(World.player())), 87, 4, 0,
				Nodes.width());
		Nodes.draw(Clock.frame(), graphics, Codes.toText(Status.manaOf(World.player())), 87, 17, 0,
				Nodes.width());
	}

	public static void drawSecond(ScaledGraphics graphics) {
		Nodes.draw(Clock.frame(), graphics,
				Clock.at(Flags.appendInt(Flags.append(new StringBuilder(Clock.stringOf(World.area())),
						Flags.decodeChars(getCodes(), 39, 8, 908)), Nodes.height())),
				5, 80, 0, Nodes.width());
		String text;
		if (Nodes.isReady()) {
			// Remainders 5 to 9 take this branch and 0 to 4 take the other. A negative ready()
			// gives a negative remainder such as -1, which also lands here.
			if (Codes.ready() % 10 != 0 && Codes.ready() % 10 != 1 && Codes.ready() % 10 != 2
					&& Codes.ready() % 10 != 3 && Codes.ready() % 10 != 4) {
				FontFace font = Clock.frame();
				StringBuilder sb = new StringBuilder(Config.decodeChars(getCodes(), 47, 9, 913));
				// An empty or non-positive size falls back to the fixed text instead of lookup().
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
		if (Nodes.statsVisible()) {
			Nodes.draw(Clock.frame(), graphics, Status.decodeChars(getCodes(), 62, 10, 2140), 5, 100, 0,
					Nodes.width());
			Clock.frame();
			Nodes.draw(Clock.frame(), graphics,
					Clock.at(Flags.append(new StringBuilder(Config.decodeChars(getCodes(), 72, 4, 2206)),
							Codes.toText(Nodes.attackOf(World.player())))),
					5, 110, 0, Nodes.width());
			Nodes.draw(Clock.frame(), graphics,
					Clock.at(Flags.append(new StringBuilder(StringDecoder.decodeChars(getCodes(), 76, 4, 870)),
							Codes.toText(Config.defenseOf(World.player())))),
					5, 120, 0, Nodes.width());
			Nodes.draw(Clock.frame(), graphics,
					Clock.at(Flags.append(new StringBuilder(Flags.decodeChars(getCodes(), 80, 4, 638)),
							Codes.toText(Nodes.healthOf(World.player())))),
					5, 130, 0, Nodes.width());
			Nodes.draw(Clock.frame(), graphics,
					Clock.at(Flags.append(new StringBuilder(Nodes.decodeChars(getCodes(), 84, 4, 2888)),
							Codes.toText(Status.manaOf(World.player())))),
					5, 140, 0, Nodes.width());
			Nodes.draw(Clock.frame(), graphics,
					Clock.at(Flags.append(new StringBuilder(World.decodeChars(getCodes(), 88, 4, 561)),
							Codes.toText(Codes.speedOf(World.player())))),
					5, 150, 0, Nodes.width());
			// This is a whole percentage with integer division: 450 * 100 / 1200 gives 37. A zero
			// maximum throws ArithmeticException, and experience above about 21 million overflows
			// before the division.
			Nodes.draw(Clock.frame(), graphics,
					Clock.at(Flags.append(
							Flags.appendInt(new StringBuilder(World.decodeChars(getCodes(), 92, 4, 1108)),
									Codes.experienceOf(World.player()) * 100
											/ Config.maxExperienceOf(World.player())),
							StringDecoder.decodeChars(getCodes(), 96, 1, 882))),
					5, 160, 0, Nodes.width());
		}
		if (Codes.targetInfoEnabled() && Flags.isFighting(World.player())) {
			if (!Nodes.statsVisible()) {
				// With the stats column hidden, the target column takes its place at x 5.
				// Otherwise it moves to x 120 to sit beside it.
				interval = 5;
			} else {
				interval = 120;
			}
			Nodes.draw(Clock.frame(), graphics, Nodes.decodeChars(getCodes(), 97, 7, 3110), initialInterval(), 100, 0,
					Nodes.width());
			Nodes.draw(Clock.frame(), graphics,
					Clock.at(Flags.append(new StringBuilder(World.decodeChars(getCodes(), 104, 4, 892)),
							Codes.toText(Nodes.attackOf(Nodes.target())))),
					initialInterval(), 110, 0, Nodes.width());
			Nodes.draw(Clock.frame(), graphics,
					Clock.at(Flags.append(new StringBuilder(StringDecoder.decodeChars(getCodes(), 108, 4, 2385)),
							Codes.toText(Config.defenseOf(Nodes.target())))),
					initialInterval(), 120, 0, Nodes.width());
			Nodes.draw(Clock.frame(), graphics,
					Clock.at(Flags.append(new StringBuilder(Config.decodeChars(getCodes(), 112, 4, 1464)),
							Codes.toText(Nodes.healthOf(Nodes.target())))),
					initialInterval(), 130, 0, Nodes.width());
			Nodes.draw(Clock.frame(), graphics,
					Clock.at(Flags.append(new StringBuilder(Config.decodeChars(getCodes(), 116, 4, 452)),
							Codes.toText(Status.manaOf(Nodes.target())))),
					initialInterval(), 140, 0, Nodes.width());
			Nodes.draw(Clock.frame(), graphics,
					Clock.at(Flags.append(new StringBuilder(Nodes.decodeChars(getCodes(), 120, 4, 678)),
							Codes.toText(Codes.speedOf(Nodes.target())))),
					initialInterval(), 150, 0, Nodes.width());
			// Same percentage rule as the player line, with the same divide-by-zero and overflow
			// limits, applied to the target.
			Nodes.draw(Clock.frame(), graphics,
					Clock.at(Flags.append(
							Flags.appendInt(new StringBuilder(Status.decodeChars(getCodes(), 124, 4, 2909)),
									Codes.experienceOf(Nodes.target()) * 100
											/ Config.maxExperienceOf(Nodes.target())),
							StringDecoder.decodeChars(getCodes(), 128, 1, 1920))),
					initialInterval(), 160, 0, Nodes.width());
		}
		if (Codes.showsClock()) {
			Clock.start(graphics);
		}
		if (Config.showsNearby()) {
			// Rows start at y 145 and step 12 per drawn entity, so a long list runs down past the
			// fixed lines above.
			int y = 145;
			int row = 0;
			// Size is re-read on each pass, so the bound follows the list as it stands at each
			// step.
			for (int index = 0; index < Nodes.sizeOf(World.entities()); index++) {
				CacheValue entity = (CacheValue) Config.get(World.entities(), index);
				if (entity != null
						&& Nodes.nameOf(entity) != Status.playerName()
						&& !Nodes.isRemoved(entity)
						&& !World.isFriendly(entity)
						&& !World.equalsText(Nodes.nameOf(entity), Config.decodeChars(getCodes(), 129, 1, 2979))
						&& !World.equalsText(Nodes.nameOf(entity), StringDecoder.decodeChars(getCodes(), 130, 1, 1886))
						&& !World.equalsText(Nodes.nameOf(entity), Flags.decodeChars(getCodes(), 131, 9, 330))) {
					String levelMark;
					// The first mark is used only when the player's level is strictly lower. Equal
					// levels get the second.
					if (Status.levelOf(World.player()) < Status.levelOf(entity)) {
						levelMark = Flags.decodeChars(getCodes(), 140, 2, 3205);
					} else {
						levelMark = Config.decodeChars(getCodes(), 164, 2, 422);
					}
					// The current target is always drawn with the alternate font.
					if (entity != Status.targetOf(World.player())) {
						// A non-target uses the alternate font when its state is 5 or its name
						// matches either listed text. Every other non-target uses the highlight
						// font.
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
					y += 12;
					// Only drawn entities advance row and y, so the index labels stay consecutive
					// when entities are skipped.
					row++;
				}
			}
		}
		if (World.table() != null)
			World.drawTable(graphics, World.table());
	}

	public static short[] getCodes() {
		// Any negative available() hands the decoders null in place of the table. After clearStatics()
		// every call gets null, whatever available() returns.
		return StringDecoder.available() >= 0 ? codes : null;
	}

	public static int initialInterval() {
		// This is the x position of the target column. It falls to 0 whenever Clock.check() is
		// positive.
		return Clock.check() <= 0 ? interval : 0;
	}

	public static String textOf(Object value) {
		String descriptor;
		// The bound here is <= 0, while getCodes() only needs >= 0. When available() is exactly 0,
		// the table is served but this returns null.
		if (StringDecoder.available() <= 0) {
			descriptor = null;
		} else {
			descriptor = valueText((CacheValue) value);
		}
		return descriptor;
	}

	/**
	 * Resets every flag and the interval, and drops the table. Until it is filled again,
	 * getCodes() returns null.
	 */
	public static void clearStatics() {
		flushedFirst = false;
		flushedSecond = false;
		flushedThird = false;
		tablesReady = false;
		interval = 0;
		codes = null;
	}
}
