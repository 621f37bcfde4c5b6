import java.util.Vector;

/**
 * Works on Vectors of Integer values. classifyRuns groups repeated values and finds consecutive
 * sequences. buildResult takes a configured play out of inputList and classifies what is left.
 */
public final class PatternFinder {
   public Vector[] runBuckets = new Vector[6];
   public Vector[] sequences5 = new Vector[8];
   public Vector[] sequences3 = new Vector[8];
   public Vector[] sequences2 = new Vector[5];
   public CardPlay config = null;
   private Vector ordered = new Vector();
   private Vector inputList = new Vector();
   public Vector result = new Vector();

   /**
    * With no config, result is a straight copy of input, and buildResult only classifies it.
    */
   public PatternFinder(CardPlay config, Vector input) {
      int i;
      for (i = 0; i < this.runBuckets.length; ++i) {
         this.runBuckets[i] = new Vector();
      }

      for (i = 0; i < this.sequences5.length; ++i) {
         this.sequences5[i] = new Vector();
      }

      for (i = 0; i < this.sequences3.length; ++i) {
         this.sequences3[i] = new Vector();
      }

      for (i = 0; i < this.sequences2.length; ++i) {
         this.sequences2[i] = new Vector();
      }

      this.ordered = new Vector();
      this.inputList = new Vector();
      this.result = new Vector();
      this.config = config;
      this.inputList = input;
      if (config == null) {
         for (i = 0; i < input.size(); ++i) {
            this.result.addElement(input.elementAt(i));
         }
      }

   }

   public PatternFinder() {
      for (int i = 0; i < this.runBuckets.length; ++i) {
         this.runBuckets[i] = new Vector();
      }

      for (int i = 0; i < this.sequences5.length; ++i) {
         this.sequences5[i] = new Vector();
      }

      for (int i = 0; i < this.sequences3.length; ++i) {
         this.sequences3[i] = new Vector();
      }

      for (int i = 0; i < this.sequences2.length; ++i) {
         this.sequences2[i] = new Vector();
      }

   }

   /**
    * Equal values must sit next to each other, because runs are counted only between neighbours.
    * The run length becomes a bucket index, so a run longer than 5 falls outside runBuckets.
    */
   public final void classifyRuns(Vector input) {
      int runCount;
      for (int offset = 0; offset < input.size(); offset += runCount) {
         int value = CardUtil.intAt(input, offset);
         runCount = 1;
         if (offset + 1 < input.size()) {
            while (value == CardUtil.intAt(input, offset + runCount)) {
               ++runCount;
               if (offset + runCount >= input.size()) {
                  break;
               }
            }
         }

         // For example, 3,3,3,7 puts 3 in bucket 3 and 7 in bucket 1. Bucket 0 stays empty.
         this.runBuckets[runCount].addElement(new Integer(value));
      }

      int special = 0;

      int middle;
      int item;
      for (middle = 0; middle < this.runBuckets[1].size(); ++middle) {
         item = CardUtil.intAt(this.runBuckets[1], middle);
         // When 16 and 17 both appear as singles, 16 is also recorded in bucket 5.
         if (item == 16 || item == 17) {
            ++special;
         }
      }

      if (special == 2) {
         this.runBuckets[5].addElement(new Integer(16));
      }

      Vector[] ordered = new Vector[3];

      int value;
      // Group g collects, in ascending order, each value occurring g + 1 to 3 times. 15, 16 and 17
      // are left out, so they never start or extend a sequence.
      for (int group = 0; group < 3; ++group) {
         ordered[group] = new Vector();

         for (int target = group + 1; target < 4; ++target) {
            if (this.runBuckets[target].size() > 0) {
               for (int idx = 0; idx < this.runBuckets[target].size(); ++idx) {
                  value = CardUtil.intAt(this.runBuckets[target], idx);
                  if (value != 15 && value != 16 && value != 17) {
                     int insert;
                     for (insert = 0; insert < ordered[group].size() && value >= CardUtil.intAt(ordered[group], insert); ++insert) {
                     }

                     ordered[group].insertElementAt(this.runBuckets[target].elementAt(idx), insert);
                  }
               }
            }
         }
      }

      // sequences5[level] gets the first value of each run of level + 5 consecutive values. For
      // example, 3,4,5,6,7,8 gives starts 3 and 4 at level 0 and start 3 at level 1. Level 2 finds
      // none, which ends the search.
      if (ordered[0].size() > 0) {
         for (int level = 0; level < this.sequences5.length; ++level) {
            for (item = 0; item < ordered[0].size() - 4 - level; ++item) {
               middle = CardUtil.intAt(ordered[0], item);
               boolean matched = true;

               for (value = 1; value < level + 5; ++value) {
                  if (CardUtil.intAt(ordered[0], item + value) - middle != value) {
                     matched = false;
                     // On a gap at offset value, the next start tried is item + value, because
                     // every start before it would hit the same gap.
                     item = item + value - 1;
                     break;
                  }
               }

               if (matched) {
                  this.sequences5[level].addElement(new Integer(middle));
               }
            }

            if (this.sequences5[level].size() == 0) {
               break;
            }
         }
      }

      // Same search over ordered[1], with runs of level + 3 values.
      if (ordered[1].size() > 0) {
         for (int level = 0; level < this.sequences3.length; ++level) {
            for (item = 0; item < ordered[1].size() - 2 - level; ++item) {
               middle = CardUtil.intAt(ordered[1], item);
               boolean matched = true;

               for (value = 1; value < level + 3; ++value) {
                  if (CardUtil.intAt(ordered[1], item + value) - middle != value) {
                     matched = false;
                     item = item + value - 1;
                     break;
                  }
               }

               if (matched) {
                  this.sequences3[level].addElement(new Integer(middle));
               }
            }

            if (this.sequences3[level].size() == 0) {
               break;
            }
         }
      }

      // Same search over ordered[2], with runs of level + 2 values.
      if (ordered[2].size() > 0) {
         for (int level = 0; level < this.sequences2.length; ++level) {
            for (item = 0; item < ordered[2].size() - 1 - level; ++item) {
               middle = CardUtil.intAt(ordered[2], item);
               boolean matched = true;

               for (value = 1; value < level + 2; ++value) {
                  if (CardUtil.intAt(ordered[2], item + value) - middle != value) {
                     matched = false;
                     item = item + value - 1;
                     break;
                  }
               }

               if (matched) {
                  this.sequences2[level].addElement(new Integer(middle));
               }
            }

            if (this.sequences2[level].size() == 0) {
               break;
            }
         }
      }

   }

   /**
    * Fills ordered with the values of config's play, removes one copy of each from inputList to
    * leave result, then classifies result.
    */
   public final void buildResult() {
      int i;
      if (this.config != null) {
         this.result.removeAllElements();
         // Type 1 gives cardCount consecutive values from startRank, and types 2 and 3 give pairs
         // or triples of them. For example, type 2 with startRank 5 and cardCount 6 gives
         // 5,5,6,6,7,7.
         if (this.config.type == 1) {
            for (i = 0; i < this.config.cardCount; ++i) {
               this.ordered.addElement(new Integer(this.config.startRank + i));
            }
         } else if (this.config.type == 2) {
            for (i = 0; i < this.config.cardCount / 2; ++i) {
               for (int j = 0; j < 2; ++j) {
                  this.ordered.addElement(new Integer(this.config.startRank + i));
               }
            }
         } else if (this.config.type == 3) {
            for (i = 0; i < this.config.cardCount / 3; ++i) {
               for (int j = 0; j < 3; ++j) {
                  this.ordered.addElement(new Integer(this.config.startRank + i));
               }
            }
         } else if (this.config.type == 4) {
            for (i = 0; i < 4; ++i) {
               this.ordered.addElement(new Integer(this.config.startRank));
            }
         } else if (this.config.type == 5) {
            for (i = 0; i < 4; ++i) {
               this.ordered.addElement(new Integer(this.config.startRank));
            }
         } else if (this.config.type == 6) {
            this.ordered.addElement(new Integer(16));
            this.ordered.addElement(new Integer(17));
         }

         if (this.config.kickerType != 0 && this.config.kickers != null) {
            for (i = 0; i < this.config.kickers.length; ++i) {
               this.ordered.addElement(new Integer(this.config.kickers[i]));
            }
         }
      }

      if (this.ordered.size() > 0) {
         int insert;
         // Kickers are appended after the main values, so the list is re-sorted ascending before
         // matching.
         if (this.config.kickerType != 0) {
            Vector sorted = new Vector();

            for (i = 0; i < this.ordered.size(); ++i) {
               insert = 0;
               int value = CardUtil.intAt(this.ordered, i);

               while (insert < sorted.size() && value >= CardUtil.intAt(sorted, insert)) {
                  ++insert;
               }

               sorted.insertElementAt(new Integer(value), insert);
            }

            this.ordered = sorted;
         }

         // Matches are taken from the end of ordered, so inputList must run from high to low. For
         // example, input 9,5,4,3,3 against ordered 3,4,5 leaves result 9,3.
         for (i = 0; i < this.inputList.size(); ++i) {
            insert = CardUtil.intAt(this.inputList, i);
            int last = -1;
            if (this.ordered.size() > 0) {
               last = CardUtil.intAt(this.ordered, this.ordered.size() - 1);
            }

            if (insert != last) {
               this.result.addElement(new Integer(insert));
            } else {
               this.ordered.removeElementAt(this.ordered.size() - 1);
            }
         }
      }

      this.classifyRuns(this.result);
   }
}
