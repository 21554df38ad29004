#!/usr/bin/env bash
# Android resource step for a Maven build without the Android SDK.
#
# Called by exec-maven-plugin in the generate-sources phase, after
# maven-dependency-plugin:build-classpath has written the ordered lists of
# AAR files (runtime scope: aars-main.txt, test scope: aars-test.txt) into
# target/aapt/.
#
#  1. explodes every AAR; copies the content of classes.jar (and libs/*.jar)
#     into target/classes (compile and runtime scope AARs) or target/test-classes
#     (AARs that only the tests bring, e.g. androidx.test:monitor);
#  2. copies the app's res/ and every AAR's res/ into $OUT/res/NN-name and
#     rewrites the AAPT2-only constructs that Debian's aapt (v1) rejects
#     (see fix_res and the <macro> step);
#  3. runs aapt once: app res first, then the AARs in Maven class path order
#     (first -S wins on duplicates, --auto-add-overlay adds the rest),
#     writing the app's R.java and R.txt and the binary resource APK
#     ($OUT/resources.ap_, which Robolectric reads in binary resources mode);
#  4. writes one R class per library package that has an R.txt, holding only
#     that library's symbols with the app's final ids (as Gradle does).
#
# Usage: android-res.sh BASEDIR BUILD_DIR ANDROID_JAR SOURCE_ROOT...
set -euo pipefail

BASEDIR=$1; BUILD=$2; ANDROID_JAR=$3; shift 3
SOURCE_ROOTS=("$@")
OUT=$BUILD/aapt
GEN=$BUILD/generated-sources/r
CLASSES=$BUILD/classes
TEST_CLASSES=$BUILD/test-classes
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
AAPT=${AAPT:-aapt}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$ANDROID_JAR" ] || { echo "missing $ANDROID_JAR: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$OUT/exploded" "$OUT/res" "$GEN" "$OUT/downported-attrs.txt" "$OUT/macros.sed"
mkdir -p "$OUT/exploded" "$OUT/res" "$GEN" "$CLASSES" "$TEST_CLASSES"

# split a ':'-separated class path file into lines
aars() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -E '\.aar$' || true; }

# rewrite what aapt v1 does not accept in AAPT2-era resources
fix_res() {
  local dir=$1
  # configurations above the framework-res API level (29): aapt cannot link them
  find "$dir" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended \
    -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
  # <id name="x"/>  ->  <item type="id" name="x"/>
  # <attr format="float" name="android:alpha"/> inside declare-styleable -> no format
  find "$dir" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # android:X attributes newer than the framework: styleable entries become local
  # attrs named android_X (R.styleable.*_android_X keeps existing), style items and
  # XML attributes are dropped
  local x
  for x in $( { grep -rhoE 'name="android:[A-Za-z0-9_]+"' "$dir" | sed -E 's/name="android:(.*)"/\1/'
               grep -rhoE '[[:space:]]android:[A-Za-z0-9_]+=' "$dir" | sed -E 's/.*android:(.*)=/\1/'; } \
             | sort -u | comm -23 - "$OUT/framework-attrs.txt"); do
    find "$dir" -path '*/values*/*.xml' -exec sed -i -E \
      -e "s#<attr name=\"android:$x\"[[:space:]]*/>#<attr name=\"android_$x\" format=\"string\"/>#g" \
      -e "s#<item name=\"android:$x\">[^<]*</item>##g" {} +
    find "$dir" -name '*.xml' ! -path '*/values*' -exec sed -i -E "s#[[:space:]]android:$x=\"[^\"]*\"##g" {} +
    echo "$x" >> "$OUT/downported-attrs.txt"
  done
  # forward references: @id/x used before @+id/x in the same file
  find "$dir" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
}

extract_jar() { # jar dest (unzip when present: one JVM per jar is slow)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
  rm -f "$2/META-INF/MANIFEST.MF"
}

# attributes that the framework (API 29) makes public: newer android:X are down-ported
"$AAPT" dump resources "$ANDROID_JAR" 2>/dev/null \
  | sed -n 's#.*spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\): flags=0x40000000.*#\1#p' \
  | sort -u > "$OUT/framework-attrs.txt"

RES_ARGS=(-S "$OUT/res/00-app")
cp -r "$APP_RES" "$OUT/res/00-app"
fix_res "$OUT/res/00-app"

declare -A SEEN=()
LIB_PKGS=()      # packages with an R.txt, in order
i=0
for aar in $(aars "$OUT/aars-main.txt"); do
  i=$((i+1))
  name=$(basename "$aar" .aar)
  SEEN[$name]=1
  dir=$OUT/exploded/$name
  extract_jar "$aar" "$dir"
  [ -f "$dir/classes.jar" ] && extract_jar "$dir/classes.jar" "$CLASSES"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && extract_jar "$j" "$CLASSES"; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    r=$OUT/res/$(printf '%02d' $i)-$name
    cp -r "$dir/res" "$r"
    fix_res "$r"
    RES_ARGS+=(-S "$r")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -s "$dir/R.txt" ] && [ -n "$pkg" ]; then
    LIB_PKGS+=("$pkg:$dir/R.txt")
  fi
done

# AARs that only the tests bring (androidx.test:monitor ...): classes only
for aar in $(aars "$OUT/aars-test.txt"); do
  name=$(basename "$aar" .aar)
  [ -n "${SEEN[$name]:-}" ] && continue
  dir=$OUT/exploded/test-$name
  extract_jar "$aar" "$dir"
  [ -f "$dir/classes.jar" ] && extract_jar "$dir/classes.jar" "$TEST_CLASSES"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && extract_jar "$j" "$TEST_CLASSES"; done
done

# AAPT2 <macro> (material 1.9+): expand @macro/name references, drop the definitions
if grep -rqs '<macro ' "$OUT/res"; then
  grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$OUT/res" \
    | sed -E 's#[&|]#\\&#g; s#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1([^A-Za-z0-9_.])|\2\\1|g#' > "$OUT/macros.sed"
  grep -rlZ '@macro/' "$OUT/res" | xargs -0 -r sed -i -E -f "$OUT/macros.sed"
  grep -rlZ '<macro ' "$OUT/res" | xargs -0 -r sed -i -E 's#<macro name="[^"]+">[^<]*</macro>##g'
fi

ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS=(-A "$APP_ASSETS")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$ANDROID_JAR" \
  -J "$GEN" --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_"

# one R class per library package, from its R.txt and the app's final ids
declare -A DONE=()
for entry in "${LIB_PKGS[@]}"; do
  pkg=${entry%%:*}; rtxt=${entry#*:}
  rel=${pkg//./\/}/R.java
  skip=
  for root in "${SOURCE_ROOTS[@]}"; do
    [ -f "$root/$rel" ] && skip=$root
  done
  if [ -n "$skip" ]; then
    echo "[android-res] $pkg.R not generated: $skip/$rel exists" >&2
    continue
  fi
  if [ -n "${DONE[$pkg]:-}" ]; then
    # two AARs with one package: merge their symbol lists
    cat "${DONE[$pkg]}" "$rtxt" | sort -u > "$OUT/R-$pkg.txt"; rtxt=$OUT/R-$pkg.txt
  fi
  DONE[$pkg]=$rtxt
  mkdir -p "$GEN/$(dirname "$rel")"
  awk -v pkg="$pkg" '
    FNR == NR {                       # the app R.txt: final values
      key = $2 " " $3
      if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); val[key] = v } else val[key] = $4
      next
    }
    {
      key = $2 " " $3
      if (!(key in val)) { missing++; next }
      if (!($2 in seen)) { seen[$2] = 1; order[++n] = $2 }
      if ($1 == "int[]") body[$2] = body[$2] "    public static final int[] " $3 " = " val[key] ";\n"
      else body[$2] = body[$2] "    public static final int " $3 " = " val[key] ";\n"
    }
    END {
      print "/* generated by build/android-res.sh from the library R.txt */"
      print "package " pkg ";"
      print "public final class R {"
      print "  private R() {}"
      for (i = 1; i <= n; i++) {
        t = order[i]
        print "  public static final class " t " {"
        print "    private " t "() {}"
        printf "%s", body[t]
        print "  }"
      }
      print "}"
      if (missing) printf "[android-res] %s: %d symbols of its R.txt have no resource (left out)\n", pkg, missing > "/dev/stderr"
    }' "$OUT/R.txt" "$rtxt" > "$GEN/$rel"
done

echo "[android-res] $(( ${#RES_ARGS[@]} / 2 )) res dirs, ${#DONE[@]} library R classes, $(du -k "$OUT/resources.ap_" | cut -f1) KiB resources.ap_"
