package game;

import app.main.StringTable;
import app.main.ThreadUtil;
import app.main.Registry;

/**
 * Receives numbered UI events and rebuilds menus, labels and pending tasks for each code. The
 * blocks are independent if statements, so one call runs every block whose code matches.
 */
public final class Bootstrap
    extends Actor
    implements EventSink {

  public static boolean dirty;
  public static int selectedIndex;
  public static boolean playerFrames;
  private static FontSpec defaultTile;

  /**
   * Codes 1 and 4 share one block. Codes 3, 7, 10100 and 11 each install a CommandMenu background
   * first when no active form exists.
   */
  @Override
  public final void onEvent(int eventCode, Object payload) {
    if (eventCode == 1000) {
      ThreadUtil.flushPending();
    }
    if (eventCode == 1 || eventCode == 4) {
      Clock.refreshLayout(this);
    }
    if (eventCode == 2) {
      dirty = false;
      defaultTile = new FontSpec(Platform.getFontName(), this, 4, null);
      // Centers the label horizontally. For example, a screen width of 240 and a clock width of
      // 100 give 120 - 50 = 70.
      defaultTile.labelY = (Registry.getScreenWidth() / 2) -
          (Clock.getWidth() / 2);
      createDefaultTile().headerY = ThreadUtil.getBaseY() + 65;
      pendingCommand = null;
      // When the clock is not ready, the centered position is reapplied and the header is moved to
      // the base height minus the line count minus one.
      if (!Clock.isReady()) {
        createDefaultTile().labelY = (Registry.getScreenWidth() / 2) -
            (Clock.getWidth() / 2);
        createDefaultTile().headerY = StringTable.getBaseHeight() -
                                      Platform.getLineCount() - 1;

      }
      backCommand = new FontSpec(ThreadUtil.getDefaultText(), this, 4, null);
      if (!Logger.isDebugMode()) {
        Platform.queueEvent(Platform.getSlot(), (byte) 1);
        if (!Clock.isReady()) {
          createDefaultTile().disabled = true;
          backCommand = new FontSpec(ThreadUtil.getDefaultText(), this, 4, null);
        }
        playerFrames = true;
      }
    }
    if (eventCode == 3) {
      if (Registry.getActiveForm() == null) {
        app.main.GameCanvas.background = new CommandMenu();
      }
      ThreadUtil.setActiveFlag(Registry.getActiveForm());
      String saveOrNull;
      // A stored value counts as present only when it is non-null and differs from the default
      // text.
      boolean hasScore = (StringTable.getValue(Screens.getText(
          getEncodedStrings(), 79, 3, 1451)) != null) &&
          !Platform.equals(StringTable.getValue(Clock.getText(
          getEncodedStrings(), 94, 3, 2951)),
                           ThreadUtil.getDefaultText());
      // The lookup key is a decoded prefix followed by the current page index, so each page has
      // its own entry.
      boolean hasState = (StringTable.getValue(Platform.getText(Logger.append(
          new StringBuffer(Clock.getText(getEncodedStrings(), 82, 6, 3203)),
          Logger.getPageIndex()))) != null) &&
          !Platform.equals(StringTable.getValue(Platform.getText(Logger.append(
          new StringBuffer(StringDecoder.getText(getEncodedStrings(), 97, 6,
          2726)), Logger.getPageIndex()))),
                           ThreadUtil.getDefaultText());

      // The stored-entry path runs only when neither value is present. Otherwise only the status
      // is reported.
      if (!hasScore && !hasState) {
        ThreadUtil.flushPending();
        saveOrNull = StringTable.getValue(Platform.getText(Logger.append(
            new StringBuffer(Logger.getLabel(getEncodedStrings(), 88, 6, 2527)),
            Logger.getPageIndex())));
        // A missing entry, or one equal to the default text, queues the default message instead of
        // a task.
        if ( (saveOrNull == null) ||
            Platform.equals(saveOrNull, ThreadUtil.getDefaultText())) {
          ThreadUtil.enqueueMessage(Platform.getSlot(),
                                    ThreadUtil.getDefaultText());
        }
        else {
          Registry.getActiveForm().confirmed = true;
          ThreadUtil.flushPending();
          Logger.clearPanel(Platform.getSlot());
          ThreadUtil.addTask(Platform.getSlot(), saveOrNull,
                             ThreadUtil.getDefaultText(),
                             Logger.getLabel(getEncodedStrings(), 103, 5, 2463),
                             (byte) 1);
        }
        Screens.clearInputs();
      }
      else {
        Logger.reportStatus(Registry.getActiveForm());
      }
      // The page index must lie within getPages(), or this throws ArrayIndexOutOfBoundsException.
      CommandMenu.selectedOption = ThreadUtil.getPages()[Logger.getPageIndex()];
    }
    if (eventCode == 10100) {
      if (Registry.getActiveForm() == null) {
        app.main.GameCanvas.background = new CommandMenu();
      }
      ThreadUtil.setActiveFlag(Registry.getActiveForm());
      ThreadUtil.flushPending();
      ThreadUtil.enqueueMessage(Platform.getSlot(),
                                ThreadUtil.getDefaultText());
      Screens.clearInputs();
      CommandMenu.selectedOption = ThreadUtil.getPages()[Logger.getPageIndex()];
    }
    if (eventCode == 5) {
      Logger.runLayout(ThreadUtil.getIndex());
      // With a single page no chooser list is built. The layout above has already run.
      if (ThreadUtil.getPages().length == 1) {
        return;
      }
      BoundedList elements = new BoundedList(ThreadUtil.getDefaultText());
      for (int i = 0; i < ThreadUtil.getPages().length; i++) {
        ThreadUtil.enqueue(elements,
                           new FontSpec(ThreadUtil.getPages()[i],
                                        this, 6, null));
      }
      Clock.addItem(ThreadUtil.getSource(), elements);
      if (!Clock.isReady()) {
        // The list position is set to the current page only while the clock is not ready.
        ThreadUtil.getSource().count = Logger.getPageIndex();
      }
    }
    if (eventCode == 6) {
      selectedIndex = StringTable.createTile(ThreadUtil.getSource());
      Registry.attachTo(this);
    }
    if (eventCode == 7) {
      if (Registry.getActiveForm() == null) {
        app.main.GameCanvas.background = new CommandMenu();
      }
      ThreadUtil.setActiveFlag(Registry.getActiveForm());
    }
    if (eventCode == 8) {
      boolean wasEnabled = Clock.isEqual(Registry.getCount(getEncodedStrings(),
          108, 10, 1845)) == 1;
      BoundedList group = new BoundedList(Clock.getText(getEncodedStrings(),
          118, 8, 2178));
      ThreadUtil.enqueue(group,
                         new FontSpec(ThreadUtil.getHeaderSource(),
                                      this, 9, null));
      ThreadUtil.enqueue(group,
                         new FontSpec(Platform.getFooterSource(),
                                      this, 10, null));
      Clock.addItem(ThreadUtil.getSource(), group);
      // The initial selection follows the stored setting: 0 when isEqual returned 1, otherwise 1.
      if (wasEnabled) {
        ThreadUtil.getSource().count = 0;
      }
      else {
        ThreadUtil.getSource().count = 1;
      }
    }
    if (eventCode == 9) {
      ThreadUtil.setTimer(Clock.getText(getEncodedStrings(), 126, 10, 904), 1);
      Logger.showMessage(Logger.getMessageId(), 8885);
    }
    if (eventCode == 10) {
      ThreadUtil.setTimer(StringDecoder.getText(getEncodedStrings(), 136, 10,
          837), 0);
      Logger.showMessage(Logger.getMessageId(), 8885);
    }
    if (eventCode == 11) {
      String argsOrNull;

      if (Registry.getActiveForm() == null) {
        app.main.GameCanvas.background = new CommandMenu();
      }

      ThreadUtil.setActiveFlag(Registry.getActiveForm());

      argsOrNull = StringTable.getValue(Platform.getText(Logger.append(
          new StringBuffer(StringDecoder.getText(getEncodedStrings(), 146, 6,
          2544)), Logger.getPageIndex())));
      if ( (argsOrNull == null) ||
          Platform.equals(argsOrNull, ThreadUtil.getDefaultText())) {
        ThreadUtil.enqueueMessage(Platform.getSlot(),
                                  ThreadUtil.getDefaultText());
      }
      else {
        Registry.getActiveForm().confirmed = true;
        ThreadUtil.flushPending();
        Logger.clearPanel(Platform.getSlot());
        ThreadUtil.addTask(Platform.getSlot(), argsOrNull,
                           ThreadUtil.getDefaultText(),
                           StringDecoder.getText(getEncodedStrings(), 152, 5,
            1276), (byte) 1);
      }
      // This runs on both branches, whether or not a task was added.
      Platform.setReady(Platform.getReadyFlag());

    }
    if (eventCode == 12) {
      Platform.refreshAll(Logger.getTextValue());
    }
    // This applies outside debug mode, or in debug mode while running. Only mode 1 resets the
    // count.
    if ( (eventCode == 13) &&
        (!Logger.isDebugMode() || Registry.isRunning())) {
      switch (Platform.getMode()) {
        case 1:
          StringTable.resetCount();
          break;
        default:
          break;
      }
    }
    if (eventCode == 14) {
      FontSpec dimA = new FontSpec(Clock.getCellWidth(),
                                  Platform.getCellHeight(), 15, null);
      FontSpec dimB = new FontSpec(Clock.getCellSize(),
                                  Platform.getCellHeight(), 16, null);
      Clock.lockItems(Screens.getListHandle(), dimA, dimB);
    }
    if (eventCode == 15) {
      ThreadUtil.updateLayout();
      Logger.showMessage(Logger.getMessageId(), 8885);
    }
    if (eventCode == 16) {
      ThreadUtil.resetLayoutCache();
      // The cached handle is cleared after the layout cache is reset.
      app.main.GameCanvas.cachedHandle = null;
    }
    if (eventCode == 17) {
      if (Screens.getStatsHandle() == null) {
        app.main.GameCanvas.stats = new StatsBlock();
      }
      ThreadUtil.setActiveFlag(Screens.getStatsHandle());
    }
  }
}
