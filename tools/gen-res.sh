#!/bin/bash
# Build step (generate-sources): unpacks the AARs that the pom copied, puts their classes on the
# class path (target/classes), and runs Debian's aapt once over the app's res and every AAR's res,
# making R for the app and for each library package that reads its own R, and the resource apk
# that Robolectric loads. Usage: gen-res.sh <build directory>
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$1
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/aar" "$out/generated-sources/r" "$out/test-libs"
res=(-S "$base/src/main/res")
pkgs=()
for f in "$out"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  d="$out/aar/$n"
  if [ ! -f "$d/AndroidManifest.xml" ]; then mkdir -p "$d"; unzip -qo "$f" -d "$d"; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out/classes" -x 'META-INF/*' 'module-info.class'
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for f in "$out"/test-aar-files/*.aar; do
  n=$(basename "$f" .aar)
  unzip -qo -p "$f" classes.jar > "$out/test-libs/$n.jar"
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I "$fw" -J "$out/generated-sources/r" --extra-packages "$extra" -F "$out/resources.apk"
