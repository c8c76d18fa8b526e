import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

/**
 * The compile set: every file under the SRC_DIRs except those named in LEFT_OUT, linked into
 * OUT_DIR, which is the source root that kotlinc and javac compile. Run by exec-maven-plugin as a
 * single-file program: java build/CompileSet.java BASE_DIR LEFT_OUT OUT_DIR SRC_DIR...
 *
 * LEFT_OUT holds one path a line (relative to BASE_DIR), then white space and the reason;
 * blank lines and lines starting with # are skipped.
 */
public class CompileSet {
    public static void main(String[] args) throws IOException {
        Path base = Path.of(args[0]).toAbsolutePath();
        Path out = Path.of(args[2]).toAbsolutePath();
        Set<Path> leftOut = new HashSet<>();
        for (String line : Files.readAllLines(Path.of(args[1]))) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            Path p = base.resolve(line.split("\\s+", 2)[0]).normalize();
            if (!Files.exists(p)) System.out.println("[CompileSet] WARNING: left-out file not found: " + p);
            leftOut.add(p);
        }
        if (Files.exists(out)) {
            try (Stream<Path> old = Files.walk(out)) {
                for (Path p : (Iterable<Path>) old.sorted((a, b) -> b.compareTo(a))::iterator) Files.delete(p);
            }
        }
        int linked = 0;
        for (int i = 3; i < args.length; i++) {
            Path src = Path.of(args[i]).toAbsolutePath();
            if (!Files.isDirectory(src)) continue;
            try (Stream<Path> files = Files.walk(src)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    if (leftOut.contains(f)) continue;
                    Path link = out.resolve(src.relativize(f));
                    Files.createDirectories(link.getParent());
                    Files.createSymbolicLink(link, f);
                    linked++;
                }
            }
        }
        Files.createDirectories(out);
        System.out.println("[CompileSet] " + linked + " files compiled, " + leftOut.size() + " left out");
    }
}
