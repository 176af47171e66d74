"""Adjusts an unpacked library's res/ so that Debian's aapt (Android 10's) compiles it: python3 fix_res.py RES_DIR"""
import os, re, shutil, sys

res = sys.argv[1]
for folder in os.listdir(res):
    version = re.search(r'-v(\d+)(-|$)', folder)
    if version and int(version.group(1)) >= 30:
        shutil.rmtree(os.path.join(res, folder))
        continue
    for name in os.listdir(os.path.join(res, folder)):
        path = os.path.join(res, folder, name)
        if not name.endswith('.xml'):
            continue
        with open(path, encoding='utf-8') as f:
            text = f.read()
        if folder.startswith('values'):
            text = re.sub(r'<id name=', '<item type="id" name=', text)
            text = re.sub(r'<attr\b[^>]*name="android:[^"]+"[^>]*>',
                          lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
            text = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', text)
            text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', text)
        else:
            text = text.replace('"@id/', '"@+id/')
        text = re.sub(r'\s+android:lStar="[^"]*"', '', text)
        with open(path, 'w', encoding='utf-8') as f:
            f.write(text)
