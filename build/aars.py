#!/usr/bin/env python3
"""Helpers of build/prepare.
  unpack OUT FW             unzip the AARs of OUT/aar-files, merge their classes into OUT/aar-classes.jar
  resources OUT FW       aapt: OUT/resources.ap_ and the R classes (OUT/r-classes.jar) of the app and every AAR
  sources SRC LIST DEST  DEST mirrors SRC by links, less the paths that LIST names"""
import os, re, shutil, subprocess, sys, zipfile

HERE = os.path.dirname(os.path.abspath(__file__))


def unpack(out, framework):
    jars = []
    for name in sorted(os.listdir(f"{out}/aar-files")):
        dest = f"{out}/aars/{name[:-4]}"
        with zipfile.ZipFile(f"{out}/aar-files/{name}") as z:
            z.extractall(dest)
        jars += [f"{dest}/classes.jar"] if os.path.exists(f"{dest}/classes.jar") else []
        libs = f"{dest}/libs"
        jars += [f"{libs}/{j}" for j in sorted(os.listdir(libs))] if os.path.isdir(libs) else []
    fix_resources(f"{out}/aars", framework)
    seen = set()
    with zipfile.ZipFile(f"{out}/aar-classes.jar", "w", zipfile.ZIP_DEFLATED) as merged:
        for jar in jars:
            with zipfile.ZipFile(jar) as z:
                for e in z.infolist():
                    if e.filename in seen or e.is_dir() or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", e.filename):
                        continue
                    seen.add(e.filename)
                    merged.writestr(e.filename, z.read(e))


def fix_resources(aars, framework):
    """Debian's aapt is aapt 1 with Android 10's framework: rewrite what only aapt 2 reads (id tags,
    macros, attributes twice in one styleable) and drop what names the framework's later resources."""
    dump = subprocess.run(["aapt", "dump", "resources", framework], capture_output=True, text=True).stdout
    known = set(re.findall(r"spec resource 0x[0-9a-f]+ android:([a-z]+/[A-Za-z0-9_.]+)", dump))
    for root, dirs, _ in os.walk(aars):
        for d in list(dirs):
            if root.endswith("/res") and re.search(r"-v(3\d|[4-9]\d)\b", d):
                shutil.rmtree(os.path.join(root, d))
                dirs.remove(d)
    files = [os.path.join(r, f) for r, _, fs in os.walk(aars) for f in fs if f.endswith(".xml") and "/res/" in r]
    macros, texts = {}, {}
    for f in files:
        t = open(f, encoding="utf-8").read()
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t):
            macros[name] = value.strip()
        texts[f] = t
    for f, t in texts.items():
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", t)
        new = re.sub(r'\s*<item name="android:([A-Za-z]+)"[^>]*>[^<]*</item>',
                     lambda m: m.group(0) if "attr/" + m.group(1) in known else "", new)
        new = re.sub(r'\s*android:([A-Za-z]+)="[^"]*"',
                     lambda m: m.group(0) if "attr/" + m.group(1) in known else "", new)
        new = re.sub(r'\s*<item[^>]*>\s*@android:([a-z]+/[A-Za-z0-9_.]+)\s*</item>',
                     lambda m: m.group(0) if m.group(1) in known else "", new)
        # a styleable's later framework attribute goes; R keeps its field as an alias (see resources)
        new = re.sub(r'\s*<attr name="android:([A-Za-z]+)"\s*/>',
                     lambda m: m.group(0) if "attr/" + m.group(1) in known else "", new)
        new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>',
                     r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
        new = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', new)
        if "/layout" in f:
            new = re.sub(r'"@id/', '"@+id/', new)
        new = re.sub(r"<id name=", '<item type="id" name=', new)
        new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros[m.group(1)], new)

        def dedupe(m):
            seen, out = set(), []
            for line in m.group(0).split("\n"):
                a = re.search(r'<attr name="(android:[^"]+)"\s*/>', line)
                if a and a.group(1) in seen:
                    continue
                seen.add(a.group(1) if a else None)
                out.append(line)
            return "\n".join(out)
        new = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", dedupe, new, flags=re.S)
        if new != t:
            open(f, "w", encoding="utf-8").write(new)


def newest(*paths):
    t = 0
    for p in paths:
        for root, _, files in os.walk(p):
            for f in files:
                t = max(t, os.path.getmtime(os.path.join(root, f)))
        if os.path.isfile(p):
            t = max(t, os.path.getmtime(p))
    return t


def resources(out, framework):
    apk = f"{out}/resources.ap_"
    inputs = ["src/main/res", "src/main/AndroidManifest.xml", f"{HERE}/r-packages.txt", f"{out}/aars.done"]
    if os.path.exists(apk) and os.path.exists(f"{out}/r-classes.jar") and newest(*inputs) < os.path.getmtime(apk):
        return
    aars = sorted(os.listdir(f"{out}/aars"))
    packages = set()
    for a in aars:
        m = re.search(r'package="([^"]+)"', open(f"{out}/aars/{a}/AndroidManifest.xml").read())
        if m and os.path.isdir(f"{out}/aars/{a}/res"):
            packages.add(m.group(1))
    for line in open(f"{HERE}/r-packages.txt"):
        line = line.split("#")[0].strip()
        if line:
            packages.add(line)
    shutil.rmtree(f"{out}/r-src", ignore_errors=True)
    os.makedirs(f"{out}/r-src")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", "src/main/AndroidManifest.xml",
           "-I", framework, "-F", apk, "-J", f"{out}/r-src", "-S", "src/main/res"]
    for a in aars:
        if os.path.isdir(f"{out}/aars/{a}/res"):
            cmd += ["-S", f"{out}/aars/{a}/res"]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    cmd += ["--extra-packages", ":".join(sorted(packages))]
    subprocess.run(cmd, check=True)
    for r, _, fs in os.walk(f"{out}/r-src"):
        for f in fs:
            p = os.path.join(r, f)
            t = open(p).read()
            # core's ColorStateListItem_android_lStar (API 31): the same index as its lStar
            t = re.sub(r"(\n\s*public static (?:final )?int (\w+)_lStar\s*=\s*\d+;)",
                       lambda m: m.group(1) + f"\n        public static final int {m.group(2)}_android_lStar = {m.group(2)}_lStar;"
                       if f"{m.group(2)}_android_lStar" not in t else m.group(1), t)
            open(p, "w").write(t)
    shutil.rmtree(f"{out}/r-classes", ignore_errors=True)
    srcs = [os.path.join(r, f) for r, _, fs in os.walk(f"{out}/r-src") for f in fs if f.endswith(".java")]
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "-d", f"{out}/r-classes"] + srcs, check=True)
    with zipfile.ZipFile(f"{out}/r-classes.jar", "w", zipfile.ZIP_DEFLATED) as z:
        for r, _, fs in os.walk(f"{out}/r-classes"):
            for f in fs:
                p = os.path.join(r, f)
                z.write(p, os.path.relpath(p, f"{out}/r-classes"))


def sources(src, listing, dest):
    out = set()
    for line in open(listing):
        path = line.split("#")[0].strip()
        if path:
            out.add(path)
    shutil.rmtree(dest, ignore_errors=True)
    for root, _, files in os.walk(src):
        for f in files:
            p = os.path.join(root, f)
            if p in out or not f.endswith((".kt", ".java")):
                continue
            d = os.path.join(dest, os.path.relpath(p, src))
            os.makedirs(os.path.dirname(d), exist_ok=True)
            os.symlink(os.path.abspath(p), d)
    os.makedirs(dest, exist_ok=True)


{"unpack": lambda: unpack(sys.argv[2], sys.argv[3]), "resources": lambda: resources(sys.argv[2], sys.argv[3]),
 "sources": lambda: sources(*sys.argv[2:5])}[sys.argv[1]]()
