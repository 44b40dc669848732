// Stand-in for the host's mod file scanner (NeoForge FML): finds @Mod and @EventBusSubscriber classes by reading class files.
package net.neoforged.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

final class ModScanner {
    static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    static final String SUBSCRIBER = "Lnet/neoforged/fml/common/EventBusSubscriber;";

    final List<String> modClasses = new ArrayList<>();
    final List<String> subscriberClasses = new ArrayList<>();

    // scans every class path root (directory or jar) that holds the package prefix (e.g. "net/mcreator/minigames/")
    static ModScanner scan(String packagePrefix) throws IOException {
        ModScanner s = new ModScanner();
        TreeSet<String> seen = new TreeSet<>();
        // Only class files under this one package prefix are read, and a path already read from an
        // earlier root is skipped in later ones; FML instead indexes the annotations of every
        // class in each mod file.
        Enumeration<URL> roots = ClassLoader.getSystemClassLoader().getResources(packagePrefix);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if (url.getProtocol().equals("file")) {
                Path root;
                try { root = Path.of(url.toURI()); } catch (URISyntaxException e) { throw new IOException(e); }
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".class"))::iterator) {
                        String name = packagePrefix + root.relativize(f).toString().replace(File.separatorChar, '/');
                        if (seen.add(name)) s.read(Files.readAllBytes(f));
                    }
                }
            } else if (url.getProtocol().equals("jar")) {
                JarURLConnection conn = (JarURLConnection) url.openConnection();
                conn.setUseCaches(false);
                try (JarFile jar = conn.getJarFile()) {
                    for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                        JarEntry je = en.nextElement();
                        if (!je.getName().startsWith(packagePrefix) || !je.getName().endsWith(".class") || !seen.add(je.getName())) continue;
                        try (InputStream in = jar.getInputStream(je)) { s.read(in.readAllBytes()); }
                    }
                }
            }
        }
        return s;
    }

    private void read(byte[] bytes) {
        ClassReader reader = new ClassReader(bytes);
        String name = reader.getClassName().replace('/', '.');
        reader.accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (MOD.equals(descriptor)) modClasses.add(name);
                else if (SUBSCRIBER.equals(descriptor)) subscriberClasses.add(name);
                return null;
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
    }
}
