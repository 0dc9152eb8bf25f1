#!/bin/bash
# Unpacks the support library AARs onto the class paths and makes R and the resource apk with aapt.
# Run by Maven (exec-maven-plugin, generate-sources) from the project's root; $1 is framework-res.apk.
set -e
framework_res="$1"
root="$PWD"
out=target
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res_args=()
packages=()
for kind in main test; do
    [ "$kind" = main ] && classes="$root/$out/classes" || classes="$root/$out/test-classes"
    for aar in "$out"/aar/$kind/*.aar; do
        [ -e "$aar" ] || continue
        dir="$out/aar/$kind/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$root/$aar")
        for lib in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -e "$lib" ]; then (cd "$classes" && jar xf "$root/$lib"); fi
        done
        if [ "$kind" = main ] && [ -d "$dir/res" ]; then
            res_args+=(-S "$dir/res")
            if [ -s "$dir/R.txt" ]; then
                packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
            fi
        fi
    done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$framework_res" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
    ${extra:+--extra-packages "$extra"}
