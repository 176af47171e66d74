#!/usr/bin/env bash
# Android part of the build, run by Maven before compiling: unpacks the AAR libraries (their classes into
# target/classes, their res/ and assets/ into target/aar), rewrites the pre-AndroidX ones with the Jetifier,
# and runs Debian's aapt, which makes the R classes of the app and of every library package and the
# resource APK that Robolectric reads (named in com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r && mkdir -p $T/aar $T/classes $T/generated-sources/r $T/aar-assets $T/test-classes/com/android/tools
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  case $name in
    core-0.9.6.0|library-1.4.2) java -cp "$T/jetifier/*" build/Jetify.java "$aar" "$T/aar/$name-jetified.aar"; aar=$T/aar/$name-jetified.aar ;;
  esac
  dir=$T/aar/$name && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
  done
  rm -f $T/classes/module-info.class $T/classes/META-INF/*.SF $T/classes/META-INF/*.RSA
  [ -d "$dir/assets" ] && cp -r "$dir"/assets/. $T/aar-assets/
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    python3 build/fix_res.py "$dir/res"
    RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A $T/aar-assets -I $FRAMEWORK --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
# androidx.core reads this styleable field, which aapt 10 does not know to make.
find $T/generated-sources/r -name R.java -exec sed -i -E \
  's/^(\s*public static( final)? int ColorStateListItem_lStar\s*=\s*([0-9]+);)/\1 public static final int ColorStateListItem_android_lStar=\3;/' {} +
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=pl.talrovo.talrovo
PROPS
