package game;

import app.main.StringTable;
import app.main.ThreadUtil;
import app.main.Registry;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class Bootstrap extends Actor implements EventSink {

   public static String[] keys;
   public static String[] descriptions;
   public static byte mode;
   public static short[] codes;
   public static byte[] buffer;
   public static int[] slots;

   public static void loadTables() {
      byte[] data = StringTable.loadBytes(ThreadUtil.decodeName(getShorts(), 19, 6, 2956));
      if(data == null) {
         Bytes.onLoadFailed(ThreadUtil.getResourceName());
      } else {
         DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));

         try {
            slots = new int[3];
            Registry.init(Bytes.readByte(stream));
            // Count is a signed byte, so at most 127 entries; a negative count throws
            // NegativeArraySizeException, which the IOException handler does not catch.
            byte count = Bytes.readByte(stream);
            keys = new String[count];
            descriptions = new String[count];
            codes = new short[count];
            buffer = new byte[count];

            // Per entry the layout is two strings, a short, then a category byte; reads must keep
            // this order.
            for(int i = 0; i < count; ++i) {
               ThreadUtil.names()[i] = Bytes.readString(stream);
               Registry.labels()[i] = Bytes.readString(stream);
               Bytes.values()[i] = Platform.readShort(stream);
               Platform.categories()[i] = Bytes.readByte(stream);
               // tally entries per category
               int[] counters = Clock.categoryCounts();
               byte hash = Platform.categories()[i];
               // The category byte is an index, so it must be non-negative and within the counts
               // array.
               counters[hash]++;
            }

            mode = Bytes.readByte(stream);
            Registry.readExtra(stream);
            Clock.onTablesLoaded();
         } catch (IOException e) {
            Clock.handleError(e);
         }

      }
   }
}
