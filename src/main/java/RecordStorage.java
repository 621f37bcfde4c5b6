/*
 * Persists SaveData in one MIDP record store through static methods that share a single store
 * handle. The static initializer creates and seeds the store on the first run, save writes the
 * output of SaveData.toRecords, and load decodes that same layout into a new SaveData.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;

/**
 * Record 1 holds the slot count and slot i lives in record i + 2. Most calls open and close the
 * store themselves; hasSavedData leaves it open for load when there is a save.
 */
public final class RecordStorage {
   private static RecordStore recordStore = null;
   private static String storeName = "SYGDDZ";
   private static RecordStorage instance = null;

   private RecordStorage() {
   }

   public static RecordStorage getInstance() {
      if (instance == null) {
         instance = new RecordStorage();
      }
      return instance;
   }

   public static SaveData load(boolean[] present) {
      SaveData result = null;

      try {
         // Reads from the store that hasSavedData() left open
         byte[] stored = recordStore.getRecord(1);
         // The stored count is clamped to present.length, so the decode loop never reads past the
         // caller's flags, and slots at or beyond count are not read even when flagged.
         int count = stored[0];
         if (count > present.length) {
            count = present.length;
         }

         byte[][] records = new byte[count][];

         for (int i = 0; i < count; ++i) {
            if (present[i]) {
               records[i] = recordStore.getRecord(i + 2);
            }
         }

         result = new SaveData();
         result.present = present;

         try {
            for (int i = 0; i < records.length; ++i) {
               // Each slot is decoded in the layout toRecords wrote: slot 0 is an int count
               // followed by that many ints, slot 1 is one int, and slot 2 is an int length
               // followed by that many bytes.
               if (result.present[i]) {
                  ByteArrayInputStream rawStream = new ByteArrayInputStream(records[i]);
                  DataInputStream dataStream = new DataInputStream(rawStream);
                  switch (i) {
                     case 0:
                        int vcount = dataStream.readInt();
                        result.values = new int[vcount];

                        for (int j = 0; j < vcount; ++j) {
                           result.values[j] = dataStream.readInt();
                        }
                        break;
                     case 1:
                        result.points = dataStream.readInt();
                        break;
                     case 2:
                        int size = dataStream.readInt();
                        result.data = new byte[size];

                        for (int k = 0; k < size; ++k) {
                           result.data[k] = dataStream.readByte();
                        }
                  }

                  dataStream.close();
               }
            }

            return result;
         } catch (IOException e) {
            e.printStackTrace();
            return result;
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // The finally block closes the store that hasSavedData opened, whether or not decoding
         // succeeded.
         try {
            recordStore.closeRecordStore();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return result;
   }

   public static void save(SaveData data) {
      byte[][] records = data.toRecords();
      boolean[] present = data.present;

      try {
         recordStore = RecordStore.openRecordStore(storeName, false);
         // Record 1 holds present.length as one byte, and hasSavedData reads a nonzero value there
         // as a save existing.
         byte payload = (byte) present.length;
         recordStore.setRecord(1, new byte[]{payload}, 0, 1);

         for (int i = 0; i < present.length; ++i) {
            if (present[i]) {
               // setRecord only overwrites ids that already exist; the eleven records seeded on
               // creation cover record 1 and slots 0 to 9.
               recordStore.setRecord(i + 2, records[i], 0, records[i].length);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         try {
            recordStore.closeRecordStore();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   public static boolean hasSavedData() {
      boolean has = true;

      try {
         recordStore = RecordStore.openRecordStore(storeName, false);
         byte[] value = recordStore.getRecord(1);
         // A zero first byte, as in the seeded record, means there is no save, and the store is
         // closed here. Otherwise the store stays open and true is returned for load to use.
         if (value[0] == 0) {
            has = false;
            recordStore.closeRecordStore();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return has;
   }

   static {
      try {
         // Opening without create fails when the store is missing, and the catch block then
         // creates the store and seeds it.
         recordStore = RecordStore.openRecordStore(storeName, false);
      } catch (Exception e) {
         try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            byte[] seed = new byte[1];

            for (int i = 0; i < 11; ++i) {
               recordStore.addRecord(seed, 0, seed.length);
            }
         } catch (Exception e1) {
            e1.printStackTrace();
         }
      } finally {
         try {
            recordStore.closeRecordStore();
         } catch (Exception e) {
            e.printStackTrace();
         }

         // The handle is set to null, so every later call must open the store itself.
         recordStore = null;
      }

   }
}
