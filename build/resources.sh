#!/usr/bin/env bash
# Android's resource step, done without Gradle: unpacks the AARs that Maven copied to target/aars,
# puts their classes in target/classes, runs Debian's aapt over src/main/res and the libraries'
# res/, keeps every resource at the id the committed R files give it (src/main/res/values/public.xml),
# moves anim to type 0x01 and compiles the libraries' R classes. Robolectric loads the result through
# com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/unpacked $T/gen-res/values $T/r-src

stamp=$T/unpacked/.done
if [ ! -f $stamp ] || [ -n "$(find $T/aars -newer $stamp -name '*.aar' | head -1)" ]; then
  rm -rf $T/unpacked/* $T/r-classes
  for aar in $T/aars/*.aar; do
    d=$T/unpacked/$(basename "$aar" .aar)
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -q -o "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
    done
  done
  # aapt1 reads neither <id name=".."/> nor format=".." on android: attrs inside styleables
  find $T/unpacked -path '*/res/values*' -name '*.xml' -print0 | xargs -0 sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g'
  touch $stamp
fi

# every id named anywhere, declared once, so that @id/x before @+id/x resolves
res_dirs=(src/main/res)
packages=()
for d in $T/unpacked/*; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_dirs+=("$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "${res_dirs[@]}" | sed -E 's#@\+?id/##' | sort -u \
    | cat - <(sed -n 's/.*type="id" name="\([^"]*\)".*/\1/p' src/main/res/values/public.xml) | sort -u \
    | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'
} > $T/gen-res/values/ids.xml

sargs=()
for d in "${res_dirs[@]}"; do sargs+=(-S "$d"); done
extra=$(IFS=:; echo "${packages[*]}")
rm -rf $T/gen-r && mkdir -p $T/gen-r $T/classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  -S $T/gen-res "${sargs[@]}" -A src/main/assets \
  --extra-packages "$extra" -J $T/gen-r -F $T/resources.ap_
# the committed R files stay
rm -f $T/gen-r/com/peltezo/cms/R.java $T/gen-r/androidx/recyclerview/R.java

python3 build/move_anim.py $T/resources.ap_ $T/gen-r

# the libraries' R classes, compiled once for a set of resources
sum=$(find $T/gen-r -name R.java -exec cat {} + | md5sum | cut -d' ' -f1)
if [ ! -f $T/r-classes/$sum ]; then
  rm -rf $T/r-classes && mkdir -p $T/r-classes
  find $T/gen-r -name R.java > $T/r-sources.txt
  javac -nowarn -encoding UTF-8 -d $T/r-classes @$T/r-sources.txt
  touch $T/r-classes/$sum
fi
cp -r $T/r-classes/. $T/classes/

cat > $T/classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.peltezo.cms
EOF
