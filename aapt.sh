#!/bin/bash
# Run by Maven before the compile: unpacks the AARs and has aapt make R and target/kyzd.ap_.
set -e
cd target
for aar in aar/*.aar; do
    unzip -qo "$aar" -d "${aar%.aar}"
    unzip -qo "${aar%.aar}/classes.jar" -d classes
done
sed -i 's/<id /<item type="id" /' aar/*/res/values/values.xml
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res $(printf ' -S %s' aar/*/res) -J classes -F kyzd.ap_ \
    --extra-packages androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate
javac $(find classes -name R.java)
