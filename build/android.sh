#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the .aar libraries on the class path
# (main ones into target/classes, test-only ones into target/test-classes), then makes R and the
# resource apk that Robolectric loads (target/resources.ap_) with Debian's aapt.
set -euo pipefail
t=target
rm -rf "$t/aar/x"
mkdir -p "$t/aar/x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"

merge() { # merge <aar> <classes dir>
    local d="$t/aar/x/$(basename "$1" .aar)"
    unzip -qo "$1" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qn "$j" -d "$2"
    done
    return 0
}

# androidx sorts before com.android.support, whose older copies of androidx classes must not win
res=()
packages=com.priveria.wisenet.installation
for a in $(ls "$t"/aar/main/*.aar | sort); do
    merge "$a" "$t/classes"
    d="$t/aar/x/$(basename "$a" .aar)"
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
    [ -s "$d/R.txt" ] && packages="$packages:$p"
    # support-compat's attrs clash with androidx.core's identical ones in aapt 1: its R comes from them
    [ -d "$d/res" ] && [ "$p" != android.support.compat ] && res+=(-S "$d/res")
done
for a in "$t"/aar/test/*.aar; do
    [ -e "$t/aar/main/$(basename "$a")" ] || merge "$a" "$t/test-classes"
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" --extra-packages "$packages" -F "$t/resources.ap_"
