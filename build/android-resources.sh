#!/usr/bin/env bash
# Build step (Maven generate-sources): puts the unpacked AARs' classes on the class path and
# runs Debian's aapt over the app's and the AARs' resources, making R classes and the resource
# apk that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
aars="$target/aars"
gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"

# Maven copies each AAR to target/aars/<name>.aar; unzip each once.
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  [ -d "$aars/$name" ] || unzip -qo "$aar" -d "$aars/$name"
done

# Test-only AARs (brought by Robolectric) go to the test class path.
test_aars=" androidx.test.monitor "
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  dest="$target/classes"
  case "$test_aars" in *" $name "*) dest="$target/test-classes";; esac
  stamp="$dir/.unpacked"
  [ -f "$stamp" ] && continue
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest"
  done
  touch "$stamp"
done

args=()
packages="com.mz.module_common:com.midaria.behaviormonitor"
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  case "$test_aars" in *" $name "*) continue;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
  fi
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
  fi
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${args[@]}" \
  -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.mz.djt
PROPS
