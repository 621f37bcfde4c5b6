/*
 * Packs the save slots into byte arrays with DataOutputStream for RecordStorage to store; load
 * reads them back in the same layout.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Slot 0 holds values, slot 1 holds points and slot 2 holds data. present says which slots are
 * written.
 */
public final class SaveData {
   public int points;
   public int[] values;
   public byte[] data;
   boolean[] present;

   /**
    * Slots whose present flag is false stay null. Each int takes four big-endian bytes: values {5,
    * 9} are written as the ints 2, 5 and 9, 12 bytes, and 3 bytes of data become 7 bytes.
    */
   public final byte[][] toRecords() {
      int count = this.present.length;
      byte[][] records = new byte[count][];

      try {
         for (int i = 0; i < count; ++i) {
            if (this.present[i]) {
               ByteArrayOutputStream rawStream = new ByteArrayOutputStream();
               DataOutputStream dataStream = new DataOutputStream(rawStream);
               switch (i) {
                  case 0:
                     int vcount = this.values.length;
                     dataStream.writeInt(vcount);

                     for (int j = 0; j < vcount; ++j) {
                        dataStream.writeInt(this.values[j]);
                     }

                     break;
                  case 1:
                     dataStream.writeInt(this.points);
                     break;
                  case 2:
                     int size = this.data.length;
                     dataStream.writeInt(size);

                     for (int k = 0; k < size; ++k) {
                        dataStream.writeByte(this.data[k]);
                     }
               }

               // A present slot above 2 matches no case and gets an empty array.
               records[i] = rawStream.toByteArray();
               dataStream.close();
            }
         }
      } catch (IOException e) {
         // After an IOException, the slots not yet built stay null.
         e.printStackTrace();
      }

      System.out.println("after the toByteArray");
      return records;
   }
}
