import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Puts Android AAR dependencies on a Maven class path. Run by exec-maven-plugin as a
 * single-file program (java tools/AarTool.java ...), so it needs nothing but the JDK.
 *
 * aapt MANIFEST RES_DIR AAR_DIR FRAMEWORK_RES ANDROID_JAR GEN_DIR RES_APK TEST_CONFIG APP_PACKAGES
 *   Runs aapt (Debian's aapt 1) once over the app's res/ and every AAR's res/ (-S, with
 *   --auto-add-overlay), linked against FRAMEWORK_RES (Debian's API 29 framework-res.apk)
 *   plus a stub that declares, with their real ids taken from ANDROID_JAR's android.R, the
 *   android: attributes, colors, dimens, styles... newer than FRAMEWORK_RES (android:lStar,
 *   @android:color/system_neutral1_600, ...). AAR res/ was rewritten for aapt 1 when
 *   unpacked (<id>, <macro>, forward @id references, framework attributes given a format,
 *   attributes listed twice in a styleable). It writes R.java for the app
 *   package, for each of APP_PACKAGES (colon-separated: the app's R under the other package
 *   names its code imports it from) and for each AAR's package (--extra-packages) into GEN_DIR, the resource APK
 *   to RES_APK (with the app's assets/ beside RES_DIR, when there is one: -A) and Robolectric's
 *   com/android/tools/test_config.properties to TEST_CONFIG.
 *   Does nothing when RES_DIR or MANIFEST is missing.
 *
 * unpack LIST CLASSES_DIR AAR_DIR
 *   LIST is the file written by dependency:build-classpath (AAR paths, path-separated).
 *   The classes of each AAR's classes.jar and libs/*.jar go into CLASSES_DIR
 *   (target/classes or target/test-classes, which every plugin already has on its
 *   class path); res/, assets/, AndroidManifest.xml and R.txt go to AAR_DIR/NAME/ for aapt.
 */
public class AarTool {
    public static void main(String[] args) throws IOException {
        if (args.length == 4 && args[0].equals("unpack")) {
            unpack(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]));
        } else if (args.length == 10 && args[0].equals("aapt")) {
            aapt(Path.of(args[1]), Path.of(args[2]), Path.of(args[3]), Path.of(args[4]), Path.of(args[5]),
                    Path.of(args[6]), Path.of(args[7]), Path.of(args[8]), args[9]);
        } else {
            System.err.println("usage: AarTool unpack LIST CLASSES_DIR AAR_DIR\n"
                    + "       AarTool aapt MANIFEST RES_DIR AAR_DIR FRAMEWORK_RES ANDROID_JAR GEN_DIR RES_APK TEST_CONFIG APP_PACKAGES");
            System.exit(2);
        }
    }

    static void unpack(Path list, Path classes, Path aarDir) throws IOException {
        List<Path> aars = new ArrayList<>();
        if (Files.exists(list)) {
            for (String s : Files.readString(list).trim().split(java.io.File.pathSeparator)) {
                if (!s.isBlank()) aars.add(Path.of(s.trim()));
            }
        }
        Files.createDirectories(classes);
        Files.createDirectories(aarDir);
        // An AAR no longer listed (a version changed): remove the classes it had put in CLASSES_DIR and its AAR_DIR folder.
        List<String> names = new ArrayList<>();
        for (Path aar : aars) names.add(aar.getFileName().toString().replaceFirst("\\.aar$", ""));
        try (var dirs = Files.list(aarDir)) {
            for (Path old : (Iterable<Path>) dirs::iterator) {
                Path marker = old.resolve(".unpacked");
                if (names.contains(old.getFileName().toString()) || !Files.exists(marker)) continue;
                for (String f : Files.readAllLines(marker)) if (!f.isBlank()) Files.deleteIfExists(classes.resolve(f));
                try (var walk = Files.walk(old)) {
                    for (Path p : (Iterable<Path>) walk.sorted(Collections.reverseOrder())::iterator) Files.delete(p);
                }
                System.out.println("[AarTool] removed the classes of " + old.getFileName());
            }
        }
        int done = 0;
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path out = aarDir.resolve(name);
            Path marker = out.resolve(".unpacked");
            if (Files.exists(marker) && Files.getLastModifiedTime(marker).compareTo(Files.getLastModifiedTime(aar)) >= 0) {
                continue;
            }
            Files.createDirectories(out);
            List<String> extracted = new ArrayList<>();
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                java.util.Map<String, String> macros = new java.util.HashMap<>();
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.getName().startsWith("res/values") && e.getName().endsWith(".xml")) {
                        var m = MACRO.matcher(new String(zip.getInputStream(e).readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
                        while (m.find()) macros.put(m.group(1), m.group(2).trim());
                    }
                }
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) {
                            extractJar(in, classes, name, extracted);
                        }
                    } else if (n.startsWith("res/") && n.endsWith(".xml")) {
                        Path t = safe(out, n);
                        Files.createDirectories(t.getParent());
                        Files.writeString(t, forAapt1(new String(zip.getInputStream(e).readAllBytes(),
                                java.nio.charset.StandardCharsets.UTF_8), macros, n.startsWith("res/values")));
                    } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                        copy(zip.getInputStream(e), safe(out, n));
                    }
                }
            }
            Files.write(marker, extracted);
            done++;
        }
        System.out.println("[AarTool] " + aars.size() + " AARs, " + done + " unpacked into " + classes);
    }


    static final java.util.regex.Pattern MACRO =
            java.util.regex.Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", java.util.regex.Pattern.DOTALL);
    static final java.util.regex.Pattern STYLEABLE =
            java.util.regex.Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", java.util.regex.Pattern.DOTALL);
    static final java.util.regex.Pattern EMPTY_ATTR =
            java.util.regex.Pattern.compile("\\s*<attr\\s[^>]*?name=\"([^\"]+)\"[^>]*/>");

    /** Rewrites aapt2-only resource XML so that aapt 1 accepts it. */
    static String forAapt1(String xml, java.util.Map<String, String> macros, boolean valuesFile) {
        // aapt 1 reads a file in order: "@id/x" before the "@+id/x" that declares it fails
        if (!valuesFile) xml = xml.replace("\"@id/", "\"@+id/");
        // <id name="x"/> -> <item name="x" type="id"/>
        xml = xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item name=\"$1\" type=\"id\"/>");
        // <macro name="m">value</macro>: drop it and put its value where @macro/m is used
        xml = MACRO.matcher(xml).replaceAll("");
        if (xml.contains("@macro/")) {
            var m = java.util.regex.Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(xml);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                m.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            }
            m.appendTail(sb);
            xml = sb.toString();
        }
        // <dimen>30%</dimen> (aapt 1 takes a fraction only as an item with format="fraction")
        xml = xml.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-0-9.]+%p?)\\s*</dimen>",
                "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        // a framework attribute given a format again (<attr format="float" name="android:alpha"/>)
        xml = xml.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                .replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
        // an attribute listed twice in one <declare-styleable>: keep the first
        if (xml.contains("<declare-styleable")) {
            var s = STYLEABLE.matcher(xml);
            StringBuilder sb = new StringBuilder();
            while (s.find()) {
                java.util.Set<String> seen = new java.util.HashSet<>();
                var a = EMPTY_ATTR.matcher(s.group(2));
                StringBuilder body = new StringBuilder();
                while (a.find()) a.appendReplacement(body, seen.add(a.group(1)) ? java.util.regex.Matcher.quoteReplacement(a.group()) : "");
                a.appendTail(body);
                s.appendReplacement(sb, java.util.regex.Matcher.quoteReplacement(s.group(1) + body + s.group(3)));
            }
            s.appendTail(sb);
            xml = sb.toString();
        }
        return xml;
    }

    static void extractJar(InputStream in, Path dest, String from, List<String> extracted) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.equals("module-info.class") || n.endsWith("/module-info.class")
                    || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)") || n.equals("META-INF/MANIFEST.MF")) {
                continue;
            }
            Path t = safe(dest, n);
            byte[] bytes = zin.readAllBytes();
            if (n.endsWith(".kotlin_module") && Files.exists(t) && !Arrays.equals(Files.readAllBytes(t), bytes)) {
                System.out.println("[AarTool] WARNING: " + n + " from " + from + " replaces another module's file");
            }
            Files.createDirectories(t.getParent());
            Files.write(t, bytes);
            extracted.add(n);
        }
    }

    static void aapt(Path manifest, Path res, Path aarDir, Path framework, Path androidJar, Path gen, Path apk,
            Path testConfig, String appPackages) throws IOException {
        if (!Files.isRegularFile(manifest) || !Files.isDirectory(res)) {
            System.out.println("[AarTool] no " + manifest + " or " + res + ": aapt skipped");
            return;
        }
        Path stub = frameworkStub(framework, androidJar, apk.resolveSibling("android-attr-stub"));
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-S", res.toString(), "-I", framework.toString(),
                "-I", stub.toString(), "-J", gen.toString(), "-F", apk.toString()));
        if (Files.isDirectory(res.resolveSibling("assets"))) {
            cmd.add("-A");
            cmd.add(res.resolveSibling("assets").toString());
        }
        List<String> packages = new ArrayList<>(List.of(appPackages.split(":")));
        if (Files.isDirectory(aarDir)) {
            try (var dirs = Files.list(aarDir)) {
                for (Path d : (Iterable<Path>) dirs.sorted()::iterator) {
                    Path m = d.resolve("AndroidManifest.xml");
                    if (Files.isDirectory(d.resolve("res"))) {
                        cmd.add("-S");
                        cmd.add(d.resolve("res").toString());
                    }
                    if (Files.isDirectory(d.resolve("assets"))) {
                        cmd.add("-A");
                        cmd.add(d.resolve("assets").toString());
                    }
                    if (Files.isRegularFile(m) && Files.isDirectory(d.resolve("res"))) {
                        var pm = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
                        if (pm.find() && !packages.contains(pm.group(1))) packages.add(pm.group(1));
                    }
                }
            }
        }
        if (!packages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages));
        }
        Files.createDirectories(gen);
        Files.createDirectories(apk.getParent());
        System.out.println("[AarTool] aapt: app + " + packages.size() + " AAR packages");
        run(cmd);
        String pkg = "";
        var pm = java.util.regex.Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (pm.find()) pkg = pm.group(1);
        Files.createDirectories(testConfig.getParent());
        Files.writeString(testConfig, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_merged_resources=" + res.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + pkg + "\n");
    }

    static String run(List<String> cmd) throws IOException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        int rc;
        try {
            rc = p.waitFor();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        if (rc != 0) {
            System.out.print(out);
            throw new IOException(cmd.get(0) + " failed with exit code " + rc);
        }
        return out;
    }

    /** An APK of package "android" that declares the framework attributes FRAMEWORK_RES lacks. */
    static Path frameworkStub(Path framework, Path androidJar, Path dir) throws IOException {
        java.util.Set<String> known = new java.util.HashSet<>();
        var m = java.util.regex.Pattern.compile(" android:([a-z]+/[A-Za-z0-9_.]+):")
                .matcher(run(List.of("aapt", "dump", "resources", framework.toString())));
        while (m.find()) known.add(m.group(1));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        int n = 0;
        // value types a stub can declare: type -> declaration (%s = name)
        java.util.Map<String, String> decl = new java.util.LinkedHashMap<>();
        decl.put("attr", "<attr name=\"%s\"/>");
        decl.put("color", "<color name=\"%s\">#ff000000</color>");
        decl.put("dimen", "<dimen name=\"%s\">0dp</dimen>");
        decl.put("integer", "<integer name=\"%s\">0</integer>");
        decl.put("bool", "<bool name=\"%s\">false</bool>");
        decl.put("string", "<string name=\"%s\">%s</string>");
        decl.put("style", "<style name=\"%s\"/>");
        decl.put("id", "<item type=\"id\" name=\"%s\"/>");
        try (var loader = new java.net.URLClassLoader(new java.net.URL[] {androidJar.toUri().toURL()}, null)) {
            for (var type : decl.entrySet()) {
                int typeByte = -1;
                for (var f : Class.forName("android.R$" + type.getKey(), false, loader).getFields()) {
                    if (f.getType() != int.class) continue;
                    int id = f.getInt(null);
                    String name = type.getKey().equals("style") ? f.getName().replace('_', '.') : f.getName();
                    if (typeByte < 0 && known.contains(type.getKey() + "/" + name)) typeByte = (id >>> 16) & 0xff;
                }
                for (var f : Class.forName("android.R$" + type.getKey(), false, loader).getFields()) {
                    if (f.getType() != int.class) continue;
                    int id = f.getInt(null);
                    String name = type.getKey().equals("style") ? f.getName().replace('_', '.') : f.getName();
                    // skip known ones and staged ids (another type byte, e.g. 0x01b7xxxx), which aapt 1 cannot place
                    if (known.contains(type.getKey() + "/" + name) || ((id >>> 16) & 0xff) != typeByte) continue;
                    xml.append("  ").append(String.format(type.getValue(), name, name)).append("\n  <public type=\"")
                            .append(type.getKey()).append("\" name=\"").append(name).append("\" id=\"0x")
                            .append(Integer.toHexString(id)).append("\"/>\n");
                    n++;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
        xml.append("</resources>\n");
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/attrs.xml"), xml);
        Path apk = dir.resolve("android-attr-stub.apk");
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", apk.toString()));
        System.out.println("[AarTool] " + n + " android resources newer than " + framework.getFileName() + " stubbed");
        return apk;
    }

    static void copy(InputStream in, Path t) throws IOException {
        try (in) {
            Files.createDirectories(t.getParent());
            Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static Path safe(Path dir, String entry) throws IOException {
        Path t = dir.resolve(entry).normalize();
        if (!t.startsWith(dir.normalize())) throw new IOException("bad zip entry " + entry);
        return t;
    }
}
