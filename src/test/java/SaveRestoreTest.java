import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Job 12: the points total, the beaten opponents and seat 0's score survive a restart. Each run
 * is a JVM of its own that keeps the record stores in the same folder.
 */
public class SaveRestoreTest {
   private static String run(File home, String phase) throws Exception {
      ProcessBuilder builder = new ProcessBuilder(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"), "SaveRun", phase);
      builder.redirectErrorStream(true);
      Process process = builder.start();
      BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
      String line;
      String points = "";
      while ((line = reader.readLine()) != null) {
         if (line.startsWith("points ") || line.contains("AssertionError")) {
            points += line;
         }
      }
      process.waitFor();
      return points;
   }

   @Test
   public void theSaveSurvivesARestart() throws Exception {
      File home = Files.createTempDirectory("save").toFile();
      // normal game: 100 + 24 for seat 0; challenge: 100 - 30 for the skill + 48 at multiplier 2
      String played = run(home, "play");
      assertTrue(played, played.equals("points 118 1 124"));
      String restarted = run(home, "read");
      assertTrue(restarted, restarted.equals("points 118 1 124"));
   }
}
