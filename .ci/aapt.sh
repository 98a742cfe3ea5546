#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes.jar onto the classpath, res/ for aapt) and generates R with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/classes target/aar-res target/generated-sources/r
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "target/aar-res/$name" && mkdir -p "target/aar-res/$name"
  unzip -qo "$aar" -d "target/aar-res/$name"
  if [ -f "target/aar-res/$name/classes.jar" ]; then
    unzip -qo "target/aar-res/$name/classes.jar" -d target/classes
  fi
done
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res \
  -S target/aar-res/roundedimageview/res --auto-add-overlay --extra-packages com.makeramen.roundedimageview \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
