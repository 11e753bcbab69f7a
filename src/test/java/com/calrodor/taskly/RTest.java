/*
 * Checks that every id constant in R names a real resource, by comparing R's nested classes and
 * fields against the resource table that aapt builds and dumps.
 */
package com.calrodor.taskly;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class RTest {
  private static String run(String... command) throws Exception {
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    String output = new String(process.getInputStream().readAllBytes());
    // A nonzero exit fails the test, with the tool's combined output as the message.
    assertTrue(output, process.waitFor() == 0);
    // Dots become underscores so that dotted names in the dump match R field names.
    return output.replace('.', '_');
  }

  @Test
  public void everyIdNamesItsResource() throws Exception {
    run("aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res", "-F", "target/resources.ap_");
    String table = run("aapt", "dump", "resources", "target/resources.ap_");
    String app = BuildConfig.APPLICATION_ID.replace('.', '_');
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        // For example, string field hello with value 0x7f040001 gives "resource 0x7f040001
        // app:string/hello:"; the trailing colon stops a match on a longer name.
        String entry = String.format("resource 0x%08x %s:%s/%s:", field.getInt(null), app, type.getSimpleName(), field.getName());
        assertTrue(entry, table.contains(entry));
      }
    }
  }
}
