package game;

import javax.microedition.rms.RecordStore;

/** One slot of RecordStoreHelper.stores: a record store's name and, once opened, the store. */
public final class StoreSlot {
    public String name;
    public RecordStore store;

    public StoreSlot(String name) {
        this.name = name;
    }
}
