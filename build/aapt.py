#!/usr/bin/env python3
"""Android resource step of the Maven build (generate-sources).

Unpacks each AAR's classes into target/classes and target/aar-classes.jar (test-only AARs into
target/test-classes), compiles the
AARs' and the app's resources with Debian's aapt2, merges the libraries' providers, receivers, services and meta-data into the app manifest,
links everything against the framework-res.apk given, writes the R classes (full tables for the app and
its two library modules, each AAR package its own symbols) and Robolectric's test_config.properties.

Usage: aapt.py BASEDIR BUILDDIR FRAMEWORK_RES_APK
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

APP_PACKAGE = "rewards.money.solitaire.game.us"
FULL_R_PACKAGES = [APP_PACKAGE, "com.synelix.commonlib", "app.belmefen"]
ANDROID = "http://schemas.android.com/apk/res/android"
TOOLS = "http://schemas.android.com/tools"
MERGED_TAGS = ("provider", "receiver", "service", "meta-data")

base, build, framework = sys.argv[1:4]
work = os.path.join(build, "aapt")
os.makedirs(work, exist_ok=True)


def run(*cmd):
    subprocess.run(cmd, check=True)


def class_entries(aar):
    """(name, bytes) of each class file in the AAR's classes.jar and libs/*.jar, less module-info and signatures."""
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name != "classes.jar" and not (name.startswith("libs/") and name.endswith(".jar")):
                continue
            with zipfile.ZipFile(z.open(name)) as jar:
                for entry in jar.namelist():
                    if entry.endswith("/") or entry.endswith("module-info.class") or \
                            re.match(r"META-INF/.*\.(SF|RSA|DSA|EC)$", entry):
                        continue
                    yield entry, jar.read(entry)


main_aars = sorted(glob.glob(os.path.join(build, "aar", "main", "*.aar")))
main_names = {os.path.basename(a) for a in main_aars}
test_aars = [a for a in sorted(glob.glob(os.path.join(build, "aar", "all", "*.aar")))
             if os.path.basename(a) not in main_names]

# The AARs' classes go into target/classes (test-only AARs: target/test-classes); the runtime ones also
# into one jar for the Kotlin compiler, which does not read classes from its own output folder.
classes_jar = zipfile.ZipFile(os.path.join(build, "aar-classes.jar"), "w")
written = set()
libs = []  # (name, package, manifest root, R.txt lines, compiled res zip or None)
for aar, dest in [(a, "classes") for a in main_aars] + [(a, "test-classes") for a in test_aars]:
    name = os.path.basename(aar)[:-4]
    out = os.path.join(work, name)
    stamp = os.path.join(out, ".done")
    if not os.path.exists(stamp):
        shutil.rmtree(out, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        open(stamp, "w").close()
    for entry, data in class_entries(aar):
        if dest == "classes" and entry not in written:
            written.add(entry)
            classes_jar.writestr(entry, data)
        target = os.path.join(build, dest, entry)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        with open(target, "wb") as f:
            f.write(data)
    if dest != "classes":
        continue
    manifest = ET.parse(os.path.join(out, "AndroidManifest.xml")).getroot()
    rtxt = os.path.join(out, "R.txt")
    symbols = open(rtxt).read().splitlines() if os.path.exists(rtxt) else []
    res_zip = None
    res_dir = os.path.join(out, "res")
    if os.path.isdir(res_dir) and any(os.scandir(res_dir)):
        res_zip = os.path.join(work, name + ".res.zip")
        if not os.path.exists(res_zip):
            run("aapt2", "compile", "--dir", res_dir, "-o", res_zip)
    libs.append((name, manifest.get("package"), manifest, symbols, res_zip))

classes_jar.close()

# The app's own resources.
app_zip = os.path.join(work, "app.res.zip")
if os.path.exists(app_zip):
    os.remove(app_zip)
run("aapt2", "compile", "--dir", os.path.join(base, "src", "main", "res"), "-o", app_zip)

# Manifest: the app's, with the libraries' providers, receivers, services and meta-data (same name merged).
ET.register_namespace("android", ANDROID)
ET.register_namespace("tools", TOOLS)
app_manifest = ET.parse(os.path.join(base, "src", "main", "AndroidManifest.xml"))
application = app_manifest.getroot().find("application")
by_name = {(e.tag, e.get("{%s}name" % ANDROID)): e for e in application}
for _, _, manifest, _, _ in libs:
    lib_app = manifest.find("application")
    for element in (lib_app if lib_app is not None else []):
        if element.tag not in MERGED_TAGS:
            continue
        key = (element.tag, element.get("{%s}name" % ANDROID))
        if key in by_name:
            by_name[key].extend(list(element))
        else:
            application.append(element)
            by_name[key] = element
for element in app_manifest.getroot().iter():
    for attr in list(element.attrib):
        if attr.startswith("{%s}" % TOOLS):
            del element.attrib[attr]
        else:
            element.set(attr, element.get(attr).replace("${applicationId}", APP_PACKAGE))
merged_manifest = os.path.join(work, "AndroidManifest.xml")
app_manifest.write(merged_manifest, encoding="utf-8", xml_declaration=True)

# Link.
r_txt = os.path.join(work, "R.txt")
apk = os.path.join(work, "resources.ap_")
cmd = ["aapt2", "link", "-I", framework, "--manifest", merged_manifest, "--auto-add-overlay",
       "--output-text-symbols", r_txt, "-o", apk]
for *_, res_zip in libs:
    if res_zip:
        cmd += ["-R", res_zip]
cmd += ["-R", app_zip]
run(*cmd)

# R classes.
linked = {}  # (type, name) -> R.txt line
for line in open(r_txt).read().splitlines():
    parts = line.split(" ", 3)
    if len(parts) == 4:
        linked[(parts[1], parts[2])] = parts


def write_r(package, keys):
    types = {}
    for key in keys:
        if key in linked:
            types.setdefault(key[0], []).append(linked[key])
    lines = ["package %s;" % package, "", "public final class R {"]
    for rtype in sorted(types):
        lines.append("  public static final class %s {" % rtype)
        for java_type, _, name, value in types[rtype]:
            if java_type == "int[]":
                value = "{" + value.strip("{} ") + "}"
            lines.append("    public static final %s %s = %s;" % (java_type, name, value))
        lines.append("  }")
    lines.append("}")
    path = os.path.join(build, "generated-sources", "r", *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write("\n".join(lines) + "\n")


shutil.rmtree(os.path.join(build, "generated-sources", "r"), ignore_errors=True)
for package in FULL_R_PACKAGES:
    write_r(package, list(linked))
lib_keys = {}
for _, package, _, symbols, _ in libs:
    for line in symbols:
        parts = line.split(" ", 3)
        if len(parts) == 4:
            lib_keys.setdefault(package, []).append((parts[1], parts[2]))
for package, keys in lib_keys.items():
    if package not in FULL_R_PACKAGES:
        write_r(package, list(dict.fromkeys(keys)))

# Robolectric's configuration.
config = os.path.join(build, "test-classes", "com", "android", "tools", "test_config.properties")
os.makedirs(os.path.dirname(config), exist_ok=True)
with open(config, "w") as f:
    f.write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n"
            % (os.path.abspath(merged_manifest), os.path.abspath(apk), APP_PACKAGE))
