public interface TableData {
   /**
    * Fields are filled in declaration order on first use; menuOffsets is always {220, 272}.
    */
   int[] menuOffsets = buildMenuOffsets();
   int[] speechOffsets = new int[]{61, 190, 40, 110, 80, 110, 100, 20, 36, 17};
   boolean tablesReady = checkTables();

   static int[] buildMenuOffsets() {
      return new int[]{220, 272};
   }

   /**
    * Always returns true, so tablesReady is always true.
    */
   static boolean checkTables() {
      return true;
   }
}
