#!/usr/bin/env python3
"""The first commit's id tables (src/main/r-tables/**/R$<type>.java) -> values/public.xml + ids.xml.

usage: rjava-to-public-xml.py <r-tables dir> <res dir to check> <out values dir>

Run by android-prepare.sh at each build, so that aapt gives every listed resource exactly the
committed id, also with every AAR's res merged in. Rules learnt with Debian aapt 10:
  * attr must be type 0x01 under aapt1 ("First type is not attr!"): committed 0x7f04xxxx attr
    ids (known only through R$styleable) are written as 0x7f01xxxx; entry numbers and thus the
    R.styleable index order are kept.
  * each <public type="id"> needs a values declaration (ids.xml).
  * every other public entry must name a resource that exists in res/, else aapt fails: names
    not found in <res dir> are left out and counted.
"""
import collections
import glob
import os
import re
import sys

src, res, out = sys.argv[1], sys.argv[2], sys.argv[3]
ids = collections.OrderedDict()
for f in sorted(glob.glob(os.path.join(src, '**', 'R$*.java'), recursive=True)):
    t = f.rsplit('R$', 1)[1][:-5]
    text = open(f, encoding='utf-8').read()
    if t == 'styleable':
        arrays = {n: [int(x) for x in a.split(',') if x.strip()]
                  for n, a in re.findall(r'int\[\]\s+(\w+)\s*=\s*\{([^}]*)\}', text)}
        for n, idx in re.findall(r'public static int (\w+)\s*=\s*(\d+)\s*;', text):
            base, _, attr = n.partition('_')
            if base in arrays and attr:
                ids.setdefault(('attr', attr), arrays[base][int(idx)])
        continue
    for n, v in re.findall(r'public static int (\w+)\s*=\s*(\d+)\s*;', text):
        ids.setdefault((t, n), int(v))

# what res/ holds: file resources by folder type, value resources by tag or type=
have = set()
for d in glob.glob(os.path.join(res, '*')):
    kind = os.path.basename(d).split('-')[0]
    for f in glob.glob(os.path.join(d, '*')):
        name = os.path.basename(f).split('.')[0]
        if kind != 'values':
            have.add((kind, name))
            continue
        text = open(f, encoding='utf-8').read()
        for tag, attrs in re.findall(r'<(\w[\w-]*)\s+([^>]*?)/?>', text):
            m = re.search(r'\bname="([^"]+)"', attrs)
            if not m:
                continue
            typ = re.search(r'\btype="([^"]+)"', attrs)
            t = typ.group(1) if tag == 'item' and typ else tag
            t = {'declare-styleable': 'styleable', 'string-array': 'array', 'integer-array': 'array'}.get(t, t)
            have.add((t, m.group(1).replace('.', '_')))

os.makedirs(out, exist_ok=True)
seen, missing = {}, collections.Counter()
pub, idl = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>'], ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for (t, n), v in ids.items():
    if t == 'attr' and (v >> 16) & 0xff == 0x04:
        v = (v & 0xff00ffff) | 0x00010000
    if v in seen and seen[v] != (t, n):
        sys.exit('id 0x%08x given to both %s and %s' % (v, seen[v], (t, n)))
    seen[v] = (t, n)
    if t != 'id' and (t, n) not in have:
        missing[t] += 1
        continue
    pub.append('    <public type="%s" name="%s" id="0x%08x" />' % (t, n, v))
    if t == 'id':
        idl.append('    <item type="id" name="%s" />' % n)
pub.append('</resources>')
idl.append('</resources>')
open(os.path.join(out, 'public.xml'), 'w').write('\n'.join(pub) + '\n')
open(os.path.join(out, 'ids.xml'), 'w').write('\n'.join(idl) + '\n')
print('public.xml: %d ids pinned%s' % (len(pub) - 3, ''.join(
    ', %d %s not in res/' % (c, t) for t, c in sorted(missing.items()))))
