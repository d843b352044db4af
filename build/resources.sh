#!/bin/bash
# Makes R (for the app and each library package) and the resource package with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
t=app/target; libs=android-libs/target/aar
rm -rf $t/generated-sources/r; mkdir -p $t/generated-sources/r
for a in $t/test-aars/*.aar; do (cd $t/test-aars && jar xf "$(basename "$a")" classes.jar && mv classes.jar "$(basename "$a" .aar).jar"); done
res=(-S src/main/res)
for d in $libs/*/res; do res+=(-S "$d"); done
# R classes that the first commit holds are never generated again (their ids are pinned in public.xml)
own=$(cd src/main/java && find . -name R.java | sed 's|^\./||; s|/R.java$||; s|/|.|g')
pkgs=$(grep . $libs/packages.txt | grep -vxF "$own" | paste -sd:)
pkgs="$pkgs:com.brightcove.player"
pkgs="$pkgs:androidx.mediarouter"
pkgs="$pkgs:velrato.android.qr_code_check_in"
aapt package -f -m --auto-add-overlay --custom-package "$1" -J $t/generated-sources/r -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -F $t/resources.ap_
