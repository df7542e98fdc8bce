#!/usr/bin/env python3
"""Build step between Maven's dependency copy and the compilers (see ANDROID_BUILD.md in the README).

usage: android_build.py PROJECT_DIR "LEFT_OUT_FILES"

1. Copies src/main/java, less the files the pom leaves out, to target/app-src.
2. Unpacks every AAR copied to target/aars: its classes.jar and libs/*.jar into target/classes
   (test-only AARs into target/test-classes), its res/ into target/aar-res for aapt.
3. Runs Debian's aapt v1 over the app's res/ and the AARs' res/: R.java for the app and every library
   package, and the resource APK that Robolectric reads through com/android/tools/test_config.properties.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.aldedex.scrollcapture"

base = os.path.abspath(sys.argv[1])
left_out = set(sys.argv[2].split())
target = os.path.join(base, "target")
java_src = os.path.join(base, "src/main/java")


def fresh(path):
    shutil.rmtree(path, ignore_errors=True)
    os.makedirs(path)
    return path


def copy_sources():
    out = fresh(os.path.join(target, "app-src"))
    for root, _, files in os.walk(java_src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), java_src)
            if rel not in left_out:
                os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
                shutil.copy2(os.path.join(root, name), os.path.join(out, rel))


def unpack_jar(data, out):
    with zipfile.ZipFile(data) as jar:
        for entry in jar.namelist():
            if entry.endswith("/") or entry.upper().startswith("META-INF/MANIFEST"):
                continue
            jar.extract(entry, out)


def unpack_aars():
    """Returns [(name, res dir or None, package, has R symbols)] in class path order, main AARs first."""
    main = sorted(glob.glob(os.path.join(target, "aars/main/*.aar")))
    main_names = {os.path.basename(p) for p in main}
    test = [p for p in sorted(glob.glob(os.path.join(target, "aars/test/*.aar")))
            if os.path.basename(p) not in main_names]
    res_root = fresh(os.path.join(target, "aar-res"))
    libraries = []
    for path, out in [(p, "classes") for p in main] + [(p, "test-classes") for p in test]:
        name = os.path.basename(path)[:-4]
        classes = os.path.join(target, out)
        with zipfile.ZipFile(path) as aar:
            entries = aar.namelist()
            for entry in entries:
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with aar.open(entry) as jar:
                        unpack_jar(jar, classes)
            manifest = aar.read("AndroidManifest.xml").decode("utf-8")
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            symbols = "R.txt" in entries and aar.read("R.txt").strip() != b""
            res = None
            if any(e.startswith("res/") and not e.endswith("/") for e in entries):
                res = os.path.join(res_root, name)
                for entry in entries:
                    if entry.startswith("res/") and not entry.endswith("/"):
                        aar.extract(entry, res)
                res = os.path.join(res, "res")
        libraries.append((name, res, package, symbols))
    return libraries


def fix_values(res_dirs):
    """aapt v1 rejects two aapt2 habits: <id name="x"/>, and an attr given a format by two libraries
    (the first one aapt reads keeps it; later ones are dropped, or plain references in a styleable)."""
    defined = set()
    for res in res_dirs:
        here = set()

        def attr(match, styleable):
            head, body = (match.group(1), "") if match.group(1) is not None else (match.group(2), match.group(3))
            name = re.search(r'name="([^"]+)"', head).group(1)
            if ":" in name or not ("format=" in head or re.search(r"<(enum|flag)\b", body)):
                return match.group(0)
            if name in defined:
                return '<attr name="%s"/>' % name if styleable else ""
            here.add(name)
            return match.group(0)

        for path in glob.glob(os.path.join(res, "values*/*.xml")):
            with open(path, encoding="utf-8") as f:
                text = f.read()
            fixed = re.sub(r"<!--.*?-->", "", text, flags=re.S)
            fixed = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', fixed)
            parts = re.split(r"(<declare-styleable\b.*?</declare-styleable>)", fixed, flags=re.S)
            fixed = "".join(re.sub(r"<attr\s([^>]*?)/>|<attr\s([^>]*)>(.*?)</attr>",
                                   lambda m: attr(m, i % 2), part, flags=re.S) for i, part in enumerate(parts))
            with open(path, "w", encoding="utf-8") as f:
                f.write(fixed)
        defined |= here


# Framework attrs newer than the API-29 framework-res that the AARs use, with their SDK 35 ids.
NEW_FRAMEWORK_ATTRS = {"lStar": ("float", 0x01010647),
                       "windowSplashScreenBackground": ("color", 0x0101062c),
                       "windowSplashScreenAnimatedIcon": ("reference", 0x0101062d),
                       "windowSplashScreenAnimationDuration": ("integer", 0x0101062e),
                       "windowSplashScreenIconBackgroundColor": ("color", 0x01010630)}


def new_framework_attrs():
    """A tiny resource package named 'android' that declares NEW_FRAMEWORK_ATTRS, a second -I for aapt."""
    root = fresh(os.path.join(target, "framework-attrs"))
    os.makedirs(os.path.join(root, "res/values"))
    with open(os.path.join(root, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    with open(os.path.join(root, "res/values/attrs.xml"), "w") as f:
        f.write("<resources>\n")
        for name, (kind, number) in NEW_FRAMEWORK_ATTRS.items():
            f.write('<attr name="%s" format="%s"/><public type="attr" name="%s" id="0x%08x"/>\n'
                    % (name, kind, name, number))
        f.write("</resources>\n")
    apk = os.path.join(root, "framework-attrs.apk")
    subprocess.run(["aapt", "package", "-f", "-x", "-M", os.path.join(root, "AndroidManifest.xml"),
                    "-S", os.path.join(root, "res"), "-I", FRAMEWORK, "-F", apk], check=True)
    return apk


def run_aapt(libraries):
    gen = fresh(os.path.join(target, "generated-sources/r"))
    apk = os.path.join(target, "resources.apk")
    app_res = os.path.join(base, "src/main/res")
    # The support library's res goes before androidx's: both define abc_* layouts with their own view
    # classes, and the older screen's AppCompatActivity (support 28) must get its own.
    res_dirs = [res for _, res, pkg, _ in sorted(libraries, key=lambda l: not l[2].startswith("android.support"))
                if res]
    fix_values(reversed(res_dirs))  # aapt reads the last -S first
    packages = sorted({pkg for _, _, pkg, symbols in libraries if symbols and pkg != PACKAGE})
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M",
               os.path.join(base, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK, "-I", new_framework_attrs(),
               "-J", gen, "-F", apk, "--extra-packages", ":".join(packages), "-S", app_res]
    for res in res_dirs:
        command += ["-S", res]
    result = subprocess.run(command, capture_output=True, text=True)
    errors = [l for l in result.stderr.splitlines() if "ResourceType W" not in l and "beyond type entryCount" not in l]
    if errors:
        print("\n".join(errors[:60]))
    if result.returncode != 0:
        sys.exit("aapt failed")
    for path in glob.glob(os.path.join(gen, "**/R.java"), recursive=True):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        with open(path, "w", encoding="utf-8") as f:
            f.write(re.sub(r"/\*.*?\*/\s*", "", text, flags=re.S))
    return apk


def test_config(apk):
    config = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(config, exist_ok=True)
    assets = os.path.join(target, "assets")
    os.makedirs(assets, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_resources=%s\n"
                "android_merged_assets=%s\nandroid_custom_package=%s\n"
                % (apk, os.path.join(base, "src/main/AndroidManifest.xml"), os.path.join(base, "src/main/res"),
                   assets, PACKAGE))


copy_sources()
test_config(run_aapt(unpack_aars()))
