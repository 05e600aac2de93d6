import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.zip.*;

/**
 * The Compose compiler plugin is served only in its "embeddable" form, which calls the IntelliJ classes under the
 * relocated package org.jetbrains.kotlin.com.intellij; the Maven plugin runs the plain compiler, which keeps them under
 * com.intellij. Run with the JDK's source launcher: java build/Unshade.java IN_JAR OUT_JAR. It rewrites the relocated
 * names in each class's constant pool (every other byte stays as it is).
 */
public class Unshade {
    static final String[] FROM = {"org/jetbrains/kotlin/com/intellij/", "org.jetbrains.kotlin.com.intellij."};
    static final String[] TO = {"com/intellij/", "com.intellij."};

    public static void main(String[] a) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(a[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(a[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                byte[] b = in.readAllBytes();
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(e.getName().endsWith(".class") ? rewrite(b) : b);
            }
        }
    }

    static byte[] rewrite(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream(b.length);
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(in.readNBytes(8));
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1 -> {
                    String s = new String(in.readNBytes(in.readUnsignedShort()), StandardCharsets.ISO_8859_1);
                    for (int k = 0; k < FROM.length; k++) s = s.replace(FROM[k], TO[k]);
                    out.writeShort(s.length());
                    out.write(s.getBytes(StandardCharsets.ISO_8859_1));
                }
                case 5, 6 -> { out.write(in.readNBytes(8)); i++; }
                case 3, 4, 9, 10, 11, 12, 17, 18 -> out.write(in.readNBytes(4));
                case 15 -> out.write(in.readNBytes(3));
                default -> out.write(in.readNBytes(2));
            }
        }
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }
}
