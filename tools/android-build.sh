#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copy-dependencies has put every AAR into target/aar-files/{main,test}/<groupId>.<artifactId>.aar.
#  1. extracts each AAR into target/aar/<name>/
#  2. copies each main AAR's classes.jar (+ libs/*.jar) into target/classes (javac + surefire see them),
#     and each test-only AAR's classes into target/test-classes
#  3. compiles app res + every library res with aapt into target/resources.ap_ and
#     generates R.java for the app package and every library package (--extra-packages)
# Usage: android-build.sh <basedir> <builddir> <app.package> <framework-res.apk>
set -euo pipefail
BASEDIR=$1; TARGET=$2; APP_PKG=$3; FRAMEWORK=$4
AAR_DIR=$TARGET/aar
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

# 1+2. extract AARs, put their classes on the class path
extract() { # <aar file> <classes dir>
  local aar=$1 out=$2 d
  d=$AAR_DIR/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then  # file names carry the version: extract once
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$aar")
  fi
  for jarf in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jarf" ] || continue
    (cd "$out" && jar xf "$jarf")
  done
}
mkdir -p "$AAR_DIR" "$TARGET/classes" "$TARGET/test-classes"
MAIN_AARS=()
for aar in "$TARGET"/aar-files/main/*.aar; do
  [ -f "$aar" ] || continue
  MAIN_AARS+=("$(basename "$aar" .aar)")
  extract "$aar" "$TARGET/classes"
done
for aar in "$TARGET"/aar-files/test/*.aar; do
  [ -f "$aar" ] || continue
  [ -f "$TARGET/aar-files/main/$(basename "$aar")" ] && continue
  extract "$aar" "$TARGET/test-classes"
done
rm -f "$TARGET/classes/META-INF/MANIFEST.MF" "$TARGET/test-classes/META-INF/MANIFEST.MF"

# 3. resources: app res first (highest priority), then the libraries
RES_ARGS=(-S "$BASEDIR/src/main/res")
PKGS=()
for n in "${MAIN_AARS[@]}"; do
  d=$AAR_DIR/$n
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); fi
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # AARs are built for aapt2; make their values aapt(1)-compatible in a copy:
    #  - <id name="x"/>                      -> <item type="id" name="x"/>
    #  - <attr format=".." name="android:x"/> -> <attr name="android:x"/> (aapt1: "already defined")
    r=$TARGET/aar-res/$n
    if [ ! -d "$r" ]; then
      rm -rf "$r"; mkdir -p "$r"; cp -r "$d/res/." "$r/"
      find "$r" -path '*/values*' -name '*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="\([^"]*\)">\([^<]*\)</id>#<item type="id" name="\1">\2</item>#g' \
        -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
        -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
      #  - forward references "@id/x" in layouts etc. -> "@+id/x" (aapt2 allows them, aapt1 does not)
      find "$r" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    RES_ARGS+=(-S "$r")
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$APK"
echo "aapt: $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $APP_PKG${EXTRA:+:$EXTRA} -> $APK"
