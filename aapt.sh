#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes onto target/classes, resources kept
# aside), then has Debian's aapt make R for the app and each library, and the resource package
# that Robolectric loads (target/resources.ap_). Maven runs it in generate-sources.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/classes $T/generated-sources/r src/main/assets
res=() pkgs=()
for aar in $T/aars/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$aar")")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd $T/classes && jar xf "../../$j")
  done
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # support-compat's resources are androidx.core's under their old names: aapt refuses them twice
  [ -d "$d/res" ] && [ "$p" != android.support.compat ] && res+=(-S "$d/res")
  [ -n "$p" ] && [ "$p" != androidx.core ] && pkgs+=("$p")
done
rm -rf $T/classes/META-INF
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_ \
  ${extra:+--extra-packages "$extra"}
