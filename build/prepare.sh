#!/usr/bin/env bash
# Build step run by Maven (pom.xml, maven-antrun-plugin): unpacks the AARs that
# maven-dependency-plugin copied to target/aar, puts their classes on the class path,
# runs Debian's aapt over src/main/res and each AAR's res to make R and resources.ap_,
# and writes the file through which Robolectric finds the manifest and resources.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res_args=()
pkgs=()
for zip in $t/aar/*.zip; do
  name=$(basename "$zip" .zip)
  dir=$t/aar/$name
  if [ ! -d "$dir" ] || [ "$zip" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$zip" -d "$dir"
  fi
  dest=$t/classes
  case "$name" in test-*) dest=$t/test-classes;; esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$dest"
  if [ -d "$dir/libs" ]; then
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done
  fi
  case "$name" in test-*) continue;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"} \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_
# The first commit holds com.zalranor.fp.Manifest itself.
rm -f $t/generated-sources/r/com/zalranor/fp/Manifest.java
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$t/resources.ap_
android_custom_package=com.zalranor.fp
PROPS
