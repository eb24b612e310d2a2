#!/usr/bin/env bash
# Does, for a plain Maven build, what the Android Gradle Plugin would:
#  1. puts each AAR's classes.jar (and libs/*.jar) on Maven's class paths by unpacking it into
#     target/classes (main scope) or target/test-classes (test scope);
#  2. merges the app's res/ with every AAR's res/ (and assets/ with theirs) and compiles them with Debian's aapt against
#     API-29 framework-res.apk into target/android/resources.ap_ (what Robolectric loads);
#  3. writes R.java for the app package and its own extra packages (aapt), and for every AAR
#     package a small R.java holding only the symbols of that AAR's R.txt, with the final ids.
# Run by exec-maven-plugin in phase initialize, after maven-dependency-plugin copied the AAR files
# into target/aars/{main,test}/.
# usage: android-prepare.sh <project basedir> <build dir> <own extra packages, colon separated>
set -euo pipefail
BASE=$1; OUT=$2; OWN_EXTRA=${3:-}
AARS=$OUT/aars; GEN=$OUT/android
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  echo "android-prepare: needs Debian's aapt and android-framework-res: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
START=$(date +%s)

# Up to date? Same AAR files (by name) and nothing newer than the last run in res, assets,
# manifest, scripts or pom.
STAMP=$GEN/.stamp
SIG=$( (cd "$AARS" && ls -- */*.aar 2>/dev/null) | cksum)
if [ -f "$STAMP" ] && [ "$(cat "$STAMP")" = "$SIG" ] && [ -f "$OUT/classes/.aar-classes" ] && \
   [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/r-tables" "$BASE/src/main/assets" "$MANIFEST" "$BASE/build-tools" "$BASE/pom.xml" \
            -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  echo "android-prepare: up to date"; exit 0
fi

# 1. unpack each AAR; classes into target/classes or target/test-classes
mkdir -p "$OUT/classes" "$OUT/test-classes"
for scope in main test; do
  dest=$OUT/classes; [ $scope = test ] && dest=$OUT/test-classes
  for aar in "$AARS/$scope"/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
  done
done
touch "$OUT/classes/.aar-classes"

# 2. copy each AAR's res/ and rewrite the copy so that aapt1 + API-29 framework-res accept it
rm -rf "$GEN"; mkdir -p "$GEN/res" "$GEN/gen" "$GEN/rtxt"
FW_ATTRS=$GEN/framework-attrs.txt
aapt dump resources "$FRAMEWORK" | grep -oE 'spec resource 0x0101[0-9a-f]{4} android:attr/[A-Za-z0-9_]+' \
  | sed 's#.*android:attr/##' | sort -u > "$FW_ATTRS"
# the app's res/ plus public.xml and ids.xml written from the first commit's id tables
mkdir -p "$GEN/appres"; [ -d "$BASE/src/main/res" ] && cp -r "$BASE/src/main/res/." "$GEN/appres/"
python3 "$BASE/build-tools/rjava-to-public-xml.py" "$BASE/src/main/r-tables" "$GEN/appres" "$GEN/appres/values"
RES_ARGS=(-S "$GEN/appres")       # first -S wins over the overlays that follow
AAR_ASSETS=()
for d in "$AARS"/main/*/; do
  name=$(basename "$d")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # the AAR's symbols, grouped by package, for its R.java (step 3)
  [ -n "$pkg" ] && [ -s "$d/R.txt" ] && cat "$d/R.txt" >> "$GEN/rtxt/$pkg"
  [ -d "$d/assets" ] && AAR_ASSETS+=(-A "$d/assets")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  cp -r "$d/res" "$GEN/res/$name"
  perl "$BASE/build-tools/aar-res-fix.pl" "$GEN/res/$name" "$FW_ATTRS"
  RES_ARGS+=(-S "$GEN/res/$name")
done
APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
ASSETS+=("${AAR_ASSETS[@]}")
EXTRA=(); [ -n "$OWN_EXTRA" ] && EXTRA=(--extra-packages "$OWN_EXTRA")
aapt package -f -m --auto-add-overlay --no-version-vectors --non-constant-id \
  -M "$MANIFEST" -I "$FRAMEWORK" "${ASSETS[@]}" "${RES_ARGS[@]}" "${EXTRA[@]}" \
  -J "$GEN/gen" --output-text-symbols "$GEN" -F "$GEN/resources.ap_"
cp "$MANIFEST" "$GEN/AndroidManifest.xml"

# 3. R.java for each AAR package: that AAR's R.txt names, the final values from aapt's R.txt
for f in "$GEN"/rtxt/*; do
  pkg=$(basename "$f")
  [ "$pkg" = "$APP_PKG" ] && continue
  out=$GEN/gen/${pkg//.//}/R.java; mkdir -p "$(dirname "$out")"
  sort -u "$f" | awk -v pkg="$pkg" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    { t = $2; k = t " " $3
      if (!(t in seen)) { seen[t] = 1; types[++nt] = t }
      if (k in val) v = val[k]; else { v = ($1 == "int[]") ? "{}" : "0"; missing++ }
      body[t] = body[t] "    public static " $1 " " $3 " = " v ";\n" }
    END {
      print "package " pkg ";\n\n/** Made by android-prepare.sh from the AAR R.txt and the final ids. */"
      print "public final class R {\n  private R() {}"
      for (i = 1; i <= nt; i++) print "  public static final class " types[i] " {\n    private " types[i] "() {}\n" body[types[i]] "  }"
      print "}"
      if (missing) print "android-prepare: " pkg ": " missing " symbols absent from the final table, set to 0" > "/dev/stderr"
    }' "$GEN/R.txt" - > "$out"
done
echo "$SIG" > "$STAMP"
echo "android-prepare: $(ls "$GEN"/rtxt | wc -l) library R classes, resources.ap_ $(du -k "$GEN/resources.ap_" | cut -f1) KiB, done in $(( $(date +%s) - START ))s"
