"""Android part of the Maven build, run in generate-sources (see pom.xml).

Unzips the AARs that maven-dependency-plugin copied into target/aars, patches the few
aapt2-era forms that Debian's aapt (v1) rejects, builds R and target/resources.ap_ with aapt,
writes each library's R class from the app's symbols, and unzips the library classes into
target/classes (test AARs into target/test-classes).
"""
import glob
import os
import re
import subprocess
import sys
import zipfile

framework_res = sys.argv[1]
target = 'target'
gen = os.path.join(target, 'generated-sources', 'r')


def unzip_aar(aar, classes_dir):
    out = os.path.join(target, 'aar', os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        patch_res(os.path.join(out, 'res'))
    os.makedirs(classes_dir, exist_ok=True)
    for jar in [os.path.join(out, 'classes.jar')] + glob.glob(os.path.join(out, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes_dir, [n for n in z.namelist() if not n.startswith('META-INF/')])
    return out


def patch_res(res):
    for path in glob.glob(os.path.join(res, '*', '*.xml')):
        kind = os.path.basename(os.path.dirname(path)).split('-')[0]
        text = original = open(path, encoding='utf-8').read()
        if kind == 'values':
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr format="[^"]*" (name="android:[^"]+")', r'<attr \1', text)
            text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
            text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        else:
            text = text.replace('="@id/', '="@+id/')
            text = re.sub(r'\s(android|app):lStar="[^"]*"', '', text)
        if text != original:
            open(path, 'w', encoding='utf-8').write(text)


def manifest_package(aar_dir):
    m = re.search(r'package="([^"]+)"', open(os.path.join(aar_dir, 'AndroidManifest.xml'), encoding='utf-8').read())
    return m.group(1)


def write_r(package, symbols, wanted):
    """R class of a library package: the app's values of the symbols that the library names."""
    types = {}
    for (kind, rtype, name), value in symbols.items():
        if (rtype, name) in wanted:
            types.setdefault(rtype, []).append((kind, name, value))
    lines = ['package %s;' % package, '', 'public final class R {']
    for rtype in sorted(types):
        lines.append('  public static final class %s {' % rtype)
        for kind, name, value in sorted(types[rtype], key=lambda t: t[1]):
            if kind == 'int[]':
                lines.append('    public static int[] %s = %s;' % (name, value))
            else:
                lines.append('    public static int %s = %s;' % (name, value))
        lines.append('  }')
    lines.append('}')
    folder = os.path.join(gen, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, 'R.java'), 'w', encoding='utf-8').write('\n'.join(lines) + '\n')


def read_symbols(path):
    symbols = {}
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[0], parts[1], parts[2])] = parts[3].strip()
    return symbols


def main():
    aars = [unzip_aar(a, os.path.join(target, 'classes')) for a in sorted(glob.glob(os.path.join(target, 'aars', '*.aar')))]
    for a in sorted(glob.glob(os.path.join(target, 'test-aars', '*.aar'))):
        unzip_aar(a, os.path.join(target, 'test-classes'))
    os.makedirs(gen, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', 'src/main/AndroidManifest.xml',
           '-I', framework_res, '-S', 'src/main/res']
    for a in aars:
        if os.path.isdir(os.path.join(a, 'res')):
            cmd += ['-S', os.path.join(a, 'res')]
    if os.path.isdir('src/main/assets'):
        cmd += ['-A', 'src/main/assets']
    cmd += ['-J', gen, '--output-text-symbols', target, '-F', os.path.join(target, 'resources.ap_')]
    subprocess.run(cmd, check=True)
    symbols = read_symbols(os.path.join(target, 'R.txt'))
    app_package = manifest_package('src/main')
    extra = {'com.edmodo.cropper': {('layout', 'item_crop'), ('id', 'iv_item_crop')}
             | {('drawable', n) for (_, t, n) in symbols if t == 'drawable' and n.startswith('ic_crop_')}}
    for a in aars:
        r_txt = os.path.join(a, 'R.txt')
        package = manifest_package(a)
        if package == app_package or not os.path.exists(r_txt):
            continue
        wanted = {(t, n) for (_, t, n) in read_symbols(r_txt)} | extra.get(package, set())
        if wanted:
            write_r(package, symbols, wanted)


main()
