#!/usr/bin/env bash
# Run by Maven at generate-sources: puts the classes of the support AARs on the class path and
# compiles res/ with Debian's aapt into R.java and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r $t/aar/res
unpack() { # aar, classes folder
  local dir=$t/aar/x/$(basename "$1" .aar)
  rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && echo "-S $dir/res" || true
}
res=""
for aar in $t/aar/main/*.aar; do
  case $aar in *appcompat-v7*|*support-compat*|*coordinatorlayout*|*support-media-compat*)
    res="$res $(unpack "$aar" $t/classes)";;
  *) unpack "$aar" $t/classes >/dev/null;;
  esac
done
for aar in $t/aar/test/*.aar; do
  [ -f "$t/aar/main/$(basename "$aar")" ] || unpack "$aar" $t/test-classes >/dev/null
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ \
  --extra-packages android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.mediacompat
