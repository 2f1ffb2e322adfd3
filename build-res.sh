#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs' classes where javac and surefire see them,
# makes R and the resource package with Debian's aapt, and writes Robolectric's test config.
# Usage: build-res.sh <basedir> <target dir> <extra R packages, colon-separated>
set -euo pipefail
base=$1; target=$2; extra=$3
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_dirs=(-S "$base/src/main/res")
for scope_dir in "$target"/aar/*; do
    scope=$(basename "$scope_dir")
    out="$target/classes"
    [ "$scope" = test ] && out="$target/test-classes"
    for aar in "$scope_dir"/*.aar; do
        dir="${aar%.aar}"
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] || continue
            unzip -qo "$jar" -d "$out" || [ $? -eq 11 ]
        done
        rm -f "$out/META-INF/MANIFEST.MF"
        [ "$scope" = test ] && continue
        if [ -d "$dir/res" ]; then res_dirs+=(-S "$dir/res"); fi
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && extra="$extra:$pkg"
    done
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${res_dirs[@]}" "${assets[@]}" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.pelmeto.yuyuedao
PROPS
