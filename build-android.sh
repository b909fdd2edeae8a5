#!/usr/bin/env bash
# Unpacks AARs, runs aapt (v1) and writes Robolectric's test_config.properties.
# Usage: build-android.sh <basedir> <target-dir>   (run by exec-maven-plugin in generate-sources)
set -euo pipefail
BASE=$1; T=$2
AAPT=${AAPT:-/usr/bin/aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for f in "$AAPT" "$FRAMEWORK" /usr/bin/unzip; do
  [ -e "$f" ] || { echo "missing $f: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done

U=$T/aar                      # one folder per unpacked AAR
GEN=$T/generated-sources/r    # R.java files
ASSETS=$T/android/assets      # merged assets (app first, then libraries)
CFG=$T/generated-test-resources/android/com/android/tools
rm -rf "$U" "$GEN" "$T/android" "$CFG"
mkdir -p "$U" "$GEN" "$ASSETS" "$CFG" "$T/classes" "$T/test-classes"

unpack() { # $1 = aar, $2 = dir that receives its classes
  local aar=$1 dest=$2 d
  d=$U/$(basename "$aar" .aar)
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    # unzip exits 11 when a pattern matches nothing: -x META-INF/* on a jar without
    # META-INF (also prints a caution), or on a jar with only META-INF (support-v4)
    if unzip -Z1 "$j" 'META-INF/*' >/dev/null 2>&1; then
      unzip -qq -o "$j" -x 'META-INF/*' -d "$dest" || [ $? -eq 11 ]
    else
      unzip -qq -o "$j" -d "$dest"
    fi
  done
  return 0
}

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
if [ -d "$BASE/src/main/assets" ]; then cp -r "$BASE/src/main/assets/." "$ASSETS/"; fi
for aar in $(ls "$T"/aars/main/*.aar | sort); do
  unpack "$aar" "$T/classes"
  d=$U/$(basename "$aar" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  # assets: the first copy (app, then libraries in order) wins
  if [ -d "$d/assets" ]; then cp -r -n "$d/assets/." "$ASSETS/"; fi
done
# test-only AARs (e.g. androidx.test:monitor from Robolectric): classes to target/test-classes
for aar in "$T"/aars/all/*.aar; do
  if [ ! -e "$T/aars/main/$(basename "$aar")" ]; then unpack "$aar" "$T/test-classes"; fi
done

EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
# the app has a single module: its manifest is the merged manifest (aapt v1 merges none)
cp "$BASE/src/main/AndroidManifest.xml" "$T/android/AndroidManifest.xml"

"$AAPT" package -f -m --auto-add-overlay --no-crunch \
  -M "$T/android/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" -A "$ASSETS" \
  --extra-packages "$EXTRA" \
  -J "$GEN" -F "$T/android/resources.ap_"

cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$T/android/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_custom_package=com.telritro.kopasasaapp
PROPS
