/*
 * Checks that each resource ID in the app's R class matches the ID aapt2 assigns when it compiles
 * and links src/main/res. It runs aapt2 as external processes, then searches the R.java that aapt2
 * generates for each field's value.
 */
package com.velsaren.lianlianxiao;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class ResourcesTest {

    private static void run(String... command) throws Exception {
        // Fails the test on a non-zero exit code; inheritIO puts aapt2's output in the test log.
        assertTrue(new ProcessBuilder(command).inheritIO().start().waitFor() == 0);
    }

    @Test
    public void aapt2LinksEveryResourceUnderItsId() throws Exception {
        run("aapt2", "compile", "--dir", "src/main/res", "-o", "target/res.zip");
        run("aapt2", "link", "target/res.zip",
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "--manifest", "src/main/AndroidManifest.xml",
                "-o", "target/app.ap_", "--java", "target/aapt");
        String linked = Files.readString(Path.of("target/aapt/com/velsaren/lianlianxiao/R.java"));
        for (var type : R.class.getClasses()) {
            for (var field : type.getFields()) {
                // Pads the value to eight hex digits, so a field with value 1 becomes "
                // name=0x00000001;".
                String line = String.format(" %s=0x%08x;", field.getName(), field.getInt(null));
                assertTrue(line, linked.contains(line));
            }
        }
    }
}
