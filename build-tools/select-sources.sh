#!/usr/bin/env bash
# Copies src/main/java into the build dir, leaving out the files that pom.xml's list
# <app.notBuilt> names (paths under src/main/java, one per line): the compilers read the copy.
# usage: select-sources.sh <project basedir> <dest dir> <list>
set -euo pipefail
BASE=$1; DEST=$2; LIST=$3
rm -rf "$DEST"; mkdir -p "$DEST"
cp -al "$BASE/src/main/java/." "$DEST/" 2>/dev/null || cp -a "$BASE/src/main/java/." "$DEST/"
n=0
while read -r f; do
  [ -n "$f" ] || continue
  if [ -e "$DEST/$f" ]; then rm -f "$DEST/$f"; n=$((n + 1)); else echo "select-sources: no such file: $f" >&2; exit 1; fi
done <<< "$(echo "$LIST" | tr -s ' \t' '\n\n')"
echo "select-sources: $(find "$DEST" -name '*.kt' -o -name '*.java' | wc -l) files to build, $n not yet built"
