#!/usr/bin/env python3
"""Resolves build/deps.txt (one g:a:v root a line) the way Gradle would (highest version of each
g:a wins, AARs and jars alike) and writes the closure into pom.xml between the DEPS markers, each
with its transitive dependencies excluded, so that Maven itself resolves nothing further.
Run it after changing build/deps.txt. POMs are fetched by Maven into ~/.m2."""
import os, re, subprocess, sys, tempfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
M2 = os.path.expanduser("~/.m2/repository")
NS = "{http://maven.apache.org/POM/4.0.0}"
SKIP = re.compile(r"^(org\.robolectric|junit|org\.hamcrest)")


def pom_path(g, a, v):
    return f"{M2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"


def fetch(coords):
    missing = [c for c in coords if not os.path.exists(pom_path(*c))]
    if not missing:
        return
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                   f"</exclusion></exclusions></dependency>" for g, a, v in missing)
    with tempfile.TemporaryDirectory() as d:
        with open(f"{d}/pom.xml", "w") as f:
            f.write(f"<project xmlns='http://maven.apache.org/POM/4.0.0'><modelVersion>4.0.0</modelVersion>"
                    f"<groupId>x</groupId><artifactId>x</artifactId><version>1</version>"
                    f"<dependencies>{deps}</dependencies></project>")
        r = subprocess.run(["mvn", "-B", "-q", "-f", f"{d}/pom.xml", "dependency:resolve", "-Dsilent=true"],
                           capture_output=True, text=True)
        if r.returncode:
            for c in missing:  # one at a time, to name the one that fails
                subprocess.run(["mvn", "-B", "-q", "dependency:get", f"-Dartifact={c[0]}:{c[1]}:{c[2]}:pom",
                                "-Dtransitive=false"], capture_output=True)


def text(e, tag):
    x = e.find(NS + tag)
    return x.text.strip() if x is not None and x.text else None


poms, missing_poms = {}, []


def load(g, a, v):
    key = (g, a, v)
    if key in poms:
        return poms[key]
    fetch([key])
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        missing_poms.append(f"{g}:{a}:{v}")
        poms[key] = {"props": {}, "mgmt": {}, "deps": [], "packaging": "pom"}
        return poms[key]
    root = ET.parse(p).getroot()
    props, mgmt = {}, {}
    parent = root.find(NS + "parent")
    if parent is not None:
        pp = load(text(parent, "groupId"), text(parent, "artifactId"), text(parent, "version"))
        props.update(pp["props"]); mgmt.update(pp["mgmt"])
        props["project.parent.version"] = text(parent, "version")
    props.update({"project.version": v, "pom.version": v, "version": v, "project.groupId": g})
    pr = root.find(NS + "properties")
    for x in (pr if pr is not None else []):
        props[x.tag.replace(NS, "")] = (x.text or "").strip()
    sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s) if s else s
    dm = root.find(f"{NS}dependencyManagement/{NS}dependencies")
    for d in (dm if dm is not None else []):
        dg, da, dv = sub(text(d, "groupId")), sub(text(d, "artifactId")), sub(text(d, "version"))
        if text(d, "scope") == "import":
            mgmt.update(load(dg, da, clean(dv))["mgmt"])
        else:
            mgmt[(dg, da)] = dv
    deps = []
    ds = root.find(f"{NS}dependencies")
    for d in (ds if ds is not None else []):
        if text(d, "scope") in ("test", "provided", "system", "import") or text(d, "optional") == "true":
            continue
        dg, da = sub(text(d, "groupId")), sub(text(d, "artifactId"))
        dv = sub(text(d, "version")) or mgmt.get((dg, da))
        if dv and not SKIP.match(dg):
            deps.append((dg, da, clean(sub(dv)), text(d, "type"), text(d, "classifier")))
    poms[key] = {"props": props, "mgmt": mgmt, "deps": deps, "packaging": sub(text(root, "packaging")) or "jar"}
    return poms[key]


def clean(v):
    m = re.match(r"^[\[(]([^,\])]*)", v)
    return m.group(1) if m else v


def vkey(v):
    return [(0, int(p)) if p.isdigit() else (-1, p) for p in re.split(r"[.\-]", v)]


def main():
    roots = []
    for line in open(f"{ROOT}/build/deps.txt"):
        line = line.split("#")[0].strip()
        if line:
            roots.append(tuple(line.split(":")))
    chosen, forced = {}, {(g, a): v for g, a, v in roots}
    queue = list(roots)
    while queue:
        fetch([(g, a, forced.get((g, a), v)) for g, a, v, *_ in queue])
        nxt = []
        for g, a, v, *_ in queue:
            v = forced.get((g, a), v)
            old = chosen.get((g, a))
            if old and vkey(old) >= vkey(v):
                continue
            chosen[(g, a)] = v
            for dg, da, dv, _, _ in load(g, a, v)["deps"]:
                nxt.append((dg, da, dv))
        queue = nxt
    if missing_poms:
        sys.exit("not served: " + " ".join(missing_poms))
    out = []
    for (g, a), v in sorted(chosen.items()):
        pk = load(g, a, v)["packaging"]
        if pk == "pom":
            continue
        t = "aar" if pk == "aar" else "jar"
        if t == "jar" and not os.path.exists(pom_path(g, a, v).replace(".pom", ".jar")):
            # some POMs say jar for an AAR
            r = subprocess.run(["mvn", "-B", "-q", "dependency:get", f"-Dartifact={g}:{a}:{v}:jar",
                                "-Dtransitive=false"], capture_output=True)
            if r.returncode:
                t = "aar"
        out.append(f"        <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   + (f"<type>{t}</type>" if t != "jar" else "") + "<exclusions><exclusion><groupId>*</groupId>"
                   "<artifactId>*</artifactId></exclusion></exclusions></dependency>")
    pom = open(f"{ROOT}/pom.xml").read()
    start, end = "<!-- DEPS (build/resolve-deps.py) -->", "<!-- /DEPS -->"
    i, j = pom.index(start) + len(start), pom.index(end)
    open(f"{ROOT}/pom.xml", "w").write(pom[:i] + "\n" + "\n".join(out) + "\n        " + pom[j:])
    print(f"{len(out)} artifacts")


main()
