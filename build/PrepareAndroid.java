/*
 * Unpacks Android library archives onto the class paths and into a resource tree, then runs aapt
 * once over the app's resources and the libraries' resources. main walks two scope folders in a
 * fixed order and reads each archive once as a zip. Jars go through unjar and resource files
 * through copy, and both create parent folders and overwrite what is there. A stamp file makes
 * later runs skip extraction, but they still rescan the archives, so the -S list and the package
 * list are rebuilt on every run.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by exec-maven-plugin in generate-sources): unpacks the AARs that maven-dependency-plugin copied
 * (classes.jar and libs/*.jar onto the class path, res/ beside them), then runs aapt to make R and resources.ap_.
 * Arguments: the project's base directory and build directory.
 */
public class PrepareAndroid {
    /**
     * Passed to aapt with -I so the app's resources can refer to the platform's own resources.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]), target = Paths.get(args[1]);
        Path resRoot = target.resolve("aar-res");
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        // The stamp is only written after the loop, so a run that throws before then leaves no
        // stamp and the next run extracts everything again.
        boolean fresh = !Files.exists(target.resolve("aar-unpacked.stamp"));
        // Each pair is the scope folder under target and the output folder its jars are unpacked
        // into, so test-only libraries land in test-classes.
        for (String[] scope : new String[][]{{"aar-main", "classes"}, {"aar-test", "test-classes"}}) {
            Path dir = target.resolve(scope[0]);
            if (!Files.isDirectory(dir)) continue;
            List<Path> aars = new ArrayList<>();
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.aar")) { ds.forEach(aars::add); }
            // Sorting gives the same -S order, package order and overwrite order on every run,
            // whatever order the directory listing returns.
            Collections.sort(aars);
            for (Path aar : aars) {
                // For example, "foo-1.0.aar" becomes "foo-1.0". Each archive gets its own folder
                // under aar-res, so res files with the same name in different archives do not
                // collide.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path res = resRoot.resolve(name);
                try (ZipFile zip = new ZipFile(aar.toFile())) {
                    boolean hasRes = false;
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        String n = e.getName();
                        if (e.isDirectory()) continue;
                        // Jars are unpacked only on a fresh run, while resource entries are still
                        // noted on every run.
                        if (fresh && (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar")))) {
                            try (InputStream in = zip.getInputStream(e)) { unjar(in, target.resolve(scope[1])); }
                        } else if (n.startsWith("res/") && scope[0].equals("aar-main")) {
                            hasRes = true;
                            if (fresh) copy(zip.getInputStream(e), res.resolve(n));
                        }
                    }
                    // hasRes is set even when nothing was copied, so a stamped run still hands
                    // aapt every library resource folder.
                    if (hasRes) {
                        resDirs.add(res.resolve("res").toString());
                        ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
                        String text = new String(zip.getInputStream(manifest).readAllBytes(), "UTF-8");
                        // Takes the first package="..." attribute in the manifest text, which is
                        // the library's package for its R class.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(text);
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
        }
        Files.write(target.resolve("aar-unpacked.stamp"), new byte[0]);
        // The LinkedHashSet drops this if an archive already gave the same package, so it is never
        // passed twice.
        packages.add("com.facebook");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -m makes package folders under the -J output, -F writes the packaged resources, and -f
        // overwrites earlier output.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        // Library folders follow the app's own src/main/res, one -S flag per folder.
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString());
        // For example, packages a.b and com.facebook give "a.b:com.facebook", so R is also
        // generated under each of those packages.
        cmd.add("--extra-packages"); cmd.add(String.join(":", packages));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO shows aapt's output in the build log, and any non-zero exit stops the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /**
     * Reads a jar nested inside the archive as a stream. The caller's try-with-resources closes
     * the underlying stream.
     */
    static void unjar(InputStream in, Path out) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            // META-INF entries are skipped so library manifests and signature files do not end up
            // in the class folders. Files.copy reads only up to the end of the current entry and
            // leaves the stream open for getNextEntry.
            if (!e.isDirectory() && !e.getName().startsWith("META-INF/")) copy(jar, out.resolve(e.getName()));
        }
    }

    /**
     * Because REPLACE_EXISTING is used, a file with the same path from a later archive, in sorted
     * order, replaces the earlier one.
     */
    static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
