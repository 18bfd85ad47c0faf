package game;

import app.main.StringTable;
import app.main.ThreadUtil;
import app.main.Registry;

public final class Bootstrap extends Actor implements EventSink {
    // --- Painting ---

    @Override
    public final void paint(ScaledGraphics g) {
	if (!Registry.isActive()) {
	    ThreadUtil.setColor(g, 0);
	    Bytes.fillRect(g, 0, 0,
			   Registry.getWidth(),
			   StringTable.getHeight());
	} else {
	    ThreadUtil.drawBackground(g);
	}
	Bits.drawString(Bytes.getFont(), g,
			Platform.toText(Flags.append(Bytes.append(new StringBuffer(StringDecoder.decode(getStringPool(), 157, 7, 1363)), Bytes.getTitle()), StringTable.decode(getStringPool(), 164, 1, 2865))),
			Registry.getWidth() - 2, 17, 1, Bits.getTextColor());
	if (Bytes.isReady() && !Registry.isActive()) {
	    Bits.drawString(Bytes.getFont(), g,
			    Platform.getStatusText(),
			    Registry.getWidth() - 2, 2, 1,
			    Bits.getTextColor());
	} else if (Platform.getMode() == 1 && !Flags.isBusy()) {
	    Bits.drawString(Bytes.getFont(), g,
			    Platform.getStatusText(),
			    Registry.getWidth() - 2, StringTable.getHeight() - 15, 1, Bits.getTextColor());
	} else {
	    Bits.drawString(Bytes.getFont(), g,
			    Platform.getStatusText(),
			    Registry.getWidth() - 2, 2, 1,
			    Bits.getTextColor());
	}
	if (StringTable.getCurrentScreen() == null) {
	    if (Registry.isActive()) {
		// The logo sits one 15-pixel row above the tile stack but never above y 25. For example,
		// baseY 100 with 4 tiles gives 25, and 6 tiles gives -5, which is raised to 25.
		int i1 = ThreadUtil.getBaseY() - getTiles(this).length * 15 - 15, i2 = i1;
		if (i1 < 25) {
		    i2 = 25;
		}
		if (Platform.getLogo() != null) {
		    drawFrame(g, Platform.getLogo(), Bits.getCenterX(), i2, 3);
		}
		int i3 = 0;
		while (true) {
		    if (i3 >= getTiles(this).length) {
			// Shading waits until every tile is drawn, so the marker drawn next is not dimmed.
			Bits.shadeRect(g, 0, 0, Registry.getWidth(), StringTable.getHeight());
			if (Bytes.getFrame() == -1) {
			    // the marker blinks: shown in the second half of every 20 ticks
			    if (Bytes.getTick()
				    % 20 > 10) {
				// The marker sits 10 pixels left of the centered label of tile getIndex(this) + 2,
				// and that index must lie within getTiles(this).
				drawTile(g, Bits.getTileSheet(), 0, 14, 7, 7, 0, (Registry.getWidth() - ThreadUtil.stringWidth(Platform.getTileFont(), Flags.getLabel(getTiles(this)[getIndex(this) + 2])) >> 1) - 10,
					 Platform.getY(getTiles(this)[getIndex(this) + 2]) + 10, 0);
			    }
			    return;
			}
			// Any frame other than -1 picks a 7-pixel row of the sheet and is drawn every tick.
			drawTile(g, Bits.getTileSheet(), 0, Bytes.getFrame() * 7, 7, 7, 0, (Registry.getWidth() - ThreadUtil.stringWidth(Platform.getTileFont(), Flags.getLabel(getTiles(this)[getIndex(this) + 2])) >> 1) - 10, Platform.getY(getTiles(this)[getIndex(this) + 2]) + 9, 0);
			return;
		    } else {
			Bits.render(getTiles(this)[i3], g);
			i3++;
		    }
		}
	    } else if (!Flags.isSuppressed()) {
		drawFrame(g, Platform.getLogo(), Bits.getCenterX(),
			  ThreadUtil.getBaseY() - 32, 3);
		if (!Bytes.isReady()) {
		    Bytes.drawCenteredString(Bits.getSmallFont(), g, Bytes.getMessage(),
					     Bits.getCenterX(),
					     ThreadUtil.getBaseY() + 24, 2);
		    if (getActivePanel() != null) {
			Bits.render(getActivePanel(), g);
		    }
		} else {
		    if (getActivePanel() != null) {
			Bits.render(getActivePanel(), g);
		    }
		    // The panel is drawn before the shade, so it is dimmed while the text and sliders
		    // drawn afterwards are not.
		    Bits.shadeRect(g, 0, 0,
				   Registry.getWidth(),
				   StringTable.getHeight());
		    Bytes.drawCenteredString(Bits.getSmallFont(), g, Platform.toText(Flags.append(Bytes.append(new StringBuffer(Platform.format(Bytes.getCount())), Bytes.getLevel()), Bits.decode(getStringPool(), 165, 1, 3155))),
					     Registry.getWidth() / 2, ThreadUtil.getBaseY() + 24, 2);
		    // Both sliders share one 100-pixel box centered on the width, starting at width / 2 -
		    // 50.
		    drawRotated(Bytes.getPrimarySlider(), Flags.getPrimaryValue(),
				Platform.getPrimaryStyle(), Registry.getWidth() / 2 - 50,
				ThreadUtil.getBaseY() + 45, 100f, g);
		    drawRotated(ThreadUtil.getSecondarySlider(), Bytes.getSecondaryValue(),
				Registry.getSecondaryStyle(), Registry.getWidth() / 2 - 50,
				ThreadUtil.getBaseY() + 45, Bytes.getLevel(), g);
		}
	    }
	}
    }

}
