#!/usr/bin/env python3
"""Does the Android build's part that Maven has no plug-in for, run by the pom at generate-sources.

1. Unpacks the classes of each AAR that Maven resolved (target/aar-runtime.txt, target/aar-test.txt)
   into target/classes, or target/test-classes for test-only AARs.
2. Copies each AAR's res with the rewrites that Debian's aapt (aapt1, API 29) needs, then links them
   with src/main/res into target/resources.apk and R classes for in.evdelix and each library package.
3. Writes the test_config.properties through which Robolectric finds the manifest and resources.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(BASE, 'src', 'main', 'AndroidManifest.xml')
APP_RES = os.path.join(BASE, 'src', 'main', 'res')
PACKAGE = 'in.evdelix'


def listed(name):
    path = os.path.join(TARGET, name)
    text = open(path).read().strip() if os.path.exists(path) else ''
    return [p for p in text.split(os.pathsep) if p]


def unpack(aar, classes_dir):
    """Unzips the AAR under target/aars and its jars into classes_dir; returns the AAR's folder."""
    folder = os.path.join(TARGET, 'aars', os.path.basename(aar)[:-len('.aar')])
    if not os.path.isdir(folder):
        zipfile.ZipFile(aar).extractall(folder)
    jars = [os.path.join(folder, 'classes.jar')] + sorted(glob.glob(os.path.join(folder, 'libs', '*.jar')))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if not entry.startswith('META-INF/') and not entry.endswith('/'):
                        z.extract(entry, classes_dir)
    return folder


def library_packages(folder):
    """The packages whose R the AAR's code reads: its manifest package and every <pkg>/R$ it names."""
    found = set()
    rtxt = os.path.join(folder, 'R.txt')
    if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
        m = re.search(r'package="([^"]+)"', open(os.path.join(folder, 'AndroidManifest.xml')).read())
        if m:
            found.add(m.group(1))
    jar = os.path.join(folder, 'classes.jar')
    if os.path.exists(jar):
        with zipfile.ZipFile(jar) as z:
            for entry in z.namelist():
                if entry.endswith('.class'):
                    for ref in re.findall(rb'([A-Za-z0-9_/]+)/R\$[a-z]+', z.read(entry)):
                        found.add(ref.decode().replace('/', '.'))
    return found


def values_rewrite(text):
    text = re.sub(r'<id name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', text)
    text = re.sub(r'<id name=("[^"]*")>([^<]*)</id>', r'<item type="id" name=\1>\2</item>', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r'<attr \1', text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    return text


def copy_res(src, dest):
    for folder in sorted(os.listdir(src)):
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            source = os.path.join(src, folder, name)
            target = os.path.join(dest, folder, name)
            if not name.endswith('.xml'):
                shutil.copyfile(source, target)
                continue
            text = open(source, encoding='utf-8').read()
            if folder.startswith('values'):
                text = values_rewrite(text)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(target, 'w', encoding='utf-8').write(text)


def main():
    runtime = listed('aar-runtime.txt')
    test_only = [a for a in listed('aar-test.txt') if a not in runtime]
    classes = os.path.join(TARGET, 'classes')
    test_classes = os.path.join(TARGET, 'test-classes')
    folders = [unpack(aar, classes) for aar in runtime]
    for aar in test_only:
        unpack(aar, test_classes)

    res_root = os.path.join(TARGET, 'aar-res')
    shutil.rmtree(res_root, ignore_errors=True)
    res_dirs, packages = [], set()
    for folder in folders:
        packages |= library_packages(folder)
        src = os.path.join(folder, 'res')
        if os.path.isdir(src) and os.listdir(src):
            dest = os.path.join(res_root, os.path.basename(folder))
            copy_res(src, dest)
            res_dirs.append(dest)
    packages = {p for p in packages if p != PACKAGE and p != 'android' and not p.startswith('android.')}

    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(TARGET, 'resources.apk')
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
               '-M', MANIFEST, '-S', APP_RES]
    for res in res_dirs:
        command += ['-S', res]
    command += ['-I', FRAMEWORK, '-J', gen, '-F', apk, '--custom-package', PACKAGE,
                '--extra-packages', ':'.join(sorted(packages))]
    if subprocess.call(command) != 0:
        sys.exit('aapt failed')

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as out:
        out.write('android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n'
                  % (MANIFEST, apk, PACKAGE))


if __name__ == '__main__':
    main()
