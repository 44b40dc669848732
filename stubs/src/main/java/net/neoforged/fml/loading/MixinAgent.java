// Stand-in for the host's mixin bootstrap (NeoForge FML): a Java agent that applies the mod's mixin configs as classes load.
package net.neoforged.fml.loading;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class MixinAgent {
    private static volatile boolean active;
    private static final List<String> CONFIGS = new ArrayList<>();
    private static final List<String> TRANSFORMED = new ArrayList<>();
    private static final List<String> MIXIN_PACKAGES = new ArrayList<>();

    private MixinAgent() {}

    public static boolean isActive() { return active; }
    public static List<String> configs() { return List.copyOf(CONFIGS); }
    // the classes whose bytes Mixin changed
    public static synchronized List<String> transformedClasses() { return List.copyOf(TRANSFORMED); }

    public static void premain(String args, Instrumentation inst) throws Exception {
        // our service and property service, whatever the class path order (Mixin's jar lists LaunchWrapper/ModLauncher ones too)
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        Method instance = MixinService.class.getDeclaredMethod("getInstance");
        instance.setAccessible(true);
        Field propertyService = MixinService.class.getDeclaredField("propertyService");
        propertyService.setAccessible(true);
        propertyService.set(instance.invoke(null), new StandInGlobalPropertyService());
        MixinBootstrap.init();
        // this JVM is the client (with its integrated server): "client" mixins apply too
        for (MixinEnvironment.Phase phase : new MixinEnvironment.Phase[] { MixinEnvironment.Phase.PREINIT, MixinEnvironment.Phase.INIT, MixinEnvironment.Phase.DEFAULT })
            MixinEnvironment.getEnvironment(phase).setSide(MixinEnvironment.Side.CLIENT);
        for (String config : mixinConfigs()) {
            Mixins.addConfiguration(config);
            CONFIGS.add(config);
            try (var in = ClassLoader.getSystemClassLoader().getResourceAsStream(config)) {
                if (in == null) continue;
                var json = com.google.gson.JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                if (json.has("package")) MIXIN_PACKAGES.add(json.get("package").getAsString().replace('.', '/') + "/");
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        if (StandInMixinService.transformerFactory == null) throw new IllegalStateException("Mixin did not offer its transformer factory");
        IMixinTransformer transformer = StandInMixinService.transformerFactory.createTransformer();
        // classes that Mixin makes (a mixin's inner classes copied next to the target, argument bundles) are defined
        // in the target's class loader right after the target, as the game's class loader would on demand
        inst.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(), Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
        Method defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        defineClass.setAccessible(true);
        Set<String> generated = ConcurrentHashMap.newKeySet();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String internalName, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || internalName == null || redefined != null || skipped(internalName)) return null;
                String name = internalName.replace('/', '.');
                try {
                    byte[] out = transformer.transformClassBytes(name, name, bytes);
                    if (out == null || out == bytes) return null;
                    synchronized (MixinAgent.class) { TRANSFORMED.add(name); }
                    out = remapInnerFieldOwners(out);
                    for (String ref : referencedClasses(out)) {
                        if (!SYNTHETIC.matcher(ref).matches() || !generated.add(ref)) continue;
                        String dotted = ref.replace('/', '.');
                        byte[] gen = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), dotted);
                        if (gen == null) continue;
                        gen = remapInnerFieldOwners(gen, referencedClasses(out)); // a copy may use its sibling copies
                        defineClass.invoke(loader, dotted, gen, 0, gen.length);
                    }
                    return out;
                } catch (Throwable t) {
                    System.err.println("[MixinAgent] transforming " + name + " failed: " + t);
                    t.printStackTrace();
                    return null;
                }
            }
        });
        active = true;
    }

    private static final Pattern SYNTHETIC = Pattern.compile(".*\\$[0-9a-f]{32}|org/spongepowered/asm/synthetic/.*");

    private static final Pattern COPIED_INNER = Pattern.compile(".*\\$([^$/]+)\\$[0-9a-f]{32}");

    // Mixin copies a mixin's inner classes next to the target and renames the types, but leaves the owner of
    // field instructions on the mixin's own inner class (which may not be loaded): point those at the copy too
    private static byte[] remapInnerFieldOwners(byte[] classBytes) { return remapInnerFieldOwners(classBytes, Set.of()); }

    private static byte[] remapInnerFieldOwners(byte[] classBytes, Set<String> targetRefs) {
        Set<String> refs = referencedClasses(classBytes);
        refs.addAll(targetRefs);
        Map<String, String> copies = new java.util.HashMap<>();
        for (String r : refs) {
            Matcher m = COPIED_INNER.matcher(r);
            if (m.matches()) copies.put(m.group(1), r);
        }
        if (copies.isEmpty()) return classBytes;
        Map<String, String> mapping = new java.util.HashMap<>();
        for (String r : refs) {
            int d = r.lastIndexOf('$');
            if (d < 0 || COPIED_INNER.matcher(r).matches() || MIXIN_PACKAGES.stream().noneMatch(r::startsWith)) continue;
            String copy = copies.get(r.substring(d + 1));
            if (copy != null) mapping.put(r, copy);
        }
        if (mapping.isEmpty()) return classBytes;
        ClassReader reader = new ClassReader(classBytes);
        ClassWriter writer = new ClassWriter(0);
        reader.accept(new ClassRemapper(writer, new SimpleRemapper(mapping)), 0);
        return writer.toByteArray();
    }

    private static Set<String> referencedClasses(byte[] classBytes) {
        Set<String> names = new HashSet<>();
        new ClassReader(classBytes).accept(new ClassRemapper(new ClassWriter(0), new Remapper() {
            @Override public String map(String internalName) { names.add(internalName); return internalName; }
        }), 0);
        return names;
    }

    private static boolean skipped(String n) {
        return n.startsWith("java/") || n.startsWith("javax/") || n.startsWith("jdk/") || n.startsWith("sun/") || n.startsWith("com/sun/")
                || n.startsWith("org/spongepowered/") || n.startsWith("org/objectweb/") || n.startsWith("com/google/")
                || n.startsWith("org/slf4j/") || n.startsWith("org/apache/") || n.startsWith("net/neoforged/fml/loading/");
    }

    // the mixin configs named by [[mixins]] config="..." in every META-INF/neoforge.mods.toml on the class path
    static List<String> mixinConfigs() throws IOException {
        List<String> out = new ArrayList<>();
        Enumeration<URL> tomls = ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml");
        // Lines are matched one at a time by a regular expression rather than parsed as TOML, as
        // FML does, so only a config = "…" pair on its own line inside a [[mixins]] header is
        // found; single quotes, an inline table such as mixins = [{ config = "…" }] or a value
        // split over lines is missed.
        Pattern config = Pattern.compile("^\\s*config\\s*=\\s*\"([^\"]+)\"");
        while (tomls.hasMoreElements()) {
            try (BufferedReader r = new BufferedReader(new InputStreamReader(tomls.nextElement().openStream(), StandardCharsets.UTF_8))) {
                boolean inMixins = false;
                for (String line; (line = r.readLine()) != null; ) {
                    String t = line.trim();
                    if (t.startsWith("[")) inMixins = t.equals("[[mixins]]");
                    else if (inMixins) {
                        Matcher m = config.matcher(t);
                        if (m.find()) out.add(m.group(1));
                    }
                }
            }
        }
        return out;
    }
}
