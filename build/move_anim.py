"""Moves the anim resources that aapt1 built at type id 0x0d to type id 0x01, where the committed R
gives them (aapt1 insists that type 0x01 be attr or empty). Swaps the two types in resources.arsc,
rewrites every typed reference 0x7f0dXXXX to 0x7f01XXXX in the table and in each compiled XML of
the package, and does the same in the generated library R sources."""
import os
import re
import struct
import sys
import zipfile

FROM, TO = 0x0d, 0x01
REF = re.compile(rb'\x08\x00\x00[\x01\x02\x07](..)([\x0d\x01])\x7f', re.S)


def swap_refs(data):
    def repl(m):
        tid = TO if m.group(2)[0] == FROM else FROM
        return m.group(0)[:6] + bytes([tid]) + b'\x7f'
    return REF.sub(repl, data)


def fix_table(data):
    data = bytearray(data)
    _, header_size, _, _ = struct.unpack_from('<HHII', data, 0)
    pos = header_size
    while pos < len(data):
        ctype, chsize, csize = struct.unpack_from('<HHI', data, pos)
        if ctype == 0x0200:  # package
            type_strings = struct.unpack_from('<I', data, pos + 268)[0]
            sp = pos + type_strings
            count = struct.unpack_from('<I', data, sp + 8)[0]
            sp_header = struct.unpack_from('<H', data, sp + 2)[0]
            offsets = sp + sp_header
            if count >= FROM:
                a, b = offsets + 4 * (TO - 1), offsets + 4 * (FROM - 1)
                oa, ob = data[a:a + 4], data[b:b + 4]
                data[a:a + 4], data[b:b + 4] = ob, oa
            sub = pos + chsize
            while sub < pos + csize:
                stype, _, ssize = struct.unpack_from('<HHI', data, sub)
                if stype in (0x0201, 0x0202) and data[sub + 8] in (FROM, TO):
                    data[sub + 8] = TO if data[sub + 8] == FROM else FROM
                sub += ssize
        pos += csize
    return swap_refs(bytes(data))


def main(apk, gen_dir):
    tmp = apk + '.tmp'
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(tmp, 'w') as zout:
        for info in zin.infolist():
            data = zin.read(info.filename)
            if info.filename == 'resources.arsc':
                data = fix_table(data)
            elif info.filename.endswith('.xml') and data[:2] == b'\x03\x00':
                data = swap_refs(data)
            zout.writestr(info, data)
    os.replace(tmp, apk)
    for root, _, files in os.walk(gen_dir):
        for name in files:
            if name == 'R.java':
                path = os.path.join(root, name)
                with open(path) as f:
                    text = f.read()
                with open(path, 'w') as f:
                    f.write(re.sub(r'0x7f0d([0-9a-f]{4})', r'0x7f01\1', text))


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2])
