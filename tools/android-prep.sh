#!/bin/bash
# android-prep.sh BASEDIR TARGETDIR
#  1. unzip target/aar-files/*.aar -> target/aars/NAME; their classes.jar + libs/*.jar -> target/classes
#     (target/aar-files-test/*.aar -> target/test-classes)
#  2. filter the AARs' res/ for aapt v1 (resfilter.py), run aapt v1 against Debian's API-29 framework-res.apk:
#     R.java for every library package (same ids), resource apk target/aapt/resources.ap_
#  3. write target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$1; T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
GEN=$T/generated-sources/aapt
OUT=$T/aapt
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }

unpack() {  # $1 = dir of .aar files, $2 = classes output dir
  mkdir -p "$T/aars" "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); d=$T/aars/$n
    if [ ! -f "$d/.stamp" ] || [ "$f" -nt "$d/.stamp" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; touch "$d/.stamp"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
  rm -rf "$2/module-info.class" "$2/META-INF/versions"   # keep javac from treating the classes dir as a module
}
unpack "$T/aar-files" "$T/classes"
unpack "$T/aar-files-test" "$T/test-classes"

# resource dirs: app first (wins), then libraries (order: RES_FIRST, then the rest alphabetically)
RES_FIRST="material media3-ui media3-cast play-services-cast-framework mediarouter"
LIBS=""
for n in $RES_FIRST $(ls "$T/aars" | grep -vxF -f <(tr ' ' '\n' <<<"$RES_FIRST")); do
  d=$T/aars/$n; [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && LIBS="$LIBS $d/res"
done
rm -rf "$OUT/res"; mkdir -p "$OUT/res" "$GEN"
python3 "$BASE/tools/resfilter.py" "$OUT/res" $LIBS > "$OUT/resfilter.log"
S_ARGS=""; for d in "$OUT"/res/*; do S_ARGS="$S_ARGS -S $d"; done

APP_PKG=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
PKGS=$(for d in "$T"/aars/*; do
         [ -s "$d/R.txt" ] && grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2
       done | grep -vxF "$APP_PKG" | sort -u | paste -sd: -)

rm -rf "$GEN"; mkdir -p "$GEN"
set -x
aapt package -f -m --auto-add-overlay --non-constant-id \
  --min-sdk-version 23 --target-sdk-version 35 \
  -M "$MANIFEST" -S "$APP_RES" $S_ARGS -I "$FW" \
  --extra-packages "$PKGS" \
  -J "$GEN" -F "$OUT/resources.ap_"
{ set +x; } 2>/dev/null
# the app package's R.java is hand-kept in src/ (ids pinned by res/values/public.xml): drop the generated one
APP_R=$GEN/$(tr . / <<<"$APP_PKG")/R.java
if [ -f "$BASE/src/main/java/$(tr . / <<<"$APP_PKG")/R.java" ]; then rm -f "$APP_R"; fi
# re-add android: attrs that resfilter.py dropped from styleables (unknown to API-29 aapt, known at runtime)
python3 "$BASE/tools/rpatch.py" "$GEN"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
P
echo "android-prep: $(ls "$T/aars" | wc -l) AARs, $(echo $S_ARGS | wc -w) -S args, R for $(tr : '\n' <<<"$PKGS" | wc -l) packages"
