// Jetifies a support-library jar as the Android build does for such a library (android.enableJetifier): rewrites its
// references to the old android.support classes to their AndroidX names, so it runs against the AndroidX libraries
// the app ships. Usage: java -cp asm.jar:asm-commons.jar Jetify.java <in.jar> <out.jar>
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Command-line tool that takes the input and output jar paths as its two arguments; the MAP table,
 * read only by the remapper, holds every renaming it applies.
 */
public class Jetify {

    // Support-library class (or package, ending in /) and its AndroidX name, as the jetifier maps them
    static final String[][] MAP = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
            {"android/support/v7/widget/OrientationHelper", "androidx/recyclerview/widget/OrientationHelper"},
            {"android/support/v7/widget/LinearSnapHelper", "androidx/recyclerview/widget/LinearSnapHelper"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/accessibility/", "androidx/core/view/accessibility/"},
            {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
            {"android/support/v4/view/AccessibilityDelegateCompat", "androidx/core/view/AccessibilityDelegateCompat"},
            {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
            {"android/support/v4/widget/ExploreByTouchHelper", "androidx/customview/widget/ExploreByTouchHelper"}};

    public static void main(String[] args) throws Exception {
        // ASM's ClassRemapper passes each internal class name it meets to map, in types,
        // descriptors and signatures alike; names that match no entry come back unchanged.
        Remapper remapper = new Remapper(Opcodes.ASM9) {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    // The first matching entry wins. A package entry ending in / matches anything
                    // under it; a class entry matches only the class itself or a nested class, so
                    // android/support/v4/view/ViewCompat$1 becomes
                    // androidx/core/view/ViewCompat$1, while
                    // android/support/v4/view/ViewCompatApi21 is left as it is.
                    if (name.startsWith(m[0]) && (m[0].endsWith("/") || name.length() == m[0].length() || name.charAt(m[0].length()) == '$')) {
                        return m[1] + name.substring(m[0].length());
                    }
                }
                return name;
            }
        };
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            // Entries are copied in the order they appear in the input.
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // ZipInputStream signals end of data at the end of the current entry, so this
                // reads one entry, not the rest of the jar.
                byte[] bytes = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // With flags 0 the writer computes neither max stack sizes nor frames, so the
                    // ones read from the input are kept. Renaming changes no instructions, which
                    // keeps those values valid.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    bytes = writer.toByteArray();
                }
                // Only the name is carried over; the input entry's time and compression settings
                // are not copied.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(bytes);
                out.closeEntry();
            }
        }
    }
}
