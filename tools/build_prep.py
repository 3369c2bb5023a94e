#!/usr/bin/env python3
"""Build steps run by Maven (exec-maven-plugin).

tools/android-libs (initialize): python3 build_prep.py unpack AARDIR
   unzips each AAR that maven-dependency-plugin copied into AARDIR/.files into AARDIR/<name>/.
The app (generate-sources): python3 build_prep.py BASEDIR BUILDDIR M2REPO [TRYFILE]
   TRYFILE (-DbuildTry=FILE): paths that this build compiles although LEFT-OUT.txt lists them.

1. Sources: copies src/main/java and stubs/java, minus the paths that LEFT-OUT.txt lists, into
   BUILDDIR/src-filtered (the build's source folder), and prints how many first-commit files are built.
2. Resources: compiles src/main/res with the res/ of every AAR (unpacked by maven-dependency-plugin into
   BUILDDIR/aars) with Debian's aapt into BUILDDIR/resources.ap_, the resource table Robolectric loads.
   The ids of the R.java files in the tree are kept through a generated public.xml. AAR resources made by
   aapt2 are first rewritten into the forms aapt (v1) reads.
3. R classes: one per AAR package (its own symbols, values from the merged table) and one per app package
   that the sources use but the tree has no R.java for.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import hashlib
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile



def unpack(aar_dir):
    files = os.path.join(aar_dir, ".files")
    for name in sorted(os.listdir(files)):
        dest = os.path.join(aar_dir, name[:-len(".aar")])
        if name.endswith(".aar") and not os.path.isdir(dest):
            with zipfile.ZipFile(os.path.join(files, name)) as archive:
                archive.extractall(dest)


if sys.argv[1] == "unpack":
    unpack(sys.argv[2])
    sys.exit(0)

BASE, OUT, M2 = sys.argv[1:4]
TRY = sys.argv[4] if len(sys.argv) > 4 else ""
JAVA = os.path.join(BASE, "src/main/java")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_ALL = os.path.join(M2, "org/robolectric/android-all/15-robolectric-14663667-2/"
                                "android-all-15-robolectric-14663667-2.jar")
APP_PACKAGE = "com.rendaro.rallytv"
SRC_OUT = os.path.join(OUT, "src-filtered")
ANDROID_NS = "http://schemas.android.com/apk/res/android"


def log(msg):
    print("[build_prep] " + msg, flush=True)


# ---------------------------------------------------------------- 1. sources
def listed(path):
    paths = []
    if path and os.path.exists(path):
        for line in open(path, encoding="utf-8"):
            line = line.strip()
            if line and not line.startswith("#"):
                paths.append(line.split()[0].rstrip("/"))
    return set(paths)


def copy_sources():
    excluded_set = listed(os.path.join(BASE, "LEFT-OUT.txt"))
    tried = listed(TRY)

    def is_excluded(rel):
        parts = rel.split("/")
        prefixes = ["/".join(parts[:i]) for i in range(1, len(parts) + 1)]
        return any(p in excluded_set for p in prefixes) and not any(p in tried for p in prefixes)

    if os.path.isdir(SRC_OUT):
        shutil.rmtree(SRC_OUT)
    built = set()
    for root_dir, prefix in ((JAVA, ""), (os.path.join(BASE, "stubs/java"), None)):
        for dirpath, _, files in os.walk(root_dir):
            for name in files:
                if not name.endswith((".kt", ".java")):
                    continue
                full = os.path.join(dirpath, name)
                rel = os.path.relpath(full, root_dir)
                if prefix is not None:
                    if is_excluded(rel):
                        continue
                    m = re.match(r"(.+)\.\d+\.java$", rel)  # a built piece X.N.java is X.java when X.java is left out
                    if m and is_excluded(m.group(1) + ".java"):
                        rel = m.group(1) + ".java"
                    built.add(rel)
                dest = os.path.join(SRC_OUT, rel)
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                shutil.copyfile(full, dest)
    first = first_commit_files()
    if first:
        log("first-commit source files compiled: %d of %d" % (len(first & built), len(first)))
    return built


def first_commit_files():
    try:
        root = subprocess.run(["git", "rev-list", "--max-parents=0", "HEAD"], cwd=BASE, capture_output=True,
                              text=True, check=True).stdout.split()[-1]
        names = subprocess.run(["git", "ls-tree", "-r", "--name-only", root, "src/main/java"], cwd=BASE,
                               capture_output=True, text=True, check=True).stdout.split("\n")
        renames = subprocess.run(["git", "diff", "-M", "--name-status", "--diff-filter=R", root, "HEAD", "--",
                                  "src/main/java"], cwd=BASE, capture_output=True, text=True, check=True).stdout
    except (subprocess.CalledProcessError, IndexError, FileNotFoundError):
        return set()
    moved = dict(line.split("\t")[1:3] for line in renames.splitlines())  # a renamed file counts under its new name
    return {moved.get(n, n)[len("src/main/java/"):] for n in names if n.endswith((".kt", ".java"))}


# ---------------------------------------------------------------- 2. resources
def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101[0-9a-f]+ android:attr/(\w+)", out))


def android_attr_ids():
    out = subprocess.run(["javap", "-constants", "-cp", ANDROID_ALL, "android.R$attr"], capture_output=True,
                         text=True).stdout
    return {m.group(1): int(m.group(2)) for m in re.finditer(r"int (\w+) = (-?\d+);", out)}


def aar_dirs():
    root = os.path.join(OUT, "aars")
    return sorted(os.path.join(root, d) for d in os.listdir(root) if not d.startswith(".") and os.path.isdir(os.path.join(root, d)))


def sanitize_lib_res(src, dest, known_attrs, macros):
    """Rewrites one AAR's res/ (made by aapt2) into what aapt (v1) compiles."""
    unknown_item = re.compile(r'\s*<item name="android:(\w+)"[^>]*?(?:/>|>.*?</item>)', re.S)
    unknown_decl = re.compile(r'\s*<attr name="android:(\w+)"\s*(?:/>|>.*?</attr>)', re.S)
    unknown_xml_attr = re.compile(r'\s+android:(\w+)="[^"]*"')
    for dirpath, _, files in os.walk(src):
        if re.search(r"-v(3\d)\b", os.path.basename(dirpath)):
            continue  # API 30+ forms: aapt (v1) knows the resources of API 29 only
        for name in files:
            full = os.path.join(dirpath, name)
            rel = os.path.relpath(full, src)
            target = os.path.join(dest, rel)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            if not name.endswith(".xml"):
                shutil.copyfile(full, target)
                continue
            text = open(full, encoding="utf-8").read()
            text = re.sub(r"<id name=\"([^\"]+)\"\s*(?:/>|>\s*</id>)", r'<item type="id" name="\1"/>', text)
            text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
            text = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), text)
            text = unknown_item.sub(lambda m: "" if m.group(1) not in known_attrs else m.group(0), text)
            text = unknown_decl.sub(lambda m: "" if m.group(1) not in known_attrs else m.group(0), text)
            text = unknown_xml_attr.sub(lambda m: "" if m.group(1) not in known_attrs else m.group(0), text)
            text = re.sub(r"\?android:attr/(\w+)", lambda m: m.group(0) if m.group(1) in known_attrs
                          else "@null", text)
            text = re.sub(r'<dimen name="(\w+)">([\d.]+%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>',
                          text)
            text = re.sub(r'<dimen name="(\w+)">([\d.]+)</dimen>', r'<item type="dimen" format="float" name="\1">\2</item>', text)
            text = re.sub(r'<attr format="\w+" name="(android:\w+)"', r'<attr name="\1"', text)
            text = dedupe_styleable_attrs(text)
            if not os.path.basename(dirpath).startswith("values"):
                text = text.replace('"@id/', '"@+id/')
            open(target, "w", encoding="utf-8").write(text)


def dedupe_styleable_attrs(text):
    def one(match):
        seen = set()

        def attr(m):
            if m.group(1) in seen:
                return ""
            seen.add(m.group(1))
            return m.group(0)
        return re.sub(r'\s*<attr name="([\w:]+)"\s*(?:/>|>.*?</attr>)', attr, match.group(0), flags=re.S)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", one, text, flags=re.S)


def lib_macros(aars):
    macros = {}
    for aar in aars:
        for dirpath, _, files in os.walk(os.path.join(aar, "res")):
            for name in files:
                if name.endswith(".xml") and "values" in os.path.basename(dirpath):
                    text = open(os.path.join(dirpath, name), encoding="utf-8").read()
                    for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                        macros[m.group(1)] = m.group(2).strip()
    return macros


def defined_resources(res_dirs):
    """(type, R field name) -> resource name, for every resource the given res folders define."""
    found = {}
    for res in res_dirs:
        if not os.path.isdir(res):
            continue
        for sub in os.listdir(res):
            kind = sub.split("-")[0]
            folder = os.path.join(res, sub)
            for name in os.listdir(folder):
                if kind != "values":
                    found[(kind, name.split(".")[0])] = name.split(".")[0]
                    continue
                text = open(os.path.join(folder, name), encoding="utf-8").read()
                for m in re.finditer(r"<(\w[\w-]*)\s+(?:type=\"(\w+)\"\s+)?name=\"([^\"]+)\"", text):
                    tag, explicit, rname = m.groups()
                    kind2 = explicit or {"string-array": "array", "integer-array": "array",
                                         "declare-styleable": "styleable"}.get(tag, tag)
                    if m.group(0).find(" type=") < 0 and tag == "item":
                        t = re.search(r'type="(\w+)"', text[m.start():text.find(">", m.start())])
                        kind2 = t.group(1) if t else kind2
                    found[(kind2, rname.replace(".", "_"))] = rname
    return found


def tree_r_files():
    result = {}
    for dirpath, _, files in os.walk(JAVA):
        if "R.java" in files:
            rel = os.path.relpath(dirpath, JAVA)
            result[rel.replace("/", ".")] = os.path.join(dirpath, "R.java")
    return result


def tree_ids(r_files):
    ids = {}
    for path in r_files.values():
        kind = None
        for line in open(path, encoding="utf-8"):
            m = re.search(r"class (\w+) \{", line)
            if m and m.group(1) != "R":
                kind = m.group(1)
            m = re.search(r"int (\w+) = (-?\d+);", line)
            if m and kind:
                ids[(kind, m.group(1))] = int(m.group(2)) & 0xffffffff
    return ids


# media3-ui's resources repeat exoplayer-ui 2.19's names (exo_*) with other attr formats, which aapt (v1) refuses;
# the table keeps exoplayer-ui's, and media3-ui's R takes the ids of the same names.
SHADOWED_RES = ("media3-ui-1.",)

# aapt (v1) must give type id 0x01 to attr, while the tree's R classes give it to anim. Such a type is pinned to
# a free id first (SPARE_TYPE), and the two type ids are swapped in the built table afterwards (swap_type_ids).
SPARE_TYPE = 0x02


def write_public(app_res_dirs, r_files, folder):
    """Pins the tree's ids; returns the type-id swap that the table needs after aapt, or None."""
    defined = defined_resources(app_res_dirs)
    ids = tree_ids(r_files)
    lines = []
    swap = None
    for (kind, name), rid in sorted(ids.items(), key=lambda kv: kv[1]):
        if (kind, name) in defined:
            if (rid >> 16) & 0xff == 1 and kind != "attr":
                rid = (rid & 0xff00ffff) | (SPARE_TYPE << 16)
                swap = (1, SPARE_TYPE)
            lines.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, defined[(kind, name)], rid))
    os.makedirs(os.path.join(folder, "values"), exist_ok=True)
    open(os.path.join(folder, "values", "public.xml"), "w").write(
        "<resources>\n" + "\n".join(lines) + "\n</resources>\n")
    return swap


def swap_type_ids(apk, r_txt, a, b):
    """Swaps the app package's type ids a and b in the resource table, in every compiled XML file and in R.txt."""
    def fix(rid):
        if rid >> 24 == 0x7f and (rid >> 16) & 0xff in (a, b):
            return (rid & 0xff00ffff) | ((b if (rid >> 16) & 0xff == a else a) << 16)
        return rid

    def fix_value(buf, at):  # Res_value: size(2) res0(1) dataType(1) data(4)
        if buf[at + 3] in (0x01, 0x02, 0x07, 0x08):
            struct.pack_into("<I", buf, at + 4, fix(struct.unpack_from("<I", buf, at + 4)[0]))

    def table(data):
        buf = bytearray(data)
        header_size = struct.unpack_from("<H", buf, 2)[0]
        pos = header_size
        while pos < len(buf):
            ctype, chead, csize = struct.unpack_from("<HHI", buf, pos)
            if ctype == 0x0200:
                package(buf, pos, chead, csize)
            pos += csize
        return bytes(buf)

    def package(buf, start, head, size):
        if struct.unpack_from("<I", buf, start + 8)[0] != 0x7f:
            return
        type_strings = start + struct.unpack_from("<I", buf, start + 268)[0]
        offsets = type_strings + struct.unpack_from("<H", buf, type_strings + 2)[0]
        first, second = offsets + 4 * (a - 1), offsets + 4 * (b - 1)
        x, y = struct.unpack_from("<I", buf, first)[0], struct.unpack_from("<I", buf, second)[0]
        struct.pack_into("<I", buf, first, y)
        struct.pack_into("<I", buf, second, x)
        pos = start + head
        chunks = []
        while pos < start + size:
            ctype, chead, csize = struct.unpack_from("<HHI", buf, pos)
            if ctype in (0x0201, 0x0202):
                tid = buf[pos + 8]
                buf[pos + 8] = b if tid == a else a if tid == b else tid
            if ctype == 0x0201:
                type_chunk(buf, pos, chead)
            chunks.append((pos, csize, ctype))
            pos += csize
        # type chunks in the order of their (new) ids
        typed = [c for c in chunks if c[2] in (0x0201, 0x0202)]
        if typed:
            lo = typed[0][0]
            hi = typed[-1][0] + typed[-1][1]
            order = sorted(typed, key=lambda c: (buf[c[0] + 8], c[2] != 0x0202, c[0]))
            buf[lo:hi] = b"".join(bytes(buf[c[0]:c[0] + c[1]]) for c in order)

    def type_chunk(buf, pos, head):
        count, entries = struct.unpack_from("<II", buf, pos + 12)
        for i in range(count):
            off = struct.unpack_from("<I", buf, pos + head + 4 * i)[0]
            if off == 0xffffffff:
                continue
            entry = pos + entries + off
            esize, eflags = struct.unpack_from("<HH", buf, entry)
            if eflags & 0x0001:
                parent, n = struct.unpack_from("<II", buf, entry + 8)
                struct.pack_into("<I", buf, entry + 8, fix(parent))
                item = entry + esize
                for _ in range(n):
                    struct.pack_into("<I", buf, item, fix(struct.unpack_from("<I", buf, item)[0]))
                    fix_value(buf, item + 4)
                    item += 12
            else:
                fix_value(buf, entry + esize)

    def xml(data):
        buf = bytearray(data)
        if struct.unpack_from("<H", buf, 0)[0] != 0x0003:
            return data
        pos = struct.unpack_from("<H", buf, 2)[0]
        while pos < len(buf):
            ctype, chead, csize = struct.unpack_from("<HHI", buf, pos)
            if ctype == 0x0180:
                for at in range(pos + chead, pos + csize, 4):
                    struct.pack_into("<I", buf, at, fix(struct.unpack_from("<I", buf, at)[0]))
            elif ctype == 0x0102:
                ext = pos + chead
                attr_start, attr_size, attr_count = struct.unpack_from("<HHH", buf, ext + 8)
                for i in range(attr_count):
                    fix_value(buf, ext + attr_start + i * attr_size + 12)
            elif ctype == 0x0104:
                fix_value(buf, pos + chead + 4)
            pos += csize
        return bytes(buf)

    tmp = apk + ".tmp"
    with zipfile.ZipFile(apk) as src, zipfile.ZipFile(tmp, "w") as dst:
        for info in src.infolist():
            data = src.read(info.filename)
            if info.filename == "resources.arsc":
                data = table(data)
            elif info.filename.endswith(".xml"):
                data = xml(data)
            dst.writestr(info, data)
    os.replace(tmp, apk)
    lines = []
    for line in open(r_txt, encoding="utf-8"):
        lines.append(re.sub(r"0x7f[0-9a-f]{6}", lambda m: "0x%08x" % fix(int(m.group(0), 16)), line))
    open(r_txt, "w", encoding="utf-8").writelines(lines)


def run_aapt(manifest, res_dirs):
    gen = os.path.join(OUT, "aapt-gen")
    os.makedirs(gen, exist_ok=True)
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "-M", manifest,
           "-I", FRAMEWORK, "-F", os.path.join(OUT, "resources.ap_"), "-J", gen,
           "--output-text-symbols", OUT]
    for res in res_dirs:
        cmd += ["-S", res]
    assets = os.path.join(BASE, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    proc = subprocess.run(cmd, capture_output=True, text=True)
    if proc.returncode != 0:
        sys.stderr.write(proc.stdout + proc.stderr)
        sys.exit("aapt failed")
    return os.path.join(OUT, "R.txt")


# ---------------------------------------------------------------- 3. R classes
def read_symbols(path):
    values, arrays, indexes = {}, {}, {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        kind, rtype, name, value = parts
        if kind == "int[]":
            arrays[name] = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", value)]
        elif rtype == "styleable":
            indexes[name] = int(value)
        else:
            values[(rtype, name)] = int(value, 16)
    return values, arrays, indexes


def owner(child, names):
    """The styleable an index field belongs to: the longest styleable name that prefixes it."""
    best = None
    for i in range(len(child)):
        if child[i] == "_" and child[:i] in names:
            best = child[:i]
    return best


def styleables(arrays, indexes, libs_symbols, android_ids):
    """Name -> {child: attr id}, from the merged table, plus the android attrs that aapt (v1) does not know."""
    result = {name: {} for name in arrays}
    for child, index in indexes.items():
        name = owner(child, result)
        if name and index < len(arrays[name]):
            result[name].setdefault(child[len(name) + 1:], arrays[name][index])
    for _, _, lib_indexes in libs_symbols:
        for child in lib_indexes:
            name = owner(child, result)
            attr = child[len(name) + 1:] if name else ""
            if attr.startswith("android_") and attr not in result[name]:
                rid = android_ids.get(attr[len("android_"):])
                if rid is not None:
                    result[name][attr] = rid
    return result


def write_r(package, symbols, styles, children, final=False):
    """symbols: (type, name) -> id; styles: styleable name -> list of child attr names to index.
    final: the fields are constants, as in an app's own R (so Java switch/case can use them)."""
    mod = "public static final" if final else "public static"
    kinds = {}
    for (rtype, name), rid in symbols.items():
        kinds.setdefault(rtype, []).append("    %s int %s = 0x%08x;" % (mod, name, rid))
    body = []
    for rtype in sorted(kinds):
        body.append("  public static final class %s {\n%s\n  }" % (rtype, "\n".join(sorted(kinds[rtype]))))
    if styles:
        lines = []
        for name in sorted(styles):
            attrs = sorted(children[name].items(), key=lambda kv: (kv[1] & 0xffffffff))
            lines.append("    public static int[] %s = { %s };" % (
                name, ", ".join("0x%08x" % rid for _, rid in attrs)))
            order = [a for a, _ in attrs]
            for attr in styles[name]:
                if attr in order:
                    lines.append("    %s int %s_%s = %d;" % (mod, name, attr, order.index(attr)))
        body.append("  public static final class styleable {\n%s\n  }" % "\n".join(lines))
    folder = os.path.join(SRC_OUT, package.replace(".", "/"))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w").write(
        "/* Generated by tools/build_prep.py from the merged resource table. */\npackage %s;\n\n"
        "public final class R {\n%s\n}\n" % (package, "\n".join(body)))


def used_r_packages(built):
    used = set()
    for rel in built:
        text = open(os.path.join(SRC_OUT, rel), encoding="utf-8", errors="replace").read()
        used.update(re.findall(r"^import\s+([a-z]\w*(?:\.\w+)*)\.R(?:\.\w+)*;?\s*$", text, re.M))
        used.update(re.findall(r"(?<![\w.])([a-z]\w*(?:\.[a-z]\w*)+)\.R\.[a-z]\w*\.", text))
        m = re.search(r"^package\s+([\w.]+)", text, re.M)
        if m and re.search(r"(?<![\w.])R\.[a-z]+\.\w", text):
            used.add(m.group(1))
    return used


def qualified_r_refs(built):
    """(package, type, name) of every resource the sources name through a qualified R (pkg.R.type.name)."""
    refs = set()
    for rel in built:
        text = open(os.path.join(SRC_OUT, rel), encoding="utf-8", errors="replace").read()
        refs.update(re.findall(r"(?<![\w.])([a-z]\w*(?:\.[a-z]\w*)+)\.R\.([a-z]\w*)\.(\w+)", text))
    return refs


def lib_package(aar):
    text = open(os.path.join(aar, "AndroidManifest.xml"), encoding="utf-8").read()
    return re.search(r'package="([^"]+)"', text).group(1)


def main():
    built = copy_sources()
    aars = [a for a in aar_dirs() if os.path.exists(os.path.join(a, "AndroidManifest.xml"))]
    known = framework_attrs()
    android_ids = android_attr_ids()
    stamp = hashlib.sha1(("\n".join(aars) + open(__file__, "rb").read().decode()).encode()).hexdigest()
    libres = os.path.join(OUT, "res-libs")
    stamp_file = os.path.join(libres, ".stamp")
    if not (os.path.exists(stamp_file) and open(stamp_file).read() == stamp):
        if os.path.isdir(libres):
            shutil.rmtree(libres)
        macros = lib_macros(aars)
        for aar in aars:
            if os.path.isdir(os.path.join(aar, "res")):
                sanitize_lib_res(os.path.join(aar, "res"), os.path.join(libres, os.path.basename(aar)), known,
                                 macros)
        os.makedirs(libres, exist_ok=True)
        open(stamp_file, "w").write(stamp)
    app_res = [d for d in (os.path.join(BASE, "src/main/res"), os.path.join(BASE, "stubs/res")) if os.path.isdir(d)]
    r_files = tree_r_files()
    public = os.path.join(OUT, "res-public")
    swap = write_public(app_res, r_files, public)
    lib_res = [os.path.join(libres, os.path.basename(a)) for a in aars
               if os.path.isdir(os.path.join(libres, os.path.basename(a)))
               and not os.path.basename(a).startswith(SHADOWED_RES)]
    r_txt = run_aapt(os.path.join(BASE, "src/main/AndroidManifest.xml"), [public] + app_res + lib_res)
    if swap:
        swap_type_ids(os.path.join(OUT, "resources.ap_"), r_txt, *swap)
    values, arrays, indexes = read_symbols(r_txt)
    libs = []
    for aar in aars:
        path = os.path.join(aar, "R.txt")
        if os.path.exists(path) and os.path.getsize(path) > 0:
            symbols = read_symbols(path)
            libs.append((lib_package(aar), symbols[0], symbols[2]))
    children = styleables(arrays, indexes, libs, android_ids)
    own = defined_resources(app_res)
    done = set(r_files)
    # A library's R, as its users compiled against it, also held the resources of the libraries it depends on; a
    # resource the code names through a library R that the table has but the library's own R.txt lacks is added.
    named = {}
    for package, rtype, name in qualified_r_refs(built):
        if (rtype, name) in values and rtype != "styleable":
            named.setdefault(package, set()).add((rtype, name))
    for package, lib_values, lib_indexes in libs:
        symbols = {k: values[k] for k in lib_values if k in values and k[0] != "styleable"}
        symbols.update({k: values[k] for k in named.get(package, ())})
        styles = {}
        for child in lib_indexes:
            name = owner(child, children)
            if name and child[len(name) + 1:] in children[name]:
                styles.setdefault(name, []).append(child[len(name) + 1:])
        if package in done:
            continue
        done.add(package)
        write_r(package, symbols, styles, children)
    # An app package's R holds every resource of the merged table, the libraries' too, as constants (as an app's R
    # does), so the code can name a library resource through its own R and use ids in switch/case.
    app_symbols = dict(values)
    app_styles = {n: list(children[n]) for n in children}
    for package in sorted(used_r_packages(built) - done):
        write_r(package, app_symbols, app_styles, children, final=True)
    test_config = os.path.join(OUT, "test-classes/com/android/tools")
    os.makedirs(test_config, exist_ok=True)
    open(os.path.join(test_config, "test_config.properties"), "w").write(
        "android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\n"
        "android_custom_package=%s\n" % (os.path.join(OUT, "resources.ap_"),
                                          os.path.join(BASE, "src/main/AndroidManifest.xml"),
                                          os.path.join(BASE, "src/main/assets"), APP_PACKAGE))


if __name__ == "__main__":
    main()
