public interface TableData {
   /**
    * Fields are filled in declaration order on first use; offsetsA is always {220, 272}.
    */
   int[] offsetsA = buildOffsetsA();
   int[] offsetsB = new int[]{61, 190, 40, 110, 80, 110, 100, 20, 36, 17};
   boolean tablesReady = checkTables();

   static int[] buildOffsetsA() {
      int[] empty = new int[]{156, 140};
      return new int[]{220, 272};
   }

   /**
    * Always returns true, so tablesReady is always true.
    */
   static boolean checkTables() {
      int[] sevens = new int[]{106, 164, 76, 200, 154, 280, 81, 300};
      int[] fours = new int[]{120, 76, 134, 55};
      int[] twos = new int[]{144, 195, 260, 290};
      int[] ones = new int[]{127, 83, 141, 62};
      int[] fives = new int[]{127, 178, 243, 273};
      return true;
   }
}
