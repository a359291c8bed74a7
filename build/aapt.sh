#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes (javac
# sees its output folder), their res/ folders and packages go to one aapt call that makes R and
# the resource apk. The test AARs (androidx.test) go to target/test-classes.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
res=(); pkgs=()
for a in $T/aars/*.aar $T/test-aars/*.aar; do
  [ -f "$a" ] || continue
  case "$a" in $T/test-aars/*) d=$T/aar-x/test-$(basename "$a" .aar); out=$T/test-classes;;
                             *) d=$T/aar-x/$(basename "$a" .aar); out=$T/classes;; esac
  if [ ! -d "$d" ]; then
    mkdir -p "$d.tmp"; unzip -qo "$a" -d "$d.tmp"
    for j in "$d.tmp"/classes.jar "$d.tmp"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $out -x 'META-INF/*' >/dev/null 2>&1
    done
    mv "$d.tmp" "$d"
  fi
  case "$d" in */test-*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "com.bm.library:${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
