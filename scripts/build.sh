#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources). Turns the AARs that maven-dependency-plugin copied
# to target/aar/{main,test} into class files and R: jetifies the pre-AndroidX ones, unpacks classes into
# target/classes (test AARs: target/test-classes), runs aapt, writes Robolectric's test_config.properties.
# $1: class path holding jetifier-processor.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target X=$PWD/target/aar/x
rm -rf "$X" "$T/generated-sources/r"
mkdir -p "$X/jet" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"

# Jetify every AAR that is not AndroidX or Google's own (those stay as they are).
pairs=()
for a in "$T"/aar/main/*.aar; do
  case $(basename "$a") in androidx.*|com.google.*) ;; *) pairs+=("$a" "$X/jet/$(basename "$a")") ;; esac
done
java -cp "$1" scripts/Jetify.java "${pairs[@]}"

res=() pkgs=()
for a in "$T"/aar/main/*.aar "$T"/aar/test/*.aar; do
  n=$(basename "$a" .aar) d=$X/$n out=$T/classes
  [[ -f $X/jet/$n.aar ]] && a=$X/jet/$n.aar
  [[ $a == */aar/test/* ]] && out=$T/test-classes
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [[ -f $j ]]; then unzip -qo "$j" -d "$out"; fi
  done
  [[ $out == "$T/classes" ]] || continue
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  [[ -d $d/res ]] || continue
  res+=(-S "$d/res")
  # Rewrites so that Debian's aapt (API 29) accepts the libraries' resources.
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<dimen name="([^"]+)">([^<]*%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
  find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
done

assets=()
[[ -d src/main/assets ]] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --max-res-version 29 -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" "${assets[@]}" \
  --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.lanvilor.MusicDane
EOT
