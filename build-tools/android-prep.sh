#!/usr/bin/env bash
# Called by maven-antrun-plugin in generate-sources.
#  1. unzips each AAR copied by maven-dependency-plugin into $AAR_DIR/{main,test}/<groupId.artifactId-version>/
#  2. puts each AAR's classes.jar and libs/*.jar into $CLASSES_DIR (test-only AARs: $TEST_CLASSES_DIR)
#  3. runs aapt: R.java for the app package + every AAR package that has resources, and $RES_APK
# Inputs (environment): AAPT FRAMEWORK_RES APP_PACKAGE MANIFEST APP_RES SRC_DIR
#                       AAR_FILES AAR_DIR CLASSES_DIR TEST_CLASSES_DIR GEN_DIR RES_APK
set -euo pipefail
shopt -s nullglob

command -v "$AAPT" >/dev/null || { echo "$AAPT not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install -y unzip" >&2; exit 1; }

unpack() {  # $1 = main|test, $2 = class output dir
  local kind=$1 out=$2 aar name d jar
  rm -rf "${AAR_DIR:?}/$kind"
  mkdir -p "$AAR_DIR/$kind" "$out"
  for aar in "$AAR_FILES/$kind"/*.aar; do
    name=$(basename "$aar" .aar)
    d="$AAR_DIR/$kind/$name"
    unzip -q -o "$aar" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null  # (stderr: "excluded filename not matched")
    done
  done
}
unpack main "$CLASSES_DIR"
unpack test "$TEST_CLASSES_DIR"

rm -rf "$GEN_DIR"
mkdir -p "$GEN_DIR" "$(dirname "$RES_APK")"

args=(package -f -m --auto-add-overlay
      -M "$MANIFEST" -I "$FRAMEWORK_RES"
      -J "$GEN_DIR" -F "$RES_APK"
      -S "$APP_RES")

extra=()
# The app's res/ comes first and wins over the libraries' (libraries in glob order: sorted by name).
# An R class is made for every AAR package that has resources or a non-empty R.txt
# (as the Android Gradle plugin does); only AARs with files under res/ get a -S.
for d in "$AAR_DIR"/main/*/; do
  d=${d%/}
  has_res=; has_rtxt=
  [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f -print -quit)" ] && has_res=1
  [ -s "$d/R.txt" ] && has_rtxt=1
  [ -n "$has_res$has_rtxt" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] || { echo "no package in $d/AndroidManifest.xml" >&2; exit 1; }
  [ -n "$has_res" ] && args+=(-S "$d/res")
  [ "$pkg" = "$APP_PACKAGE" ] || [[ " ${extra[*]-} " == *" $pkg "* ]] || extra+=("$pkg")
done
if [ ${#extra[@]} -gt 0 ]; then
  args+=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
fi

echo "$AAPT ${args[*]}"
"$AAPT" "${args[@]}"

# When the manifest declares <permission>s, aapt also writes a Manifest.java into the app
# package AND into every --extra-packages package. Keep only R.java, except the app package's
# Manifest.java when the sources have no hand-written one (the real app has one: it would clash).
app_manifest="$GEN_DIR/${APP_PACKAGE//.//}/Manifest.java"
while IFS= read -r f; do
  if [ "$f" = "$app_manifest" ] && [ ! -f "$SRC_DIR/${APP_PACKAGE//.//}/Manifest.java" ]; then
    continue
  fi
  rm -f "$f"
done < <(find "$GEN_DIR" -name Manifest.java)
echo "generated: $(find "$GEN_DIR" -name '*.java' | sed "s|$GEN_DIR/||" | tr '\n' ' ')"
