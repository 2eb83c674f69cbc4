#!/usr/bin/env bash
# Android resource step for the Maven build (bound to generate-sources by exec-maven-plugin).
#  1. explodes every AAR listed by dependency:build-classpath (main = runtime scope, test = test scope)
#  2. puts their classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test-only AARs)
#  3. copies AAR res/ dirs, patching aapt2-only syntax so that Debian's aapt (v1, Android 10) accepts it
#  4. runs aapt package: R.java for the app and every AAR package + a resources apk (with assets)
#  5. copies the app's R into the packages given after the app package
#  6. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASEDIR=${1:?basedir}; BUILD=${2:?build dir}; APP_PACKAGE=${3:?app package}; shift 3
# further arguments: packages that get a copy of the app's R with the same ids (code that imports another R)
R_COPIES=("$@")
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }

AARDIR=$BUILD/aar; EXPLODED=$AARDIR/exploded; RESCOPY=$AARDIR/res
GEN=$BUILD/generated-sources/r; CLASSES=$BUILD/classes; TEST_CLASSES=$BUILD/test-classes
rm -rf "$RESCOPY" "$GEN"; mkdir -p "$EXPLODED" "$RESCOPY" "$GEN" "$CLASSES" "$TEST_CLASSES"

unzip_q() { if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi; }
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }

mapfile -t MAIN_AARS < <(read_list "$AARDIR/main.txt")
mapfile -t ALL_AARS  < <(read_list "$AARDIR/test.txt")

explode() { # $1 = aar path -> prints exploded dir
  local name; name=$(basename "$1" .aar); local dir=$EXPLODED/$name
  if [ ! -f "$dir/.stamp" ] || [ "$1" -nt "$dir/.stamp" ]; then rm -rf "$dir"; unzip_q "$1" "$dir"; touch "$dir/.stamp"; fi
  echo "$dir"
}
classes_into() { # $1 = exploded dir, $2 = output classes dir
  [ -f "$1/classes.jar" ] && unzip_q "$1/classes.jar" "$2"
  if [ -d "$1/libs" ]; then for j in "$1"/libs/*.jar; do [ -f "$j" ] && unzip_q "$j" "$2"; done; fi
  rm -rf "$2/META-INF/MANIFEST.MF"; true
}

RES_ARGS=(); PKGS=(); PKG_DIRS=()
for aar in "${MAIN_AARS[@]}"; do
  dir=$(explode "$aar"); name=$(basename "$dir")
  classes_into "$dir" "$CLASSES"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg") && PKG_DIRS+=("$pkg=$dir")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$RESCOPY/$name"; RES_ARGS+=(-S "$RESCOPY/$name")
  fi
done
# test-only AARs (e.g. androidx.test:monitor pulled in by Robolectric): classes only
for aar in "${ALL_AARS[@]}"; do
  skip=; for m in "${MAIN_AARS[@]}"; do [ "$m" = "$aar" ] && skip=1 && break; done
  [ -n "$skip" ] && continue
  dir=$(explode "$aar"); classes_into "$dir" "$TEST_CLASSES"
done

# aapt2-only syntax found in AndroidX/Material AARs that aapt v1 rejects:
#  <id name="x"/>                        -> <item type="id" name="x"/>
#  <attr format="..." name="android:x"/> -> <attr name="android:x"/>  (redeclared framework attr in a styleable)
#  "@id/x" forward references in layouts -> "@+id/x"
if [ -d "$RESCOPY" ] && [ -n "$(ls -A "$RESCOPY")" ]; then
  find "$RESCOPY" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$RESCOPY" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
fi

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APK=$BUILD/resources.ap_
SYMBOLS=$AARDIR/symbols; mkdir -p "$SYMBOLS"
ARGS=(package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FRAMEWORK_RES" -J "$GEN" -F "$APK"
      --output-text-symbols "$SYMBOLS" -S "$BASEDIR/src/main/res" "${RES_ARGS[@]}")
[ -d "$BASEDIR/src/main/assets" ] && ARGS+=(-A "$BASEDIR/src/main/assets")
echo "[android-res] ${#MAIN_AARS[@]} main AARs ($(( ${#RES_ARGS[@]} / 2 )) with res), $(( ${#ALL_AARS[@]} - ${#MAIN_AARS[@]} )) test-only AARs"
"$AAPT" "${ARGS[@]}"

# R classes of the AAR packages (what --extra-packages would do, but each R holds only the
# symbols listed in that AAR's R.txt instead of a full 36k-line copy of the app's R)
for pkg in $(printf '%s\n' "${PKGS[@]}" | { grep -vx "$APP_PACKAGE" || true; } | sort -u); do
  txts=(); for d in "${PKG_DIRS[@]}"; do [ "${d%%=*}" = "$pkg" ] && [ -s "${d#*=}/R.txt" ] && txts+=("${d#*=}/R.txt"); done
  [ ${#txts[@]} -eq 0 ] && continue
  out=$GEN/${pkg//.//}/R.java; mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" -f "$BASEDIR/tools/gen-lib-r.awk" "$SYMBOLS/R.txt" "${txts[@]}" > "$out"
done

for pkg in "${R_COPIES[@]}"; do
  out=$GEN/${pkg//.//}/R.java; mkdir -p "$(dirname "$out")"
  sed "s/^package ${APP_PACKAGE//./\\.};/package $pkg;/" "$GEN/${APP_PACKAGE//.//}/R.java" > "$out"
done

mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
PROPS
