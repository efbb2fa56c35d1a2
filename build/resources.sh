#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) after maven-dependency-plugin copied every AAR into target/aars.
#  1. Unpacks each AAR into target/aar/<name>: its classes.jar and libs/*.jar go into target/classes (so they are on
#     the compile and the test class path), its res/ and AndroidManifest.xml stay there for aapt.
#  2. Copies src/main/res to target/app-res. Debian's aapt is aapt v1 (Android 10): every res gets the text fixes it
#     needs to link against the API 29 framework-res.apk, and res/navigation (a type aapt v1 lacks) becomes res/xml
#     (@navigation/x becomes @xml/x, so R.xml.x instead of R.navigation.x).
#  3. aapt writes R.java for the app's package and every library package into target/generated-sources/r (all
#     `public static final int`), and the resource apk target/resources.ap_; the R classes are compiled here, into
#     target/classes.
#  4. Writes com/android/tools/test_config.properties into target/test-classes for Robolectric.
# Idempotent: an AAR is unpacked again only when it changed, aapt runs only when an input changed.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
manifest=$root/src/main/AndroidManifest.xml
res=$root/src/main/res
framework=/usr/share/android-framework-res/framework-res.apk
t=$root/target
app_res=$t/app-res
gen=$t/generated-sources/r
apk=$t/resources.ap_
mkdir -p "$t/aar" "$t/classes" "$gen" "$t/test-classes/com/android/tools"

for tool in aapt unzip perl javac; do
  command -v $tool >/dev/null || { echo "resources.sh: $tool is missing (apt-get install $tool)" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "resources.sh: $framework is missing (apt-get install android-framework-res)" >&2; exit 1; }
[ -f "$manifest" ] || { echo "resources.sh: $manifest is missing" >&2; exit 1; }

package_of() { tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p'; }

# The three changes aapt v1 needs: <id name="x"/> becomes <item type="id" name="x"/>; format="..." goes from
# <attr name="android:...">; "@id/ becomes "@+id/ outside values (aapt v1 refuses an id used before it is declared).
fix_res() {
  find "$1" -path '*/values*/*.xml' -exec perl -pi -e '
    s{<id\s+name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]*)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{<attr\b[^>]*name="android:[^>]*>}{$& =~ s/\s+format="[^"]*"//r}ge;' {} +
  find "$1" -name '*.xml' -not -path '*/values*/*' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
}

# 1. AARs
changed=0
for aar in "$t"/aars/*.aar; do
  [ -e "$aar" ] || continue
  d=$t/aar/$(basename "$aar" .aar)
  [ "$d/.done" -nt "$aar" ] && continue
  changed=1
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
  done
  [ -d "$d/res" ] && fix_res "$d/res"
  touch "$d/.done"
done
# Drop what is left of an AAR that is no longer a dependency (its classes stay in target/classes until mvn clean).
for d in "$t"/aar/*/; do
  [ -d "$d" ] || continue
  [ -f "$t/aars/$(basename "$d").aar" ] || { rm -rf "$d"; changed=1; }
done

# 2, 3. The app's res and aapt
app_pkg=$(package_of "$manifest")
stale=$changed
[ -f "$apk" ] && [ -f "$gen/.done" ] || stale=1
if [ $stale = 0 ] && [ -n "$(find "$manifest" "$res" -newer "$apk" 2>/dev/null | head -1)" ]; then stale=1; fi
if [ $stale = 1 ]; then
  args=()
  rm -rf "$app_res"
  if [ -d "$res" ]; then
    cp -r "$res" "$app_res"
    for nav in "$app_res"/navigation*/; do
      [ -d "$nav" ] || continue
      xml=$(basename "$nav"); xml=$app_res/xml${xml#navigation}
      mkdir -p "$xml"; mv "$nav"* "$xml"/; rmdir "$nav"
      find "$app_res" -name '*.xml' -exec perl -pi -e 's{\@navigation/}{\@xml/}g' {} +
    done
    fix_res "$app_res"
    args+=(-S "$app_res")
  fi
  pkgs=()
  for d in "$t"/aar/*/; do
    [ -d "$d/res" ] && args+=(-S "$d/res")
    [ -f "$d/AndroidManifest.xml" ] && pkgs+=($(package_of "$d/AndroidManifest.xml"))
  done
  extra=$(printf '%s\n' "${pkgs[@]}" | { grep -vxF "$app_pkg" || true; } | sort -u | paste -sd: -)
  rm -rf "$gen"; mkdir -p "$gen"
  aapt package -f -m --auto-add-overlay -M "$manifest" "${args[@]}" -I "$framework" \
    -J "$gen" --extra-packages "$extra" -F "$apk.tmp"
  # R once here, not by Maven on every build (73 classes of ~6000 constants take javac over 10 s). Their constants
  # are inlined into the app's classes, so the app's Java is compiled again in full: the maven-compiler-plugin state
  # is dropped (kotlinc compiles everything every time anyway).
  javac -nowarn -encoding UTF-8 --release 17 -d "$t/classes" $(find "$gen" -name R.java)
  rm -rf "$t/maven-status/maven-compiler-plugin/compile"
  mv "$apk.tmp" "$apk"
  touch "$gen/.done"
fi

# 4. Robolectric's view of the app
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$app_pkg
EOF
