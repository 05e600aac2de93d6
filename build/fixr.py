#!/usr/bin/env python3
"""Give back to the generated R classes the styleable entries of framework attributes newer than API 29 (fixres.py
drops them so aapt v1 accepts the libraries' resources, but library code still reads fields like
ColorStateListItem_android_lStar). usage: fixr.py fw-attrs.txt AAR_DIR R_DIR"""
import sys, os, re, glob
fw = set(open(sys.argv[1]).read().split())
missing = {}  # styleable -> {attr name: framework id}
for rtxt in glob.glob(os.path.join(sys.argv[2], '*', 'R.txt')):
    arrays, fields = {}, []
    for line in open(rtxt):
        m = re.match(r'int\[\] styleable (\w+) \{(.*)\}', line)
        if m:
            arrays[m.group(1)] = [int(x, 16) for x in m.group(2).replace(' ', '').split(',') if x]
        m = re.match(r'int styleable (\w+)_android_(\w+) (\d+)', line)
        if m and m.group(2) not in fw:
            fields.append(m.groups())
    for name, attr, idx in fields:
        if name in arrays:
            missing.setdefault(name, {})[attr] = arrays[name][int(idx)]
for path in glob.glob(os.path.join(sys.argv[3], '**', 'R.java'), recursive=True):
    s = open(path).read()
    for name, attrs in missing.items():
        m = re.search(r'public static final int\[\] %s = \{([^}]*)\};' % name, s)
        if not m or ('int %s_android_%s ' % (name, next(iter(attrs)))) in s:
            continue
        old = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(1))]
        new = sorted(old + list(attrs.values()))
        s = s[:m.start(1)] + '\n            ' + ', '.join('0x%08x' % v for v in new) + '\n        ' + s[m.end(1):]
        s = re.sub(r'(public static final int %s_(\w+) = )(\d+);' % name,
                   lambda f: f.group(1) + str(new.index(old[int(f.group(3))])) + ';', s)
        extra = ''.join('        public static final int %s_android_%s = %d;\n' % (name, a, new.index(v))
                        for a, v in attrs.items())
        s = s[:s.index('};', m.start()) + 3] + extra + s[s.index('};', m.start()) + 3:]
    open(path, 'w').write(s)
print('fixr: styleables given back:', ', '.join(f'{n}_android_{a}' for n, d in missing.items() for a in d))
