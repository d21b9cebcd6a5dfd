#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar-files, puts their classes on the class paths,
# and makes one resource table with aapt: R for the app's packages and each AAR that has resources,
# target/resources.ap_, and the file Robolectric reads to find them.
set -e
base=$1 target=$2 framework=$3
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=(-S "$base/src/main/res") packages=epic.mychart.android.library
for scope in main test; do
  classes=$target/classes; [ $scope = test ] && classes=$target/test-classes
  for aar in "$target/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar/$scope/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
      done
    fi
    if [ $scope = main ]; then
      [ -d "$dir/res" ] && res+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      fi
    fi
  done
done
packages+=:com.brivitra.patientengagement.authentication:com.brivitra.patientengagement.infectioncontrol:com.brivitra.patientengagement.core
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res[@]}" -J "$target/generated-sources/r" --custom-package epic.mychart.android.library \
  --extra-packages "$packages" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=epic.mychart.android.library
PROPS
