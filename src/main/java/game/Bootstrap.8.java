package game;

import app.main.GameCanvas;
import app.main.GameMidlet;
import app.main.StringTable;
import app.main.ThreadUtil;
import app.main.Registry;

// Bootstrap lifecycle: preparing the start state, the per-frame tick that
// counts frames and launches, and marking the selected tile visible.
public final class Bootstrap extends Actor
		implements EventSink {
	@Override
	public final void prepare() {
		ThreadUtil.clearPending();
		KeyRepeatEvent.repeatCount = 0;
		KeyRepeatEvent.pendingIndex = 0;
		update(this);
		GameCanvas.background = null;
		String s = StringTable.translate(ThreadUtil.decodeString(getShorts(), 166, 10, 2617));
		int i;
		if (s != null && s != ThreadUtil.fontName()) {
			i = StringTable.parseId(s);
		} else {
			i = -1;
		}
		// A null string or the font name gives -1, so only a positive parsed id flags a pending
		// start and resets Bits.
		if (i > 0) {
			hasPendingStart = true;
			Bits.setValue(0);
		}
		ready = true;
		// Tiles must hold at least getIndex(this) + 3 entries, or this throws
		// ArrayIndexOutOfBoundsException.
		getTiles(this)[getIndex(this) + 2].label = Platform.buildLabel(Clock.format(
				Clock.format(new StringBuffer(Platform.wrap(ThreadUtil.getBaseUrl())),
						StringDecoder.decodeChars(getShorts(), 176, 2, 2175)),
				ThreadUtil.tips()[Bytes.index()]));
		defaultTile = new FontSpec(ThreadUtil.fontName(), this, Registry.lookup(getTiles(this)[getOffsetX()]), null);
		getTiles(this)[getIndex(this) + 1].label = Bits.newLabel();
		// an optional fourth tile gets a blank label
		if (getTiles(this).length == getIndex(this) + 4) {
			getTiles(this)[getIndex(this) + 3].label = Bytes.blankLabel();
		}
		super.prepare();
	}

	@Override
	public final void tick() {
		if (StringTable.isLoaded()) {
			// frame counter: the start sequence launches at frame 50
			int i = getOffsetY() + 1;
			offsetY = i;
			if (i == 50) {
				Bootstrap listener = Platform.createBootstrap();
				delay = 30;
				Platform.stopAnimation(Platform.startAnimation());
				GameMidlet.appLabel = null;
				GameMidlet.appCode = 0;
				update(listener);
				Clock.resetCounter(null);
			}
			if (getOffsetY() >= 100 && StringTable.isReady(Clock.currentTime())) {
				if (Registry.getRecords() == null) {
					GameCanvas.background = new CommandMenu();
				}
				Bytes.store(Registry.getRecords());
				Bytes.setFlag(Platform.getPlatformCode());
				closed = false;
			}
		}
		if (getWidth() > 0) {
			int i = getWidth() - 1;
			delay = i;
			// Registry.releaseAll runs on the step that takes the count from 1 to 0. At 0 the
			// block is skipped.
			if (i == 0) {
				Registry.releaseAll();
			}
		}
		for (int i = 0; i < getTiles(this).length; i++) {
			if (i == getOffsetX()) {
				// (23 ^ 26) is 13, so true; (12 ^ 33) ^ 45 is 0, so false. Only the tile at
				// getOffsetX() ends up visible.
				getTiles(this)[i].visible = (23 ^ 26) != 0;
			} else {
				getTiles(this)[i].visible = ((12 ^ 33) ^ 45) != 0;
			}
		}
		KeyRepeatEvent.pendingIndex = StringTable.count() + 1;
		// The layer is cleared only when the queue is not empty and either the clock is paused or
		// the poll count is exactly 100.
		if (!Registry.isEmptyQueue() && (Clock.isPaused() || Bytes.pollCount() == 100)) {
			tileLayer = null;
		}
		super.tick();
	}

	public static boolean hasPendingStart;
	public static String[] keys;
	public static String[] descriptions;
	public static boolean closed;
	public static boolean ready;
	private static int offsetY;
	private static int delay;
	private static FontSpec tileLayer;
}
