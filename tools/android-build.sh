#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes on the class path (Maven leaves them
# off) and makes R and the resource apk with aapt, from the app's res first, then the AARs' res.
set -euo pipefail
cd "$(dirname "$0")/.."
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
OUT=$PWD/target
rm -rf "$OUT/aars" "$OUT/generated-sources/r"
mkdir -p "$OUT/aars" "$OUT/classes" "$OUT/test-classes" "$OUT/generated-sources/r"

res=(-S src/main/res)
packages=()
# unpack AAR CLASSES_DIR: the AAR's classes and libs go into CLASSES_DIR; its res and package are kept.
unpack() {
    local dir jar
    dir="$OUT/aars/$(basename "$1" .aar)"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$1")
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$2" && jar xf "$jar" && rm -rf META-INF/MANIFEST.MF)
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
}

IFS=: read -r -a runtime < "$OUT/aar-runtime.txt" || true
IFS=: read -r -a all < "$OUT/aar-test.txt" || true
for aar in "${runtime[@]}"; do unpack "$aar" "$OUT/classes"; done
for aar in "${all[@]}"; do
    [[ " ${runtime[*]} " == *" $aar "* ]] || unpack "$aar" "$OUT/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" "${res[@]}" -A src/main/assets \
    --extra-packages "$extra" -J "$OUT/generated-sources/r" -F "$OUT/resources.ap_"
