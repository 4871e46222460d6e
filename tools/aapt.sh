#!/usr/bin/env bash
# Resources for the build (Maven runs it in generate-sources, after it copies the AARs under target/aar):
# unpacks each AAR, puts each AAR's classes on the class path (target/classes), makes R.java with Debian's aapt for the app and for
# every library that has resources, the resource package that Robolectric reads, and Robolectric's test_config.
set -euo pipefail
framework=$1
t=${2:-target}
res=(-S src/main/res)
packages=()
while read -r aar; do
  dir=${aar%.aar}
  [ "$dir" -nt "$aar" ] || { rm -rf "$dir"; unzip -qqo "$aar" -d "$dir"; }
  manifest=$dir/AndroidManifest.xml
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$t/classes"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)")
  fi
done < <(find "$t/aar" -name "*.aar" | sort)
mkdir -p "$t/generated-sources/r" "$t/classes/com/android/tools"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml "${res[@]}" -A src/main/assets -I "$framework" \
  -J "$t/generated-sources/r" --extra-packages "$extra" -F "$t/resources.ap_"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$(realpath "$t")/resources.ap_
android_custom_package=com.talbeno.caidi
PROPS
# A stand-in in stubs/ that replaces a library class wins over the library's copy.
if [ -d stubs ]; then
  (cd stubs && find . -name '*.java') | while read -r f; do
    c=${f#./}; c=${c%.java}
    rm -f "$t/classes/$c.class" "$t/classes/$c"\$*.class
  done
fi
