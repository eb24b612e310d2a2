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
# forget the classes of the last build's sources (target/classes also holds the AAR classes): a file
# taken off the build must not leave its old class behind
CLASSES=$(dirname "$DEST")/classes
if [ -d "$CLASSES" ]; then
  for root in "$BASE/src/main/java" "$BASE/stubs"; do
    [ -d "$root" ] || continue
    (cd "$root" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##') | while read -r f; do
      dir=$(dirname "$f"); base=$(basename "${f%.*}"); base=${base%%.*}
      [ -d "$CLASSES/$dir" ] || continue
      case "$dir" in
        androidx/*) rm -f "$CLASSES/$dir/$base".class "$CLASSES/$dir/$base"\$*.class ;;
        *) find "$CLASSES/$dir" -maxdepth 1 -name '*.class' -delete ;;
      esac
    done
  done
fi
echo "select-sources: $(find "$DEST" -name '*.kt' -o -name '*.java' | wc -l) files to build, $n not yet built"
