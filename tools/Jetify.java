/*
 * Builds a class-name map from the config inside the first argument's jar. It then copies every
 * file entry of each later jar into the output directory, passing class files through a
 * constant-pool rewriter. The map is a static field filled before any rewriting, and mapRef reads
 * it for each Utf8 constant. rewrite returns its input array untouched when no constant changes,
 * so main can count rewritten classes by reference and write unchanged classes byte for byte.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Minimal Jetifier for plain Maven: unzips a classes.jar into a directory, rewriting
 * android/support/... class references (slash form, incl. descriptors and inner
 * classes) to AndroidX names using the type map in jetifier-core's
 * default.generated.config. Pure JDK; rewrites only CONSTANT_Utf8 entries.
 * Usage: java Jetify.java <jetifier-core.jar> <outDir> <classes.jar>...
 */
public class Jetify {
    /**
     * Group 1 is the inner-class suffix from the first $, so only the outer name is looked up. In
     * Landroid/support/v4/app/Fragment$SavedState; the match starts after L and stops before ;,
     * and a mapped Fragment keeps $SavedState appended.
     */
    static final Pattern REF = Pattern.compile("android/support/[A-Za-z0-9_/]+(\\$[A-Za-z0-9_$]+)?");
    static Map<String, String> map = new HashMap<>();

    public static void main(String[] a) throws Exception {
        try (ZipFile z = new ZipFile(a[0])) {
            String cfg = new String(z.getInputStream(z.getEntry("default.generated.config")).readAllBytes(), "UTF-8");
            // Matches quoted "key": "value" pairs whose key starts with android/support/.
            // putIfAbsent keeps the first value when a key appears more than once in the config.
            Matcher m = Pattern.compile("\"(android/support/[^\"]+)\"\\s*:\\s*\"([^\"]+)\"").matcher(cfg);
            while (m.find()) map.putIfAbsent(m.group(1), m.group(2));
        }
        Path out = Paths.get(a[1]);
        int changed = 0;
        for (int i = 2; i < a.length; i++) {
            try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[i]))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                    byte[] b = in.readAllBytes();
                    if (e.getName().endsWith(".class")) {
                        byte[] r = rewrite(b);
                        if (r != b) changed++;
                        b = r;
                    }
                    // Entries keep their jar path under the output directory, so a later jar with
                    // the same entry name overwrites the earlier file.
                    Path p = out.resolve(e.getName());
                    Files.createDirectories(p.getParent());
                    Files.write(p, b);
                }
            }
        }
        System.out.println("jetify: " + changed + " classes rewritten");
    }

    static String mapRef(String s) {
        Matcher m = REF.matcher(s);
        StringBuilder sb = new StringBuilder();
        boolean any = false;
        while (m.find()) {
            String whole = m.group(), inner = m.group(1) == null ? "" : m.group(1);
            String outer = whole.substring(0, whole.length() - inner.length());
            String to = map.get(outer);
            // An unmapped match is skipped without appending, and the next appendReplacement or
            // appendTail copies it as it was. quoteReplacement stops the $ of inner class names
            // from being read as a group reference.
            if (to != null) { any = true; m.appendReplacement(sb, Matcher.quoteReplacement(to + inner)); }
        }
        if (!any) return s;
        m.appendTail(sb);
        return sb.toString();
    }

    static byte[] rewrite(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bo);
        // Copies the magic number, minor and major version, then the pool count; valid pool
        // indices run from 1 to n-1.
        out.writeInt(in.readInt()); out.writeShort(in.readUnsignedShort()); out.writeShort(in.readUnsignedShort());
        int n = in.readUnsignedShort(); out.writeShort(n);
        boolean any = false;
        for (int i = 1; i < n; i++) {
            int tag = in.readUnsignedByte(); out.writeByte(tag);
            switch (tag) {
                // readUTF and writeUTF use the same 2-byte length prefix and modified UTF-8 as
                // class-file Utf8 entries, so each entry round-trips in place.
                case 1: { String s = in.readUTF(), t = mapRef(s); if (!t.equals(s)) any = true; out.writeUTF(t); break; }
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                // Long and double constants take two pool slots, so the index skips one.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                // An unknown tag aborts the whole run, because the exception propagates out of
                // main.
                default: throw new IOException("bad constant pool tag " + tag);
            }
        }
        // Only the constant pool changes length, and later structures refer to it by index, so the
        // rest of the class copies unchanged.
        if (!any) return b;
        in.transferTo(out);
        return bo.toByteArray();
    }
}
