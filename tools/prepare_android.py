#!/usr/bin/env python3
"""Prepares the Android side of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each library AAR copied into <build>/aar/main (and <build>/aar/test) and puts its
   classes.jar into <build>/classes (test ones into <build>/test-classes).
2. Runs Debian's aapt over the app's manifest, res/ and assets/ and every AAR's res/, which writes
   R.java into <build>/generated-sources/r and the resources into <build>/resources.ap_.
3. Writes Robolectric's test_config.properties pointing at them.
Usage: prepare_android.py <build dir>
"""
import glob
import os
import re
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack(aar_dir, classes_dir, out_dir):
    libs = []
    for aar in sorted(glob.glob(os.path.join(aar_dir, "*.aar"))):
        dest = os.path.join(out_dir, os.path.basename(aar)[:-4])
        if not os.path.isdir(dest) or os.path.getmtime(dest) < os.path.getmtime(aar):
            with zipfile.ZipFile(aar) as z:
                z.extractall(dest)
        jar = os.path.join(dest, "classes.jar")
        if os.path.isfile(jar):
            with zipfile.ZipFile(jar) as z:
                for name in z.namelist():
                    if name.endswith(".class"):
                        z.extract(name, classes_dir)
        manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(dest, "res")
        if os.path.isdir(res) and os.listdir(res):
            libs.append((package, res))
    return libs


def main():
    build = os.path.abspath(sys.argv[1])
    libs = unpack(os.path.join(build, "aar", "main"), os.path.join(build, "classes"),
                  os.path.join(build, "aar", "main-unpacked"))
    unpack(os.path.join(build, "aar", "test"), os.path.join(build, "test-classes"),
           os.path.join(build, "aar", "test-unpacked"))

    r_dir = os.path.join(build, "generated-sources", "r")
    os.makedirs(r_dir, exist_ok=True)
    apk = os.path.join(build, "resources.ap_")
    manifest = os.path.join(ROOT, "src", "main", "AndroidManifest.xml")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-J", r_dir, "-M", manifest, "-S", os.path.join(ROOT, "src", "main", "res")]
    if libs:
        cmd += ["--extra-packages", ":".join(p for p, _ in libs)]
    for _, res in libs:
        cmd += ["-S", res]
    cmd += ["-A", os.path.join(ROOT, "src", "main", "assets"), "-I", FRAMEWORK, "-F", apk]
    subprocess.run(cmd, check=True)

    config = os.path.join(build, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_custom_package=com.lorrarel.nhanha\n")


if __name__ == "__main__":
    main()
