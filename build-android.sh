#!/usr/bin/env bash
# Run by the Maven build at generate-sources: Maven puts no AAR on a class path, so this unpacks
# each AAR's classes into target/classes (the test-only androidx.test ones into target/test-classes)
# and compiles the app's resources over the AARs' with Debian's aapt into R classes and an apk,
# which Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=()
pkgs=()
for a in $t/aars/*.aar; do
    d=$t/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    out=$t/classes
    if [[ $(basename "$a") == androidx.test* ]]; then out=$t/test-classes; fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
    done
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    # A library whose classes use its own R needs that R generated under its manifest package.
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
    if unzip -p "$d/classes.jar" | grep -ac "${p//.//}/R\\$" >/dev/null; then pkgs+=("$p"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.apk" com.devankit.apkshare \
    > $t/test-classes/com/android/tools/test_config.properties
