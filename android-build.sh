#!/usr/bin/env bash
# Android part of the Maven build (run by maven-antrun-plugin in generate-sources): unpacks the
# AARs that maven-dependency-plugin copied, puts their classes on the class path and makes R and
# the resource apk with Debian's aapt. See README.md.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if [ ! -e $T/aar/.done ]; then
  mkdir -p $T/aar $T/classes $T/test-classes
  for kind in main support test; do
    out=$T/classes; [ $kind = test ] && out=$T/test-classes
    for aar in $T/aars/$kind/*.aar; do
      [ -e "$aar" ] || continue
      dir=$T/aar/$kind/$(basename "$aar" .aar)
      mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qo "$jar" -x module-info.class 'META-INF/MANIFEST.MF' -d $out
      done
    done
  done
  # aapt v1 reads neither the newer id tags, nor redefined android: attributes, nor forward ids.
  find $T/aar -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  find $T/aar \( -path '*/res/layout*' -o -path '*/res/xml*' -o -path '*/res/menu*' \) -name '*.xml' \
    -exec sed -i 's#"@id/#"@+id/#g' {} +
  # Glide 4.8.0 reaches resource placeholders through appcompat-v7, whose drawables that androidx
  # renamed come in as the lowest overlay (its values clash with androidx's).
  mkdir -p $T/aar/v7/res
  cp -r $T/aar/support/com.android.support.appcompat-v7-*/res/drawable* $T/aar/v7/res/
  touch $T/aar/.done
fi

res=()
for r in $(ls -d $T/aar/main/*/res 2>/dev/null | sort) $T/aar/v7/res; do res+=(-S "$r"); done
packages=$(for m in $T/aar/*/*/AndroidManifest.xml; do
  if [ -s "$(dirname "$m")/R.txt" ]; then sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m"; fi
done | sort -u | paste -sd:)
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$packages"
