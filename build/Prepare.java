/*
 * Prepares the test build. Each support-library AAR is first converted with Jetifier into
 * aar-jetified. The plain and converted AARs are then unpacked alike: their classes.jar contents
 * merge into target/classes, their res folders become extra aapt sources and their manifest
 * packages are collected. One aapt run then writes the R sources and the resource APK. Last comes
 * a properties file for Robolectric naming the manifest, APK, assets and package. The steps must
 * run in this order, because aapt needs every unpacked res folder and package before it starts.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by the pom: turns the support-library AARs into AndroidX ones with Jetifier,
 * unpacks every AAR, puts its classes into target/classes, makes R and the resource APK with aapt
 * and writes Robolectric's test_config.properties.
 * Arguments: the target folder and the framework-res.apk that aapt links against.
 */
public class Prepare {

    public static void main(String[] args) throws Exception {
        Path target = Path.of(args[0]).toAbsolutePath();
        // The project folder, taken as the parent of the target folder; every src/main path
        // resolves from it.
        Path base = target.getParent();
        Path unpacked = target.resolve("aar-unpacked");
        Path classes = target.resolve("classes");
        List<Path> aars = new ArrayList<>();
        try (var files = Files.list(target.resolve("aar"))) {
            // Sorted so the unpack order, and with it which AAR's class wins a name clash in
            // classes, stays the same each run; converted AARs are appended after these.
            files.sorted().forEach(aars::add);
        }
        Path jetified = Files.createDirectories(target.resolve("aar-jetified"));
        try (var files = Files.list(target.resolve("aar-support"))) {
            for (Path aar : (Iterable<Path>) files.sorted()::iterator) {
                Path out = jetified.resolve(aar.getFileName());
                // A converted AAR left by an earlier run is reused as it is, so reruns skip
                // Jetifier for it.
                if (!Files.exists(out)) {
                    Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                            false, false, true, false, false, null)
                            .transform2(Set.of(new FileMapping(aar.toFile(), out.toFile())), true, false);
                }
                aars.add(out);
            }
        }

        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-S", base.resolve("src/main/res").toString()));
        List<String> packages = new ArrayList<>();
        Pattern packagePattern = Pattern.compile("package=\"([^\"]+)\"");
        for (Path aar : aars) {
            // Each AAR unpacks into its own folder named after the file, e.g. core-1.0.aar into
            // aar-unpacked/core-1.0.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = unpacked.resolve(name);
            unzip(Files.newInputStream(aar), dir);
            Path jar = dir.resolve("classes.jar");
            if (Files.exists(jar)) {
                // All jars share one classes folder, so a later AAR overwrites an earlier one's
                // same-named class.
                unzip(Files.newInputStream(jar), classes);
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                command.add("-S");
                command.add(res.toString());
            }
            // Every AAR must carry an AndroidManifest.xml; a missing one throws and stops the
            // build.
            String manifest = Files.readString(dir.resolve("AndroidManifest.xml"), StandardCharsets.UTF_8);
            Matcher matcher = packagePattern.matcher(manifest);
            // Only the first package attribute counts, and a package already seen is not added
            // again, so each appears once in --extra-packages.
            if (matcher.find() && !packages.contains(matcher.group(1))) {
                packages.add(matcher.group(1));
            }
        }
        Path generated = Files.createDirectories(target.resolve("generated-sources/r"));
        Path apk = target.resolve("lightmeter.apk");
        command.addAll(List.of("-A", base.resolve("src/main/assets").toString(), "-I", args[1],
                "-J", generated.toString(), "-F", apk.toString(),
                "--extra-packages", String.join(":", packages)));
        // inheritIO sends aapt's output to the build log; a non-zero exit fails the step.
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_merged_assets=" + base.resolve("src/main/assets") + "\n"
                + "android_custom_package=de.norletro.lightmeter\n");
    }

    private static void unzip(InputStream in, Path dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                Path out = dir.resolve(entry.getName()).normalize();
                // Directory entries are skipped since each file's parent folder is created below;
                // META-INF entries are left out of every target.
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                // Files.copy reads only up to the end of the current entry, then the loop moves on
                // to the next.
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
