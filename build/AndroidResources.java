// Build step run by exec-maven-plugin (see pom.xml): what the Android Gradle plugin would otherwise do for this app.
//  1. unpacks each AAR (target/aar/main, target/aar/test): classes.jar and libs/*.jar onto target/classes or
//     target/test-classes, its res/, AndroidManifest.xml and R.txt beside;
//  2. compiles each library's res/ and src/main/res with aapt2 (Debian's aapt package) and links them into one
//     resource table against Debian's framework-res.apk and a small framework-ext.apk (the public framework
//     resources that Android 35 has and framework-res lacks, at their real ids, read from android-all's android.R);
//  3. writes R.java for the app (lt.solvilor.app, io.enode.link) and for each library package;
//  4. merges the manifests and writes the test_config.properties that Robolectric reads.
// Usage: java build/AndroidResources.java <basedir> <target dir> <android-all jar>

import java.io.*;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Every step reads the static base, target and work paths, and main sets them first, so no helper
 * may run before main assigns them.
 */
public class AndroidResources {
    static final String APP_PACKAGE = "lt.solvilor.app";
    /**
     * Each package here gets an R class holding every symbol of the linked table, and a library
     * whose manifest package is in this list gets no R of its own.
     */
    static final List<String> APP_R_PACKAGES = List.of(APP_PACKAGE, "io.enode.link");
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static final String TOOLS_NS = "http://schemas.android.com/tools";
    /**
     * Used as the -I base for the final link, and dumped by frameworkExt to learn which names and
     * type ids it already has.
     */
    static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    static final int MIN_SDK = 24, TARGET_SDK = 34;

    /**
     * work is target/android; unpacked AARs, compiled flats, framework-ext, the merged manifest
     * and the link output all live under it.
     */
    static Path base, target, work;

    /**
     * name is the .aar file name without its extension, and dir is work/aars/<name>, so the same
     * AAR under aar/main and aar/test shares one dir.
     */
    record Aar(String name, Path dir, boolean test) {}

    /**
     * The order is fixed: unpacking comes first because compiling, merging and R generation read
     * the unpacked dirs, the link needs all flats, the merged manifest and framework-ext, and the
     * R classes come from the R.txt that link writes.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = Paths.get(args[1]);
        Path androidAll = Paths.get(args[2]);
        work = target.resolve("android");
        Files.createDirectories(work);

        List<Aar> aars = new ArrayList<>();
        // Main AARs are listed before test ones, so in the manifest merge and in the flat order a
        // main library comes before a test library.
        aars.addAll(unpack(target.resolve("aar/main"), target.resolve("classes"), false));
        aars.addAll(unpack(target.resolve("aar/test"), target.resolve("test-classes"), true));

        // At least two threads, so frameworkExt can run beside the library compiles even on one
        // core.
        ExecutorService pool = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));
        List<Path> flats = new ArrayList<>();
        Path frameworkExt;
        try {
            List<Future<Path>> compiled = new ArrayList<>();
            // An AAR on both the main and the test classpath is compiled once: two threads writing
            // its copy at the same time could hand aapt2 a half-written file.
            Set<Path> once = new HashSet<>();
            // Set.add returns false for a dir already seen, so a duplicate is not compiled again
            // but stays in aars for the manifest and R steps.
            for (Aar aar : aars) if (once.add(aar.dir())) compiled.add(pool.submit(() -> compileLibrary(aar)));
            Future<Path> ext = pool.submit(() -> frameworkExt(androidAll));
            // A null result means the AAR has no res/ and is left out of the link. get() rethrows
            // a failed compile as ExecutionException, which ends main.
            for (Future<Path> f : compiled) if (f.get() != null) flats.add(f.get());
            // framework-ext must exist before the link, which passes it as a second -I.
            frameworkExt = ext.get();
        } finally {
            // In finally, so the JVM can still exit when a task failed; tasks already submitted
            // still run to completion.
            pool.shutdown();
        }

        Path appFlat = work.resolve("app.zip");
        // Unlike library flats, which are reused when present, the app's resources are compiled
        // into a fresh zip on every run.
        Files.deleteIfExists(appFlat);
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) {
            run("aapt2", "compile", "--dir", appRes.toString(), "-o", appFlat.toString());
            // The app flat is added after every library flat.
            flats.add(appFlat);
        }

        Path manifest = work.resolve("AndroidManifest.xml");
        mergeManifests(base.resolve("src/main/AndroidManifest.xml"), aars, manifest);

        Path apk = work.resolve("resources.ap_");
        Path rTxt = work.resolve("R.txt");
        // --output-text-symbols writes the R.txt that writeRClasses reads. --auto-add-overlay lets
        // each -R input add resources that no earlier input defined.
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "-o", apk.toString(),
                "-I", FRAMEWORK_RES, "-I", frameworkExt.toString(), "--manifest", manifest.toString(),
                "--auto-add-overlay", "--no-version-vectors",
                "--min-sdk-version", "" + MIN_SDK, "--target-sdk-version", "" + TARGET_SDK,
                "--output-text-symbols", rTxt.toString()));
        // aapt2 gives -R inputs overlay semantics, where the last conflicting definition wins.
        // Since the app flat is last, its resources override any library's.
        for (Path flat : flats) { link.add("-R"); link.add(flat.toString()); }
        run(link.toArray(new String[0]));

        writeRClasses(rTxt, aars, target.resolve("generated-sources/r"));

        // Robolectric looks this file up on the test classpath. The paths are absolute so they
        // resolve from any working directory.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    // ---- 1. AARs ----

    static List<Aar> unpack(Path aarDir, Path classes, boolean test) throws IOException {
        List<Aar> result = new ArrayList<>();
        // A missing directory gives an empty list, so a build without test AARs still runs.
        if (!Files.isDirectory(aarDir)) return result;
        List<Path> files;
        // Sorted so the order, which decides manifest precedence and flat order, is the same on
        // every run.
        try (Stream<Path> s = Files.list(aarDir)) { files = s.filter(p -> p.toString().endsWith(".aar")).sorted().toList(); }
        for (Path file : files) {
            // e.g. foo-1.2.aar becomes foo-1.2.
            String name = file.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve("aars").resolve(name);
            Path stamp = dir.resolve(".unpacked");
            // Two stamps: one in dir marks the res and manifest copy, and one in the classes dir
            // marks the jar extraction. If either is missing, for instance after target/classes
            // was cleaned or when the same AAR is seen again for test-classes, the whole AAR is
            // unpacked again.
            if (!Files.exists(stamp) || !Files.exists(classes.resolve(".aar-" + name))) {
                Files.createDirectories(classes);
                try (ZipFile zip = new ZipFile(file.toFile())) {
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        if (e.isDirectory()) continue;
                        String n = e.getName();
                        // classes.jar and every jar under libs/ are merged into one classes tree;
                        // other AAR entries are ignored.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            try (InputStream in = zip.getInputStream(e)) { extractJar(in, classes); }
                        } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                            Path out = dir.resolve(n);
                            Files.createDirectories(out.getParent());
                            try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                        }
                    }
                }
                // Needed when the AAR has no res/, manifest or R.txt, so that the stamp can still
                // be written.
                Files.createDirectories(dir);
                // Stamps are written only after the whole archive was read, so an interrupted
                // unpack is redone on the next run.
                Files.writeString(stamp, "");
                Files.writeString(classes.resolve(".aar-" + name), "");
            }
            // Cached AARs are listed too, so later steps see every AAR on every run.
            result.add(new Aar(name, dir, test));
        }
        return result;
    }

    static void extractJar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // All jars share one tree, so a file at the same path in a later jar replaces the
            // earlier one. Signature and manifest files directly under META-INF, and
            // module-info.class, are not copied.
            if (e.isDirectory() || n.matches("META-INF/[^/]*\\.(SF|RSA|DSA|MF)") || n.equals("module-info.class")) continue;
            Path out = classes.resolve(n).normalize();
            // An entry such as ../x.class normalizes to a path outside classes and is skipped.
            if (!out.startsWith(classes)) continue;
            Files.createDirectories(out.getParent());
            // Copying from zin reads only the current entry, up to the next getNextEntry call.
            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    static String packageOf(Path manifest) throws Exception {
        if (!Files.exists(manifest)) return null;
        // DOM's getAttribute returns an empty string for an absent attribute, which is mapped to
        // null below.
        String p = parse(manifest).getDocumentElement().getAttribute("package");
        return p.isEmpty() ? null : p;
    }

    // ---- 2. resources ----

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    static final Pattern MACRO_USE = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    static Path compileLibrary(Aar aar) throws Exception {
        Path res = aar.dir.resolve("res");
        // A null result tells main to leave this AAR out of the link.
        if (!Files.isDirectory(res)) return null;
        Path flat = work.resolve("flat").resolve(aar.name + ".zip");
        // Cached by AAR name alone, so a changed AAR with the same file name is not recompiled
        // until the flat is deleted.
        if (Files.exists(flat)) return flat;
        Files.createDirectories(flat.getParent());
        run("aapt2", "compile", "--dir", inlineMacros(res).toString(), "-o", flat.toString());
        return flat;
    }

    /** aapt2 10 does not know {@code <macro>} (Material 1.13): copies res/ with each {@code @macro/x} replaced by its value. */
    static Path inlineMacros(Path res) throws IOException {
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).toList(); }
        for (Path f : files) {
            if (!f.toString().endsWith(".xml")) continue;
            // Macros from all files go into one map, so a name defined twice keeps whichever file
            // Files.walk yields last.
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        // With no macros, aapt2 compiles the original directory and no copy is made.
        if (macros.isEmpty()) return res;
        Path copy = res.resolveSibling("res-inlined");
        for (Path f : files) {
            Path out = copy.resolve(res.relativize(f));
            Files.createDirectories(out.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING); continue; }
            // Definitions are removed from the copy, so aapt2 never sees a macro element.
            String text = MACRO.matcher(Files.readString(f)).replaceAll("");
            // Up to five passes resolve macros that refer to other macros; e.g. a = @macro/b and b
            // = 4dp gives @macro/b after pass one and 4dp after pass two. An unknown name is left
            // as it is, and the bound ends the loop.
            for (int i = 0; i < 5 && text.contains("@macro/"); i++) {
                // quoteReplacement keeps a $ or \ in a macro value literal.
                text = MACRO_USE.matcher(text).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            }
            Files.writeString(out, text);
        }
        return copy;
    }

    /** The public Android 35 resources that framework-res.apk (Android 10) lacks, declared at their real ids. */
    static Path frameworkExt(Path androidAll) throws Exception {
        Path apk = work.resolve("framework-ext.apk");
        // Built once and reused while the apk exists.
        if (Files.exists(apk)) return apk;
        Map<String, Integer> typeIds = new HashMap<>();
        Set<String> known = new HashSet<>();
        // A made-up line resource 0x010a0003 dimen/foo gives type id 0x0a for dimen and the key
        // dimen/foo. Only package 0x01 ids match.
        Pattern line = Pattern.compile("resource 0x01([0-9a-f]{2})[0-9a-f]{4} ([a-z]+)/(\\S+)");
        for (String l : run("aapt2", "dump", "resources", FRAMEWORK_RES).split("\n")) {
            Matcher m = line.matcher(l.trim());
            if (!m.lookingAt()) continue;
            // Every entry of a type carries the same type byte, so the last one seen for a type
            // gives its id.
            typeIds.put(m.group(2), Integer.parseInt(m.group(1), 16));
            known.add(m.group(2) + "/" + m.group(3));
        }
        StringBuilder values = new StringBuilder("<resources>\n");
        // A null parent makes android.R load only from the android-all jar, not from this JVM's
        // classpath.
        try (URLClassLoader loader = new URLClassLoader(new URL[] {androidAll.toUri().toURL()}, null)) {
            for (Class<?> type : loader.loadClass("android.R").getClasses()) {
                String t = type.getSimpleName();
                // Only types that framework-res already has are added, so each new entry falls
                // under a type id that framework-res uses.
                if (!typeIds.containsKey(t)) continue;
                for (Field f : type.getFields()) {
                    if (f.getType() != int.class || !Modifier.isStatic(f.getModifiers())) continue;
                    String name = f.getName();
                    int id = f.getInt(null);
                    // e.g. id 0x01050123 has type byte 0x05 from (id >> 16) & 0xff. Names that
                    // framework-res defines, and ids whose type byte differs from framework-res's
                    // for that type, are skipped.
                    if (known.contains(t + "/" + name) || (id >> 16 & 0xff) != typeIds.get(t)) continue;
                    // Values are placeholders of the right kind; the link against this apk uses
                    // the names and ids.
                    String def = switch (t) {
                        case "attr" -> "<attr name=\"%s\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>";
                        case "id" -> "<item type=\"id\" name=\"%s\"/>";
                        case "string" -> "<string name=\"%s\"></string>";
                        case "color" -> "<color name=\"%s\">#00000000</color>";
                        case "dimen" -> "<dimen name=\"%s\">0dp</dimen>";
                        case "integer" -> "<integer name=\"%s\">0</integer>";
                        case "bool" -> "<bool name=\"%s\">false</bool>";
                        case "style" -> "<style name=\"%s\" parent=\"\"/>";
                        case "drawable" -> "<drawable name=\"%s\">#00000000</drawable>";
                        case "array" -> "<array name=\"%s\"/>";
                        default -> null;
                    };
                    // Types without a placeholder form here are left out.
                    if (def == null) continue;
                    values.append(String.format(def, name)).append('\n');
                    // Each public element pins its entry to the id read from android.R.
                    values.append(String.format("<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", t, name, id));
                }
            }
        }
        values.append("</resources>\n");
        Path dir = work.resolve("framework-ext");
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/public.xml"), values);
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"" + ANDROID_NS + "\" package=\"android\"/>\n");
        run("aapt2", "compile", "--dir", dir.resolve("res").toString(), "-o", dir.resolve("res.zip").toString());
        run("aapt2", "link", "-o", apk.toString(), "--manifest", dir.resolve("AndroidManifest.xml").toString(),
                dir.resolve("res.zip").toString());
        return apk;
    }

    // ---- 3. R classes ----

    record Symbol(String javaType, String type, String name, String value) {}

    static List<Symbol> readSymbols(Path rTxt) throws IOException {
        List<Symbol> list = new ArrayList<>();
        for (String l : Files.readAllLines(rTxt)) {
            String[] p = l.split(" ", 4);
            // split with limit 4 keeps an array value intact, e.g. int[] styleable Foo {
            // 0x7f010001, 0x7f010002 }. Lines with fewer fields are skipped.
            if (p.length == 4) list.add(new Symbol(p[0], p[1], p[2], p[3]));
        }
        return list;
    }

    static void writeRClasses(Path rTxt, List<Aar> aars, Path out) throws Exception {
        List<Symbol> all = readSymbols(rTxt);
        Map<String, Symbol> byKey = new HashMap<>();
        // Keys are type/name, the same form used for each library's R.txt below.
        for (Symbol s : all) byKey.put(s.type + "/" + s.name, s);
        // TreeMap gives a stable package order, and two AARs with the same package pool their keys
        // into one set.
        Map<String, Set<String>> libraryKeys = new TreeMap<>();
        for (Aar aar : aars) {
            String pkg = packageOf(aar.dir.resolve("AndroidManifest.xml"));
            Path libR = aar.dir.resolve("R.txt");
            // Skips AARs without a package or R.txt, and those whose package already gets the full
            // app R.
            if (pkg == null || !Files.exists(libR) || APP_R_PACKAGES.contains(pkg)) continue;
            Set<String> keys = libraryKeys.computeIfAbsent(pkg, k -> new LinkedHashSet<>());
            for (Symbol s : readSymbols(libR)) keys.add(s.type + "/" + s.name);
        }
        Set<Path> written = new HashSet<>();
        for (String pkg : APP_R_PACKAGES) written.add(writeR(out, pkg, all));
        for (Map.Entry<String, Set<String>> e : libraryKeys.entrySet()) {
            // Each library R keeps only names its own R.txt lists, but with the ids from the final
            // link. Names missing from the linked table are dropped.
            List<Symbol> own = e.getValue().stream().map(byKey::get).filter(Objects::nonNull).toList();
            written.add(writeR(out, e.getKey(), own));
        }
        // Any R.java not written in this run, such as one for a package no longer present, is
        // deleted.
        if (Files.isDirectory(out)) try (Stream<Path> s = Files.walk(out)) {
            for (Path p : s.filter(Files::isRegularFile).toList()) if (!written.contains(p)) Files.delete(p);
        }
    }

    static Path writeR(Path out, String pkg, List<Symbol> symbols) throws IOException {
        Map<String, List<Symbol>> byType = new TreeMap<>();
        // TreeMap sorts the nested classes by type name, and symbols keep their R.txt order within
        // a type.
        for (Symbol s : symbols) byType.computeIfAbsent(s.type, k -> new ArrayList<>()).add(s);
        StringBuilder b = new StringBuilder("/* Generated by build/AndroidResources.java from aapt2's R.txt. */\n");
        b.append("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, List<Symbol>> e : byType.entrySet()) {
            b.append("  public static final class ").append(e.getKey()).append(" {\n");
            for (Symbol s : e.getValue()) {
                // The value is copied as written, so an int[] value is already a valid array
                // initializer.
                b.append("    public static final ").append(s.javaType).append(' ').append(s.name).append(" = ").append(s.value).append(";\n");
            }
            b.append("  }\n");
        }
        b.append("}\n");
        Path file = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        String text = b.toString();
        // Unchanged content is not rewritten, which keeps the file's modification time.
        if (!Files.exists(file) || !Files.readString(file).equals(text)) Files.writeString(file, text);
        return file;
    }

    // ---- 4. manifest ----

    static void mergeManifests(Path appManifest, List<Aar> aars, Path out) throws Exception {
        Document doc = parse(appManifest);
        Element root = doc.getDocumentElement();
        String pkg = root.getAttribute("package");
        Element app = child(root, "application");
        // Root and application children share one key set, so a key seen at either level blocks
        // later copies of it.
        Set<String> names = new HashSet<>();
        for (Element e : children(root)) names.add(key(e));
        for (Element e : children(app)) names.add(key(e));
        for (Aar aar : aars) {
            Path m = aar.dir.resolve("AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            Element libRoot = parse(m).getDocumentElement();
            for (Element e : children(libRoot)) {
                // Only uses-permission elements are taken from a library's root.
                if (e.getTagName().equals("uses-permission")) addOnce(doc, root, e, names);
            }
            Element libApp = child(libRoot, "application");
            // A library without an application element contributes only its permissions.
            if (libApp == null) continue;
            for (Element e : children(libApp)) {
                // aapt2 10 does not know <property> (API 31)
                if ("remove".equals(e.getAttributeNS(TOOLS_NS, "node")) || e.getTagName().equals("property")) continue;
                // A provider or service that several libraries declare (androidx.startup's
                // InitializationProvider, Firebase's ComponentDiscoveryService) gathers their meta-data.
                if (names.contains(key(e)) && (e.getTagName().equals("provider") || e.getTagName().equals("service"))) {
                    for (Element existing : children(app)) {
                        if (!key(existing).equals(key(e))) continue;
                        Set<String> metas = new HashSet<>();
                        // Meta-data is matched by android:name, and the first entry with a given
                        // name is kept.
                        for (Element md : children(existing)) metas.add(md.getAttributeNS(ANDROID_NS, "name"));
                        for (Element md : children(e)) {
                            if (!"remove".equals(md.getAttributeNS(TOOLS_NS, "node")) && metas.add(md.getAttributeNS(ANDROID_NS, "name")))
                                existing.appendChild(doc.importNode(md, true));
                        }
                    }
                } else {
                    // The first declaration wins: the app's own, then the AARs in list order.
                    addOnce(doc, app, e, names);
                }
            }
        }
        // aapt2 10 does not know <queries> (API 30).
        for (Element e : children(root)) if (e.getTagName().equals("queries")) root.removeChild(e);
        // The app's tools:node="remove" elements only block the libraries' declarations; they are not kept.
        for (Element e : children(root)) if ("remove".equals(e.getAttributeNS(TOOLS_NS, "node"))) root.removeChild(e);
        for (Element e : children(app)) if ("remove".equals(e.getAttributeNS(TOOLS_NS, "node"))) app.removeChild(e);
        // Runs after the removals, since those read tools:node.
        stripTools(root);
        // ${applicationId} placeholders become the app manifest's package attribute.
        String xml = toString(doc).replace("${applicationId}", pkg);
        Files.writeString(out, xml);
    }

    /** A manifest element by its tag and android:name, as the merge matches them. */
    static String key(Element e) {
        // e.g. activity:com.x.MainActivity. An element without android:name gets just activity:
        // and so matches any other unnamed element with the same tag.
        return e.getTagName() + ":" + e.getAttributeNS(ANDROID_NS, "name");
    }

    static void addOnce(Document doc, Element parent, Element e, Set<String> names) {
        // importNode makes a deep copy, since the element belongs to another Document.
        if (names.add(key(e))) parent.appendChild(doc.importNode(e, true));
    }

    static void stripTools(Element e) {
        NamedNodeMap attrs = e.getAttributes();
        // The loop runs backwards because removing an attribute shifts the indices of the live
        // map.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            // The xmlns:tools declaration is not in TOOLS_NS, so it is matched by its name.
            if (TOOLS_NS.equals(a.getNamespaceURI()) || (a.getName().equals("xmlns:tools"))) e.removeAttributeNode(a);
        }
        for (Element c : children(e)) stripTools(c);
    }

    // ---- helpers ----

    static Document parse(Path file) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Needed for the getAttributeNS lookups by android and tools namespace.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(file.toFile());
    }

    static String toString(Document doc) throws Exception {
        StringWriter w = new StringWriter();
        var t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(w));
        return w.toString();
    }

    static List<Element> children(Element e) {
        List<Element> list = new ArrayList<>();
        if (e == null) return list;
        // Returns a snapshot, so callers may remove children while iterating.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element c) list.add(c);
        return list;
    }

    static Element child(Element e, String tag) {
        return children(e).stream().filter(c -> c.getTagName().equals(tag)).findFirst().orElse(null);
    }

    static String run(String... cmd) throws IOException, InterruptedException {
        // Merging stderr into stdout means one stream is read, so the process cannot stall on a
        // full second pipe. All output is read before waitFor.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String line = String.join(" ", cmd);
        // The command in the message is cut at 300 characters, since the link command lists every
        // flat.
        if (p.waitFor() != 0) throw new IOException(line.substring(0, Math.min(300, line.length())) + " failed:\n" + output);
        return output;
    }
}
