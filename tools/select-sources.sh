#!/bin/bash
# select-sources.sh BASEDIR TARGETDIR "PATHS": copies src/main/java into TARGETDIR/selected-src, leaving out
# each listed path (a file, a folder or a glob, relative to src/main/java) that a later issue brings into the build.
set -euo pipefail
SRC=$1/src/main/java; OUT=$2/selected-src
rm -rf "$OUT"; mkdir -p "$OUT"
cp -r "$SRC"/. "$OUT"/
cd "$OUT"
for p in $3; do rm -rf $p; done
echo "select-sources: $(find . -type f | wc -l) of $(find "$SRC" -type f | wc -l) source files"
