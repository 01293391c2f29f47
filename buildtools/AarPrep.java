import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper run by the JDK's source launcher in generate-sources: unpacks the AARs that
 * maven-dependency-plugin copied, puts their classes on the class paths and runs aapt once to
 * write the R classes and the resource apk that Robolectric loads.
 * Args: targetDir manifest resDir assetsDir frameworkRes aapt extraPackages
 */
public class AarPrep {
    public static void main(String[] a) throws Exception {
        Path target = Paths.get(a[0]);
        List<String> res = new ArrayList<>(), assets = new ArrayList<>();
        TreeSet<String> packages = new TreeSet<>(Arrays.asList(a[6].split(":")));
        res.add(a[2]);
        if (Files.isDirectory(Paths.get(a[3]))) assets.add(a[3]);
        Path files = target.resolve("aar-files");
        List<Path> aars = new ArrayList<>();
        if (Files.isDirectory(files)) try (java.util.stream.Stream<Path> s = Files.walk(files)) {
            s.filter(p -> p.toString().endsWith(".aar")).sorted().forEach(aars::add);
        }
        for (Path aar : aars) {
            boolean test = files.relativize(aar).getName(0).toString().equals("test");
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aar").resolve(name);
            unzip(Files.newInputStream(aar), dir, false);
            Path classes = target.resolve(test ? "test-classes" : "classes");
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                for (Path j : ds) jars.add(j);
            }
            for (Path j : jars) unzip(Files.newInputStream(j), classes, true);
            if (test) continue;
            if (notEmpty(dir.resolve("res"))) res.add(dir.resolve("res").toString());
            if (notEmpty(dir.resolve("assets"))) assets.add(dir.resolve("assets").toString());
            Path rtxt = dir.resolve("R.txt");
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), "UTF-8"));
                if (m.find()) packages.add(m.group(1));
            }
        }
        Path rdir = target.resolve("generated-sources/r");
        Files.createDirectories(rdir);
        List<String> cmd = new ArrayList<>(Arrays.asList(a[5], "package", "-f", "-m", "--auto-add-overlay", "-M", a[1]));
        for (String r : res) { cmd.add("-S"); cmd.add(r); }
        for (String s : assets) { cmd.add("-A"); cmd.add(s); }
        cmd.addAll(Arrays.asList("-I", a[4], "-J", rdir.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        System.out.println("[aar-prep] " + String.join(" ", cmd));
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) System.exit(rc);
    }

    static boolean notEmpty(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return false;
        try (java.util.stream.Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    /** Extracts a zip; for class jars, leaves out the jar manifest and signature files. */
    static void unzip(InputStream in, Path to, boolean classJar) throws IOException {
        try (ZipInputStream z = new ZipInputStream(in)) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                if (classJar && e.getName().matches("META-INF/(MANIFEST\\.MF|[^/]*\\.(SF|RSA|DSA))")) continue;
                Path p = to.resolve(e.getName()).normalize();
                if (!p.startsWith(to)) continue;
                if (e.isDirectory()) { Files.createDirectories(p); continue; }
                Files.createDirectories(p.getParent());
                Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
