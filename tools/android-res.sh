#!/usr/bin/env bash
# Build step (Maven's generate-sources): unpacks the AndroidX/Material AARs listed by
# maven-dependency-plugin into target/, puts their classes on the class path (target/classes),
# compiles the app's resources with theirs through Debian's aapt, and tells Robolectric where
# the manifest and the resource package are.
set -euo pipefail
base="$1"
target="$base/target"
aars="$target/aars"
gen="$target/generated-sources/aapt"
mkdir -p "$aars" "$gen" "$target/classes/com/android/tools"

packages=()
resdirs=()
IFS=":" read -r -a list < "$target/aars.txt" || true
for aar in "${list[@]}"; do
  name=$(basename "$aar" .aar)
  dir="$aars/$name"
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*'; fi
    done
    if [ -d "$dir/res" ]; then
      # aapt 1 (Android 10) can't read a few newer forms in the AARs' resources
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
        -e 's|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|g' \
        -e 's|<attr format="[^"]*" name="(android:[^"]*)"|<attr name="\1"|g' {} +
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    fi
  fi
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  if [ -d "$dir/res" ]; then resdirs+=(-S "$dir/res"); fi
done

extra=$(IFS=':'; echo "${packages[*]}")
aapt package -f --no-crunch --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -m -J "$gen" \
  --output-text-symbols "$target" --extra-packages "$extra" -F "$target/resources.ap_"
# the committed R classes are the ones compiled
rm -f "$gen/com/example/watchmanclients/R.java" "$gen/androidx/cardview/R.java"

cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.example.watchmanclients
EOF
