#!/bin/bash
# Run by pom.xml in generate-sources, after the AARs are copied to target/aars. Puts each AAR's
# classes on the class path (target/classes), compiles the app's and the AARs' resources with
# Debian's aapt into target/app.ap_ and R classes, and builds the native stand-in
# (stubs/mx_service.c) under both library names the code loads. $1 is the JDK home (JNI headers).
set -e
cd "$(dirname "$0")/.."
rm -rf target/aar target/native target/generated-sources/r
mkdir -p target/aar target/classes target/native target/generated-sources/r
res=()
packages=()
for aar in target/aars/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J target/generated-sources/r -F target/app.ap_
gcc -shared -fPIC -I"$1/include" -I"$1/include/linux" -o target/native/libMxService.so stubs/mx_service.c
cp target/native/libMxService.so target/native/libmx-service.so
