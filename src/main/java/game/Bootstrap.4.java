package game;

import app.main.StringTable;
import app.main.ThreadUtil;
import app.main.Registry;

public final class Bootstrap
        extends Actor
        implements EventSink {

    private FontSpec[] slots;
    private int cursor;

    /**
     * Builds the title slot and the option slots, stacks them downward and centres each one. The
     * cursor starts on slot 0 and moves to slot 1 only under the alternate-layout condition below.
     */
    private void initSlots() {
        cursor = 0;
        String setting = StringTable.getSetting(ThreadUtil.decode(getShorts(), 25, 3, 595));
        // switch to the alternate layout when a non-empty setting is stored or the resource exists
        if (setting == null
                ? StringTable.find(SB.asString(TextUtil.append(new StringBuffer(ThreadUtil.decode(getShorts(),
                28, 6, 2793)),
                TextUtil.suffix())))
                != null
                : !SB.same(setting,
                ThreadUtil.emptyText())
                || StringTable.find(SB.asString(TextUtil.append(new StringBuffer(Registry.decode(getShorts(),
                34, 6, 2771)),
                TextUtil.suffix())))
                != null) {
            cursor = 1;
        }
        int count;
        // When the mode is above 1, count is getIndex(this) + 3. Otherwise it is getIndex(this) +
        // 4.
        if (TextUtil.mode()
                > 1) {
            count = getIndex(this) + 3;
        } else {
            count = getIndex(this) + 4;
        }
        slots = new FontSpec[count];
        // The start height depends on the tile count. For example, a 320-pixel screen with 4 tiles
        // puts the first slot at 320 - 60 + 28 = 288.
        int y = ThreadUtil.screenHeight()
                - getTiles(this).length * 15 + 28;
        for (int j = 0; j < getTiles(this).length; j++) {
            switch (j) {
                case 0:
                    getTiles(this)[0] = new FontSpec(ThreadUtil.emptyText(),
                            this, 3, null);
                    // With no stored setting, the default title is used. It is replaced by the
                    // alternate title only if the resource lookup finds something.
                    if (setting == null) {
                        getTiles(this)[0].text = Gui.defaultTitle();
                        if (StringTable.find(SB.asString(TextUtil.append(new StringBuffer(Registry.decode(getShorts(),
                                40, 6, 1063)),
                                TextUtil.suffix())))
                                != null) {
                            getTiles(this)[0].text = Registry.alternateTitle();
                        }
                        break;
                    }
                    // An empty stored setting is handled the same way as a missing one.
                    if (SB.same(setting,
                            ThreadUtil.emptyText())) {
                        getTiles(this)[0].text = Gui.defaultTitle();
                        if (StringTable.find(SB.asString(TextUtil.append(new StringBuffer(TextUtil.decode(getShorts(),
                                46, 6, 2876)),
                                TextUtil.suffix())))
                                != null) {
                            getTiles(this)[0].text = Registry.alternateTitle();
                        }
                        break;
                    }
                    // Otherwise the title is the prefix, a decoded separator and then the setting.
                    getTiles(this)[0].text = SB.asString(Gui.append(Gui.append(new StringBuffer(SB.valueOf(Labels.prefix())),
                            ThreadUtil.decode(getShorts(),
                            52, 2, 2669)), setting));
                    // long titles are cut to 23 characters and get a suffix
                    if (ThreadUtil.lengthOf(Gui.textOf(getTiles(this)[0]))
                            > 23) {
                        // The text is cut first and the suffix is added afterwards, so the final
                        // title is 23 characters plus the suffix.
                        getTiles(this)[0].text = Gui.substring(Gui.textOf(getTiles(this)[0]),
                                0, 23);
                        FontSpec slot = getTiles(this)[0];
                        slot.text = SB.asString(Gui.append(new StringBuffer(SB.valueOf(Gui.textOf(slot))),
                                StringTable.decode(getShorts(),
                                54, 3, 736)));
                    }
                    break;
                case 1:
                    // When getIndex(this) is 1, slot 1 holds a second default-title slot and every
                    // later slot moves down by one. The close label then lands at index 4 instead
                    // of 3.
                    if (getIndex(this) == 1) {
                        getTiles(this)[1] = new FontSpec(ThreadUtil.emptyText(),
                                this, 10100, null);
                        getTiles(this)[1].text = Gui.defaultTitle();
                        break;
                    }
                    getTiles(this)[1] = new FontSpec(Labels.optionLabel(),
                            this, 7, null);
                    break;
                case 2:
                    if (getIndex(this) == 1) {
                        getTiles(this)[2] = new FontSpec(Labels.optionLabel(),
                                this, 7, null);
                        break;
                    }
                    getTiles(this)[2] = new FontSpec(ThreadUtil.emptyText(),
                            this, 17, null);
                    break;
                case 3:
                    if (getIndex(this) == 1) {
                        getTiles(this)[3] = new FontSpec(ThreadUtil.emptyText(),
                                this, 17, null);
                        break;
                    }
                    getTiles(this)[3] = new FontSpec(TextUtil.closeLabel(),
                            this, 8, null);
                    break;
                case 4:
                    getTiles(this)[4] = new FontSpec(TextUtil.closeLabel(),
                            this, 8, null);
                    break;
                default:
                    break;
            }
            getTiles(this)[j].y = y;
            Gui.layout(getTiles(this)[j]);
            // centre the slot horizontally
            getTiles(this)[j].expiry = (Registry.screenWidth()
                    - SB.widthOf(getTiles(this)[j]))
                    / 2;
            // Slots are spaced 30 pixels apart.
            y += 30;
        }
    }
}
