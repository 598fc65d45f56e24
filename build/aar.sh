#!/bin/sh
# Unzips the AARs listed in target/aars.txt into target/classes, then makes R and target/resources.apk with aapt.
set -e
cd "$(dirname "$0")/.."
rm -rf target/aar
mkdir -p target/aar target/generated-sources/r
S= P=com.zenbefen.android.factory.compshare:com.zenbefen.android.factory.comploginbase:com.zenbefen.android.factory.compbaseui:com.zenbefen.android.factory.compbase
for a in $(tr : ' ' <target/aars.txt); do
  d=target/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d target/classes; done
  [ -z "$(ls "$d/res" 2>/dev/null)" ] || { S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"; }
done
A=; [ ! -d src/main/assets ] || A="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A -I /usr/share/android-framework-res/framework-res.apk --extra-packages $P -J target/generated-sources/r -F target/resources.apk
